/*
 * Collects a 2-D convolution layer's kernel, stride, dilation, padding, activation code, parameter
 * ranges and operands, validates them, and registers a Conv2dOperation in the owning GraphContext.
 * Callers set the public fields or use the setters, add outputs, then call build. Strides and
 * dilations start at 1 and the activation code at 0. The weight, bias and alpha ranges reach the
 * shader only as named parameters.
 */
package app.nn.layers;

import app.gl.GlHelper;
import app.gl.operand.Operand;
import app.shader.ops.Conv2dOperation;
import shader.compute.ShaderLayerSpec;

import com.fenriro.utils.FileUtilsNN;

import java.nio.ShortBuffer;
import java.util.ArrayList;

public final class ConvolutionBuilder extends android.support.v4.media.a_2 {
   public final GraphContext context;
   public int rWeightOffset;
   public int rWeightSize;
   public int padding_right;
   public int padding_left;
   public int rBiasSize;
   public int rActType;
   public int kRadiusY;
   public int dilationX;
   public int rAlphaOffset;
   public int rAlphaSize;
   public int strideY;
   public int dilationY;
   public int kRadiusX;
   public int strideX;
   public String rName;
   public int padding_top;
   public int rBiasOffset;
   public final ArrayList<Operand> rOutputs;
   public Operand rInput;
   public int padding_bottom;

   public ConvolutionBuilder(GraphContext graphContext, ShortBuffer buffer) {
      this.rOutputs = new ArrayList();
      this.strideX = 1;
      this.strideY = 1;
      this.dilationX = 1;
      this.dilationY = 1;
      this.rActType = 0;
      this.context = graphContext;
   }

   /**
    * The alpha range is optional: build never validates it, so both values stay 0 unless set here
    * or assigned directly.
    */
   public final void setAlphaRange(int alphaOffset, int alphaSize) {
      this.rAlphaOffset = alphaOffset;
      this.rAlphaSize = alphaSize;
   }

   public final void setPadding(int left, int top, int right, int bottom) {
      this.padding_left = left;
      this.padding_top = top;
      this.padding_right = right;
      this.padding_bottom = bottom;
   }

   public final void setName(String name) {
      this.rName = name;
   }

   /**
    * The kernel fields default to 0, which build rejects, so this call or a direct assignment must
    * come before build.
    */
   public final void setDefaultKernel() {
      this.kRadiusX = 3;
      this.kRadiusY = 3;
   }

   public final void setBiasRange(int biasOffset, int biasSize) {
      this.rBiasOffset = biasOffset;
      this.rBiasSize = biasSize;
   }

   /**
    * Validation runs in a fixed order: kernel, stride, padding, offsets, sizes, input, then
    * outputs. The first failing check throws a RuntimeException and nothing is added to the
    * context.
    */
   public final void build() {
      if (this.kRadiusX <= 0 || this.kRadiusY <= 0) {
         throw new RuntimeException("Wrong kernel size in Convolution");
      } else if (strideX > 0 && strideY > 0) {
         // Zero padding is allowed; only negative values on any side are rejected.
         if (padding_left >= 0 && padding_top >= 0 && padding_right >= 0 && padding_bottom >= 0) {
            // Weight and bias offsets may be 0, but both sizes must be positive.
            if (rWeightOffset >= 0 && rBiasOffset >= 0) {
               if (rWeightSize > 0 && rBiasSize > 0) {
                  if (this.rInput == null) {
                     throw new RuntimeException("IN Operand Cannot be NULL");
                  } else if (rOutputs.isEmpty()) {
                     throw new RuntimeException("OUTS Operands list Cannot be EMPTY");
                  } else {
                     // With several outputs, each must match the first one's width and height,
                     // because the size check below looks at output 0 only.
                     if (rOutputs.size() > 1) {
                        int firstWidth = ((Operand)this.rOutputs.get(0)).getWidth();
                        int firstHeight = ((Operand)this.rOutputs.get(0)).getHeight();
                        int index = 1;

                        while(index < rOutputs.size()) {
                           if (((Operand)this.rOutputs.get(index)).getWidth() != firstWidth || ((Operand)this.rOutputs.get(index)).getHeight() != firstHeight) {
                              throw new RuntimeException("Convolution outputs must be same size");
                           }

                           ++index;
                        }
                     }

                     int inputWidth = rInput.getWidth();
                     int inputHeight = rInput.getHeight();
                     int outputWidth = ((Operand)this.rOutputs.get(0)).getWidth();
                     int outputHeight = ((Operand)this.rOutputs.get(0)).getHeight();
                     int paddingLeft = this.padding_left;
                     int paddingTop = this.padding_top;
                     int paddingRight = this.padding_right;
                     int paddingBottom = this.padding_bottom;
                     int[] paddings = new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
                     int[] strides = new int[]{this.strideX, this.strideY};
                     int kernelX = this.kRadiusX;
                     int kernelY = this.kRadiusY;
                     // The input size is multiplied by the dilation before the size formula; with
                     // the default dilation of 1 it is the plain input size.
                     int dilatedWidth = inputWidth * this.dilationX;
                     int dilatedHeight = inputHeight * this.dilationY;
                     // In debug builds, check the outputs against the size the convolution produces
                     if (FileUtilsNN.isDebug) {
                        // Integer division truncates. For example, input 32, padding 1 on each
                        // side, kernel 3 and stride 1 give (32+1+1-3)/1+1 = 32. With stride 2 they
                        // give 31/2+1 = 16.
                        int expectedWidth = (dilatedWidth + paddings[0] + paddingRight - kernelX) / strides[0] + 1;
                        int expectedHeight = (dilatedHeight + paddings[1] + paddingBottom - kernelY) / strides[1] + 1;
                        if (expectedWidth != outputWidth || expectedHeight != outputHeight) {
                           throw new RuntimeException("Operation CONVOLUTION Wrong Reduce Size ");
                        }
                     }

                     ShaderLayerSpec.Builder builder = new ShaderLayerSpec.Builder();
                     builder.addInput(this.rInput);
                     builder.addOutputs(this.rOutputs);
                     // channelCount carries the activation code, groups carries the paddings in
                     // left, top, right, bottom order, and the first two slots of outSize carry
                     // the X and Y dilations.
                     builder.channelCount = this.rActType;
                     builder.setDims(this.kRadiusX, this.kRadiusY);
                     builder.strides = new int[]{strideX, strideY};
                     builder.groups = new int[]{this.padding_left, this.padding_top, this.padding_right, this.padding_bottom};
                     int dilationXValue = dilationX;
                     int dilationYValue = dilationY;
                     int[] outSize = builder.outSize;
                     outSize[0] = dilationXValue;
                     outSize[1] = dilationYValue;
                     builder.putParam(rWeightOffset, "WEIGHT_OFFSET");
                     builder.putParam(rWeightSize, "WEIGHT_SIZE");
                     builder.putParam(rBiasOffset, "BIAS_OFFSET");
                     builder.putParam(rBiasSize, "BIAS_SIZE");
                     builder.putParam(this.rAlphaOffset, "ALPHA_OFFSET");
                     builder.putParam(this.rAlphaSize, "ALPHA_SIZE");
                     ShaderLayerSpec spec = new ShaderLayerSpec(builder);
                     GraphContext graphContext = this.context;
                     String name = this.rName;
                     // Dereferences the context so that a null context fails before the GL error
                     // checks and operation creation.
                     graphContext.getClass();
                     GlHelper.checkGlError("createConvolution2D Start");
                     // The operation gets both GPU flags and the context's index buffer, which
                     // stays null unless that public field has been assigned.
                     Conv2dOperation operation = new Conv2dOperation(graphContext.isNonArmGpu, graphContext.isArmGpu, spec, graphContext.indexBuffer);
                     GlHelper.checkGlError("createConvolution2D End");
                     app.gl.operand.Operation layer = new app.gl.operand.Operation(2, operation, name);
                     graphContext.layers.add(layer);
                  }
               } else {
                  throw new RuntimeException("Wrong sizes in Convolution");
               }
            } else {
               throw new RuntimeException("Wrong offsets in Convolution");
            }
         } else {
            throw new RuntimeException("Wrong padding size in Convolution");
         }
      } else {
         throw new RuntimeException("Wrong stride size in Convolution");
      }
   }

   /**
    * Outputs only accumulate; nothing removes them, so a reused builder keeps its earlier outputs.
    */
   public final void addOutput(Operand output) {
      this.rOutputs.add(output);
   }

   /**
    * Restores the default stride of 1 on both axes; padding and dilation are left unchanged.
    */
   public final void resetStride() {
      this.strideX = 1;
      this.strideY = 1;
   }
}
