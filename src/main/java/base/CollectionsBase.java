/*
 * Common base of the static collection helpers in the collections package.
 */
package base;

public abstract class CollectionsBase {
}
