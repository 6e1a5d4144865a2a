/*
 * Creates GPU tensors sized by its public fields and picks storage from the context's vendor
 * flags: buffers on ARM GPUs, textures elsewhere. Fresh allocations are added to the context's
 * tensor list so that release frees them. Range views over an existing buffer or texture are
 * returned without being registered. Field values persist between calls, so a reused factory keeps
 * its vector flag, input tensor and offsets.
 */
package app.nn.layers;

import app.gl.operand.Operand;
import app.gl.operand.OperandBuffer;
import app.gl.operand.OperandBufferRange;
import app.gl.operand.OperandTexture;
import app.gl.operand.OperandTextureRange;

public final class TensorFactory {
   public boolean isVector;
   public Operand inputTensor;
   public Operand parentTexture;
   public int bufferOffset;
   public int textureOffset;
   public int length;
   public int batch;
   public int channels;
   public int width;
   public int height;
   public final GraphContext context;

   public TensorFactory(GraphContext graphContext) {
      this.context = graphContext;
   }

   /**
    * batch is set only here; without this call it stays 0 in every shape built below.
    */
   public final void setDims(int channels, int width, int height) {
      this.batch = 1;
      this.channels = channels;
      this.width = width;
      this.height = height;
   }

   public final Operand createTensor() {
      if (this.isVector) {
         Operand vector;
         if (this.context.isNonArmGpu == 0) {
            // On ARM the vector is a buffer holding length elements; elsewhere it is a
            // single-element texture and length is ignored.
            vector = new OperandBuffer(new int[]{1, 1, 1, this.length}, 2);
         } else {
            vector = new OperandTexture(new int[]{1, 1, 1, 1}, 33326);
         }

         this.context.tensors.add(vector);
         return vector;
      } else if (this.inputTensor != null) {
         int[] shape = new int[]{this.batch, this.channels, this.width, this.height};
         GraphContext graphContext = this.context;
         int useBuffer = 0;
         if (graphContext.isNonArmGpu == 0) {
            useBuffer = 1;
         }

         if (useBuffer != 0) {
            // On ARM the input must be an OperandBuffer or this cast throws. The offset and length
            // are scaled by the input's element size, so element size 4 with bufferOffset 10 and
            // length 20 gives 40 and 80.
            OperandBuffer buffer = (OperandBuffer)this.inputTensor;
            return new OperandBufferRange(buffer, shape, this.inputTensor.getElementSize() * this.bufferOffset, this.inputTensor.getElementSize() * this.length);
         } else if (this.parentTexture == null) {
            OperandTexture texture;
            // Single-channel textures use one format and every other channel count uses another.
            if (this.channels == 1) {
               texture = new OperandTexture(shape, 33326);
            } else {
               texture = new OperandTexture(shape, 34842);
            }

            graphContext.tensors.add(texture);
            return texture;
         } else {
            return new OperandTextureRange((OperandTexture)this.parentTexture, shape, this.textureOffset);
         }
      } else {
         GraphContext graphContext = this.context;
         int[] shape = new int[]{this.batch, this.channels, this.width, this.height};
         Operand tensor;
         if (graphContext.isNonArmGpu == 0) {
            if (this.channels >= 4) {
               tensor = new OperandBuffer(shape, 2);
            } else {
               tensor = new OperandBuffer(shape, 4);
            }
         } else if (this.channels >= 4) {
            tensor = new OperandTexture(shape, 34842);
         } else {
            tensor = new OperandTexture(shape, 33326);
         }

         graphContext.tensors.add(tensor);
         return tensor;
      }
   }

   public final void setInputTensor(Operand input, int bufferOffset, int length) {
      this.inputTensor = input;
      this.bufferOffset = bufferOffset;
      this.length = length;
   }
}
