/*
 * Declares a byte sink that is also a WritableByteChannel. Most writers return the sink itself, so
 * calls can be chained. writeAllFrom instead returns a long, and outputStream exposes a stream
 * view of the same sink. The writers cover raw bytes, ranges, integers with little-endian
 * variants, and UTF-8 text.
 */
package unnamed;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import org.jetbrains.annotations.NotNull;

public interface BufferedSink extends ByteSinkChannel, WritableByteChannel {
    @NotNull
    BufferedSink write(@NotNull CipherProvider cipherProvider);

    @Override
    void flush();

    @NotNull
    OutputStream outputStream();

    long writeAllFrom(@NotNull UploadSourceBuffer source);

    @NotNull
    BufferedSink writeBytes(@NotNull byte[] bArr);

    @NotNull
    BufferedSink writeInt(int i);

    @NotNull
    BufferedSink writeIntLe(int i);

    @NotNull
    BufferedSink writeLong(long j);

    @NotNull
    BufferedSink writeRange(int i, @NotNull byte[] bArr);

    @NotNull
    BufferedSink writeShortLe(int i);

    @NotNull
    BufferedSink writeUtf8(@NotNull String str);

    @NotNull
    BufferedSink writeUtf8Range(int i, int i2, @NotNull String str);
}
