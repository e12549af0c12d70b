/*
 * Plain unit tests for the collection helpers and the lazy holder. Each test calls one helper with
 * small inputs and checks the exact results.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import lazy.ValuePair;
import org.junit.Test;
import util.lazy.SynchronizedLazy;

public class HelpersTest {
    @Test
    public void mapCapacity() {
        // The cases checked: a negative count comes back unchanged, 2 gives 3 and 10 gives 14.
        assertEquals(-1, MapUtils.mapCapacity(-1));
        assertEquals(3, MapUtils.mapCapacity(2));
        assertEquals(14, MapUtils.mapCapacity(10));
        // A count of 2^30 is clamped to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, MapUtils.mapCapacity(1 << 30));
    }

    @Test
    public void toMap() {
        assertEquals(Collections.emptyMap(), MapUtils.toMap(new ArrayList()));
        assertEquals(Collections.singletonMap("a", 1), MapUtils.toMap(new ArrayList(Arrays.asList(new ValuePair("a", 1)))));
        Map map = MapUtils.toMap(new ArrayList(Arrays.asList(new ValuePair("a", 1), new ValuePair("b", 2), new ValuePair("a", 3))));
        // With a repeated key, "a" keeps its first position while its value becomes the last one,
        // 3.
        assertEquals(Arrays.asList("a", "b"), new ArrayList(map.keySet()));
        assertEquals(3, map.get("a"));
    }

    @Test
    public void copyIntoRange() {
        Object[] destination = {0, 0, 0};
        // Copies source indices 1 up to 3, that is 2 and 3, into destination from index 1, which
        // leaves index 0 untouched.
        ArrayUtils.copyInto(new Object[]{1, 2, 3, 4}, destination, 1, 1, 3);
        assertArrayEquals(new Object[]{0, 2, 3}, destination);
    }

    @Test
    public void lazyRunsOnceAndCachesNull() {
        int[] runs = {0};
        SynchronizedLazy lazy = new SynchronizedLazy(() -> { runs[0]++; return null; });
        // Before the first getValue, toString reports that no value exists yet.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertNull(lazy.getValue());
        assertNull(lazy.getValue());
        // The supplier ran only once even though its result was null, so null is cached like any
        // other value.
        assertEquals(1, runs[0]);
        assertEquals("null", lazy.toString());
        assertSame("x", new SynchronizedLazy(() -> "x").getValue());
    }
}
