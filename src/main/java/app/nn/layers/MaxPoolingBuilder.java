/*
 * Gathers a pooling layer's kernel, stride, padding, activation code and operands. On build, it
 * packs them into a ShaderLayerSpec, creates a PoolOperation with the context's GPU flags, and
 * passes it with its name and the context's layer list to ToStringHelper.addOperation. Unlike the
 * convolution builder, build does no validation, so kernel values left at their default of 0 and a
 * null input go into the spec unchanged.
 */
package app.nn.layers;

import app.gl.GlHelper;
import app.gl.operand.Operand;
import app.shader.ops.PoolOperation;
import app.util.ToStringHelper;
import shader.compute.ShaderLayerSpec;

import java.util.ArrayList;

public final class MaxPoolingBuilder extends android.support.v4.media.a_2 {
   public int strideX;
   public final ArrayList<Operand> rOutputs;
   public int kRadiusY;
   public int padding_right;
   public int padding_left;
   public String rName;
   public int strideY;
   public int padding_top;
   public int kRadiusX;
   public int rActType;
   public final GraphContext context;
   public Operand rInput;
   public int padding_bottom;

   public MaxPoolingBuilder(GraphContext graphContext) {
      this.rOutputs = new ArrayList();
      this.strideX = 1;
      this.strideY = 1;
      this.rActType = 0;
      this.context = graphContext;
   }

   /**
    * Padding already defaults to 0; this call lets a reused builder drop padding set earlier.
    */
   public final void resetPadding() {
      this.padding_left = 0;
      this.padding_top = 0;
      this.padding_right = 0;
      this.padding_bottom = 0;
   }

   public final void addOutput(Operand output) {
      this.rOutputs.add(output);
   }

   public final void build() {
      ShaderLayerSpec.Builder builder = new ShaderLayerSpec.Builder();
      builder.addInput(this.rInput);
      builder.addOutputs(this.rOutputs);
      // channelCount carries the activation code, and groups carries the paddings in left, top,
      // right, bottom order, the same layout the convolution builder uses.
      builder.channelCount = this.rActType;
      builder.setDims(this.kRadiusX, this.kRadiusY);
      builder.strides = new int[]{this.strideX, this.strideY};
      builder.groups = new int[]{this.padding_left, this.padding_top, this.padding_right, this.padding_bottom};
      ShaderLayerSpec spec = new ShaderLayerSpec(builder);
      GraphContext graphContext = this.context;
      String name = this.rName;
      graphContext.getClass();
      GlHelper.checkGlError("createMaxPooling Start");
      PoolOperation operation = new PoolOperation(graphContext.isNonArmGpu, graphContext.isArmGpu, spec, 0);
      GlHelper.checkGlError("createMaxPooling End");
      ToStringHelper.addOperation(2, operation, name, graphContext.layers);
   }
}
