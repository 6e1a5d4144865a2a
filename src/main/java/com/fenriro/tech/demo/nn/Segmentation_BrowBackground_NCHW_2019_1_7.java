/*
 * Builds a small encoder-decoder segmentation graph for a 96x96 input. The image is written into a
 * buffer and passes through convolutions and three 2x2 max pools, shrinking to 12x12. Three
 * upsampling convolutions then bring it back to a two-channel 96x96 result, which a softmax
 * reduces to one channel. Every tensor is a slice of one pooled buffer, given as an element offset
 * and length. Several tensors are channel views of a wider parent, so two layers writing side by
 * side form a concatenated input without a copy. Weights and biases sit in one packed range: each
 * bias follows its weights, and the next layer starts right after that bias.
 */
package com.fenriro.tech.demo.nn;

import ai.brarelio.ar.e_2;
import ai.brarelio.ar.f_2;

import androidx.annotation.Keep;

import app.gl.operand.Operand;
import app.gl.operand.Operation;

import helpers.LayerFactory;

import app.nn.layers.CameraInputBuilder;
import app.nn.layers.ConvolutionBuilder;
import app.nn.layers.MaxPoolingBuilder;
import layers.TensorBuilder;

import logging.Logger;

import gpu.compute.ComputeStage;

import app.shader.ops.SoftmaxOperation;

import shader.compute.ShaderLayerSpec;

/**
 * Keep stops Android code shrinking (R8/ProGuard) from removing or renaming this class.
 */
@Keep
public class Segmentation_BrowBackground_NCHW_2019_1_7 extends ComputeStage {
    /**
     * The whole graph is declared here, tensors first and then layers in data-flow order, because
     * each builder needs its tensors to exist. Every builder takes this.nn, so it must be ready
     * once super(modelId) returns.
     */
    public Segmentation_BrowBackground_NCHW_2019_1_7(String modelId) {
        super(modelId);

        // One shared buffer backs every tensor below; each tensor takes a slice of it.
        TensorBuilder builder = new TensorBuilder(this.nn);
        builder.isMemoryPool = true;
        // Every offset and length below counts elements. The slices actually handed out end at
        // 313344 (tensor83 at 294912 plus 18432), inside this 331776 limit.
        builder.memorySize = 331776;
        Operand tensor66 = builder.createTensor();

        // Tensor67 is the four-channel 96x96 input to the first convolution: 4*96*96 = 36864
        // elements at the start of the pool. The two views below split it into channels 0..2 and
        // channel 3.
        builder = f_2.f(this.nn, this.nn, 4, 96, 96);
        builder.setInputTensor(tensor66, 0, 36864);
        Operand tensor67 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 3, 96, 96);
        builder.setInputTensor(tensor66, 0, 27648);
        // Parent and channelOffset make tensor74 a view of channels 0..2 of tensor67. Its element
        // range 0..27648 has to agree with that view, and 3*96*96 = 27648.
        builder.parent = tensor67;
        builder.channelOffset = 0;
        Operand tensor74 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 1, 96, 96);
        // Channel 3 starts at 3*9216 = 27648 elements, so this offset and channelOffset 3 name the
        // same place; changing one without the other misaligns the view. The softmax writes here,
        // so the first convolution's fourth input channel is the graph's own final output.
        builder.setInputTensor(tensor66, 27648, 9216);
        builder.parent = tensor67;
        builder.channelOffset = 3;
        Operand tensor73 = builder.createTensor();

        // Receives the first pool: 8 channels at 48x48, 8*2304 = 18432 elements.
        builder = f_2.f(this.nn, this.nn, 8, 48, 48);
        builder.setInputTensor(tensor66, 147456, 18432);
        Operand tensor78 = builder.createTensor();

        // Receives the second pool: 12 channels at 24x24, 12*576 = 6912 elements.
        builder = f_2.f(this.nn, this.nn, 12, 24, 24);
        builder.setInputTensor(tensor66, 211968, 6912);
        Operand tensor82 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 32, 24, 24);
        builder.setInputTensor(tensor66, 218880, 18432);
        Operand tensor85 = builder.createTensor();

        // Tensor87, tensor88 and tensor89 are the 12x12 middle and decoder results. They sit back
        // to back at 271872, 281088 and 290304, each starting where the previous one ends.
        builder = f_2.f(this.nn, this.nn, 64, 12, 12);
        builder.setInputTensor(tensor66, 271872, 9216);
        Operand tensor87 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 64, 12, 12);
        builder.setInputTensor(tensor66, 281088, 9216);
        Operand tensor88 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 32, 12, 12);
        builder.setInputTensor(tensor66, 290304, 4608);
        Operand tensor89 = builder.createTensor();

        // A 64-channel 12x12 concatenation buffer. decoder_conv_2_1 fills channels 0..31 through
        // tensor95, pool_2 fills channels 32..63 through tensor97, and upsampling_2 reads all 64.
        builder = f_2.f(this.nn, this.nn, 64, 12, 12);
        builder.setInputTensor(tensor66, 262656, 9216);
        Operand tensor91 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 32, 12, 12);
        builder.setInputTensor(tensor66, 262656, 4608);
        builder.parent = tensor91;
        builder.channelOffset = 0;
        Operand tensor95 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 32, 12, 12);
        // 267264 = 262656 + 32*144, the first element of channel 32 of tensor91.
        builder.setInputTensor(tensor66, 267264, 4608);
        builder.parent = tensor91;
        builder.channelOffset = 32;
        Operand tensor97 = builder.createTensor();

        // A 44-channel 24x24 concatenation buffer, 44*576 = 25344 elements. It holds 12 upsampled
        // channels in front of the 32 channels from encoder_conv_2_1, and upsampling_1 reads all
        // of it.
        builder = f_2.f(this.nn, this.nn, 44, 24, 24);
        builder.setInputTensor(tensor66, 237312, 25344);
        Operand tensor84 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 12, 24, 24);
        builder.setInputTensor(tensor66, 237312, 6912);
        builder.parent = tensor84;
        builder.channelOffset = 0;
        Operand tensor86 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 32, 24, 24);
        // 244224 = 237312 + 12*576, the start of channel 12 of tensor84.
        builder.setInputTensor(tensor66, 244224, 18432);
        builder.parent = tensor84;
        builder.channelOffset = 12;
        Operand tensor96 = builder.createTensor();

        // A 20-channel 48x48 concatenation buffer: 8 channels from upsampling_1, then 12 from
        // encoder_conv_1_0. upsampling_0 reads it.
        builder = f_2.f(this.nn, this.nn, 20, 48, 48);
        builder.setInputTensor(tensor66, 165888, 46080);
        Operand tensor80 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 8, 48, 48);
        builder.setInputTensor(tensor66, 165888, 18432);
        builder.parent = tensor80;
        builder.channelOffset = 0;
        Operand tensor77 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 12, 48, 48);
        // 184320 = 165888 + 8*2304, the start of channel 8 of tensor80.
        builder.setInputTensor(tensor66, 184320, 27648);
        builder.parent = tensor80;
        builder.channelOffset = 8;
        Operand tensor94 = builder.createTensor();

        // A 12-channel 96x96 concatenation buffer: 4 channels from upsampling_0, then 8 from
        // encoder_conv_0_0. out_convolution reads it.
        builder = f_2.f(this.nn, this.nn, 12, 96, 96);
        builder.setInputTensor(tensor66, 36864, 110592);
        Operand tensor71 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 4, 96, 96);
        builder.setInputTensor(tensor66, 36864, 36864);
        builder.parent = tensor71;
        builder.channelOffset = 0;
        Operand tensor68 = builder.createTensor();

        builder = f_2.f(this.nn, this.nn, 8, 96, 96);
        // 73728 = 36864 + 4*9216, the start of channel 4 of tensor71.
        builder.setInputTensor(tensor66, 73728, 73728);
        builder.parent = tensor71;
        builder.channelOffset = 4;
        Operand tensor70 = builder.createTensor();

        // Two-channel 96x96 result of out_convolution and the softmax input. Its slice is the last
        // one in the pool.
        builder = f_2.f(this.nn, this.nn, 2, 96, 96);
        builder.setInputTensor(tensor66, 294912, 18432);
        Operand tensor83 = builder.createTensor();

        // The input layer fills only tensor74, which is channels 0..2 of tensor67. Channel 3 is
        // left to the softmax output.
        CameraInputBuilder cameraInputBuilder = new CameraInputBuilder(this.nn);
        cameraInputBuilder.outputs.add(tensor74);
        cameraInputBuilder.name = "operation_Brow__input.float32";
        cameraInputBuilder.build();

        // Reads all four channels of tensor67 and writes 8 channels into tensor70, the upper part
        // of tensor71. There they wait for the final concatenation. It has 4*8*3*3 = 288 weights
        // and one bias per output channel at 288, so the next layer's weights start at 296.
        ConvolutionBuilder convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor67;
            convolutionBuilder.addOutput(tensor70);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            // A 3x3 kernel with padding 1 on every side and stride 1 keeps the size: 96 + 2 - 3 +
            // 1 = 96. The same holds for each non-upsampling convolution below.
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            // Every convolution sets activation 1 except out_convolution, which keeps the
            // builder's default.
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 0;
            convolutionBuilder.weightSize = 288;
            convolutionBuilder.biasOffset = 288;
            convolutionBuilder.biasSize = 8;
            convolutionBuilder.name = "operation_Brow__encoder_conv_0_0_M_M.float32";
            convolutionBuilder.build();
        }

        // 2x2 windows at stride 2 halve each side, 96 to 48. The later pools take 48 to 24 and 24
        // to 12.
        MaxPoolingBuilder maxPoolingBuilder = e_2.h(this.nn, this.nn);
        {
            maxPoolingBuilder.input = tensor70;
            maxPoolingBuilder.addOutput(tensor78);
            maxPoolingBuilder.kernelWidth = 2;
            maxPoolingBuilder.kernelHeight = 2;
            maxPoolingBuilder.resetPadding();
            maxPoolingBuilder.strideY = 2;
            maxPoolingBuilder.strideX = 2;
            maxPoolingBuilder.name = "operation_Brow__pool_0.float32";
            maxPoolingBuilder.build();
        }

        // Writes into tensor94, channels 8..19 of tensor80, keeping this result for upsampling_0.
        // It has 8*12*9 = 864 weights starting at 296, the end of the previous bias.
        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor78;
            convolutionBuilder.addOutput(tensor94);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 296;
            convolutionBuilder.weightSize = 864;
            convolutionBuilder.biasOffset = 1160;
            convolutionBuilder.biasSize = 12;
            convolutionBuilder.name = "operation_Brow__encoder_conv_1_0_M_M.float32";
            convolutionBuilder.build();
        }

        maxPoolingBuilder = e_2.h(this.nn, this.nn);
        {
            // Pools only the 12 channels of the tensor94 view, not the upsampled channels beside
            // it in tensor80.
            maxPoolingBuilder.input = tensor94;
            maxPoolingBuilder.addOutput(tensor82);
            maxPoolingBuilder.kernelWidth = 2;
            maxPoolingBuilder.kernelHeight = 2;
            maxPoolingBuilder.resetPadding();
            maxPoolingBuilder.strideY = 2;
            maxPoolingBuilder.strideX = 2;
            maxPoolingBuilder.name = "operation_Brow__pool_1.float32";
            maxPoolingBuilder.build();
        }

        // 12 to 32 channels at 24x24, 12*32*9 = 3456 weights at 1172 = 1160 + 12.
        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor82;
            convolutionBuilder.addOutput(tensor85);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 1172;
            convolutionBuilder.weightSize = 3456;
            convolutionBuilder.biasOffset = 4628;
            convolutionBuilder.biasSize = 32;
            convolutionBuilder.name = "operation_Brow__encoder_conv_2_0_M_M.float32";
            convolutionBuilder.build();
        }

        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor85;
            // Writing into tensor96 places this result at channels 12..43 of tensor84 for
            // upsampling_1. pool_2 also reads it.
            convolutionBuilder.addOutput(tensor96);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 4660;
            convolutionBuilder.weightSize = 9216;
            convolutionBuilder.biasOffset = 13876;
            convolutionBuilder.biasSize = 32;
            convolutionBuilder.name = "operation_Brow__encoder_conv_2_1_M_M.float32";
            convolutionBuilder.build();
        }

        maxPoolingBuilder = e_2.h(this.nn, this.nn);
        {
            maxPoolingBuilder.input = tensor96;
            // The pooled encoder features land directly in the upper half of tensor91, next to the
            // decoder output that will fill its lower half.
            maxPoolingBuilder.addOutput(tensor97);
            maxPoolingBuilder.kernelWidth = 2;
            maxPoolingBuilder.kernelHeight = 2;
            maxPoolingBuilder.resetPadding();
            maxPoolingBuilder.strideY = 2;
            maxPoolingBuilder.strideX = 2;
            maxPoolingBuilder.name = "operation_Brow__pool_2.float32";
            maxPoolingBuilder.build();
        }

        // 32 to 64 channels at 12x12, 32*64*9 = 18432 weights.
        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor97;
            convolutionBuilder.addOutput(tensor87);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 13908;
            convolutionBuilder.weightSize = 18432;
            convolutionBuilder.biasOffset = 32340;
            convolutionBuilder.biasSize = 64;
            convolutionBuilder.name = "operation_Brow__mid_conv_0_M_M.float32";
            convolutionBuilder.build();
        }

        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor87;
            convolutionBuilder.addOutput(tensor88);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 32404;
            convolutionBuilder.weightSize = 36864;
            convolutionBuilder.biasOffset = 69268;
            convolutionBuilder.biasSize = 64;
            convolutionBuilder.name = "operation_Brow__mid_conv_1_M_M.float32";
            convolutionBuilder.build();
        }

        // 64 back to 32 channels, 18432 weights.
        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor88;
            convolutionBuilder.addOutput(tensor89);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 69332;
            convolutionBuilder.weightSize = 18432;
            convolutionBuilder.biasOffset = 87764;
            convolutionBuilder.biasSize = 32;
            convolutionBuilder.name = "operation_Brow__decoder_conv_2_0_M_M.float32";
            convolutionBuilder.build();
        }

        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor89;
            // Fills the lower half of tensor91 through tensor95, completing the 64-channel input
            // of upsampling_2.
            convolutionBuilder.addOutput(tensor95);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 87796;
            convolutionBuilder.weightSize = 9216;
            convolutionBuilder.biasOffset = 97012;
            convolutionBuilder.biasSize = 32;
            convolutionBuilder.name = "operation_Brow__decoder_conv_2_1_M_M.float32";
            convolutionBuilder.build();
        }

        // Reads 64 channels at 12x12 and writes 12 at 24x24, twice the size each way. The three
        // upsampling layers are the only ones that set longDilation, all to 2. Weights: 64*12*9 =
        // 6912.
        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor91;
            convolutionBuilder.addOutput(tensor86);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.longDilationX = 2;
            convolutionBuilder.longDilationY = 2;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 97044;
            convolutionBuilder.weightSize = 6912;
            convolutionBuilder.biasOffset = 103956;
            convolutionBuilder.biasSize = 12;
            convolutionBuilder.name = "operation_Brow__upsampling_2_M.float32";
            convolutionBuilder.build();
        }

        // 44 channels at 24x24 to 8 at 48x48, 44*8*9 = 3168 weights. The output fills channels
        // 0..7 of tensor80.
        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor84;
            convolutionBuilder.addOutput(tensor77);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.longDilationX = 2;
            convolutionBuilder.longDilationY = 2;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 103968;
            convolutionBuilder.weightSize = 3168;
            convolutionBuilder.biasOffset = 107136;
            convolutionBuilder.biasSize = 8;
            convolutionBuilder.name = "operation_Brow__upsampling_1_M.float32";
            convolutionBuilder.build();
        }

        // 20 channels at 48x48 to 4 at 96x96, 20*4*9 = 720 weights. The output fills channels 0..3
        // of tensor71.
        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor80;
            convolutionBuilder.addOutput(tensor68);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.longDilationX = 2;
            convolutionBuilder.longDilationY = 2;
            convolutionBuilder.activation = 1;
            convolutionBuilder.weightOffset = 107144;
            convolutionBuilder.weightSize = 720;
            convolutionBuilder.biasOffset = 107864;
            convolutionBuilder.biasSize = 4;
            convolutionBuilder.name = "operation_Brow__upsampling_0_M.float32";
            convolutionBuilder.build();
        }

        // 12 channels to the 2 of tensor83, 12*2*9 = 216 weights. Its bias ends at 108086, the end
        // of the packed weight range.
        convolutionBuilder = this.nn.convolutionBuilder();
        {
            convolutionBuilder.input = tensor71;
            convolutionBuilder.addOutput(tensor83);
            convolutionBuilder.kernelWidth = 3;
            convolutionBuilder.kernelHeight = 3;
            convolutionBuilder.setPadding(1, 1, 1, 1);
            convolutionBuilder.strideY = 1;
            convolutionBuilder.strideX = 1;
            convolutionBuilder.weightOffset = 107868;
            convolutionBuilder.weightSize = 216;
            convolutionBuilder.biasOffset = 108084;
            convolutionBuilder.biasSize = 2;
            convolutionBuilder.name = "operation_Brow__out_convolution.float32";
            convolutionBuilder.build();
        }

        // The softmax is assembled from a shader spec instead of a layer builder. It reads the
        // two-channel tensor83 and writes the one-channel tensor73, which is channel 3 of
        // tensor67.
        ShaderLayerSpec.Builder layerSpecBuilder = new ShaderLayerSpec.Builder();
        layerSpecBuilder.addInput(tensor83);
        layerSpecBuilder.outputs.add(tensor73);
        layerSpecBuilder.putParam(1, "OUT_CHANNEL");
        layerSpecBuilder.putParam(0, "OUTPUT_NUM");
        // The start message is logged while the spec is built; Logger.d below logs the end once
        // the operation exists.
        ShaderLayerSpec layerSpec = LayerFactory.logAndBuild(layerSpecBuilder, "create SoftMax Start");
        SoftmaxOperation softmaxOperation = new SoftmaxOperation(this.nn.glesBelow300, this.nn.armGpu, layerSpec);
        Logger.d("create SoftMax End");
        // This layer is appended to nn.operations directly, after every convolution has been
        // declared.
        this.nn.operations.add(new Operation(3, softmaxOperation, "operation_Brow__output.float32"));
    }

    /**
     * Matches the 96-wide tensors; changing it means changing every tensor size and offset above.
     */
    @Override
    public int getInputSizeX() {
        return 96;
    }

    @Override
    public int getInputSizeY() {
        return 96;
    }

    /**
     * The graph's final output, tensor73, has one channel, so 0 is its only valid channel index.
     */
    @Override
    public int getMaskChannel() {
        return 0;
    }
}
