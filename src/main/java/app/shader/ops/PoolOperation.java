/*
 * Sets up a compute program that does either max pooling or unpooling, picked once by mode2. Both
 * collectUniforms and getShaderName switch on mode2 the same way, so the constants supplied always
 * match the selected shader. The class adds no per-dispatch binding of its own.
 */
package app.shader.ops;

import app.gl.operand.ConstDeclaration;
import shader.compute.ComputeShaderProgram;
import shader.compute.ShaderLayerSpec;

import ai.brarelio.ar.g;

import java.util.ArrayList;

public final class PoolOperation extends ComputeShaderProgram {
    // 0 selects max pooling, any other value unpooling
    public final int mode2;

    public PoolOperation(int mode, int inputCount, ShaderLayerSpec layerSpec, int mode2) {
        super(mode, inputCount, layerSpec, 2);
        this.mode2 = mode2;
    }

    @Override
    public final void collectUniforms(ArrayList consts, ShaderLayerSpec spec) {
        // Both branches share the size and kernel constants. Max pooling adds strides from
        // outputShape and padding from groupSize, with indices 0 and 1 for Y and 2 and 3 for X.
        // Unpooling instead adds the input and output plane sizes.
        switch (this.mode2) {
            case 0: {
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
                break;
            }
            default: {
                consts.add(new ConstDeclaration("inputWidth", spec.getInputChannels()));
                consts.add(new ConstDeclaration("inputHeight", spec.getInputWidth()));
                consts.add(new ConstDeclaration("outputWidth", spec.getOutputChannels()));
                g.k("outputHeight", spec.getOutputWidth(), consts);
                g.k("kernelSize_x", spec.inputShape[1], consts);
                consts.add(new ConstDeclaration("kernelSize_y", spec.inputShape[0]));
                consts.add(new ConstDeclaration("inputPlane", spec.getInputSize()));
                g.k("outputPlane", spec.getOutputSize(), consts);
                break;
            }
        }
    }

    @Override
    public final String getShaderName() {
        // Any nonzero mode2 falls to the unpool shader, so values other than 0 all behave alike.
        switch (this.mode2) {
            case 0: {
                return "shaders/operations/max_pool.glsl";
            }
            default: {
                return "shaders/operations/un_pool.glsl";
            }
        }
    }
}
