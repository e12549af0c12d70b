/*
 * Builds maps from lists of ValuePair entries and picks an empty map, a singleton map or an
 * insertion-ordered LinkedHashMap by list size.
 */
package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import base.CollectionsBase;
import lazy.ValuePair;

public abstract class MapUtils extends CollectionsBase {

    // Hash map capacity that holds expectedSize entries without resizing
    public static final int mapCapacity(int expectedSize) {
        // Negative sizes are returned unchanged.
        if (expectedSize < 0) return expectedSize;
        else {
            // Sizes below 3 get one extra slot. Larger sizes are divided by the 0.75 load factor
            // plus one and truncated, so 10 gives 14.33 and then 14. From 2^30 up the result is
            // Integer.MAX_VALUE.
            return expectedSize < 3 ? expectedSize + 1 : (expectedSize < 1073741824 ? (int) (expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE);
        }
    }

    public static final Map toMap(final ArrayList pairs) {
        Map result;
        switch (pairs.size()) {
            case 0:
                result = EmptyMapImpl.INSTANCE;
                break;
            case 1:
                // Every element must be a ValuePair, or this cast throws.
                ValuePair pair = (ValuePair) pairs.get(0);
                result = Collections.singletonMap(pair.first, pair.second);
                break;
            default:
                result = new LinkedHashMap(mapCapacity(pairs.size()));
                for (ValuePair entry : (ArrayList<ValuePair>) pairs) {
                    // For a repeated key the later pair's value wins, and the key keeps its first
                    // position in iteration order.
                    result.put(entry.first, entry.second);
                }
        }
        return result;
    }
}
