// Stand-in for Okio's Buffer: a growable run of bytes. size counts bytes; ints are appended
// big-endian, 4 bytes each.
package io.buffer;

import java.util.Arrays;

public final class Buffer {
    public byte[] data = new byte[64];
    public long size;

    public void appendInt(int value) {
        ensure(4);
        int at = (int) size;
        data[at] = (byte) (value >>> 24);
        data[at + 1] = (byte) (value >>> 16);
        data[at + 2] = (byte) (value >>> 8);
        data[at + 3] = (byte) value;
        size += 4;
    }

    /** Moves every byte of source to the end of this buffer, leaving source empty. */
    public void writeAll(Buffer source) {
        int count = (int) source.size;
        ensure(count);
        System.arraycopy(source.data, 0, data, (int) size, count);
        size += count;
        source.size = 0;
    }

    private void ensure(int extra) {
        if (size + extra > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, (int) size + extra));
        }
    }
}
