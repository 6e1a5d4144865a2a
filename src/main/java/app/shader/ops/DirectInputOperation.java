/*
 * Sets up a compute program that copies one chosen input texture into the layer output. INPUT_NUM
 * selects the texture, and onBeforeDispatch binds it on unit 0 under the textureCameraY uniform
 * before each run.
 */
package app.shader.ops;

import app.gl.GlHelper;
import app.gl.operand.ConstDeclaration;
import shader.compute.ComputeShaderProgram;
import shader.compute.ShaderLayerSpec;

import ai.brarelio.ar.g;

import android.opengl.GLES31;

import java.util.ArrayList;

public final class DirectInputOperation extends ComputeShaderProgram {
    public final int inputIndex;
    public final int cameraYLocation;

    public DirectInputOperation(int mode, int inputCount, ShaderLayerSpec layerSpec) {
        super(mode, inputCount, layerSpec, 0);
        this.cameraYLocation = GLES31.glGetUniformLocation(this.programId, "textureCameraY");
        // Used as an index into the texture array passed to onBeforeDispatch, so it must be below
        // that array's length.
        this.inputIndex = layerSpec.getConstant("INPUT_NUM");
    }

    @Override
    public final void collectUniforms(ArrayList declarations, ShaderLayerSpec layerSpec) {
        // Output channels and output width are supplied as the shader's width and height
        // constants.
        declarations.add(new ConstDeclaration("width", layerSpec.getOutputChannels()));
        g.k("height", layerSpec.getOutputWidth(), declarations);
    }

    @Override
    public final String getShaderName() {
        return "shaders/operations/input_direct.glsl";
    }

    @Override
    public final void onBeforeDispatch(float[] textureIds, int[] textures, int[] segTextureIds) {
        GlHelper.bindTexture(0, this.cameraYLocation, textures[this.inputIndex]);
    }
}
