/*
 * Serves an in-memory byte array to Android media APIs as a MediaDataSource; the size is the array
 * length and close does nothing.
 */
package ai.brarelio.ar.core;

import android.media.MediaDataSource;

public class ByteArrayMediaDataSource extends MediaDataSource {
    private final byte[] data;

    public void close() {
    }

    public ByteArrayMediaDataSource(byte[] data) {
        this.data = data;
    }

    public long getSize() {
        return (long) this.data.length;
    }

    /**
     * Reads are clamped: with 100 bytes, position 90 and size 32, ten bytes are copied; position
     * 100 or more returns -1 for end of data.
     */
    public int readAt(long position, byte[] buffer, int offset, int size) {
        int length;
        byte[] source = this.data;
        if (((long) size) + position > ((long) source.length)) {
            length = (int) (((long) source.length) - position);
        } else {
            length = size;
        }
        if (length <= 0) {
            return -1;
        }
        System.arraycopy(source, (int) position, buffer, offset, length);
        return length;
    }
}
