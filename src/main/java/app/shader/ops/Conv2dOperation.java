/*
 * Builds the conv2D compute program and uploads its weights, bias and alpha from one ShortBuffer,
 * at offsets and sizes named by layer constants. In mode 0 all three become buffers bound to
 * storage bindings 3, 4 and 7. In any other mode the weights are repacked into an RGBA texture
 * array, and bias and alpha become data textures bound as read-only RGBA16F images on units 3, 4
 * and 7. collectUniforms derives sizes, strides, padding and plane counts from the layer spec, and
 * release frees the three GL names after the base release.
 */
package app.shader.ops;

import app.gl.GlHelper;
import app.gl.operand.ConstDeclaration;
import app.gl.operand.Operand;
import shader.compute.ComputeShaderProgram;
import shader.compute.ShaderLayerSpec;

import ai.brarelio.ar.g;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import app.util.ActivityUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public final class Conv2dOperation extends ComputeShaderProgram {
    /**
     * Holds a buffer name in mode 0 and a texture name otherwise, as do bias and alpha, so every
     * later use must branch on the mode the same way.
     */
    public final int weights;
    public final int bias;
    public final int alpha;

    public Conv2dOperation(int mode, int inputCount, ShaderLayerSpec layerSpec, ShortBuffer data) {
        super(mode, inputCount, layerSpec, 2);
        int weightOffset = layerSpec.getConstant("WEIGHT_OFFSET");
        int weightSize = layerSpec.getConstant("WEIGHT_SIZE");
        int biasOffset = layerSpec.getConstant("BIAS_OFFSET");
        int biasSize = layerSpec.getConstant("BIAS_SIZE");
        int alphaOffset = layerSpec.getConstant("ALPHA_OFFSET");
        int alphaSize = layerSpec.getConstant("ALPHA_SIZE");
        // In mode 0 alpha is created whatever ALPHA_SIZE is, while the texture path below creates
        // it only when ALPHA_SIZE is positive and stores 0 otherwise.
        if (mode == 0) {
            this.weights = GlHelper.createIndexBuffer(data, weightOffset, weightSize);
            this.bias = GlHelper.createIndexBuffer(data, biasOffset, biasSize);
            this.alpha = GlHelper.createIndexBuffer(data, alphaOffset, alphaSize);
        } else {
            // inputShape[1] sets the horizontal texel extent per channel group and inputShape[0]
            // the number of rows per filter, despite the local names.
            int kernelHeight = layerSpec.inputShape[1];
            int kernelWidth = layerSpec.inputShape[0];
            int inputChannels = ((Operand) layerSpec.inputs.get(0)).getChannels();
            int outputChannels = ((Operand) layerSpec.outputs.get(0)).getChannels();
            int elementSize = ((Operand) layerSpec.inputs.get(0)).getElementSize();
            // Only GL_R32F, GL_RGBA32F and GL_RGBA16F are accepted. The chosen format becomes the
            // texture's internal format, and any other value throws.
            if (elementSize == GLES31.GL_R32F || elementSize == GLES31.GL_RGBA32F || elementSize == GLES31.GL_RGBA16F) {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                if (textures[0] != 0) {
                    // Worked example with 8 input channels, 16 output channels and a 3x3 kernel:
                    // texWidth = (8/4)*3 = 6 and texHeight = 16*3 = 48, so tempData holds 6*4*48 =
                    // 1152 shorts. The loops read exactly 16*2*3*3*4 = 1152 values.
                    int texWidth = (inputChannels / 4) * kernelHeight;
                    int texHeight = outputChannels * kernelWidth;
                    // ShortBuffer positions count shorts, so reading starts WEIGHT_OFFSET shorts
                    // into the data, and each inner step consumes four consecutive values.
                    data.position(weightOffset);
                    short[] tempData = new short[texWidth * 4 * texHeight];
                    // Repack the weights so every filter occupies kernelWidth texture rows of RGBA texels
                    for (int oc = 0; oc < outputChannels; oc++) {
                        for (int ic = 0; ic < inputChannels / 4; ic++) {
                            for (int ky = 0; ky < kernelWidth; ky++) {
                                for (int kx = 0; kx < kernelHeight; kx++) {
                                    int dstX = (ic * kernelHeight) + kx;
                                    int dstY = (oc * kernelWidth) + ky;
                                    // Continuing the example, oc=1, ic=1, ky=2, kx=0 gives dstX=3,
                                    // dstY=5 and idx=(5*6+3)*4=132.
                                    int idx = ((dstY * texWidth) + dstX) * 4;
                                    tempData[idx] = data.get();
                                    tempData[idx + 1] = data.get();
                                    tempData[idx + 2] = data.get();
                                    tempData[idx + 3] = data.get();
                                }
                            }
                        }
                    }
                    // The byte size is texels times 4 components times 2 bytes per short. Native
                    // order matches what GL reads, and rewind puts the position back at 0 for the
                    // upload.
                    ShortBuffer tempBuffer = ByteBuffer.allocateDirect(texWidth * 2 * 4 * texHeight).order(ByteOrder.nativeOrder()).asShortBuffer();
                    tempBuffer.put(tempData).rewind();
                    GLES20.glBindTexture(GLES31.GL_TEXTURE_2D_ARRAY, textures[0]);
                    GLES31.glTexStorage3D(GLES31.GL_TEXTURE_2D_ARRAY, 1, elementSize, texWidth, texHeight, 1);
                    // The shorts are handed to GL as GL_HALF_FLOAT, so each one is taken as a
                    // 16-bit float bit pattern. The texture has one mip level and one layer.
                    GLES31.glTexSubImage3D(GLES31.GL_TEXTURE_2D_ARRAY, 0, 0, 0, 0, texWidth, texHeight, 1, GLES20.GL_RGBA, GLES30.GL_HALF_FLOAT, tempBuffer);
                    GLES20.glBindTexture(GLES31.GL_TEXTURE_2D_ARRAY, 0);
                    // Resets the position that the weight loop advanced. The bias and alpha reads
                    // below pass their own offsets.
                    data.rewind();
                    GlHelper.checkGlError(" setupFilterTextureVec4 ");
                    this.weights = textures[0];
                    this.bias = ActivityUtils.createDataTexture(data, biasOffset, ((Operand) layerSpec.outputs.get(0)).getChannels(), ((Operand) layerSpec.inputs.get(0)).getElementSize());
                    this.alpha = alphaSize > 0 ? ActivityUtils.createDataTexture(data, alphaOffset, ((Operand) layerSpec.outputs.get(0)).getChannels(), ((Operand) layerSpec.inputs.get(0)).getElementSize()) : 0;
                } else {
                    throw new RuntimeException("Can not create texture !!!");
                }
            } else {
                throw new RuntimeException(" Wrong setupFilterTextureVec4 input format !!!");
            }
        }
        GlHelper.checkGlError("LOAD CONVOLUTION");
    }

    @Override
    public final void collectUniforms(ArrayList consts, ShaderLayerSpec spec) {
        // The shader constants draw on inputShape for the kernel, outputShape for the stride and
        // groupSize for padding: indices 0 and 1 give the Y start and end, indices 2 and 3 the X
        // start and end.
        consts.add(new ConstDeclaration("inputWidth", spec.getInputChannels()));
        consts.add(new ConstDeclaration("inputHeight", spec.getInputWidth()));
        consts.add(new ConstDeclaration("outputWidth", spec.getOutputChannels()));
        g.k("outputHeight", spec.getOutputWidth(), consts);
        g.k("kernelSize_x", spec.inputShape[1], consts);
        g.k("kernelSize_y", spec.inputShape[0], consts);
        g.k("stride_x", spec.outputShape[1], consts);
        g.k("stride_y", spec.outputShape[0], consts);
        g.k("padSizeX_start", spec.groupSize[2], consts);
        g.k("padSizeX_end", spec.groupSize[3], consts);
        g.k("padSizeY_start", spec.groupSize[0], consts);
        g.k("padSizeY_end", spec.groupSize[1], consts);
        // Channel counts are divided by 4 with integer division, so they count RGBA groups. For
        // example, 8 channels give 2.
        g.k("channelsCount", ((Operand) spec.inputs.get(0)).getChannels() / 4, consts);
        g.k("filtersCount", ((Operand) spec.outputs.get(0)).getChannels() / 4, consts);
        // Only the end padding is added here. For example, width 32 with groupSize[3] = 1 gives
        // 33.
        g.k("paddedWidth", ((Operand) spec.inputs.get(0)).getWidth() + spec.groupSize[3], consts);
        g.k("paddedHeight", ((Operand) spec.inputs.get(0)).getHeight() + spec.groupSize[1], consts);
        consts.add(new ConstDeclaration("kernelPlane", spec.inputShape[1] * spec.inputShape[0]));
        consts.add(new ConstDeclaration("inputPlane", spec.getInputSize()));
        g.k("outputPlane", spec.getOutputSize(), consts);
        // Number of vec4 values per filter. With a 3x3 kernel and 8 input channels this is 3*3*8/4
        // = 18.
        g.k("filterSize", (spec.inputShape[1] * spec.inputShape[0] * ((Operand) spec.inputs.get(0)).getChannels()) / 4, consts);
    }

    @Override
    public final String getShaderName() {
        return "shaders/operations/conv2D.glsl";
    }

    @Override
    public final void onBeforeDispatch(float[] matrix4x4, int[] inputs, int[] outputs) {
        // Binding indices 3, 4 and 7 are the same in both paths. The shader sees buffers in mode 0
        // and images otherwise, matching what the constructor created.
        if (this.shaderMode == 0) {
            GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 3, this.weights);
            GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 4, this.bias);
            GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 7, this.alpha);
            return;
        }
        GLES31.glBindImageTexture(3, this.weights, 0, true, 0, GLES31.GL_READ_ONLY, GLES31.GL_RGBA16F);
        GLES31.glBindImageTexture(4, this.bias, 0, true, 0, GLES31.GL_READ_ONLY, GLES31.GL_RGBA16F);
        GLES31.glBindImageTexture(7, this.alpha, 0, true, 0, GLES31.GL_READ_ONLY, GLES31.GL_RGBA16F);
    }

    @Override
    public final void release() {
        super.release();
        if (this.shaderMode == 0) {
            // Three names are deleted in one call. Buffers or textures are chosen by the same mode
            // test used when binding.
            GLES31.glDeleteBuffers(3, new int[]{this.weights, this.bias, this.alpha}, 0);
        } else {
            GLES31.glDeleteTextures(3, new int[]{this.weights, this.bias, this.alpha}, 0);
        }
    }
}
