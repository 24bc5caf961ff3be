/*
 * Collects written bytes in a current buffer plus a list of finished chunks, and toBytes joins the
 * chunks with Bytes.concat. Writes, toBytes and the size read in toString are synchronized on the
 * instance. flushedBytes counts bytes already moved into chunks, and position counts bytes in the
 * current buffer.
 */
package app.ads.bridge;

import java.io.OutputStream;
import java.util.ArrayList;

public final class ChunkedByteOutput extends OutputStream {
    public static final byte[] EMPTY;
    public final int chunkSize;
    public final ArrayList<Bytes> chunks;
    public int flushedBytes;
    public byte[] buffer;
    public int position;

    public ChunkedByteOutput() {
        this.chunks = new ArrayList<>();
        this.chunkSize = 128;
        this.buffer = new byte[128];
    }

    /**
     * A full buffer becomes a chunk as is and is replaced by EMPTY. A partly filled buffer
     * contributes a trimmed copy, so the buffer can be reused from position 0 without changing the
     * stored chunk.
     */
    public final synchronized Bytes toBytes() {
        if (this.position >= this.buffer.length) {
            this.chunks.add(new ArrayBytes(this.buffer));
            this.buffer = EMPTY;
        } else if (this.position > 0) {
            byte[] bytes = new byte[this.position];
            System.arraycopy(
                    this.buffer,
                    0,
                    bytes,
                    0,
                    Math.min(this.buffer.length, this.position));
            this.chunks.add(new ArrayBytes(bytes));
        }
        this.flushedBytes += this.position;
        this.position = 0;
        return Bytes.concat(this.chunks);
    }

    /**
     * Callers reach this only with the buffer full, so the whole array becomes a chunk. The new
     * size is the largest of chunkSize, minSize and half the flushed total. For example, after
     * 1000 flushed bytes a one-byte request gets a 500-byte buffer.
     */
    public final void grow(int minSize) {
        this.chunks.add(new ArrayBytes(this.buffer));
        this.flushedBytes += this.buffer.length;
        this.buffer =
                new byte
                        [Math.max(
                        this.chunkSize,
                        Math.max(minSize, this.flushedBytes >>> 1))];
        this.position = 0;
    }

    @Override
    public final String toString() {
        String hash = Integer.toHexString(System.identityHashCode(this));
        int size;
        synchronized (this) {
            size = this.flushedBytes + this.position;
        }
        return String.format(
                "<ByteString.Output@%s size=%d>",
                new Object[] {
                        hash,
                        Integer.valueOf(size)
                });
    }

    @Override
    public final synchronized void write(int value) {
        if (this.position == this.buffer.length)
            grow(1);
        this.buffer[this.position++] = (byte)value;
    }

    @Override
    public final synchronized void write(byte[] bytes, int offset, int length) {
        if (length <= this.buffer.length - this.position) {
            System.arraycopy(bytes, offset, this.buffer, this.position, length);
            this.position += length;
        } else {
            // Overflow path: fill the remaining room, then grow to at least the leftover length.
            // Buffer 128, position 100, length 50: 28 bytes fill it, grow(22) allocates max(128,
            // 22, 64) = 128 bytes, and position ends at 22.
            int i = this.buffer.length - this.position;
            System.arraycopy(bytes, offset, this.buffer, this.position, i);
            offset += i;
            length -= i;
            grow(length);
            System.arraycopy(bytes, offset, this.buffer, 0, length);
            this.position = length;
        }
    }

    static {
        EMPTY = new byte[0];
    }
}
