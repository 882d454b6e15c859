// Stand-in for Okio's ByteString (named CancelDialogClickListener here): an immutable run of
// bytes, equal by content.
package io.buffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CancelDialogClickListener {
    public static final CancelDialogClickListener DEFAULT = new CancelDialogClickListener(new byte[0]);
    public static final Companion Companion = new Companion();

    public final byte[] data;

    public CancelDialogClickListener(byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int index) {
        return data[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CancelDialogClickListener && Arrays.equals(data, ((CancelDialogClickListener) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    public static final class Companion {
        /** The UTF-8 bytes of s. */
        public CancelDialogClickListener fromString(String s) {
            return new CancelDialogClickListener(s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
