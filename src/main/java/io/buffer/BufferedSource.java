/*
 * Declares a readable source with its own Buffer that can also serve as a NIO ReadableByteChannel
 * or an InputStream. Its typed read methods declare EOFException for running out of bytes.
 */
package io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

import okio.Buffer;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

public interface BufferedSource extends Source, ReadableByteChannel {
    @NotNull
    Buffer buffer();

    boolean exhausted();

    @NotNull
    InputStream inputStream();

    long readAll(@NotNull Buffer buffer);

    byte readByte() throws EOFException;

    @NotNull
    ByteString readByteString(long byteCount) throws EOFException;

    long readDecimalLong() throws EOFException;

    int readInt() throws EOFException;

    short readShort() throws EOFException;

    @NotNull
    String readUtf8(long byteCount) throws EOFException;

    @NotNull
    String readUtf8Line() throws EOFException;

    /**
     * request reports availability as a boolean, whereas require declares EOFException for the
     * same byte count.
     */
    boolean request(long byteCount);

    void require(long byteCount) throws EOFException;

    /**
     * Matches upcoming bytes against the options and returns the index of the match.
     */
    int select(@NotNull Options options);

    void skip(long byteCount) throws EOFException;
}
