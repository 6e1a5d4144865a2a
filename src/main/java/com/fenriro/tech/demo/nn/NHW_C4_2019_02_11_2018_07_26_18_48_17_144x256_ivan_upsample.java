/*
 * Builds a fixed GPU network in the constructor for a 144×256 frame with 4 input channels. All
 * tensors are created first as ranges of one shared storage tensor, then layers are registered in
 * run order. The encoder alternates 3×3 convolutions with pooling down to a 128×1×1 tensor. The
 * decoder then repeatedly upsamples, joins the result with the matching encoder tensor and
 * convolves, back to 4 channels at 144×256. A softmax layer writes the 1-channel target. Channels
 * are joined by layout alone: each _aux tensor spans two adjacent slices, one written by an
 * upsampling layer and one by an encoder convolution.
 */
package com.fenriro.tech.demo.nn;

import ai.brarelio.ar.e_2;

import ai.brarelio.ar.f_2;

import ai.brarelio.ar.g;

import androidx.annotation.Keep;

import gpu.compute.ComputeStage;

import factory.LayerFactory;

import app.gl.GlHelper;

import app.nn.layers.ConvolutionBuilder;

import app.nn.layers.MaxPoolingBuilder;

import app.nn.layers.TensorFactory;

import app.gl.operand.Operand;

import app.gl.operand.Operation;

import app.shader.ops.CameraInputOperation;

import app.shader.ops.PoolOperation;

import app.shader.ops.SoftmaxOperation;

import conversations.EnumNames;

import shader.compute.ShaderLayerSpec;

import app.util.ToStringHelper;

import java.util.ArrayList;

@Keep
public class NHW_C4_2019_02_11_2018_07_26_18_48_17_144x256_ivan_upsample extends ComputeStage {
    public NHW_C4_2019_02_11_2018_07_26_18_48_17_144x256_ivan_upsample(String camera_stream) {
        super(camera_stream);

        // shared buffer; the tensors below take ranges of it
        TensorFactory factory = new TensorFactory(nn);
        // This first factory makes CHW_0, the single storage tensor. Every later tensor gets an
        // offset and a length inside it through setInputTensor.
        factory.isStorage = true;
        // Ranges below use the same units as their sizes. The furthest range, output_aux, ends at
        // 2505088 + 147456 = 2652544, so it fits in this size; a new or larger tensor must also
        // end within it.
        factory.storageSize = 2800000;
        Operand CHW_0 = factory.createTensor();

        // Every factory below gets three sizes whose product is its range length, e.g. 4 × 144 ×
        // 256 = 147456 here. Keep the two in step when changing a shape.
        factory = f_2.f(nn, nn, 4, 144, 256);
        factory.setInputTensor(CHW_0, 0, 147456);
        Operand input = factory.createTensor();

        // Placed right after input at 147456, with 1 × 144 × 256 = 36864 values. It ends at
        // 184320, where encoder_input_M_M_aux begins.
        factory = f_2.f(nn, nn, 1, 144, 256);
        factory.setInputTensor(CHW_0, 147456, 36864);
        Operand target = factory.createTensor();

        // Offsets do not follow creation order. This range, 1363968 to 1511424, sits directly
        // after encoder_input_M_M_aux, which ends at 1363968.
        factory = f_2.f(nn, nn, 16, 72, 128);
        factory.setInputTensor(CHW_0, 1363968, 147456);
        Operand encoder_pool_0_M = factory.createTensor();

        factory = f_2.f(nn, nn, 24, 36, 64);
        factory.setInputTensor(CHW_0, 1953792, 55296);
        Operand encoder_pool_1_M = factory.createTensor();

        factory = f_2.f(nn, nn, 32, 18, 32);
        factory.setInputTensor(CHW_0, 2156544, 18432);
        Operand encoder_pool_2_M = factory.createTensor();

        factory = f_2.f(nn, nn, 64, 9, 16);
        factory.setInputTensor(CHW_0, 2239488, 9216);
        Operand encoder_pool_3_M = factory.createTensor();

        // 3×4 is what a 3×4 window with a 3×4 stride makes from 9×16: 9 / 3 = 3 and 16 / 4 = 4.
        factory = f_2.f(nn, nn, 96, 3, 4);
        factory.setInputTensor(CHW_0, 2271744, 1152);
        Operand encoder_pool_4_M = factory.createTensor();

        // 1×1 comes from pooling the 3×4 tensor with a window and stride of the same 3×4 size.
        factory = f_2.f(nn, nn, 128, 1, 1);
        factory.setInputTensor(CHW_0, 2275968, 128);
        Operand decoder_conv_5_M = factory.createTensor();

        factory = f_2.f(nn, nn, 128, 1, 1);
        factory.setInputTensor(CHW_0, 2276096, 128);
        Operand decoder_conv_5_M_M = factory.createTensor();

        // This range holds the next two tensors back to back: 256 channels = 128 + 128, and 3072 =
        // 1536 + 1536. It must be created before them because they name it as weightTensor.
        factory = f_2.f(nn, nn, 256, 3, 4);
        factory.setInputTensor(CHW_0, 2272896, 3072);
        Operand decoder_conv_4_M_M_aux = factory.createTensor();

        factory = f_2.f(nn, nn, 128, 3, 4);
        factory.setInputTensor(CHW_0, 2272896, 1536);
        // weightTensor and sliceOffset tie this range to a channel slice of the aux tensor. Every
        // pair here keeps the rule range start = aux start + sliceOffset × height × width, e.g.
        // 2272896 + 0 × 12.
        factory.weightTensor = decoder_conv_4_M_M_aux;
        factory.sliceOffset = 0;
        Operand decoder_conv_4_M = factory.createTensor();

        factory = f_2.f(nn, nn, 128, 3, 4);
        factory.setInputTensor(CHW_0, 2274432, 1536);
        factory.weightTensor = decoder_conv_4_M_M_aux;
        // Second slice at channel 128: 2272896 + 128 × 3 × 4 = 2274432, the offset set above.
        // Changing either number alone breaks the overlap.
        factory.sliceOffset = 128;
        Operand decoder_conv_4_M_M = factory.createTensor();

        // Written by the convolution that reads the 256-channel aux tensor, and read by the
        // upsampling into decoder_conv_3_M.
        factory = f_2.f(nn, nn, 64, 3, 4);
        factory.setInputTensor(CHW_0, 2276224, 768);
        Operand decoder_conv_3_M_M_aux = factory.createTensor();

        // 160 channels = 64 upsampled (decoder_conv_3_M) + 96 from the encoder
        // (decoder_conv_3_M_M), so 160 × 144 = 23040.
        factory = f_2.f(nn, nn, 160, 9, 16);
        factory.setInputTensor(CHW_0, 2248704, 23040);
        Operand encoder_pool_3_M_M_aux = factory.createTensor();

        factory = f_2.f(nn, nn, 64, 9, 16);
        factory.setInputTensor(CHW_0, 2248704, 9216);
        factory.weightTensor = encoder_pool_3_M_M_aux;
        factory.sliceOffset = 0;
        Operand decoder_conv_3_M = factory.createTensor();

        factory = f_2.f(nn, nn, 96, 9, 16);
        factory.setInputTensor(CHW_0, 2257920, 13824);
        factory.weightTensor = encoder_pool_3_M_M_aux;
        // 2248704 + 64 × 9 × 16 = 2257920, the start given above.
        factory.sliceOffset = 64;
        Operand decoder_conv_3_M_M = factory.createTensor();

        factory = f_2.f(nn, nn, 48, 9, 16);
        factory.setInputTensor(CHW_0, 2276992, 6912);
        Operand decoder_conv_2_M_M_aux = factory.createTensor();

        // 112 channels = 48 upsampled + 64 encoder channels at 18×32, so 112 × 576 = 64512.
        factory = f_2.f(nn, nn, 112, 18, 32);
        factory.setInputTensor(CHW_0, 2174976, 64512);
        Operand encoder_pool_2_M_M_aux = factory.createTensor();

        factory = f_2.f(nn, nn, 48, 18, 32);
        factory.setInputTensor(CHW_0, 2174976, 27648);
        factory.weightTensor = encoder_pool_2_M_M_aux;
        factory.sliceOffset = 0;
        Operand decoder_conv_2_M = factory.createTensor();

        factory = f_2.f(nn, nn, 64, 18, 32);
        factory.setInputTensor(CHW_0, 2202624, 36864);
        factory.weightTensor = encoder_pool_2_M_M_aux;
        // 2174976 + 48 × 18 × 32 = 2202624.
        factory.sliceOffset = 48;
        Operand decoder_conv_2_M_M = factory.createTensor();

        factory = f_2.f(nn, nn, 32, 18, 32);
        factory.setInputTensor(CHW_0, 2283904, 18432);
        Operand decoder_conv_1_M_M_aux = factory.createTensor();

        // 64 channels = 32 + 32 at 36×64. The slices start at 2009088 and at 2009088 + 32 × 2304 =
        // 2082816.
        factory = f_2.f(nn, nn, 64, 36, 64);
        factory.setInputTensor(CHW_0, 2009088, 147456);
        Operand encoder_pool_1_M_M_aux = factory.createTensor();

        factory = f_2.f(nn, nn, 32, 36, 64);
        factory.setInputTensor(CHW_0, 2009088, 73728);
        factory.weightTensor = encoder_pool_1_M_M_aux;
        factory.sliceOffset = 0;
        Operand decoder_conv_1_M = factory.createTensor();

        factory = f_2.f(nn, nn, 32, 36, 64);
        factory.setInputTensor(CHW_0, 2082816, 73728);
        factory.weightTensor = encoder_pool_1_M_M_aux;
        factory.sliceOffset = 32;
        Operand decoder_conv_1_M_M = factory.createTensor();

        factory = f_2.f(nn, nn, 24, 36, 64);
        factory.setInputTensor(CHW_0, 2302336, 55296);
        Operand decoder_conv_0_M_M_aux = factory.createTensor();

        // 48 channels = 24 + 24 at 72×128. The second slice starts at 1511424 + 24 × 9216 =
        // 1732608.
        factory = f_2.f(nn, nn, 48, 72, 128);
        factory.setInputTensor(CHW_0, 1511424, 442368);
        Operand encoder_pool_0_M_M_aux = factory.createTensor();

        factory = f_2.f(nn, nn, 24, 72, 128);
        factory.setInputTensor(CHW_0, 1511424, 221184);
        factory.weightTensor = encoder_pool_0_M_M_aux;
        factory.sliceOffset = 0;
        Operand decoder_conv_0_M = factory.createTensor();

        factory = f_2.f(nn, nn, 24, 72, 128);
        factory.setInputTensor(CHW_0, 1732608, 221184);
        factory.weightTensor = encoder_pool_0_M_M_aux;
        factory.sliceOffset = 24;
        Operand decoder_conv_0_M_M = factory.createTensor();

        // Written by the decoder's 48-to-16 convolution. Its upsampling fills the first slice of
        // encoder_input_M_M_aux.
        factory = f_2.f(nn, nn, 16, 72, 128);
        factory.setInputTensor(CHW_0, 2357632, 147456);
        Operand upsampling_5_M = factory.createTensor();

        // 32 channels = 16 + 16 at full size. The second slice, encoder_conv_0_M_M, is written by
        // the first convolution and read by the first pooling. The last convolution reads it again
        // through this tensor.
        factory = f_2.f(nn, nn, 32, 144, 256);
        factory.setInputTensor(CHW_0, 184320, 1179648);
        Operand encoder_input_M_M_aux = factory.createTensor();

        factory = f_2.f(nn, nn, 16, 144, 256);
        factory.setInputTensor(CHW_0, 184320, 589824);
        factory.weightTensor = encoder_input_M_M_aux;
        factory.sliceOffset = 0;
        Operand encoder_input_M = factory.createTensor();

        factory = f_2.f(nn, nn, 16, 144, 256);
        factory.setInputTensor(CHW_0, 774144, 589824);
        factory.weightTensor = encoder_input_M_M_aux;
        factory.sliceOffset = 16;
        Operand encoder_conv_0_M_M = factory.createTensor();

        // 4 × 144 × 256 = 147456 values. This is the furthest range in the storage, ending at
        // 2652544.
        factory = f_2.f(nn, nn, 4, 144, 256);
        factory.setInputTensor(CHW_0, 2505088, 147456);
        Operand output_aux = factory.createTensor();

		/* *************** Layers ****************/
        //add CameraInput operation
        {
            // Only this block checks the list returned by g.h. The upsampling blocks below pass
            // theirs on unchecked.
            ArrayList<Operand> outputs = g.h(nn, input);
            if (outputs.isEmpty()) {
                throw new RuntimeException("Cannot find Output Operand");
            }
            ShaderLayerSpec.Builder spec = new ShaderLayerSpec.Builder();
            // target is this layer's input and also the output that the softmax block writes at
            // the end.
            spec.addInput(target);
            spec.addOutputs(outputs);

            ShaderLayerSpec shaderLayerSpec = LayerFactory.createLayer(spec,"createCameraInput Start");
            CameraInputOperation operation = new CameraInputOperation(nn.isNonArmGpu, nn.isArmGpu, shaderLayerSpec);
            GlHelper.checkGlError("createCameraInput End");
            // Layers run in the order they are registered here. From the first convolution on,
            // each block reads a tensor that an earlier block writes, so the blocks must keep this
            // order.
            nn.layers.add(new Operation(1, operation, "operation_144x256_2018_07_19_alex_filtered_input.float32"));
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            layerBuilder.input = input;
            layerBuilder.addOutput(encoder_conv_0_M_M);
            // A 3×3 kernel with padding 1 and stride 1 keeps 144×256, so the output has the same
            // height and width as the input.
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            // 3 × 3 × 4 × 16 = 576 weights start at 0, followed by 16 biases at 576. The next
            // layer's weights therefore start at 592.
            layerBuilder.weightsOffset = 0;
            layerBuilder.weightsSize = 576;
            layerBuilder.biasOffset = 576;
            layerBuilder.biasSize = 16;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_conv_0_M.float32";
            layerBuilder.build();
        }
        //addPooling operation
        {
            MaxPoolingBuilder layerBuilder = e_2.h(nn, nn);
            layerBuilder.input = encoder_conv_0_M_M;
            layerBuilder.addOutput(encoder_pool_0_M);
            // A 2×2 window with stride 2 halves both sizes: 144×256 becomes 72×128.
            layerBuilder.kernelH = 2;
            layerBuilder.kernelW = 2;
            layerBuilder.withNoPadding();
            layerBuilder.strideH = 2;
            layerBuilder.strideW = 2;
            // activation is set to 1 on this pooling layer, while the convolution before it sets
            // none. The decoder convolutions set it on themselves instead.
            layerBuilder.activation = 1;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_relu_0_M.float32";
            layerBuilder.build();
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            layerBuilder.input = encoder_pool_0_M;
            layerBuilder.addOutput(decoder_conv_0_M_M);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            // 592 = 576 + 16, right after the previous biases. 3 × 3 × 16 × 24 = 3456, so the
            // biases sit at 592 + 3456 = 4048.
            layerBuilder.weightsOffset = 592;
            layerBuilder.weightsSize = 3456;
            layerBuilder.biasOffset = 4048;
            layerBuilder.biasSize = 24;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_conv_1_M.float32";
            layerBuilder.build();
        }
        //addPooling operation
        {
            MaxPoolingBuilder layerBuilder = e_2.h(nn, nn);
            layerBuilder.input = decoder_conv_0_M_M;
            layerBuilder.addOutput(encoder_pool_1_M);
            layerBuilder.kernelH = 2;
            layerBuilder.kernelW = 2;
            layerBuilder.withNoPadding();
            layerBuilder.strideH = 2;
            layerBuilder.strideW = 2;
            layerBuilder.activation = 1;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_relu_1_M.float32";
            layerBuilder.build();
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            layerBuilder.input = encoder_pool_1_M;
            layerBuilder.addOutput(decoder_conv_1_M_M);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            // 4072 = 4048 + 24, and 3 × 3 × 24 × 32 = 6912.
            layerBuilder.weightsOffset = 4072;
            layerBuilder.weightsSize = 6912;
            layerBuilder.biasOffset = 10984;
            layerBuilder.biasSize = 32;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_conv_2_M.float32";
            layerBuilder.build();
        }
        //addPooling operation
        {
            MaxPoolingBuilder layerBuilder = e_2.h(nn, nn);
            layerBuilder.input = decoder_conv_1_M_M;
            layerBuilder.addOutput(encoder_pool_2_M);
            layerBuilder.kernelH = 2;
            layerBuilder.kernelW = 2;
            layerBuilder.withNoPadding();
            layerBuilder.strideH = 2;
            layerBuilder.strideW = 2;
            // Same pattern as the first pooling: 36×64 becomes 18×32.
            layerBuilder.activation = 1;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_relu_2_M.float32";
            layerBuilder.build();
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            layerBuilder.input = encoder_pool_2_M;
            layerBuilder.addOutput(decoder_conv_2_M_M);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            // 11016 = 10984 + 32, and 3 × 3 × 32 × 64 = 18432.
            layerBuilder.weightsOffset = 11016;
            layerBuilder.weightsSize = 18432;
            layerBuilder.biasOffset = 29448;
            layerBuilder.biasSize = 64;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_conv_3_M.float32";
            layerBuilder.build();
        }
        //addPooling operation
        {
            MaxPoolingBuilder layerBuilder = e_2.h(nn, nn);
            layerBuilder.input = decoder_conv_2_M_M;
            layerBuilder.addOutput(encoder_pool_3_M);
            layerBuilder.kernelH = 2;
            layerBuilder.kernelW = 2;
            layerBuilder.withNoPadding();
            layerBuilder.strideH = 2;
            layerBuilder.strideW = 2;
            layerBuilder.activation = 1;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_relu_3_M.float32";
            layerBuilder.build();
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            layerBuilder.input = encoder_pool_3_M;
            layerBuilder.addOutput(decoder_conv_3_M_M);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            // 29512 = 29448 + 64, and 3 × 3 × 64 × 96 = 55296.
            layerBuilder.weightsOffset = 29512;
            layerBuilder.weightsSize = 55296;
            layerBuilder.biasOffset = 84808;
            layerBuilder.biasSize = 96;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_conv_4_M.float32";
            layerBuilder.build();
        }
        //addPooling operation
        {
            MaxPoolingBuilder layerBuilder = e_2.h(nn, nn);
            layerBuilder.input = decoder_conv_3_M_M;
            layerBuilder.addOutput(encoder_pool_4_M);
            // A 3×4 window with equal stride maps 9×16 to 3×4. A 2×2 window would not produce the
            // 3×4 size that encoder_pool_4_M was made with.
            layerBuilder.kernelH = 3;
            layerBuilder.kernelW = 4;
            layerBuilder.withNoPadding();
            layerBuilder.strideH = 3;
            layerBuilder.strideW = 4;
            layerBuilder.activation = 1;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_relu_4_M.float32";
            layerBuilder.build();
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            layerBuilder.input = encoder_pool_4_M;
            layerBuilder.addOutput(decoder_conv_4_M_M);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            // 84904 = 84808 + 96, and 3 × 3 × 96 × 128 = 110592.
            layerBuilder.weightsOffset = 84904;
            layerBuilder.weightsSize = 110592;
            layerBuilder.biasOffset = 195496;
            layerBuilder.biasSize = 128;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_conv_5_M.float32";
            layerBuilder.build();
        }
        //addPooling operation
        {
            MaxPoolingBuilder layerBuilder = e_2.h(nn, nn);
            layerBuilder.input = decoder_conv_4_M_M;
            layerBuilder.addOutput(decoder_conv_5_M);
            // Same 3×4 window and stride, now mapping 3×4 to 1×1 and leaving 128 values.
            layerBuilder.kernelH = 3;
            layerBuilder.kernelW = 4;
            layerBuilder.withNoPadding();
            layerBuilder.strideH = 3;
            layerBuilder.strideW = 4;
            layerBuilder.activation = 1;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__encoder_relu_5_M.float32";
            layerBuilder.build();
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            layerBuilder.input = decoder_conv_5_M;
            layerBuilder.addOutput(decoder_conv_5_M_M);
            layerBuilder.hKernel = 1;
            layerBuilder.wKernel = 1;
            layerBuilder.setPadding(0, 0, 0, 0);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            layerBuilder.activation = 1;
            // A 1×1 kernel without padding on a 1×1 tensor: 128 × 128 = 16384 weights at 195624 =
            // 195496 + 128.
            layerBuilder.weightsOffset = 195624;
            layerBuilder.weightsSize = 16384;
            layerBuilder.biasOffset = 212008;
            layerBuilder.biasSize = 128;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__decoder_conv_5_M_M.float32";
            layerBuilder.build();
        }
        //addDePooling operation
        {
            ArrayList<Operand> outputs = g.h(nn, decoder_conv_4_M);
            // 3 and 4 are the height and width ratios from the 1×1 input to the 3×4
            // decoder_conv_4_M. They must match the sizes those tensors were made with.
            ShaderLayerSpec.Builder generalShaderLayerSpec = EnumNames.buildRequest(decoder_conv_5_M_M,outputs,3,4);
            ShaderLayerSpec shaderLayerSpec = LayerFactory.createLayer(generalShaderLayerSpec,"create UnPooling START");
            PoolOperation operation = new PoolOperation(nn.isNonArmGpu, nn.isArmGpu,
                    shaderLayerSpec, 1);
            GlHelper.checkGlError("create UnPooling END");
            // Registered through ToStringHelper.addLayer into nn.layers instead of a builder. The
            // slice it fills is the first half of decoder_conv_4_M_M_aux; the encoder convolution
            // filled the second half earlier.
            ToStringHelper.addLayer(2, operation,
                    "operation_144x256_2018_07_19_alex_filtered__upsampling_5.float32", nn.layers);
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            // Reads both halves at once: the 128 upsampled channels, then the 128 written by the
            // convolution on encoder_pool_4_M.
            layerBuilder.input = decoder_conv_4_M_M_aux;
            layerBuilder.addOutput(decoder_conv_3_M_M_aux);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            layerBuilder.activation = 1;
            // 212136 = 212008 + 128, and 3 × 3 × 256 × 64 = 147456.
            layerBuilder.weightsOffset = 212136;
            layerBuilder.weightsSize = 147456;
            layerBuilder.biasOffset = 359592;
            layerBuilder.biasSize = 64;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__decoder_conv_4_M_M.float32";
            layerBuilder.build();
        }
        //addDePooling operation
        {
            ArrayList<Operand> outputs = g.h(nn, decoder_conv_3_M);
            // Again 3 and 4, from 3×4 up to 9×16.
            ShaderLayerSpec.Builder generalShaderLayerSpec = EnumNames.buildRequest(decoder_conv_3_M_M_aux,outputs,3,4);
            ShaderLayerSpec shaderLayerSpec = LayerFactory.createLayer(generalShaderLayerSpec,"create UnPooling START");
            PoolOperation operation = new PoolOperation(nn.isNonArmGpu, nn.isArmGpu,
                    shaderLayerSpec, 1);
            GlHelper.checkGlError("create UnPooling END");
            ToStringHelper.addLayer(2, operation,
                    "operation_144x256_2018_07_19_alex_filtered__upsampling_4.float32", nn.layers);
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            // 160 input channels: the 64 just upsampled, then the 96 written earlier by the
            // convolution on encoder_pool_3_M.
            layerBuilder.input = encoder_pool_3_M_M_aux;
            layerBuilder.addOutput(decoder_conv_2_M_M_aux);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            layerBuilder.activation = 1;
            // 359656 = 359592 + 64, and 3 × 3 × 160 × 48 = 69120.
            layerBuilder.weightsOffset = 359656;
            layerBuilder.weightsSize = 69120;
            layerBuilder.biasOffset = 428776;
            layerBuilder.biasSize = 48;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__decoder_conv_3_M_M.float32";
            layerBuilder.build();
        }
        //addDePooling operation
        {
            ArrayList<Operand> outputs = g.h(nn, decoder_conv_2_M);
            // From here on the factor is 2 in both directions, matching the 2×2 pooling: 9×16
            // becomes 18×32.
            ShaderLayerSpec.Builder generalShaderLayerSpec = EnumNames.buildRequest(decoder_conv_2_M_M_aux,outputs,2,2);
            ShaderLayerSpec shaderLayerSpec = LayerFactory.createLayer(generalShaderLayerSpec,"create UnPooling START");
            PoolOperation operation = new PoolOperation(nn.isNonArmGpu, nn.isArmGpu,
                    shaderLayerSpec, 1);
            GlHelper.checkGlError("create UnPooling END");
            ToStringHelper.addLayer(2, operation,
                    "operation_144x256_2018_07_19_alex_filtered__upsampling_3.float32", nn.layers);
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            // 48 upsampled channels followed by the 64 from the convolution on encoder_pool_2_M.
            layerBuilder.input = encoder_pool_2_M_M_aux;
            layerBuilder.addOutput(decoder_conv_1_M_M_aux);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            layerBuilder.activation = 1;
            // 428824 = 428776 + 48, and 3 × 3 × 112 × 32 = 32256.
            layerBuilder.weightsOffset = 428824;
            layerBuilder.weightsSize = 32256;
            layerBuilder.biasOffset = 461080;
            layerBuilder.biasSize = 32;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__decoder_conv_2_M_M.float32";
            layerBuilder.build();
        }
        //addDePooling operation
        {
            ArrayList<Operand> outputs = g.h(nn, decoder_conv_1_M);
            // 18×32 becomes 36×64, filling the first 32 channels of encoder_pool_1_M_M_aux.
            ShaderLayerSpec.Builder generalShaderLayerSpec = EnumNames.buildRequest(decoder_conv_1_M_M_aux,outputs,2,2);
            ShaderLayerSpec shaderLayerSpec = LayerFactory.createLayer(generalShaderLayerSpec,"create UnPooling START");
            PoolOperation operation = new PoolOperation(nn.isNonArmGpu, nn.isArmGpu,
                    shaderLayerSpec, 1);
            GlHelper.checkGlError("create UnPooling END");
            ToStringHelper.addLayer(2, operation,
                    "operation_144x256_2018_07_19_alex_filtered__upsampling_2.float32", nn.layers);
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            layerBuilder.input = encoder_pool_1_M_M_aux;
            layerBuilder.addOutput(decoder_conv_0_M_M_aux);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            layerBuilder.activation = 1;
            // 461112 = 461080 + 32, and 3 × 3 × 64 × 24 = 13824.
            layerBuilder.weightsOffset = 461112;
            layerBuilder.weightsSize = 13824;
            layerBuilder.biasOffset = 474936;
            layerBuilder.biasSize = 24;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__decoder_conv_1_M_M.float32";
            layerBuilder.build();
        }
        //addDePooling operation
        {
            ArrayList<Operand> outputs = g.h(nn, decoder_conv_0_M);
            // 36×64 becomes 72×128, filling the first 24 channels of encoder_pool_0_M_M_aux.
            ShaderLayerSpec.Builder generalShaderLayerSpec = EnumNames.buildRequest(decoder_conv_0_M_M_aux,outputs,2,2);
            ShaderLayerSpec shaderLayerSpec = LayerFactory.createLayer(generalShaderLayerSpec,"create UnPooling START");
            PoolOperation operation = new PoolOperation(nn.isNonArmGpu, nn.isArmGpu,
                    shaderLayerSpec, 1);
            GlHelper.checkGlError("create UnPooling END");
            ToStringHelper.addLayer(2, operation,
                    "operation_144x256_2018_07_19_alex_filtered__upsampling_1.float32", nn.layers);
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            layerBuilder.input = encoder_pool_0_M_M_aux;
            layerBuilder.addOutput(upsampling_5_M);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            layerBuilder.activation = 1;
            // 474960 = 474936 + 24, and 3 × 3 × 48 × 16 = 6912.
            layerBuilder.weightsOffset = 474960;
            layerBuilder.weightsSize = 6912;
            layerBuilder.biasOffset = 481872;
            layerBuilder.biasSize = 16;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered__decoder_conv_0_M_M.float32";
            layerBuilder.build();
        }
        //addDePooling operation
        {
            ArrayList<Operand> outputs = g.h(nn, encoder_input_M);
            // 72×128 becomes the full 144×256, filling the first 16 channels of
            // encoder_input_M_M_aux.
            ShaderLayerSpec.Builder generalShaderLayerSpec = EnumNames.buildRequest(upsampling_5_M,outputs,2,2);
            ShaderLayerSpec shaderLayerSpec = LayerFactory.createLayer(generalShaderLayerSpec,"create UnPooling START");
            PoolOperation operation = new PoolOperation(nn.isNonArmGpu, nn.isArmGpu,
                    shaderLayerSpec, 1);
            GlHelper.checkGlError("create UnPooling END");
            ToStringHelper.addLayer(2, operation,
                    "operation_144x256_2018_07_19_alex_filtered__upsampling_0.float32", nn.layers);
        }
        //addConvolution operation
        {
            ConvolutionBuilder layerBuilder = nn.convolutionBuilder();
            // Reads 16 upsampled channels followed by the 16 from the first convolution. Unlike
            // the other decoder convolutions, it sets no activation.
            layerBuilder.input = encoder_input_M_M_aux;
            layerBuilder.addOutput(output_aux);
            layerBuilder.hKernel = 3;
            layerBuilder.wKernel = 3;
            layerBuilder.setPadding(1, 1, 1, 1);
            layerBuilder.strideH = 1;
            layerBuilder.strideW = 1;
            // 481888 = 481872 + 16, and 3 × 3 × 32 × 4 = 1152, with biases at 483040. The weight
            // data used here ends at 483044.
            layerBuilder.weightsOffset = 481888;
            layerBuilder.weightsSize = 1152;
            layerBuilder.biasOffset = 483040;
            layerBuilder.biasSize = 4;
            layerBuilder.name = "operation_144x256_2018_07_19_alex_filtered_out_convolution.float32";
            layerBuilder.build();
        }
        //addSoftMax operation
        {

            // Turns the 4-channel output_aux into the 1-channel target.
            ShaderLayerSpec.Builder params = new ShaderLayerSpec.Builder();
            params.addInput(output_aux);
            params.outputs.add(target);
            //Params
            params.putParam(1, "OUT_CHANNEL");
            params.putParam(0, "OUTPUT_NUM");

            ShaderLayerSpec shaderLayerSpec = LayerFactory.createLayer(
                    params, "create SoftMax Start");
            SoftmaxOperation operation = new SoftmaxOperation(nn.isNonArmGpu, nn.isArmGpu, shaderLayerSpec);
            GlHelper.checkGlError("create SoftMax End");
            nn.layers.add(new Operation(3, operation, "operation_144x256_2018_07_19_alex_filtered_output.float32"));
        }

    }

    /**
     * Must agree with the 144×256 size used for input, target and every other full-resolution
     * tensor above.
     */
    public int getInputSizeX() {
        return 256;
    }

    public int getInputSizeY() {
        return 144;
    }

    /**
     * Matches the single channel of target, the tensor the softmax writes.
     */
    public int getMaskChannel() {
        return 1;
    }
}
