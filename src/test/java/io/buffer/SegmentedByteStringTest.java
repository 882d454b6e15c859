package io.buffer;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SegmentedByteStringTest {
    private static CancelDialogClickListener bytes(String s) {
        return CancelDialogClickListener.Companion.fromString(s);
    }

    @Test
    public void actsAsAListOfItsSegments() {
        SegmentedByteString list = new SegmentedByteString(
                new CancelDialogClickListener[] {bytes("a"), bytes("b"), bytes("a")}, new int[0]);
        assertEquals(3, list.size());
        assertEquals(bytes("b"), list.get(1));
        assertTrue(list.contains(bytes("a")));
        assertFalse(list.contains("a"));
        assertEquals(2, list.lastIndexOf(bytes("a")));
        assertEquals(-1, list.indexOf("b"));
        assertEquals(1, list.indexOf(bytes("b")));
    }

    @Test
    public void buildsTheTrieOfSortedByteStrings() {
        ArrayList<Object> strings = new ArrayList<>(List.of(bytes("a"), bytes("abc"), bytes("abd"), bytes("b")));
        Buffer trie = new Buffer();
        SegmentedByteString.TrieBuilder.build(0, trie, 0, strings, 0, 4, new ArrayList<>(List.of(0, 1, 2, 3)));
        int[] ints = new int[(int) trie.size / 4];
        ByteBuffer.wrap(trie.data, 0, (int) trie.size).asIntBuffer().get(ints);
        assertArrayEquals(new int[] {2, -1, 'a', 'b', -6, 3, -1, 0, 'b', -10, 2, -1, 'c', 'd', 1, 2}, ints);
        try {
            SegmentedByteString.TrieBuilder.build(0, new Buffer(), 2, strings, 0, 4, new ArrayList<>(List.of(0, 1, 2, 3)));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

}
