/*
 * Declares a byte source that reads into a given Buffer for a requested byte count and returns a
 * long. Its close still declares IOException.
 */
package io.buffer;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

import org.jetbrains.annotations.NotNull;

public interface Source extends Closeable {
    @Override
    void close() throws IOException;
    long read(@NotNull Buffer buffer, long byteCount);
    @NotNull
    Timeout timeout();
}
