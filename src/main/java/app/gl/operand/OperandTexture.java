/*
 * Owns an immutable layered texture used as a shader image. Width and height come from a
 * four-element shape, and the layer count equals the channel count. The caller's internal format
 * is kept, reused when binding the image, and returned by getElementSize. The constructor
 * allocates storage and makes one sub-image call per layer. Reads and writes go through
 * CoroutineUtils, and release deletes the texture.
 */
package app.gl.operand;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import ai.brarelio.ar.core.videotexture.f_2;
import compute.CoroutineUtils;

public final class OperandTexture implements Operand {
    public final int textureId;
    public final int channels;
    public final int height;
    public final int width;
    public final int sizeBytes;
    public final int format;

    public OperandTexture(int[] shape, int format) {
        // single-channel R32F uploads as GL_RED, everything else as GL_RGBA
        int pixelFormat = 6403;
        this.format = format;
        if (format != 33326) {
            pixelFormat = 6408;
        }
        if (shape.length != 4) {
            throw new RuntimeException("Wrong OperandBuffer size !");
        }
        this.width = shape[3];
        this.height = shape[2];
        this.channels = shape[1];
        // The byte size assumes 4 bytes per element whatever the format, e.g. shape {1, 2, 8, 8}
        // gives 8*8*2*4 = 512.
        this.sizeBytes = this.width * this.height * this.channels * 4;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        int id = ids[0];
        // Zero is never a valid texture name, so failed generation is reported before anything is
        // bound.
        if (id == 0) {
            throw new RuntimeException("Can not create texture !!!");
        }
        GLES20.glBindTexture(35866, id);
        // Allocates one mip level with depth equal to channels, so each channel occupies one
        // layer.
        GLES30.glTexStorage3D(35866, 1, format, this.width, this.height, this.channels);
        // Each call covers a single layer at depth index layer using the pixel format picked
        // above; three channels means three calls.
        for (int layer = 0; layer < this.channels; layer++) {
            GLES30.glTexSubImage3D(35866, 0, 0, 0, layer, this.width, this.height, 1, pixelFormat, 5126, 0);
        }
        GLES20.glBindTexture(35866, 0);
        this.textureId = ids[0];
    }

    @Override // app.gl.operand.Operand
    public final float[] readData() {
        return CoroutineUtils.readTexture(this);
    }

    @Override // app.media.release.Releasable
    public final void release() {
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
    }

    @Override // app.gl.operand.Operand
    public final void writeData(float[] data) {
        CoroutineUtils.writeTexture(this, data);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OperandTexture{ c = ");
        sb.append(this.channels);
        sb.append(" h = ");
        sb.append(this.height);
        sb.append(" w = ");
        sb.append(this.width);
        sb.append(" mType = ");
        int type = this.format;
        // The three known format codes are labelled by name, and any other code as UNKNOWN.
        return f_2.h(sb, type != 33326 ? type != 34836 ? type != 34842 ? "UNKNOWN" : "GLES31.GL_RGBA16F" : "GLES31.GL_RGBA32F" : "GLES31.GL_R32F", '}');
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
        return this.format;
    }

    @Override // app.gl.operand.Operand
    public final int getSizeBytes() {
        return this.sizeBytes;
    }

    @Override // app.gl.operand.Operand
    public final int getId() {
        return this.textureId;
    }

    @Override // app.gl.operand.Operand
    public final int getOffset() {
        return 0;
    }

    @Override // app.gl.operand.Operand
    public final void bind(int binding, int access) {
        // Binds level 0 with layered set to true, so the shader can address every layer, using the
        // given access and the stored format.
        GLES31.glBindImageTexture(binding, this.textureId, 0, true, 0, access, this.format);
    }
}
