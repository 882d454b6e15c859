package io.buffer;

import org.jetbrains.annotations.NotNull;

/**
 * Only the standard alphabet, ending in '+' and '/', is kept as bytes.
 */
public final class Base642 {
    @NotNull
    public static final byte[] alphabet;

    static {
        CancelDialogClickListener cancelDialogClickListener = CancelDialogClickListener.DEFAULT;
        // Taking .data gives the raw bytes of the alphabet string.
        alphabet = CancelDialogClickListener.Companion.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // URL-safe alphabet; the result is not kept
        CancelDialogClickListener.Companion.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
