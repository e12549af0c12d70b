/*
 * Stand-in, not library code: the second owner type that BackPressHandler can be built for.
 */
package androidx.fragment.app;

public class o_2 {
}
