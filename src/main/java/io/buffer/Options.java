/*
 * A fixed list of ByteStrings paired with an int array that encodes a trie over them.
 * TrieBuilder.build writes that trie recursively into an okio Buffer. Each call emits either a
 * select node, which branches on the bytes that differ at the current depth, or a scan node, which
 * consumes a run of bytes every entry in the range shares, and then appends its child nodes right
 * after itself. A result slot holds either an entry's index or a negated int offset of a child
 * node. The list methods read only byteStrings, and this class never reads trie.
 */
package io.buffer;

import java.util.ArrayList;
import java.util.RandomAccess;

import kotlin.collections.AbstractList;
import okio.Buffer;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * A random-access list of byte strings, with their trie. Its size is byteStrings.length.
 */
public final class Options extends AbstractList implements RandomAccess {
    /**
     * Encodes a trie as 4-byte ints. Offsets are counted in ints from the start of the whole trie,
     * and offset is where node starts.
     */
    public static final class TrieBuilder {
        // Writes the trie node for byteStrings[fromIndex, toIndex) at the given depth into node
        public static void build(long offset, Buffer node, int depth, ArrayList byteStrings, int fromIndex, int toIndex, ArrayList indexes) {
            // The entries in [fromIndex, toIndex) must be sorted, so that entries sharing a byte
            // at depth sit next to each other. Each entry must be at least depth long.
            if (!(fromIndex < toIndex)) {
                // An empty range cannot form a node.
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            for (int index = fromIndex; index < toIndex; index++) {
                if (!(((ByteString) byteStrings.get(index)).size() >= depth)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
            ByteString first = (ByteString) byteStrings.get(fromIndex);
            ByteString last = (ByteString) byteStrings.get(toIndex - 1);
            // A value of -1 in the header means that no entry ends at this node.
            int prefixIndex = -1;
            // An entry ending exactly at this depth is a prefix of the following ones
            if (depth == first.size()) {
                // The prefix entry's index is stored in the node header. The remaining entries are
                // read from the next position.
                prefixIndex = ((Number) indexes.get(fromIndex)).intValue();
                fromIndex++;
                // The range must hold more than the prefix entry, because a lone entry ending here
                // would leave no byte at depth to read.
                first = (ByteString) byteStrings.get(fromIndex);
            }
            // In a sorted range, a different byte at depth between the first and last entries
            // means at least two branches.
            if (first.getByte(depth) != last.getByte(depth)) {
                // Select node: one branch for each distinct byte at this depth
                int choiceCount = 1;
                // Counting changes between neighbours works because sorting groups equal bytes.
                // For example, the bytes a, a, b, c give 3.
                for (int index = fromIndex + 1; index < toIndex; index++) {
                    if (((ByteString) byteStrings.get(index - 1)).getByte(depth) != ((ByteString) byteStrings.get(index)).getByte(depth)) {
                        choiceCount++;
                    }
                }
                // Header of 2 ints, then choiceCount bytes, then choiceCount results. With offset
                // 0, an empty node and 3 choices: 3*2 + 0 + 0 + 2 = 8.
                long childOffset = choiceCount * 2 + (node.size() / 4 + offset + 2);
                node.writeInt(choiceCount);
                node.writeInt(prefixIndex);
                for (int index = fromIndex; index < toIndex; index++) {
                    byte value = ((ByteString) byteStrings.get(index)).getByte(depth);
                    if (index == fromIndex || value != ((ByteString) byteStrings.get(index - 1)).getByte(depth)) {
                        // Each distinct byte is written once, unsigned, in range order, so the
                        // i-th byte lines up with the i-th result written below.
                        node.writeInt(value & 255);
                    }
                }
                // Children go into a separate buffer because their offsets are counted from
                // childOffset, which already covers this node's whole size.
                Buffer children = new Buffer();
                int rangeEnd;
                // Each pass takes the longest run of entries that share the byte at depth, and
                // rangeEnd stays at toIndex for the last run.
                for (int rangeStart = fromIndex; rangeStart < toIndex; rangeStart = rangeEnd) {
                    byte rangeByte = ((ByteString) byteStrings.get(rangeStart)).getByte(depth);
                    rangeEnd = toIndex;
                    for (int index = rangeStart + 1; index < toIndex; index++) {
                        if (rangeByte != ((ByteString) byteStrings.get(index)).getByte(depth)) {
                            rangeEnd = index;
                            break;
                        }
                    }
                    // A lone entry that ends right after this byte stores its index directly, with
                    // no child node.
                    if (rangeStart + 1 == rangeEnd && depth + 1 == ((ByteString) byteStrings.get(rangeStart)).size()) {
                        node.writeInt(((Number) indexes.get(rangeStart)).intValue());
                    } else {
                        // Negative values point to a child node
                        node.writeInt((int) (children.size() / 4 + childOffset) * -1);
                        // The child node is built one byte deeper, into children, at the offset
                        // just written.
                        build(childOffset, children, depth + 1, byteStrings, rangeStart, rangeEnd, indexes);
                    }
                }
                // Children go right after this node, which is where the computed offsets point.
                node.write(children, children.size());
                return;
            }
            // Scan node: the common run of bytes shared by the first and last entry
            int min = Math.min(first.size(), last.size());
            int prefixLength = 0;
            // Comparing only first and last is enough, because any prefix the two ends of a sorted
            // range share is shared by every entry between them.
            for (int index = depth; index < min && first.getByte(index) == last.getByte(index); index++) {
                prefixLength++;
            }
            // Header of 2 ints, then prefixLength bytes, then 1 result. With offset 0, an empty
            // node and a 3-byte run: 0 + 0 + 2 + 3 + 1 = 6.
            long childOffset = node.size() / 4 + offset + 2 + prefixLength + 1;
            // A negative count marks a scan node, while select nodes store a positive count here.
            node.writeInt(-prefixLength);
            node.writeInt(prefixIndex);
            int scanEnd = depth + prefixLength;
            for (int index = depth; index < scanEnd; index++) {
                node.writeInt(first.getByte(index) & 255);
            }
            // A single remaining entry must end exactly where the run ends. Otherwise the build
            // throws IllegalStateException.
            if (fromIndex + 1 == toIndex) {
                if (scanEnd == ((ByteString) byteStrings.get(fromIndex)).size()) {
                    node.writeInt(((Number) indexes.get(fromIndex)).intValue());
                    return;
                }
                throw new IllegalStateException("Check failed.".toString());
            }
            Buffer children = new Buffer();
            // children is still empty, so this writes -childOffset, and the single child follows
            // this node directly.
            node.writeInt((int) (children.size() / 4 + childOffset) * -1);
            // The child goes on at scanEnd with the same range, since the run consumed no entries.
            // An entry ending at scanEnd becomes that child's prefix entry.
            build(childOffset, children, scanEnd, byteStrings, fromIndex, toIndex, indexes);
            node.write(children, children.size());
        }
    }

    /**
     * The encoded trie, stored as given and not checked against byteStrings.
     */
    @NotNull
    public final int[] trie;
    @NotNull
    public final ByteString[] byteStrings;

    public Options(ByteString[] byteStrings, int[] trie) {
        this.byteStrings = byteStrings;
        this.trie = trie;
    }

    @Override
    public final boolean contains(Object obj) {
        // Objects of any other type are never treated as elements.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final Object get(int i) {
        // An index outside 0 to size - 1 throws from the array access.
        return this.byteStrings[i];
    }

    @Override
    public final int indexOf(Object obj) {
        // Objects of other types give -1 without calling the base list.
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }

    @Override
    public final int getSize() {
        // The size is the array length, so the list can never grow or shrink.
        return this.byteStrings.length;
    }
}
