/*
 * Views a byte window of an existing OperandBuffer as its own operand with its own shape, so
 * several tensors can share one storage buffer. The offset must be a multiple of the device's
 * storage-buffer offset alignment. That alignment is queried once and cached in a static shared by
 * every instance, so a GL context must be current at the first construction. Reads and writes map
 * only the window, and binding passes offset and size. Release is empty because the parent owns
 * the GL object.
 */
package app.gl.operand;

import android.opengl.GLES20;
import android.opengl.GLES30;

import androidx.appcompat.widget.e_2;

import numeric.ItemRequestValidator;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OperandBufferRange implements Operand {
    /**
     * Zero means not yet queried; the first constructor call fills it and later instances reuse
     * it.
     */
    public static int alignment;
    public final OperandBuffer buffer;
    public final int channels;
    public final int height;
    public final int width;
    public final int offset;
    /**
     * Window length in bytes, stored as given; it is not compared with the parent's size or with
     * this shape.
     */
    public final int size;

    public OperandBufferRange(OperandBuffer operandBuffer, int[] shape, int offset, int size) {
        this.width = shape[3];
        this.height = shape[2];
        this.channels = shape[1];
        this.buffer = operandBuffer;
        this.offset = offset;
        this.size = size;
        // query the storage buffer offset alignment once
        if (alignment == 0) {
            int[] values = new int[1];
            GLES20.glGetIntegerv(37087, values, 0);
            alignment = values[0];
        }
        // With an alignment of 256, offset 512 passes, while offset 300 throws because 300 % 256 =
        // 44.
        if (offset % alignment != 0) {
            StringBuilder message = e_2.k("Wrong Buffer alignment Offset = ", offset, "   Alignment = ");
            message.append(alignment);
            message.append("   Offset % Alignment = ");
            message.append(offset % alignment);
            throw new RuntimeException(message.toString());
        }
    }

    @Override // app.gl.operand.Operand
    public final int getId() {
        return this.buffer.getId();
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
        return this.buffer.getElementSize();
    }

    @Override // app.gl.operand.Operand
    public final int getSizeBytes() {
        return this.size;
    }

    @Override // app.gl.operand.Operand
    public final float[] readData() {
        OperandBuffer operandBuffer = this.buffer;
        int id = operandBuffer.bufferId;
        int offset = this.offset;
        int size = this.size;
        int elementSize = operandBuffer.elementSize;
        // The element count comes from the window, e.g. 64 bytes of 2-byte elements gives 32
        // floats; other element sizes leave the returned array all zeros.
        int count = size / elementSize;
        GLES20.glBindBuffer(37074, id);
        Buffer glMapBufferRange = GLES30.glMapBufferRange(37074, offset, size, 1);
        if (glMapBufferRange == null) {
            throw new RuntimeException("Error READ Buffer Range ID = ".concat(String.valueOf(id)));
        }
        float[] data = new float[count];
        ByteBuffer order = ((ByteBuffer) glMapBufferRange).order(ByteOrder.nativeOrder());
        order.rewind();
        if (elementSize == 4) {
            // Four-byte elements are copied directly, while two-byte elements are widened by
            // ItemRequestValidator.shortsToFloats.
            order.asFloatBuffer().get(data).rewind();
        } else if (elementSize == 2) {
            ItemRequestValidator.shortsToFloats(order.asShortBuffer(), data);
        }
        // The copy must finish before unmapping, because the mapped ByteBuffer no longer refers to
        // valid memory afterwards.
        GLES30.glUnmapBuffer(37074);
        GLES20.glBindBuffer(37074, 0);
        return data;
    }

    @Override // app.gl.operand.Operand
    public final void writeData(float[] data) {
        OperandBuffer operandBuffer = this.buffer;
        int id = operandBuffer.bufferId;
        int offset = this.offset;
        int elementSize = operandBuffer.elementSize;
        // The mapped length follows the input array rather than size, so writing fewer elements
        // than the window holds updates only its start.
        int length = data.length * elementSize;
        GLES20.glBindBuffer(37074, id);
        Buffer glMapBufferRange = GLES30.glMapBufferRange(37074, offset, length, 2);
        if (glMapBufferRange == null) {
            throw new RuntimeException("Error write Buffer ID = ".concat(String.valueOf(id)));
        }
        ByteBuffer order = ((ByteBuffer) glMapBufferRange).order(ByteOrder.nativeOrder());
        if (elementSize == 4) {
            order.asFloatBuffer().put(data).rewind();
        } else if (elementSize == 2) {
            order.asShortBuffer().put(ItemRequestValidator.floatsToShorts(data)).rewind();
        }
        GLES30.glUnmapBuffer(37074);
        GLES20.glBindBuffer(37074, 0);
    }

    @Override // app.gl.operand.Operand
    public final void bind(int binding, int access) {
        OperandBuffer operandBuffer = this.buffer;
        // The shader at this binding sees only bytes from offset to offset + size of the parent
        // buffer.
        GLES30.glBindBufferRange(37074, binding, operandBuffer.bufferId, this.offset, this.size);
    }

    /**
     * Empty because the GL buffer belongs to the parent OperandBuffer, whose release frees the
     * storage behind every range on it.
     */
    @Override // app.media.release.Releasable
    public final void release() {
    }
}
