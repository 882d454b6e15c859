/*
 * Tests Options both as a list of its ByteStrings and through the static trie builder, which
 * writes a lookup trie for sorted byte strings as a run of ints into an okio Buffer.
 */
package io.buffer;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import okio.Buffer;
import okio.ByteString;
import org.junit.Test;

public class OptionsTest {
    private static ByteString bytes(String s) {
        return ByteString.encodeUtf8(s);
    }

    @Test
    public void actsAsAListOfItsByteStrings() {
        Options list = new Options(new ByteString[] {bytes("a"), bytes("b"), bytes("a")}, new int[0]);
        assertEquals(3, list.size());
        assertEquals(bytes("b"), list.get(1));
        assertTrue(list.contains(bytes("a")));
        // Lookups only match ByteString elements: a String with the same text is not found.
        assertFalse(list.contains("a"));
        assertEquals(2, list.lastIndexOf(bytes("a")));
        assertEquals(-1, list.indexOf("b"));
        assertEquals(1, list.indexOf(bytes("b")));
    }

    @Test
    public void buildsTheTrieOfSortedByteStrings() throws Exception {
        ArrayList<Object> strings = new ArrayList<>(List.of(bytes("a"), bytes("abc"), bytes("abd"), bytes("b")));
        Buffer trie = new Buffer();
        // The expected ints read as nodes: a positive count starts a select node, followed by a
        // prefix index, the bytes and one next value each; a negative count starts a scan node. In
        // a next value, -N jumps to the node at int offset N and a value of zero or more is the
        // index of the matching string. Here -1 means that no string ends at that node, and the
        // scan node at offset 6 has prefix index 0 because "a" ends there.
        Options.TrieBuilder.build(0, trie, 0, strings, 0, 4, new ArrayList<>(List.of(0, 1, 2, 3)));
        int[] ints = new int[(int) trie.size() / 4];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = trie.readInt();
        }
        assertArrayEquals(new int[] {2, -1, 'a', 'b', -6, 3, -1, 0, 'b', -10, 2, -1, 'c', 'd', 1, 2}, ints);
        try {
            // Same input, but starting at byte offset 2, which is past the end of "a"; the builder
            // must reject this with IllegalArgumentException.
            Options.TrieBuilder.build(0, new Buffer(), 2, strings, 0, 4, new ArrayList<>(List.of(0, 1, 2, 3)));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

}
