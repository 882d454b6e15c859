/*
 * Declares a sink that buffers writes in an Okio Buffer and can also serve as a NIO
 * WritableByteChannel. Each write method returns a BufferedSink, so calls can be chained.
 */
package io.buffer;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

public interface BufferedSink extends Sink, WritableByteChannel {
    @NotNull
    Buffer buffer();

    /**
     * flush is redeclared without a throws clause, so callers through this type need not catch
     * IOException.
     */
    @Override
    void flush();

    @NotNull
    BufferedSink write(@NotNull byte[] source);
    @NotNull
    BufferedSink write(@NotNull byte[] source, int offset, int byteCount);
    @NotNull
    BufferedSink writeByte(int value);
    @NotNull
    BufferedSink writeByteString(@NotNull ByteString byteString);
    @NotNull
    BufferedSink writeDecimalLong(long value);
    @NotNull
    BufferedSink writeHexLong(long value);
    @NotNull
    BufferedSink writeInt(int value);
    @NotNull
    BufferedSink writeShort(int value);
    @NotNull
    BufferedSink writeUtf8(@NotNull String str);
}
