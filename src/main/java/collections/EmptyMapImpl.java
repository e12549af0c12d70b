/*
 * The read-only empty map that MapUtils.toMap returns for an empty list; AbstractMap makes it
 * equal to any other empty map and refuses writes.
 */
package collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class EmptyMapImpl extends AbstractMap {
    public static final EmptyMapImpl INSTANCE = new EmptyMapImpl();

    private EmptyMapImpl() {
    }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
