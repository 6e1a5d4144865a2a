/*
 * Builds a GPU graph that runs one 96x96 encoder-decoder convolutional network twice, once per
 * camera input (index 0 and 1), and writes a softmax of each result into a one-channel mask
 * tensor. The constructor first cuts every intermediate tensor out of one shared placeholder
 * buffer. Then, for each input, it builds a camera input, the network layers through processNN,
 * and a softmax, in that order. Both passes reuse the same intermediate slices and the same output
 * tensor. Skip connections need no copy: an encoder layer writes straight into the upper channel
 * slice of a concatenation tensor, and the decoder fills its lower slice.
 */
package com.fenriro.tech.demo.nn;

import androidx.annotation.Keep;

import gpu.compute.ComputeStage;

import conversations.EnumNames;

import factory.LayerFactory;

import app.nn.layers.CameraInputBuilder;
import app.nn.layers.ConvolutionBuilder;
import app.nn.layers.GraphContext;
import app.nn.layers.MaxPoolingBuilder;
import app.nn.layers.TensorFactory;

import app.gl.operand.Operand;
import app.gl.operand.Operation;

import app.shader.ops.PoolOperation;
import app.shader.ops.SoftmaxOperation;

import registry.OperationRegistry;

import shader.compute.ShaderLayerSpec;

import tracing.TraceLog;

@Keep
public class NHW_C4_2019_02_13_EyeIris_96x96_v03_PrunerFine_2019_01_02__0_9967145_00000108686 extends ComputeStage {

   /**
    * The whole graph is built here, so a stage is ready once constructed. The name is only passed
    * to ComputeStage.
    */
   public NHW_C4_2019_02_13_EyeIris_96x96_v03_PrunerFine_2019_01_02__0_9967145_00000108686(String name) {
      super(name);
      TensorFactory factory = new TensorFactory(this.nn);
      // Dims are channels, then the two 96 sides. The inputs have 4 channels and the masks below
      // have 1.
      factory.setDims(4, 96, 96);
      Operand input0 = factory.createTensor();
      factory = new TensorFactory(this.nn);
      factory.setDims(1, 96, 96);
      // The same tensor is handed to camera input 0 as its mask, and softmax 0 writes into it.
      Operand mask0 = factory.createTensor();
      factory = new TensorFactory(this.nn);
      factory.setDims(4, 96, 96);
      Operand input1 = factory.createTensor();
      factory = new TensorFactory(this.nn);
      factory.setDims(1, 96, 96);
      Operand mask1 = factory.createTensor();
      // Shared backing buffer; the intermediate tensors below are slices of it.
      factory = new TensorFactory(this.nn);
      factory.placeholder = true;
      // Slices below sit end to end from element offset 46080 to 663552, inside these 700416
      // elements.
      factory.size = 700416;
      Operand buffer = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 48, 48);
      // Each slice size is channels x height x width, e.g. 8*48*48 = 18432. Each slice's offset
      // plus size equals the next slice's start, e.g. 156672 + 18432 = 175104, where concat48
      // begins. So slices never overlap, except the channel sub-slices inside a concatenation
      // tensor.
      factory.setInputTensor(buffer, 156672, 18432);
      Operand pool0Out = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 12, 24, 24);
      factory.setInputTensor(buffer, 221184, 6912);
      // pool1Out follows concat48 directly: 175104 + 46080 = 221184.
      Operand pool1Out = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 24, 24);
      factory.setInputTensor(buffer, 228096, 18432);
      Operand encoder2Out = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 12, 12);
      factory.setInputTensor(buffer, 281088, 9216);
      Operand mid0Out = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 12, 12);
      factory.setInputTensor(buffer, 290304, 9216);
      Operand mid1Out = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 12, 12);
      factory.setInputTensor(buffer, 299520, 4608);
      Operand decoder2Out = factory.createTensor();
      // Concatenated tensors; the two following tensors each are channel slices of the one before them.
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 12, 12);
      // 64 channels: the first 32 come from decoderConv21 and the last 32 from pool2.
      factory.setInputTensor(buffer, 271872, 9216);
      Operand concat12 = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 12, 12);
      factory.setInputTensor(buffer, 271872, 4608);
      // weightTensor is the parent concatenation and weightOffset its first channel. These must
      // agree with the element offset: the skip half starts at 271872 + 32*12*12 = 276480, with
      // weightOffset 32.
      factory.weightTensor = concat12;
      factory.weightOffset = 0;
      Operand concat12Decoder = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 12, 12);
      factory.setInputTensor(buffer, 276480, 4608);
      factory.weightTensor = concat12;
      factory.weightOffset = 32;
      Operand concat12Skip = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 24, 24);
      factory.setInputTensor(buffer, 304128, 36864);
      Operand unpool2Out = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 44, 24, 24);
      factory.setInputTensor(buffer, 246528, 25344);
      // 44 channels = 12 from decoderConv10 + 32 from encoderConv21. The skip half starts at
      // 246528 + 12*24*24 = 253440.
      Operand concat24 = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 12, 24, 24);
      factory.setInputTensor(buffer, 246528, 6912);
      factory.weightTensor = concat24;
      factory.weightOffset = 0;
      Operand concat24Decoder = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 24, 24);
      factory.setInputTensor(buffer, 253440, 18432);
      factory.weightTensor = concat24;
      factory.weightOffset = 12;
      Operand concat24Skip = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 44, 48, 48);
      factory.setInputTensor(buffer, 340992, 101376);
      Operand unpool1Out = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 20, 48, 48);
      factory.setInputTensor(buffer, 175104, 46080);
      // 20 channels = 8 from decoderConv00 + 12 from encoderConv10. The skip half starts at 175104
      // + 8*48*48 = 193536.
      Operand concat48 = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 48, 48);
      factory.setInputTensor(buffer, 175104, 18432);
      factory.weightTensor = concat48;
      factory.weightOffset = 0;
      Operand concat48Decoder = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 12, 48, 48);
      factory.setInputTensor(buffer, 193536, 27648);
      factory.weightTensor = concat48;
      factory.weightOffset = 8;
      Operand concat48Skip = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 20, 96, 96);
      factory.setInputTensor(buffer, 442368, 184320);
      Operand unpool0Out = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 12, 96, 96);
      factory.setInputTensor(buffer, 46080, 110592);
      // 12 channels = 4 from lastConv0 + 8 from encoderConv00. This is the lowest slice in the
      // buffer, and its skip half starts at 46080 + 4*96*96 = 82944.
      Operand concat96 = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 4, 96, 96);
      factory.setInputTensor(buffer, 46080, 36864);
      factory.weightTensor = concat96;
      factory.weightOffset = 0;
      Operand concat96Decoder = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 96, 96);
      factory.setInputTensor(buffer, 82944, 73728);
      factory.weightTensor = concat96;
      factory.weightOffset = 4;
      Operand concat96Skip = factory.createTensor();
      factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 4, 96, 96);
      factory.setInputTensor(buffer, 626688, 36864);
      // The one 4x96x96 output both passes write and both softmaxes read. Its slice ends at
      // 663552.
      Operand output = factory.createTensor();

      CameraInputBuilder cameraInput0 = new CameraInputBuilder(this.nn);
      cameraInput0.mask = mask0;
      // The camera input fills input0, which processNN reads. Both camera inputs carry the same
      // name and differ only in index, mask and output.
      cameraInput0.outputs.add(input0);
      cameraInput0.index = 0;
      cameraInput0.name = "operation_Iris__input.float32";
      cameraInput0.build();
      // Every intermediate slice passed here is passed again for input1, so the second pass
      // overwrites the first pass's values.
      this.processNN(input0, pool0Out, pool1Out, encoder2Out, mid0Out, mid1Out, decoder2Out, concat12, concat12Decoder, concat12Skip, unpool2Out, concat24, concat24Decoder, concat24Skip, unpool1Out, concat48, concat48Decoder, concat48Skip, unpool0Out, concat96, concat96Decoder, concat96Skip, output);
      GraphContext context0 = this.nn;
      ShaderLayerSpec.Builder softmax0 = new ShaderLayerSpec.Builder();
      // The softmax reads the network output and writes the one-channel mask0.
      softmax0.dataSource(output);
      softmax0.outputTensors.add(mask0);
      softmax0.setParam(1, "OUT_CHANNEL");
      // OUTPUT_NUM 0 here and 1 for the second eye is the only parameter that differs between the
      // two softmax specs.
      softmax0.setParam(0, "OUTPUT_NUM");
      // The string goes to LayerFactory as the start trace marker. The matching end marker is
      // logged once the operation exists.
      ShaderLayerSpec softmaxSpec0 = LayerFactory.build(softmax0, "create SoftMax Start");
      SoftmaxOperation softmaxOperation0 = new SoftmaxOperation(context0.isNonArmGpu, context0.isArmGpu, softmaxSpec0);
      TraceLog.log("create SoftMax End");
      // Appended after the first pass's layers and before the second camera input is built. It
      // sits between the two writes to the shared output.
      context0.operations.add(new Operation(3, softmaxOperation0, "operation_Iris__output.float32"));

      CameraInputBuilder cameraInput1 = new CameraInputBuilder(this.nn);
      cameraInput1.mask = mask1;
      cameraInput1.outputs.add(input1);
      cameraInput1.index = 1;
      cameraInput1.name = "operation_Iris__input.float32";
      cameraInput1.build();
      // Same slices and output as the first pass. Only the input tensor differs.
      this.processNN(input1, pool0Out, pool1Out, encoder2Out, mid0Out, mid1Out, decoder2Out, concat12, concat12Decoder, concat12Skip, unpool2Out, concat24, concat24Decoder, concat24Skip, unpool1Out, concat48, concat48Decoder, concat48Skip, unpool0Out, concat96, concat96Decoder, concat96Skip, output);
      GraphContext context1 = this.nn;
      ShaderLayerSpec.Builder softmax1 = new ShaderLayerSpec.Builder();
      softmax1.dataSource(output);
      // Writes mask1, which camera input 1 also holds as its mask.
      softmax1.outputTensors.add(mask1);
      softmax1.setParam(1, "OUT_CHANNEL");
      // OUTPUT_NUM 1 marks the second softmax, where the first used 0.
      softmax1.setParam(1, "OUTPUT_NUM");
      ShaderLayerSpec softmaxSpec1 = LayerFactory.build(softmax1, "create SoftMax Start");
      SoftmaxOperation softmaxOperation1 = new SoftmaxOperation(context1.isNonArmGpu, context1.isArmGpu, softmaxSpec1);
      TraceLog.log("create SoftMax End");
      context1.operations.add(new Operation(3, softmaxOperation1, "operation_Iris__output.float32"));
   }

   // Encoder-decoder network for one eye: reads input and writes the result to output.
   private void processNN(Operand input, Operand pool0Out, Operand pool1Out, Operand encoder2Out, Operand mid0Out, Operand mid1Out, Operand decoder2Out, Operand concat12, Operand concat12Decoder, Operand concat12Skip, Operand unpool2Out, Operand concat24, Operand concat24Decoder, Operand concat24Skip, Operand unpool1Out, Operand concat48, Operand concat48Decoder, Operand concat48Skip, Operand unpool0Out, Operand concat96, Operand concat96Decoder, Operand concat96Skip, Operand output) {
      // All twelve convolutions pack weights and biases end to end in one array. weightsSize is
      // 3*3*in*out, biasSize is out, biasOffset = weightsOffset + weightsSize, and the next layer
      // starts at biasOffset + biasSize. Example: 3*3*4*8 = 288 weights, bias at 288 for 8, next
      // layer at 296. Changing any layer's channel count shifts every later offset.
      ConvolutionBuilder encoderConv00 = this.nn.convolutionBuilder();
      encoderConv00.input = input;
      // The 8-channel result goes straight into concat96's skip half. It feeds pool0 now and
      // serves as the skip input for the final convolution later.
      encoderConv00.writeTo(concat96Skip);
      encoderConv00.kernelWidth = 3;
      encoderConv00.kernelHeight = 3;
      // One pixel of padding on each side with a 3x3 kernel and stride 1 keeps the 96x96 size.
      // Every 3x3 layer here relies on this.
      encoderConv00.pad(1, 1, 1, 1);
      encoderConv00.strideX = 1;
      encoderConv00.strideY = 1;
      encoderConv00.relu = 1;
      encoderConv00.weightsOffset = 0;
      encoderConv00.weightsSize = 288;
      encoderConv00.biasOffset = 288;
      encoderConv00.biasSize = 8;
      encoderConv00.name = "operation_Iris__encoder_conv_0_0_M_M.float32";
      encoderConv00.build();
      // A 2x2 window with stride 2 halves each side: 8x96x96 becomes 8x48x48.
      MaxPoolingBuilder pool0 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
      pool0.input = concat96Skip;
      pool0.writeTo(pool0Out);
      pool0.kernelWidth = 2;
      pool0.kernelHeight = 2;
      pool0.zeroPad();
      pool0.strideX = 2;
      pool0.strideY = 2;
      pool0.name = "operation_Iris__pool_0.float32";
      pool0.build();
      ConvolutionBuilder encoderConv10 = this.nn.convolutionBuilder();
      encoderConv10.input = pool0Out;
      // 8 to 12 channels: 3*3*8*12 = 864 weights. The result is concat48's skip half.
      encoderConv10.writeTo(concat48Skip);
      encoderConv10.kernelWidth = 3;
      encoderConv10.kernelHeight = 3;
      encoderConv10.pad(1, 1, 1, 1);
      encoderConv10.strideX = 1;
      encoderConv10.strideY = 1;
      encoderConv10.relu = 1;
      encoderConv10.weightsOffset = 296;
      encoderConv10.weightsSize = 864;
      encoderConv10.biasOffset = 1160;
      encoderConv10.biasSize = 12;
      encoderConv10.name = "operation_Iris__encoder_conv_1_0_M_M.float32";
      encoderConv10.build();
      MaxPoolingBuilder pool1 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
      pool1.input = concat48Skip;
      // 12x48x48 becomes 12x24x24.
      pool1.writeTo(pool1Out);
      pool1.kernelWidth = 2;
      pool1.kernelHeight = 2;
      pool1.zeroPad();
      pool1.strideX = 2;
      pool1.strideY = 2;
      pool1.name = "operation_Iris__pool_1.float32";
      pool1.build();
      ConvolutionBuilder encoderConv20 = this.nn.convolutionBuilder();
      encoderConv20.input = pool1Out;
      // 12 to 32 channels: 3*3*12*32 = 3456 weights.
      encoderConv20.writeTo(encoder2Out);
      encoderConv20.kernelWidth = 3;
      encoderConv20.kernelHeight = 3;
      encoderConv20.pad(1, 1, 1, 1);
      encoderConv20.strideX = 1;
      encoderConv20.strideY = 1;
      encoderConv20.relu = 1;
      encoderConv20.weightsOffset = 1172;
      encoderConv20.weightsSize = 3456;
      encoderConv20.biasOffset = 4628;
      encoderConv20.biasSize = 32;
      encoderConv20.name = "operation_Iris__encoder_conv_2_0_M_M.float32";
      encoderConv20.build();
      ConvolutionBuilder encoderConv21 = this.nn.convolutionBuilder();
      encoderConv21.input = encoder2Out;
      // 32 to 32 channels: 9216 weights. Output lands in concat24's skip half, which pool2 then
      // reads.
      encoderConv21.writeTo(concat24Skip);
      encoderConv21.kernelWidth = 3;
      encoderConv21.kernelHeight = 3;
      encoderConv21.pad(1, 1, 1, 1);
      encoderConv21.strideX = 1;
      encoderConv21.strideY = 1;
      encoderConv21.relu = 1;
      encoderConv21.weightsOffset = 4660;
      encoderConv21.weightsSize = 9216;
      encoderConv21.biasOffset = 13876;
      encoderConv21.biasSize = 32;
      encoderConv21.name = "operation_Iris__encoder_conv_2_1_M_M.float32";
      encoderConv21.build();
      MaxPoolingBuilder pool2 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
      pool2.input = concat24Skip;
      // Pooling writes straight into concat12's skip half. That half is both midConv0's input and
      // the skip part of concat12.
      pool2.writeTo(concat12Skip);
      pool2.kernelWidth = 2;
      pool2.kernelHeight = 2;
      pool2.zeroPad();
      pool2.strideX = 2;
      pool2.strideY = 2;
      pool2.name = "operation_Iris__pool_2.float32";
      pool2.build();
      ConvolutionBuilder midConv0 = this.nn.convolutionBuilder();
      midConv0.input = concat12Skip;
      // 32 to 64 channels at 12x12: 3*3*32*64 = 18432 weights.
      midConv0.writeTo(mid0Out);
      midConv0.kernelWidth = 3;
      midConv0.kernelHeight = 3;
      midConv0.pad(1, 1, 1, 1);
      midConv0.strideX = 1;
      midConv0.strideY = 1;
      midConv0.relu = 1;
      midConv0.weightsOffset = 13908;
      midConv0.weightsSize = 18432;
      midConv0.biasOffset = 32340;
      midConv0.biasSize = 64;
      midConv0.name = "operation_Iris__mid_conv_0_M_M.float32";
      midConv0.build();
      ConvolutionBuilder midConv1 = this.nn.convolutionBuilder();
      midConv1.input = mid0Out;
      // 64 to 64 channels: 36864 weights.
      midConv1.writeTo(mid1Out);
      midConv1.kernelWidth = 3;
      midConv1.kernelHeight = 3;
      midConv1.pad(1, 1, 1, 1);
      midConv1.strideX = 1;
      midConv1.strideY = 1;
      midConv1.relu = 1;
      midConv1.weightsOffset = 32404;
      midConv1.weightsSize = 36864;
      midConv1.biasOffset = 69268;
      midConv1.biasSize = 64;
      midConv1.name = "operation_Iris__mid_conv_1_M_M.float32";
      midConv1.build();
      ConvolutionBuilder decoderConv20 = this.nn.convolutionBuilder();
      decoderConv20.input = mid1Out;
      // 64 back to 32 channels: 18432 weights.
      decoderConv20.writeTo(decoder2Out);
      decoderConv20.kernelWidth = 3;
      decoderConv20.kernelHeight = 3;
      decoderConv20.pad(1, 1, 1, 1);
      decoderConv20.strideX = 1;
      decoderConv20.strideY = 1;
      decoderConv20.relu = 1;
      decoderConv20.weightsOffset = 69332;
      decoderConv20.weightsSize = 18432;
      decoderConv20.biasOffset = 87764;
      decoderConv20.biasSize = 32;
      decoderConv20.name = "operation_Iris__decoder_conv_2_0_M_M.float32";
      decoderConv20.build();
      ConvolutionBuilder decoderConv21 = this.nn.convolutionBuilder();
      decoderConv21.input = decoder2Out;
      // Fills the first 32 channels of concat12. This must come before the upsampling that reads
      // all of concat12.
      decoderConv21.writeTo(concat12Decoder);
      decoderConv21.kernelWidth = 3;
      decoderConv21.kernelHeight = 3;
      decoderConv21.pad(1, 1, 1, 1);
      decoderConv21.strideX = 1;
      decoderConv21.strideY = 1;
      decoderConv21.relu = 1;
      decoderConv21.weightsOffset = 87796;
      decoderConv21.weightsSize = 9216;
      decoderConv21.biasOffset = 97012;
      decoderConv21.biasSize = 32;
      decoderConv21.name = "operation_Iris__decoder_conv_2_1_M_M.float32";
      decoderConv21.build();
      GraphContext context2 = this.nn;
      // Reads the whole 64x12x12 concat12 and writes 64x24x24 into unpool2Out. The 2, 2 factors
      // match that doubling of both sides.
      ShaderLayerSpec unpool2Spec = LayerFactory.build(EnumNames.buildRequest(concat12, ai.brarelio.ar.g.h(context2, unpool2Out), 2, 2), "create UnPooling START");
      PoolOperation unpool2 = new PoolOperation(context2.isNonArmGpu, context2.isArmGpu, unpool2Spec, 1);
      TraceLog.log("create UnPooling END");
      OperationRegistry.register(2, unpool2, "operation_Iris__upsampling_2.float32", context2.operations);
      ConvolutionBuilder decoderConv10 = this.nn.convolutionBuilder();
      decoderConv10.input = unpool2Out;
      // 64 to 12 channels: 3*3*64*12 = 6912 weights. The result fills the decoder half of
      // concat24.
      decoderConv10.writeTo(concat24Decoder);
      decoderConv10.kernelWidth = 3;
      decoderConv10.kernelHeight = 3;
      decoderConv10.pad(1, 1, 1, 1);
      decoderConv10.strideX = 1;
      decoderConv10.strideY = 1;
      decoderConv10.relu = 1;
      decoderConv10.weightsOffset = 97044;
      decoderConv10.weightsSize = 6912;
      decoderConv10.biasOffset = 103956;
      decoderConv10.biasSize = 12;
      decoderConv10.name = "operation_Iris__decoder_conv_1_0_M_M.float32";
      decoderConv10.build();
      GraphContext context1 = this.nn;
      // 44x24x24 concat24 becomes 44x48x48 in unpool1Out.
      ShaderLayerSpec unpool1Spec = LayerFactory.build(EnumNames.buildRequest(concat24, ai.brarelio.ar.g.h(context1, unpool1Out), 2, 2), "create UnPooling START");
      PoolOperation unpool1 = new PoolOperation(context1.isNonArmGpu, context1.isArmGpu, unpool1Spec, 1);
      TraceLog.log("create UnPooling END");
      OperationRegistry.register(2, unpool1, "operation_Iris__upsampling_1.float32", context1.operations);
      ConvolutionBuilder decoderConv00 = this.nn.convolutionBuilder();
      decoderConv00.input = unpool1Out;
      // 44 to 8 channels: 3*3*44*8 = 3168 weights. The result completes concat48.
      decoderConv00.writeTo(concat48Decoder);
      decoderConv00.kernelWidth = 3;
      decoderConv00.kernelHeight = 3;
      decoderConv00.pad(1, 1, 1, 1);
      decoderConv00.strideX = 1;
      decoderConv00.strideY = 1;
      decoderConv00.relu = 1;
      decoderConv00.weightsOffset = 103968;
      decoderConv00.weightsSize = 3168;
      decoderConv00.biasOffset = 107136;
      decoderConv00.biasSize = 8;
      decoderConv00.name = "operation_Iris__decoder_conv_0_0_M_M.float32";
      decoderConv00.build();
      GraphContext context0 = this.nn;
      // 20x48x48 concat48 becomes 20x96x96 in unpool0Out.
      ShaderLayerSpec unpool0Spec = LayerFactory.build(EnumNames.buildRequest(concat48, ai.brarelio.ar.g.h(context0, unpool0Out), 2, 2), "create UnPooling START");
      PoolOperation unpool0 = new PoolOperation(context0.isNonArmGpu, context0.isArmGpu, unpool0Spec, 1);
      TraceLog.log("create UnPooling END");
      OperationRegistry.register(2, unpool0, "operation_Iris__upsampling_0.float32", context0.operations);
      ConvolutionBuilder lastConv0 = this.nn.convolutionBuilder();
      lastConv0.input = unpool0Out;
      // 20 to 4 channels: 3*3*20*4 = 720 weights. The result completes concat96.
      lastConv0.writeTo(concat96Decoder);
      lastConv0.kernelWidth = 3;
      lastConv0.kernelHeight = 3;
      lastConv0.pad(1, 1, 1, 1);
      lastConv0.strideX = 1;
      lastConv0.strideY = 1;
      lastConv0.relu = 1;
      lastConv0.weightsOffset = 107144;
      lastConv0.weightsSize = 720;
      lastConv0.biasOffset = 107864;
      lastConv0.biasSize = 4;
      lastConv0.name = "operation_Iris__last_conv_0_M_M.float32";
      lastConv0.build();
      // Final convolution without activation.
      ConvolutionBuilder outConvolution = this.nn.convolutionBuilder();
      // Reads all 12 channels of concat96: 3*3*12*4 = 432 weights. Its bias ends the packed array
      // at 108300 + 4 = 108304.
      outConvolution.input = concat96;
      // The raw values go to the shared output, and the constructor's softmax reads them next.
      outConvolution.writeTo(output);
      outConvolution.kernelWidth = 3;
      outConvolution.kernelHeight = 3;
      outConvolution.pad(1, 1, 1, 1);
      outConvolution.strideX = 1;
      outConvolution.strideY = 1;
      outConvolution.weightsOffset = 107868;
      outConvolution.weightsSize = 432;
      outConvolution.biasOffset = 108300;
      outConvolution.biasSize = 4;
      outConvolution.name = "operation_Iris__out_convolution.float32";
      outConvolution.build();
   }

   /**
    * Matches the 96-wide input and mask tensors.
    */
   public int getInputSizeX() {
      return 96;
   }

   /**
    * Matches the 96-high input and mask tensors.
    */
   public int getInputSizeY() {
      return 96;
   }

   /**
    * Matches the single channel of mask0 and mask1.
    */
   public int getMaskChannel() {
      return 1;
   }
}
