/*
 * Sets up a compute program that samples a camera image from two textures and applies a 4x4 matrix
 * uniform. The constructor caches the three uniform locations, and onBeforeDispatch binds the
 * matrix and both textures before each run.
 */
package app.shader.ops;

import app.gl.GlHelper;
import app.gl.operand.ConstDeclaration;
import shader.compute.ComputeShaderProgram;
import shader.compute.ShaderLayerSpec;

import ai.brarelio.ar.g;

import android.opengl.GLES31;

import java.util.ArrayList;

public final class CameraInputOperation extends ComputeShaderProgram {
    public final int cameraYLocation;
    public final int cameraUVLocation;
    /**
     * Field initializers run after the super constructor returns, so this lookup happens at the
     * same point as the two lookups in the constructor.
     */
    public final int inputMatrixLocation = GLES31.glGetUniformLocation(this.programId, "inputMatrix");

    public CameraInputOperation(int mode, int inputCount, ShaderLayerSpec layerSpec) {
        super(mode, inputCount, layerSpec, 0);
        this.cameraYLocation = GLES31.glGetUniformLocation(this.programId, "textureCameraY");
        this.cameraUVLocation = GLES31.glGetUniformLocation(this.programId, "textureCameraUV");
    }

    @Override
    public final void collectUniforms(ArrayList collector, ShaderLayerSpec spec) {
        collector.add(new ConstDeclaration("aspectN", 4));
        collector.add(new ConstDeclaration("aspectD", 3));
        collector.add(new ConstDeclaration("width", spec.getOutputChannels()));
        g.k("height", spec.getOutputWidth(), collector);
    }

    @Override
    public final String getShaderName() {
        return "shaders/operations/input_camera.glsl";
    }

    @Override
    public final void onBeforeDispatch(float[] textureIds, int[] textures, int[] segTextureIds) {
        // Only the first 16 floats of the first array are read, untransposed. textures[0] goes to
        // unit 0 and textures[1] to unit 1, so that array needs at least two entries.
        GLES31.glUniformMatrix4fv(this.inputMatrixLocation, 1, false, textureIds, 0);
        GlHelper.bindTexture(0, this.cameraYLocation, textures[0]);
        GlHelper.bindTexture(1, this.cameraUVLocation, textures[1]);
    }
}
