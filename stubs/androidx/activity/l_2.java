/*
 * Stand-in, not library code: the initializer type that SynchronizedLazy and BackPressHandler
 * hold, a function with no arguments whose a() gives the value.
 */
package androidx.activity;

public interface l_2 {
    Object a();
}
