/*
 * Builds a fixed compute graph for a convolutional encoder-decoder over a 128x128 frame, at
 * construction time. The graph runs a camera-input step, then five 2x2 max-pooling steps: one 3x3
 * convolution comes before each of the first four pools and five before the last. Three 4x4-kernel
 * convolutions follow at 4x4, then five 2x unpooling steps, each followed by 3x3 convolutions,
 * then a final convolution and a softmax. Every tensor is a slice of one shared buffer, and each
 * layer's weights, biases and alphas sit back to back in one flat parameter range from 0 to
 * 710740.
 */
package com.fenriro.tech.demo.nn;

import app.gl.operand.Operand;

import app.gl.operand.Operation;

import ai.brarelio.ar.e_2;

import ai.brarelio.ar.f_2;

import ai.brarelio.ar.g;

import androidx.annotation.Keep;

import app.nn.layers.CameraInputBuilder;

import app.nn.layers.ConvolutionBuilder;

import app.nn.layers.MaxPoolingBuilder;

import app.nn.layers.TensorFactory;

import app.shader.ops.SoftmaxOperation;

import app.shader.ops.UnpoolingOperation;

import factory.LayerFactory;

import gpu.compute.ComputeStage;

import registry.OperationRegistry;

import setup.ConvolutionSetup;

import shader.compute.ShaderLayerSpec;

import tracing.TraceLog;

import unpooling.UnpoolingSpecs;

/**
 * The androidx Keep annotation stops build-time code shrinking from removing or renaming this
 * class.
 */
@Keep
public class NHW_C4_2019_02_13_Lip_128x128_v01_PrunerFine_2019_02_12__0_9767310 extends ComputeStage {

    /**
     * Every step runs in this constructor, so the object is ready for use once it returns.
     * Operations are created in data-flow order, and each one reads the tensor the previous one
     * wrote.
     */
    public NHW_C4_2019_02_13_Lip_128x128_v01_PrunerFine_2019_02_12__0_9767310(String zipPath) {
        // this.nn is used on the next line, so the superclass constructor must leave it ready
        // before any tensor or operation is built.
        super(zipPath);

        // All tensors below are slices of this one shared buffer
        TensorFactory factory = new TensorFactory(this.nn);
        factory.placeholder = true;
        // This is the buffer's length in the same units as the slice sizes below. The last slice
        // ends at 654336 + 65536 = 719872, which lies inside it.
        factory.size = 785408;
        Operand buffer = factory.createTensor();

        // Each slice size below equals the product of the last three arguments here, e.g.
        // 4*128*128 = 65536. Each offset equals the previous offset plus the previous size, so
        // slices never overlap. Any shape change means shifting every later offset.
        factory = f_2.f(this.nn, this.nn, 4, 128, 128);
        factory.setInputTensor(buffer, 0, 65536);
        Operand input = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 1, 128, 128);
        // This one-channel slice is the camera step's source and also the softmax's destination at
        // the end.
        factory.setInputTensor(buffer, 65536, 16384);
        Operand frame = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 4, 128, 128);
        factory.setInputTensor(buffer, 81920, 65536);
        // The 3x3 convolutions with padding 1 and stride 1 keep height and width, so each conv
        // output matches its input's spatial size and only the channel count changes.
        Operand down0 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 4, 64, 64);
        factory.setInputTensor(buffer, 147456, 16384);
        // Each 2x2 stride-2 pool halves both sides, e.g. 128x128 becomes 64x64, so this slice is a
        // quarter of the down0 slice: 65536 / 4 = 16384.
        Operand pooled1 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 8, 64, 64);
        factory.setInputTensor(buffer, 163840, 32768);
        Operand down1 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 8, 32, 32);
        factory.setInputTensor(buffer, 196608, 8192);
        Operand pooled2 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 16, 32, 32);
        factory.setInputTensor(buffer, 204800, 16384);
        Operand down2 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 16, 16, 16);
        factory.setInputTensor(buffer, 221184, 4096);
        Operand pooled3 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 32, 16, 16);
        factory.setInputTensor(buffer, 225280, 8192);
        Operand down3 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 32, 8, 8);
        factory.setInputTensor(buffer, 233472, 2048);
        Operand pooled4 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 235520, 4096);
        Operand down4 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 239616, 4096);
        // These four slices share one shape because the four convolutions that fill them each map
        // 64 channels at 8x8 to 64 channels at 8x8.
        Operand downS1 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 243712, 4096);
        Operand downS2 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 247808, 4096);
        Operand downS3 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 251904, 4096);
        Operand downS4 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 4, 4);
        factory.setInputTensor(buffer, 256000, 1024);
        // Fifth pool output: 64 channels at 4x4 = 1024, the smallest spatial size in the graph.
        Operand pooled5 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 128, 4, 4);
        factory.setInputTensor(buffer, 257024, 2048);
        // This is the only 128-channel tensor, filled by the first 4x4-kernel convolution.
        Operand downS5 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 4, 4);
        factory.setInputTensor(buffer, 259072, 1024);
        Operand upS0 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 4, 4);
        factory.setInputTensor(buffer, 260096, 1024);
        Operand upS01 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 261120, 4096);
        // The first unpooling doubles 4x4 to 8x8, giving 64*8*8 = 4096.
        Operand upsampled1 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 265216, 4096);
        Operand upS1 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 269312, 4096);
        Operand upS2 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 273408, 4096);
        Operand upS3 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 277504, 4096);
        Operand upS4 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 8, 8);
        factory.setInputTensor(buffer, 281600, 4096);
        Operand ups0 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 64, 16, 16);
        factory.setInputTensor(buffer, 285696, 16384);
        // From here each unpooling doubles the sides and the following convolution halves the
        // channel count, e.g. 64@16x16 goes to 32@16x16 and then to 32@32x32.
        Operand upsampled2 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 32, 16, 16);
        factory.setInputTensor(buffer, 302080, 8192);
        Operand ups1 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 32, 32, 32);
        factory.setInputTensor(buffer, 310272, 32768);
        Operand upsampled3 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 16, 32, 32);
        factory.setInputTensor(buffer, 343040, 16384);
        Operand ups2 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 16, 64, 64);
        factory.setInputTensor(buffer, 359424, 65536);
        Operand upsampled4 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 8, 64, 64);
        factory.setInputTensor(buffer, 424960, 32768);
        Operand ups3 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 8, 128, 128);
        factory.setInputTensor(buffer, 457728, 131072);
        // This is the largest slice, 8*128*128 = 131072, because the channel count halves only
        // after the last unpooling.
        Operand upsampled5 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 4, 128, 128);
        factory.setInputTensor(buffer, 588800, 65536);
        Operand ups4 = factory.createTensor();
        factory = f_2.f(this.nn, this.nn, 4, 128, 128);
        factory.setInputTensor(buffer, 654336, 65536);
        // The final convolution writes four channels at full size, and the softmax reads from
        // here.
        Operand finalOut = factory.createTensor();

        CameraInputBuilder inputBuilder = new CameraInputBuilder(this.nn);
        // Input and output here run opposite to the softmax at the end: this step reads the
        // one-channel frame slice and writes the four-channel input slice.
        inputBuilder.input = frame;
        inputBuilder.outputs.add(input);
        inputBuilder.name = "operation_input_1.float32";
        inputBuilder.build();

        // The same builder variable is reused for each convolution, so every field a layer needs
        // must be set again before its build call.
        ConvolutionBuilder conv = this.nn.convolutionBuilder();
        conv.input = input;
        conv.addOutput(down0);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        // Activation code 4 is used on every convolution that also gets an alphas range. Each
        // alphas block has one entry per output channel, like the biases.
        conv.activation = 4;
        conv.weightsOffset = 0;
        // The weight count is kernel area times input channels times output channels: 3*3*4*4 =
        // 144.
        conv.weightsSize = 144;
        // Biases start right after the weights, at 0 + 144. Alphas follow at 144 + 4 = 148, and
        // the next layer begins at 148 + 4 = 152.
        conv.biasesOffset = 144;
        conv.biasesSize = 4;
        conv.alphasOffset = 148;
        conv.alphasSize = 4;
        conv.name = "operation_conv2d_downs__0_1_M_M.float32";
        conv.build();

        // The same pool variable is reused for all five pooling steps, and each one resets size,
        // padding, stride and name.
        MaxPoolingBuilder pool = e_2.h(this.nn, this.nn);
        pool.input = down0;
        pool.addOutput(pooled1);
        pool.sizeX = 2;
        pool.sizeY = 2;
        // With no padding and a stride equal to the window size, the windows tile the input
        // exactly. This needs even input sides, which 128, 64, 32, 16 and 8 all are.
        pool.noPadding();
        pool.strideX = 2;
        pool.strideY = 2;
        pool.name = "operation_max_pooling2d_1.float32";
        pool.build();

        conv = this.nn.convolutionBuilder();
        conv.input = pooled1;
        conv.addOutput(down1);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 152;
        // The weight count is 3*3*4*8 = 288: four input channels from pooled1 and eight output
        // channels for down1.
        conv.weightsSize = 288;
        conv.biasesOffset = 440;
        conv.biasesSize = 8;
        conv.alphasOffset = 448;
        conv.alphasSize = 8;
        conv.name = "operation_conv2d_downs_1_1_M_M.float32";
        conv.build();

        pool = e_2.h(this.nn, this.nn);
        pool.input = down1;
        pool.addOutput(pooled2);
        pool.sizeX = 2;
        pool.sizeY = 2;
        pool.noPadding();
        pool.strideX = 2;
        pool.strideY = 2;
        pool.name = "operation_max_pooling2d_2.float32";
        pool.build();

        conv = this.nn.convolutionBuilder();
        conv.input = pooled2;
        conv.addOutput(down2);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 456;
        conv.weightsSize = 1152;
        conv.biasesOffset = 1608;
        conv.biasesSize = 16;
        conv.alphasOffset = 1624;
        conv.alphasSize = 16;
        conv.name = "operation_conv2d_downs_2_1_M_M.float32";
        conv.build();

        pool = e_2.h(this.nn, this.nn);
        pool.input = down2;
        pool.addOutput(pooled3);
        pool.sizeX = 2;
        pool.sizeY = 2;
        pool.noPadding();
        pool.strideX = 2;
        pool.strideY = 2;
        pool.name = "operation_max_pooling2d_3.float32";
        pool.build();

        conv = this.nn.convolutionBuilder();
        conv.input = pooled3;
        conv.addOutput(down3);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 1640;
        conv.weightsSize = 4608;
        conv.biasesOffset = 6248;
        conv.biasesSize = 32;
        conv.alphasOffset = 6280;
        conv.alphasSize = 32;
        conv.name = "operation_conv2d_downs_3_1_M_M.float32";
        conv.build();

        pool = e_2.h(this.nn, this.nn);
        pool.input = down3;
        pool.addOutput(pooled4);
        pool.sizeX = 2;
        pool.sizeY = 2;
        pool.noPadding();
        pool.strideX = 2;
        pool.strideY = 2;
        pool.name = "operation_max_pooling2d_4.float32";
        pool.build();

        conv = this.nn.convolutionBuilder();
        conv.input = pooled4;
        conv.addOutput(down4);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 6312;
        // The weight count is 3*3*32*64 = 18432. This convolution raises the channel count to 64,
        // which then holds down to the 4x4 stage.
        conv.weightsSize = 18432;
        conv.biasesOffset = 24744;
        conv.biasesSize = 64;
        conv.alphasOffset = 24808;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_downs_4_1_M_M.float32";
        conv.build();

        // Four 64-to-64 convolutions at 8x8 run in a chain here, each reading the previous one's
        // output. Each uses 3*3*64*64 = 36864 weights.
        conv = this.nn.convolutionBuilder();
        conv.input = down4;
        conv.addOutput(downS1);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 24872;
        conv.weightsSize = 36864;
        conv.biasesOffset = 61736;
        conv.biasesSize = 64;
        conv.alphasOffset = 61800;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_down_s1_M_M.float32";
        conv.build();

        conv = this.nn.convolutionBuilder();
        conv.input = downS1;
        conv.addOutput(downS2);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 61864;
        conv.weightsSize = 36864;
        conv.biasesOffset = 98728;
        conv.biasesSize = 64;
        conv.alphasOffset = 98792;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_down_s2_M_M.float32";
        conv.build();

        conv = this.nn.convolutionBuilder();
        conv.input = downS2;
        conv.addOutput(downS3);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 98856;
        conv.weightsSize = 36864;
        conv.biasesOffset = 135720;
        conv.biasesSize = 64;
        conv.alphasOffset = 135784;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_down_s3_M_M.float32";
        conv.build();

        conv = this.nn.convolutionBuilder();
        conv.input = downS3;
        conv.addOutput(downS4);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 135848;
        conv.weightsSize = 36864;
        conv.biasesOffset = 172712;
        conv.biasesSize = 64;
        conv.alphasOffset = 172776;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_down_s4_M_M.float32";
        conv.build();

        pool = e_2.h(this.nn, this.nn);
        // The fifth pool reads the end of the 8x8 chain, not down4.
        pool.input = downS4;
        pool.addOutput(pooled5);
        pool.sizeX = 2;
        pool.sizeY = 2;
        pool.noPadding();
        pool.strideX = 2;
        pool.strideY = 2;
        pool.name = "operation_max_pooling2d_5.float32";
        pool.build();

        conv = this.nn.convolutionBuilder();
        conv.input = pooled5;
        conv.addOutput(downS5);
        // From here three convolutions use a 4x4 kernel on the 4x4 tensors.
        conv.kernelWidth = 4;
        conv.kernelHeight = 4;
        // The four padding values sum to 6, which gives 3 per axis if they pair up as 1 and 2 on
        // each side. The 4x4 output then follows from 4 + 3 - 4 + 1 = 4, which matches the
        // declared output shape.
        conv.setPadding(1, 2, 1, 2);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 172840;
        // The weight count is 4*4*64*128 = 131072, for 64 channels in and 128 out.
        conv.weightsSize = 131072;
        conv.biasesOffset = 303912;
        conv.biasesSize = 128;
        conv.alphasOffset = 304040;
        conv.alphasSize = 128;
        conv.name = "operation_conv2d_down_s5_M_M.float32";
        conv.build();

        conv = this.nn.convolutionBuilder();
        conv.input = downS5;
        conv.addOutput(upS0);
        conv.kernelWidth = 4;
        conv.kernelHeight = 4;
        conv.setPadding(1, 2, 1, 2);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 304168;
        // The weight count is 4*4*128*64 = 131072, the same as the layer before with input and
        // output channels swapped.
        conv.weightsSize = 131072;
        conv.biasesOffset = 435240;
        conv.biasesSize = 64;
        conv.alphasOffset = 435304;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_up_s0_M_M.float32";
        conv.build();

        conv = this.nn.convolutionBuilder();
        conv.input = upS0;
        conv.addOutput(upS01);
        conv.kernelWidth = 4;
        conv.kernelHeight = 4;
        conv.setPadding(1, 2, 1, 2);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 435368;
        // The weight count is 4*4*64*64 = 65536.
        conv.weightsSize = 65536;
        conv.biasesOffset = 500904;
        conv.biasesSize = 64;
        conv.alphasOffset = 500968;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_up_s01_M_M.float32";
        conv.build();

        // Unpooling has no builder; its spec comes from UnpoolingSpecs.configure with factors 2
        // and 2, matching the 4x4 to 8x8 doubling of these tensors. The string is a trace label.
        ShaderLayerSpec spec = LayerFactory.build(UnpoolingSpecs.configure(upS01, g.h(this.nn, upsampled1), 2, 2), "create UnPooling START");
        UnpoolingOperation unpool = new UnpoolingOperation(this.nn.device, this.nn.resources, spec, 1);
        TraceLog.log("create UnPooling END");
        // This operation is added to this.nn.operations by OperationRegistry rather than by a
        // build call. Its place in the list must stay between the convolution that writes upS01
        // and the one that reads upsampled1.
        OperationRegistry.register(2, unpool, "operation_up_sampling2d_1.float32", this.nn.operations);

        // Five 3x3 64-to-64 convolutions follow at 8x8, from upsampled1 through to ups0. Only this
        // first one sets kernel, padding and stride field by field.
        conv = this.nn.convolutionBuilder();
        conv.input = upsampled1;
        conv.addOutput(upS1);
        conv.kernelWidth = 3;
        conv.kernelHeight = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 4;
        conv.weightsOffset = 501032;
        conv.weightsSize = 36864;
        conv.biasesOffset = 537896;
        conv.biasesSize = 64;
        conv.alphasOffset = 537960;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_up_s1_M_M.float32";
        conv.build();

        conv = this.nn.convolutionBuilder();
        conv.input = upS1;
        conv.addOutput(upS2);
        // Kernel size and padding go through ConvolutionSetup.kernel3x3 here. The weight count,
        // 9*64*64 = 36864, matches a 3x3 kernel.
        ConvolutionSetup.kernel3x3(conv, 1, 1, 1, 1);
        conv.activation = 4;
        conv.weightsOffset = 538024;
        conv.weightsSize = 36864;
        conv.biasesOffset = 574888;
        conv.biasesSize = 64;
        conv.alphasOffset = 574952;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_up_s2_M_M.float32";
        conv.build();

        conv = this.nn.convolutionBuilder();
        conv.input = upS2;
        conv.addOutput(upS3);
        ConvolutionSetup.kernel3x3(conv, 1, 1, 1, 1);
        conv.activation = 4;
        conv.weightsOffset = 575016;
        conv.weightsSize = 36864;
        conv.biasesOffset = 611880;
        conv.biasesSize = 64;
        conv.alphasOffset = 611944;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_up_s3_M_M.float32";
        conv.build();

        conv = this.nn.convolutionBuilder();
        conv.input = upS3;
        conv.addOutput(upS4);
        ConvolutionSetup.kernel3x3(conv, 1, 1, 1, 1);
        conv.activation = 4;
        conv.weightsOffset = 612008;
        conv.weightsSize = 36864;
        conv.biasesOffset = 648872;
        conv.biasesSize = 64;
        conv.alphasOffset = 648936;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_up_s4_M_M.float32";
        conv.build();

        conv = this.nn.convolutionBuilder();
        conv.input = upS4;
        conv.addOutput(ups0);
        ConvolutionSetup.kernel3x3(conv, 1, 1, 1, 1);
        conv.activation = 4;
        conv.weightsOffset = 649000;
        conv.weightsSize = 36864;
        conv.biasesOffset = 685864;
        conv.biasesSize = 64;
        conv.alphasOffset = 685928;
        conv.alphasSize = 64;
        conv.name = "operation_conv2d_ups_0_1_M_M.float32";
        conv.build();

        // The second unpooling takes ups0 from 8x8 to the 16x16 upsampled2 slice.
        spec = LayerFactory.build(UnpoolingSpecs.configure(ups0, g.h(this.nn, upsampled2), 2, 2), "create UnPooling START");
        unpool = new UnpoolingOperation(this.nn.device, this.nn.resources, spec, 1);
        TraceLog.log("create UnPooling END");
        OperationRegistry.register(2, unpool, "operation_up_sampling2d_2.float32", this.nn.operations);

        conv = this.nn.convolutionBuilder();
        conv.input = upsampled2;
        conv.addOutput(ups1);
        ConvolutionSetup.kernel3x3(conv, 1, 1, 1, 1);
        conv.activation = 4;
        conv.weightsOffset = 685992;
        // The weight count is 3*3*64*32 = 18432. Each decoder convolution after an unpooling
        // halves the channels.
        conv.weightsSize = 18432;
        conv.biasesOffset = 704424;
        conv.biasesSize = 32;
        conv.alphasOffset = 704456;
        conv.alphasSize = 32;
        conv.name = "operation_conv2d_ups_1_1_M_M.float32";
        conv.build();

        // The third unpooling takes 32 channels from 16x16 to 32x32.
        spec = LayerFactory.build(UnpoolingSpecs.configure(ups1, g.h(this.nn, upsampled3), 2, 2), "create UnPooling START");
        unpool = new UnpoolingOperation(this.nn.device, this.nn.resources, spec, 1);
        TraceLog.log("create UnPooling END");
        OperationRegistry.register(2, unpool, "operation_up_sampling2d_3.float32", this.nn.operations);

        conv = this.nn.convolutionBuilder();
        conv.input = upsampled3;
        conv.addOutput(ups2);
        ConvolutionSetup.kernel3x3(conv, 1, 1, 1, 1);
        conv.activation = 4;
        conv.weightsOffset = 704488;
        conv.weightsSize = 4608;
        conv.biasesOffset = 709096;
        conv.biasesSize = 16;
        conv.alphasOffset = 709112;
        conv.alphasSize = 16;
        conv.name = "operation_conv2d_ups_2_1_M_M.float32";
        conv.build();

        // The fourth unpooling takes 16 channels from 32x32 to 64x64.
        spec = LayerFactory.build(UnpoolingSpecs.configure(ups2, g.h(this.nn, upsampled4), 2, 2), "create UnPooling START");
        unpool = new UnpoolingOperation(this.nn.device, this.nn.resources, spec, 1);
        TraceLog.log("create UnPooling END");
        OperationRegistry.register(2, unpool, "operation_up_sampling2d_4.float32", this.nn.operations);

        conv = this.nn.convolutionBuilder();
        conv.input = upsampled4;
        conv.addOutput(ups3);
        ConvolutionSetup.kernel3x3(conv, 1, 1, 1, 1);
        conv.activation = 4;
        conv.weightsOffset = 709128;
        conv.weightsSize = 1152;
        conv.biasesOffset = 710280;
        conv.biasesSize = 8;
        conv.alphasOffset = 710288;
        conv.alphasSize = 8;
        conv.name = "operation_conv2d_ups_3_1_M_M.float32";
        conv.build();

        // The fifth unpooling restores the full 128x128 size with eight channels.
        spec = LayerFactory.build(UnpoolingSpecs.configure(ups3, g.h(this.nn, upsampled5), 2, 2), "create UnPooling START");
        unpool = new UnpoolingOperation(this.nn.device, this.nn.resources, spec, 1);
        TraceLog.log("create UnPooling END");
        OperationRegistry.register(2, unpool, "operation_up_sampling2d_5.float32", this.nn.operations);

        conv = this.nn.convolutionBuilder();
        conv.input = upsampled5;
        conv.addOutput(ups4);
        ConvolutionSetup.kernel3x3(conv, 1, 1, 1, 1);
        conv.activation = 4;
        conv.weightsOffset = 710296;
        // The weight count is 3*3*8*4 = 288, bringing the channel count back to the input's four.
        conv.weightsSize = 288;
        conv.biasesOffset = 710584;
        conv.biasesSize = 4;
        conv.alphasOffset = 710588;
        conv.alphasSize = 4;
        conv.name = "operation_conv2d_ups_4_1_M_M.float32";
        conv.build();

        // The last convolution has no activation and no alphas
        conv = this.nn.convolutionBuilder();
        conv.input = ups4;
        conv.addOutput(finalOut);
        ConvolutionSetup.kernel3x3(conv, 1, 1, 1, 1);
        // The weights start at 710588 + 4, right after the previous alphas. Biases end the
        // parameter range at 710736 + 4 = 710740.
        conv.weightsOffset = 710592;
        conv.weightsSize = 144;
        conv.biasesOffset = 710736;
        conv.biasesSize = 4;
        conv.name = "operation_finalConv.float32";
        conv.build();

        // The softmax is built through a raw ShaderLayerSpec.Builder instead of a layer builder.
        ShaderLayerSpec.Builder softmaxSpec = new ShaderLayerSpec.Builder();
        softmaxSpec.addInput(finalOut);
        // The softmax writes into frame, which the camera step read at the start, so after a run
        // that slice holds the result rather than the source frame.
        softmaxSpec.outputs.add(frame);
        softmaxSpec.setCount(0, "OUT_CHANNEL");
        softmaxSpec.setCount(0, "OUTPUT_NUM");
        // The second argument is a trace label, paired with the end message logged after the
        // operation is created.
        ShaderLayerSpec softmaxLayer = LayerFactory.build(softmaxSpec, "create SoftMax Start");
        SoftmaxOperation softmax = new SoftmaxOperation(this.nn.device, this.nn.resources, softmaxLayer);
        TraceLog.log("create SoftMax End");
        // This is appended straight to the operations list, after every convolution and unpooling,
        // so it runs on the completed finalOut tensor.
        this.nn.operations.add(new Operation(3, softmax, "operation_activation_1.float32"));
    }

    /**
     * Returns the fixed channel index 0.
     */
    public int getMaskChannel() {
        return 0;
    }

    /**
     * These getters return 128 and 128, matching the 128x128 slices allocated in the constructor,
     * so changing the graph's input shape means changing both sides.
     */
    public int getInputSizeX() {
        return 128;
    }

    public int getInputSizeY() {
        return 128;
    }
}
