/*
 * Owns a shader storage buffer sized from a four-element shape times a per-element byte size.
 * Shape index 3 is width, 2 is height and 1 is channels; index 0 is not read. Reads go through
 * GlBuffers. Writes map the buffer, fill it in native byte order as floats for 4-byte elements or
 * as shorts converted from floats for 2-byte elements, then unmap and unbind. The GL buffer is
 * created in the constructor and freed by release; OperandBufferRange views share it.
 */
package app.gl.operand;

import android.opengl.GLES20;
import android.opengl.GLES30;

import gles.GlBuffers;
import numeric.ItemRequestValidator;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OperandBuffer implements Operand {
    public final int bufferId;
    public final int channels;
    public final int height;
    public final int width;
    public final int elementSize;
    public final int sizeBytes;

    public OperandBuffer(int[] shape, int elementSize) {
        if (shape.length != 4) {
            throw new RuntimeException("Wrong OperandBuffer size = " + shape.length + " !!! ");
        }
        this.width = shape[3];
        this.height = shape[2];
        this.channels = shape[1];
        this.elementSize = elementSize;
        // Shape {1, 3, 4, 5} with elementSize 4 gives 5*4*3*4 = 240 bytes.
        this.sizeBytes = this.width * this.height * this.channels * this.elementSize;
        int[] ids = new int[1];
        // 37074 is GL_SHADER_STORAGE_BUFFER
        GLES20.glGenBuffers(1, ids, 0);
        GLES20.glBindBuffer(37074, ids[0]);
        // Allocates storage without initial contents; the following unbind leaves the
        // storage-buffer target cleared for later calls.
        GLES20.glBufferData(37074, this.sizeBytes, null, 35050);
        GLES20.glBindBuffer(37074, 0);
        this.bufferId = ids[0];
    }

    @Override // app.gl.operand.Operand
    public final float[] readData() {
        return GlBuffers.readFloats(this.bufferId, this.sizeBytes, this.elementSize);
    }

    @Override // app.media.release.Releasable
    public final void release() {
        GLES20.glDeleteBuffers(1, new int[]{this.bufferId}, 0);
    }

    @Override // app.gl.operand.Operand
    public final void writeData(float[] data) {
        int id = this.bufferId;
        int elementSize = this.elementSize;
        // Only data.length * elementSize bytes from offset 0 are mapped, so a shorter array
        // overwrites a prefix and leaves the rest of the buffer as it was.
        int length = data.length * elementSize;
        GLES20.glBindBuffer(37074, id);
        Buffer glMapBufferRange = GLES30.glMapBufferRange(37074, 0, length, 2);
        // A null mapping becomes an exception naming the buffer id; this throw happens before the
        // unbind below runs.
        if (glMapBufferRange == null) {
            throw new RuntimeException("Error write Buffer ID = ".concat(String.valueOf(id)));
        }
        // Native byte order matches the in-memory layout on the device; ByteBuffer's default
        // big-endian order would scramble the values.
        ByteBuffer order = ((ByteBuffer) glMapBufferRange).order(ByteOrder.nativeOrder());
        order.rewind();
        // An element size other than 4 or 2 writes nothing, but the buffer is still mapped and
        // unmapped.
        if (elementSize == 4) {
            order.asFloatBuffer().put(data).rewind();
        } else if (elementSize == 2) {
            // Two-byte elements are stored as the shorts produced by
            // ItemRequestValidator.floatsToShorts from the float input.
            order.asShortBuffer().put(ItemRequestValidator.floatsToShorts(data)).rewind();
        }
        GLES30.glUnmapBuffer(37074);
        GLES20.glBindBuffer(37074, 0);
    }

    @Override
    public final String toString() {
        return "OperandBuffer{mBufferID=" + this.bufferId + ", mSize_X_Width=" + this.width + ", mSize_Y_Height=" + this.height + ", mSize_Z_Channel=" + this.channels + ", mBufferSizeBytes=" + this.sizeBytes + ", mFloatSizeInBytes=" + this.elementSize + '}';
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
        return this.elementSize;
    }

    @Override // app.gl.operand.Operand
    public final int getSizeBytes() {
        return this.sizeBytes;
    }

    @Override // app.gl.operand.Operand
    public final int getId() {
        return this.bufferId;
    }

    @Override // app.gl.operand.Operand
    public final int getOffset() {
        // A whole buffer always begins at byte 0.
        return 0;
    }

    @Override // app.gl.operand.Operand
    public final void bind(int binding, int access) {
        // Binds the entire buffer to the indexed storage binding; the access argument is not used.
        GLES30.glBindBufferBase(37074, binding, this.bufferId);
    }
}
