/*
 * Wraps System.arraycopy with a start/end range; the copied length is endIndex minus startIndex,
 * so equal indices copy nothing.
 */
package collections;

import base.CollectionsBase;

public abstract class ArrayUtils extends CollectionsBase {
    // Copies source[startIndex, endIndex) into destination starting at destinationOffset
    public static final void copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
