/*
 * Holds the standard Base64 alphabet as UTF-8 bytes, so a 6-bit value indexes its character byte
 * directly.
 */
package io.buffer;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Only the standard alphabet, ending in '+' and '/', is kept as bytes.
 */
public final class Base64 {
    @NotNull
    public static final byte[] alphabet;

    static {
        // Built once at class load. The array is public and mutable, so callers must not write
        // into it.
        alphabet = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        // URL-safe alphabet; the result is not kept
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
