/*
 * Collects the settings of a direct-input shader layer. On build, it turns them into a
 * ShaderLayerSpec, creates a DirectInputOperation with the context's GPU flags, and appends it to
 * the context's layer list under the configured name. Callers fill the public fields and add
 * outputs before calling build.
 */
package app.nn.layers;

import app.gl.GlHelper;
import app.gl.operand.Operand;
import app.shader.ops.DirectInputOperation;
import shader.compute.ShaderLayerSpec;

import java.util.ArrayList;

public final class CameraInputBuilder extends android.support.v4.media.a_2 {
   public int rInputNumber;
   public final ArrayList<Operand> rOutputs;
   public final GraphContext context;
   public String rName;
   public Operand rInput;

   public CameraInputBuilder(GraphContext graphContext) {
      this.rOutputs = new ArrayList();
      this.context = graphContext;
   }

   public final void build() {
      // Only the output list is checked here; the input, input number and name pass through
      // exactly as set.
      if (this.rOutputs.isEmpty()) {
         throw new RuntimeException("Cannot find Output Operand");
      } else {
         ShaderLayerSpec.Builder builder = new ShaderLayerSpec.Builder();
         builder.addInput(this.rInput);
         builder.putParam(this.rInputNumber, "INPUT_NUM");
         builder.addOutputs(this.rOutputs);
         ShaderLayerSpec spec = new ShaderLayerSpec(builder);
         GraphContext graphContext = this.context;
         String name = this.rName;
         // Dereferences the context so that a null context fails here, before any GL work starts.
         graphContext.getClass();
         GlHelper.checkGlError("createCameraInput Start");
         DirectInputOperation operation = new DirectInputOperation(graphContext.isNonArmGpu, graphContext.isArmGpu, spec);
         GlHelper.checkGlError("createCameraInput End");
         app.gl.operand.Operation layer = new app.gl.operand.Operation(1, operation, name);
         graphContext.layers.add(layer);
      }
   }
}
