/*
 * Declares the basic byte sink: it takes a byte count from a Buffer, exposes a Timeout, and
 * redeclares close and flush without IOException.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

import okio.Buffer;
import okio.Timeout;

import org.jetbrains.annotations.NotNull;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();
    @Override
    void flush();
    @NotNull
    Timeout timeout();
    void write(@NotNull Buffer buffer, long byteCount);
}
