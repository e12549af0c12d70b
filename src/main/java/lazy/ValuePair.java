/*
 * A key and a value read by MapUtils.toMap: first is the key, second the value.
 */
package lazy;

public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
