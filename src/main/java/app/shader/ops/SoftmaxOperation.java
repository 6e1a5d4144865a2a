/*
 * Sets up a softmax compute program over the layer input. OUTPUT_NUM chooses which texture of the
 * third dispatch array receives the result, and OUT_CHANNEL supplies the channel constant.
 */
package app.shader.ops;

import app.gl.operand.ConstDeclaration;
import shader.compute.ComputeShaderProgram;
import shader.compute.ShaderLayerSpec;

import ai.brarelio.ar.g;

import android.opengl.GLES31;

import java.util.ArrayList;

public final class SoftmaxOperation extends ComputeShaderProgram {
    public final int outputIndex;

    public SoftmaxOperation(int mode, int inputCount, ShaderLayerSpec layerSpec) {
        super(mode, inputCount, layerSpec, 0);
        // Used as an index into the third onBeforeDispatch array, so it must be below that array's
        // length.
        this.outputIndex = layerSpec.getConstant("OUTPUT_NUM");
    }

    @Override
    public final void collectUniforms(ArrayList consts, ShaderLayerSpec spec) {
        consts.add(new ConstDeclaration("width", spec.getInputChannels()));
        consts.add(new ConstDeclaration("height", spec.getInputWidth()));
        consts.add(new ConstDeclaration("channel", spec.getConstant("OUT_CHANNEL")));
        g.k("plane", spec.getInputSize(), consts);
    }

    @Override
    public final String getShaderName() {
        return "shaders/operations/softmax.glsl";
    }

    @Override
    public final void onBeforeDispatch(float[] textureIds, int[] channels, int[] textures) {
        // The target is bound as a write-only RGBA16F image on unit 6. The first two arrays are
        // not used.
        GLES31.glBindImageTexture(6, textures[this.outputIndex], 0, true, 0, GLES31.GL_WRITE_ONLY, GLES31.GL_RGBA16F);
    }
}
