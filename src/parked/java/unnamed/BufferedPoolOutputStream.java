/*
 * Buffers bytes bound for a file stream in an array taken from the pool GW1 (requested through d
 * with 65536), and writes them to the file only when the array fills or on flush. Writes big
 * enough to fill the array while it is empty go straight to the file. close flushes, closes the
 * file stream even if the flush throws, and then hands the array back to the pool through h, so
 * the stream must not be written to afterwards.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferedPoolOutputStream extends OutputStream {
    public final GW1 pool;
    public byte[] buffer;
    /**
     * Number of pending bytes at the start of buffer, from 0 up to buffer.length; bytes past it
     * are stale.
     */
    public int count;

    @NonNull public final FileOutputStream out;
    public BufferedPoolOutputStream(@NonNull final FileOutputStream out, @NonNull final GW1 pool) {
        this.out = out;
        this.pool = pool;
        this.buffer = (byte[]) pool.d(byte[].class, 65536);
    }

    public final void close() throws IOException {
        OutputStream output = this.out;
        try {
            flush();
        } finally {
            output.close();
        }
        if (this.buffer != null) {
            pool.h(this.buffer);
            this.buffer = null;
        }
    }

    public final void flush() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
        this.out.flush();
    }

    public final void write(final int i) throws IOException {
        byte[] bytes = this.buffer;
        int index = this.count;
        this.count = index + 1;
        bytes[index] = (byte) i;
        // Once the last slot fills, the whole array is written and the count reset, so between
        // calls count stays below buffer.length.
        if (this.count == this.buffer.length && this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
    }

    public final void write(@NonNull final byte[] data) throws IOException {
        write(data, 0, data.length);
    }

    public final void write(@NonNull final byte[] data, final int offset, final int length) throws IOException {
        byte[] buffer;
        int chunk;
        int written = 0;

        do {
            int remaining = length - written;
            int start = offset + written;

            // With nothing pending, a remainder of at least a full buffer skips the copy and keeps
            // byte order; e.g. a 100000-byte write into an empty 65536-byte buffer goes straight
            // to the file.
            if (this.count == 0 && remaining >= this.buffer.length) {
                this.out.write(data, start, remaining);
                return;
            }
            // Otherwise copy what fits; e.g. count 60000 and 10000 remaining copies 5536 bytes,
            // writes the full buffer and resets count, then the next pass copies the other 4464.
            chunk = Math.min(remaining, this.buffer.length - this.count);
            System.arraycopy(data, start, this.buffer, this.count, chunk);
            this.count += chunk;
            written += chunk;
            buffer = this.buffer;
            if (this.count == buffer.length && 0 < this.count) {
                this.out.write(buffer, 0, this.count);
                this.count =  0;
            }
        } while (written < length);
    }
}
