/*
 * Exercises SparseObjectArray as a sorted int-keyed map. Keys added out of order through put and
 * append must stay strictly ascending as the arrays grow. A clone must not share storage with its
 * source. The TOMBSTONE value reads as absent, and its slot is reused.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class SparseObjectArrayTest {
    @Test
    public void keepsKeysSortedThroughPutAppendAndGrowth() {
        SparseObjectArray<Object> a = new SparseObjectArray<>();
        for (int k = 20; k > 0; k -= 2) a.put(k, "v" + k);
        a.append(25, "v25");
        a.append(3, "v3");
        for (int k = 30; k < 40; k++) a.append(k, k);
        a.put(2, "two");
        // There are ten even keys from 20 down to 2, plus 25, 3 and 30 to 39, which makes 22. The
        // later put of key 2 replaces the value instead of adding an entry.
        assertEquals(22, a.mSize);
        for (int i = 1; i < a.mSize; i++) assertTrue(a.mKeys[i - 1] < a.mKeys[i]);
        assertEquals("v3", a.get(3, null));
        assertEquals("two", a.get(2, null));
        assertEquals(39, a.get(39, null));
        assertEquals(-1, a.get(5, -1));

        SparseObjectArray<Object> copy = a.clone();
        copy.put(1, "c");
        assertEquals(-1, a.get(1, -1));
        assertEquals("c", copy.get(1, null));
    }

    @Test
    public void tombstoneCountsAsAbsentAndIsReusedAndSelfPrints() {
        SparseObjectArray<Object> a = new SparseObjectArray<>();
        a.put(1, "a");
        a.put(5, SparseObjectArray.TOMBSTONE);
        assertEquals(-1, a.get(5, -1));
        // Key 3 sorts into the slot of key 5, which holds TOMBSTONE, so the slot is taken over and
        // the size stays at 2.
        a.put(3, a);
        assertEquals(2, a.mSize);
        // A value that is the array itself prints as (this Map) instead of recursing.
        assertEquals("{1=a, 3=(this Map)}", a.toString());
        assertEquals("{}", new SparseObjectArray<>().toString());
    }
}
