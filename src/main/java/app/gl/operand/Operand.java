/*
 * Common contract for GPU-side tensors backed by a storage buffer or a texture. Each exposes a
 * shape, a GL id and offset, a binding to a shader slot, float reads and writes, and release from
 * Releasable.
 */
package app.gl.operand;

import app.media.release.Releasable;

public interface Operand extends Releasable {
    /**
     * The access argument is used by the texture implementations when binding images; the buffer
     * implementations ignore it.
     */
    void bind(int binding, int access);

    int getChannels();

    int getElementSize();

    int getHeight();

    int getId();

    int getOffset();

    int getSizeBytes();

    int getWidth();

    float[] readData();

    void writeData(float[] data);
}
