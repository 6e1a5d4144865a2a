/*
 * Owns the tensors and layers of one GPU compute graph, plus the vendor flags that every layer
 * builder passes to its shader operation. Builders and TensorFactory append to the public lists.
 * release frees every layer, then every registered tensor, and empties both lists.
 */
package app.nn.layers;

import app.gl.operand.Operand;
import app.gl.operand.Operation;

import android.opengl.GLES20;

import app.media.release.Releasable;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class GraphContext implements Releasable {
   public final int isArmGpu;
   public ShortBuffer indexBuffer;
   public ArrayList<Operand> tensors = new ArrayList();
   public ArrayList<Operation> layers = new ArrayList();
   public final int isNonArmGpu;

   /**
    * Queries the GL vendor string, so a current GL context is needed on this thread.
    */
   public GraphContext() {
      // 7936 is GL_VENDOR
      String vendor = GLES20.glGetString(7936).toUpperCase(Locale.ENGLISH);
      int zero = 0;
      int nonArm;
      // The two flags are always complementary: a vendor string containing ARM gives isArmGpu 1
      // and isNonArmGpu 0, and any other vendor gives the reverse.
      if (vendor.contains("ARM")) {
         nonArm = 0;
      } else {
         nonArm = 1;
      }

      this.isNonArmGpu = nonArm;
      int arm = zero;
      if (vendor.contains("ARM")) {
         arm = 1;
      }

      this.isArmGpu = arm;
   }

   @Override
   public final void release() {
      Iterator iterator = this.layers.iterator();

      Operation layer;
      app.gl.operand.Operand tensor;
      while(iterator.hasNext()) {
         layer = (Operation)iterator.next();
         layer.release();
      }

      iterator = this.tensors.iterator();

      while(iterator.hasNext()) {
         tensor = (app.gl.operand.Operand)iterator.next();
         tensor.release();
      }

      // Clearing both lists after releasing means a second release call finds nothing left to
      // free.
      this.layers.clear();
      this.tensors.clear();
   }

   public final ConvolutionBuilder convolutionBuilder() {
      return new ConvolutionBuilder(this, this.indexBuffer);
   }

   public final SoftMaxBuilder softMaxBuilder() {
      return new SoftMaxBuilder(this);
   }
}
