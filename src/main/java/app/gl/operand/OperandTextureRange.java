/*
 * Describes a sub-tensor inside an OperandTexture through its own shape plus an offset. The GL id,
 * the element size and the binding all come from the parent. Binding attaches the whole parent
 * texture as a layered image, so the offset takes effect only where callers read getOffset.
 */
package app.gl.operand;

import android.opengl.GLES31;

import compute.CoroutineUtils;

public final class OperandTextureRange implements Operand {
    public final OperandTexture texture;
    public final int channels;
    public final int height;
    public final int width;
    public final int offset;

    public OperandTextureRange(OperandTexture operandTexture, int[] shape, int offset) {
        this.width = shape[3];
        this.height = shape[2];
        this.channels = shape[1];
        this.texture = operandTexture;
        // The offset is stored as given; unlike buffer ranges, it gets no alignment or bounds
        // check.
        this.offset = offset;
    }

    @Override // app.gl.operand.Operand
    public final int getId() {
        return this.texture.getId();
    }

    @Override // app.gl.operand.Operand
    public final int getOffset() {
        return this.offset;
    }

    @Override // app.gl.operand.Operand
    public final int getWidth() {
        return this.width;
    }

    @Override // app.gl.operand.Operand
    public final int getHeight() {
        return this.height;
    }

    @Override // app.gl.operand.Operand
    public final int getChannels() {
        return this.channels;
    }

    @Override // app.gl.operand.Operand
    public final int getElementSize() {
        return this.texture.getElementSize();
    }

    @Override // app.gl.operand.Operand
    public final int getSizeBytes() {
        // Computed from this range's own shape at 4 bytes per element, e.g. 2 channels of 4x4
        // gives 2*4*4*4 = 128.
        return this.channels * this.height * this.width * 4;
    }

    @Override // app.gl.operand.Operand
    public final float[] readData() {
        return CoroutineUtils.readTexture(this);
    }

    @Override // app.gl.operand.Operand
    public final void writeData(float[] data) {
        CoroutineUtils.writeTexture(this, data);
    }

    @Override // app.gl.operand.Operand
    public final void bind(int binding, int access) {
        OperandTexture operandTexture = this.texture;
        // Uses the parent's id and format, so this range's shape and offset do not narrow what the
        // shader can reach.
        GLES31.glBindImageTexture(binding, operandTexture.getId(), 0, true, 0, access, operandTexture.getElementSize());
    }

    /**
     * Empty because the GL texture belongs to the parent OperandTexture.
     */
    @Override // app.media.release.Releasable
    public final void release() {
    }
}
