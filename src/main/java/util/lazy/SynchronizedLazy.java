/*
 * Computes a value on the first getValue from the initializer's invoke() and returns the cached
 * value on later calls. UninitializedValue.INSTANCE marks the not-yet-computed state, so a null
 * result is cached like any other value.
 */
package util.lazy;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;

public final class SynchronizedLazy implements Serializable {
    public final Object lock;
    public volatile Object value;
    public Function0 initializer;

    public SynchronizedLazy(Function0 initializer) {
        super();
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    // Double-checked initialization: the initializer runs once and is released afterwards
    public Object getValue() {
        Object result = this.value;
        if (result != UninitializedValue.INSTANCE) {
            return result;
        } else {
            // The second read under the lock stops two threads that both saw the marker from each
            // running the initializer. The volatile field makes the stored value visible to
            // readers outside the lock.
            synchronized (this.lock) {
                result = this.value;
                if (result == UninitializedValue.INSTANCE) {
                    result = this.initializer.invoke();
                    this.value = result;
                    this.initializer = null;
                }

                return result;
            }
        }
    }

    @Override
    public String toString() {
        // toString never triggers initialization; before the first getValue it returns a fixed
        // message.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

}
