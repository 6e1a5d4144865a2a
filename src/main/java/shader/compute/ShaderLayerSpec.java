/*
 * Holds the operands, shapes and integer constants of one compute layer; they are collected
 * through a mutable Builder and fixed by the constructor. The constructor checks operand counts,
 * and the getters read sizes from the first input or output operand.
 */
package shader.compute;

import app.gl.operand.Operand;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShaderLayerSpec {
    /**
     * Index 0 becomes the shader's inHeight and index 1 its inWidth; when left at 1, both size
     * tokens are stripped from the shader.
     */
    public final int[] outSize = new int[]{1, 1};
    public final ArrayList inputs;
    public final ArrayList outputs;
    public final int channels;
    public final int[] inputShape;
    public final int[] outputShape;
    public final int[] groupSize;
    public final HashMap constants;

    public ShaderLayerSpec(Builder builder) {
        int[] inSize = new int[]{1, 1};
        // inputs and outputs keep the builder's own lists, while outSize and the constants map are
        // copied, so later builder changes reach only the lists.
        outputs = builder.outputs;
        inputs = builder.inputs;
        inputShape = builder.dims;
        outputShape = builder.strides;
        groupSize = builder.groups;
        channels = builder.channelCount;
        outSize[0] = builder.outSize[0];
        outSize[1] = builder.outSize[1];
        inSize[0] = builder.inSize[0];
        inSize[1] = builder.inSize[1];
        constants = new HashMap(builder.params);
        // The limits match the image units run uses: two inputs at units 1 and 2, and four outputs
        // at units 5 to 8.
        if (inputs.size() > 2) {
            throw new RuntimeException("Wrong IN Operand Count");
        }
        if (outputs.size() > 4) {
            throw new RuntimeException("Wrong OUT Operand Count");
        }
    }

    public static final class Builder {
        public final int[] outSize = new int[]{1, 1};
        public final ArrayList outputs = new ArrayList();
        public final ArrayList inputs = new ArrayList();
        public final HashMap params = new HashMap();
        public int channelCount;
        public int[] dims;
        public int[] strides;
        public int[] groups;
        public final int[] inSize = new int[]{1, 1};

        /**
         * Maps name s to value n; a repeated name replaces the earlier value.
         */
        public final void putParam(int n, String s) {
            params.put(s, n);
        }

        /**
         * Null operands are skipped rather than added.
         */
        public final void addInput(Operand op) {
            if (op != null) {
                inputs.add(op);
            }
        }

        public final void addOutputs(ArrayList arrayList) {
            outputs.addAll(arrayList);
        }

        public final void setDims(int a, int b) {
            this.dims = new int[]{a, b};
        }
    }

    /**
     * A missing name gives 0 instead of throwing.
     */
    public final int getConstant(String name) {
        Integer value = ((Integer) constants.get(name));
        return value != null ? value.intValue() : 0;
    }

    /**
     * Reads getHeight of the first input, and the size getter multiplies width by height; with no
     * inputs, get(0) throws.
     */
    public final int getInputWidth() {
        return ((Operand) inputs.get(0)).getHeight();
    }

    public final int getInputSize() {
        return ((Operand) inputs.get(0)).getWidth() * ((Operand) inputs.get(0)).getHeight();
    }

    public final int getInputChannels() {
        return ((Operand) inputs.get(0)).getWidth();
    }

    public final int getOutputWidth() {
        return ((Operand) outputs.get(0)).getHeight();
    }

    public final int getOutputSize() {
        return ((Operand) outputs.get(0)).getWidth() * ((Operand) outputs.get(0)).getHeight();
    }

    public final int getOutputChannels() {
        return ((Operand) outputs.get(0)).getWidth();
    }
}
