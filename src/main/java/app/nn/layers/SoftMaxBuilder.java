/*
 * Configures a softmax layer with one input and one output, then registers a SoftmaxOperation in
 * the GraphContext under the given name. The output is whatever rAuxInput holds when build runs.
 */
package app.nn.layers;

import app.gl.GlHelper;
import app.gl.operand.Operation;
import app.gl.operand.Operand;
import app.shader.ops.SoftmaxOperation;
import shader.compute.ShaderLayerSpec;

public final class SoftMaxBuilder extends android.support.v4.media.a_2 {
   public final GraphContext context;
   public Operand rInput;
   public String rName;
   public int outChannelCount;
   public Operand rAuxInput;

   public SoftMaxBuilder(GraphContext graphContext) {
      this.context = graphContext;
   }

   public final void setName(String name) {
      this.rName = name;
   }

   public final void setInput(Operand input) {
      this.rInput = input;
   }

   public final void build() {
      ShaderLayerSpec.Builder builder = new ShaderLayerSpec.Builder();
      builder.addInput(this.rInput);
      Operand auxInput = this.rAuxInput;
      // rAuxInput serves as the layer's output and goes straight into the outputs list; setInput
      // sets only the input.
      builder.outputs.add(auxInput);
      // OUTPUT_NUM is fixed at 0, while OUT_CHANNEL comes from outChannelCount, which stays 0
      // unless assigned.
      builder.putParam(this.outChannelCount, "OUT_CHANNEL");
      builder.putParam(0, "OUTPUT_NUM");
      ShaderLayerSpec spec = new ShaderLayerSpec(builder);
      GraphContext graphContext = this.context;
      String name = this.rName;
      graphContext.getClass();
      GlHelper.checkGlError("create SoftMax Start");
      SoftmaxOperation operation = new SoftmaxOperation(graphContext.isNonArmGpu, graphContext.isArmGpu, spec);
      GlHelper.checkGlError("create SoftMax End");
      Operation layer = new Operation(3, operation, name);
      graphContext.layers.add(layer);
   }
}
