/*
 * Marks a SynchronizedLazy whose value has not been computed yet.
 */
package util.lazy;

public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
