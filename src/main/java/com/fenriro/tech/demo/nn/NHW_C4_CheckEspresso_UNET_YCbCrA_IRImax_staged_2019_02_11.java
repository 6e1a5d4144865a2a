/*
 * Builds a U-shaped convolutional network for GPU execution, with every tensor in one preallocated
 * memory pool. The constructor first gives each operand a shape and a fixed region of that pool.
 * It then appends layers in data-flow order: a camera-input layer, six convolution plus 2x2
 * max-pool steps that shrink 256x256 down to 4x4, and a middle unpadded convolution to 2x2. Seven
 * unpooling plus convolution steps then grow the map back to 256x256, followed by a softmax. Each
 * decoder stage reads a concatenated operand whose two channel halves are written separately: one
 * by an encoder convolution and one by an unpooling layer. The overrides report a 256x256 input
 * and mask channel 1.
 */
package com.fenriro.tech.demo.nn;

import helpers.LayerHelper;

import graph.Layer;
import app.gl.operand.Operand;

import ai.brarelio.ar.g;

import unpooling.UnpoolingSpecs;

import androidx.annotation.Keep;

import app.nn.layers.ConvolutionBuilder;
import app.nn.layers.MaxPoolingBuilder;
import builders.OperandBuilder;

import app.shader.ops.CameraInputOperation;
import app.shader.ops.SoftmaxOperation;
import ops.UnpoolingOperation;

import debug.TracedBuild;

import profiling.Tracer;

import shader.compute.ShaderLayerSpec;

import gpu.compute.ComputeStage;

import java.util.ArrayList;

/**
 * All of the network is wired up in the constructor; the class keeps no fields of its own and only
 * overrides the three size queries at the end.
 */
@Keep
public class NHW_C4_CheckEspresso_UNET_YCbCrA_IRImax_staged_2019_02_11 extends ComputeStage {
	/**
	 * Operands must all exist before any layer refers to them. Each concat parent is built before
	 * the slices that name it as concatParent, so the parent object is available when a slice is
	 * built.
	 */
	public NHW_C4_CheckEspresso_UNET_YCbCrA_IRImax_staged_2019_02_11(String name) {
		super(name);
		// One shared memory pool backs every operand below; each operand takes a region of it
		OperandBuilder bufferBuilder = new OperandBuilder(this.nn);
		bufferBuilder.isMemoryPool = true;
		// Operand regions are laid out back to back from offset 0 up to 3065344, where operand36
		// ends. That end lies within this pool size, and no two separate operands overlap; only
		// concat slices share bytes, and only with their own parent.
		bufferBuilder.memorySize = 3327488;
		Operand buffer = bufferBuilder.build();
		// Each region length equals channels times height times width of its operand; here
		// 4*256*256 = 262144. Every operand below follows the same rule, so a shape change must
		// also change its region length and shift the offsets after it.
		OperandBuilder operandBuilder1 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 4, 256, 256);
		operandBuilder1.setMemoryRegion(buffer, 0, 262144);
		Operand operand1 = operandBuilder1.build();
		OperandBuilder operandBuilder3 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 1, 256, 256);
		// Starts at 262144, where operand1 ends. This single-channel 256x256 operand is named both
		// as the camera-input layer's input and as the softmax layer's output.
		operandBuilder3.setMemoryRegion(buffer, 262144, 65536);
		Operand operand3 = operandBuilder3.build();
		OperandBuilder operandBuilder4 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 128, 128);
		// The offset 1376256 is 327680 + 1048576, the end of operand33. Regions are packed in
		// memory order, not in operand-number order.
		operandBuilder4.setMemoryRegion(buffer, 1376256, 131072);
		Operand operand4 = operandBuilder4.build();
		OperandBuilder operandBuilder5 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 64, 64);
		operandBuilder5.setMemoryRegion(buffer, 2031616, 65536);
		Operand operand5 = operandBuilder5.build();
		OperandBuilder operandBuilder6 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 32, 32);
		operandBuilder6.setMemoryRegion(buffer, 2359296, 32768);
		Operand operand6 = operandBuilder6.build();
		OperandBuilder operandBuilder7 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 48, 16, 16);
		operandBuilder7.setMemoryRegion(buffer, 2490368, 12288);
		Operand operand7 = operandBuilder7.build();
		OperandBuilder operandBuilder8 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 8, 8);
		operandBuilder8.setMemoryRegion(buffer, 2535424, 4096);
		Operand operand8 = operandBuilder8.build();
		OperandBuilder operandBuilder9 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 96, 4, 4);
		operandBuilder9.setMemoryRegion(buffer, 2551808, 1536);
		Operand operand9 = operandBuilder9.build();
		OperandBuilder operandBuilder10 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 128, 2, 2);
		operandBuilder10.setMemoryRegion(buffer, 2553344, 512);
		Operand operand10 = operandBuilder10.build();
		OperandBuilder operandBuilder11 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 128, 4, 4);
		operandBuilder11.setMemoryRegion(buffer, 2553856, 2048);
		Operand operand11 = operandBuilder11.build();
		OperandBuilder operandBuilder12 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 96, 4, 4);
		operandBuilder12.setMemoryRegion(buffer, 2555904, 1536);
		Operand operand12 = operandBuilder12.build();
		OperandBuilder operandBuilder13 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 192, 8, 8);
		// The 192-channel parent for the 8x8 decoder stage. Its two 96-channel slices below split
		// its 12288-long region into two halves of 6144.
		operandBuilder13.setMemoryRegion(buffer, 2539520, 12288);
		Operand operand13 = operandBuilder13.build();
		// Channel slices of the concatenated operand above
		OperandBuilder operandBuilder14 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 96, 8, 8);
		operandBuilder14.setMemoryRegion(buffer, 2539520, 6144);
		operandBuilder14.concatParent = operand13;
		operandBuilder14.channelOffset = 0;
		Operand operand14 = operandBuilder14.build();
		OperandBuilder operandBuilder15 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 96, 8, 8);
		// A slice offset is the parent offset plus channelOffset*height*width, here 2539520 +
		// 96*8*8 = 2545664. Every slice below (operand19, 23, 27, 31, 35) obeys this rule, so
		// channelOffset and the memory offset must change together.
		operandBuilder15.setMemoryRegion(buffer, 2545664, 6144);
		operandBuilder15.concatParent = operand13;
		operandBuilder15.channelOffset = 96;
		Operand operand15 = operandBuilder15.build();
		OperandBuilder operandBuilder16 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 8, 8);
		operandBuilder16.setMemoryRegion(buffer, 2557440, 4096);
		Operand operand16 = operandBuilder16.build();
		OperandBuilder operandBuilder17 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 128, 16, 16);
		// 128-channel concat parent for the 16x16 stage. Its slices operand18 and operand19 each
		// cover 64 channels.
		operandBuilder17.setMemoryRegion(buffer, 2502656, 32768);
		Operand operand17 = operandBuilder17.build();
		OperandBuilder operandBuilder18 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 16, 16);
		operandBuilder18.setMemoryRegion(buffer, 2502656, 16384);
		operandBuilder18.concatParent = operand17;
		operandBuilder18.channelOffset = 0;
		Operand operand18 = operandBuilder18.build();
		OperandBuilder operandBuilder19 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 16, 16);
		operandBuilder19.setMemoryRegion(buffer, 2519040, 16384);
		operandBuilder19.concatParent = operand17;
		operandBuilder19.channelOffset = 64;
		Operand operand19 = operandBuilder19.build();
		OperandBuilder operandBuilder20 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 48, 16, 16);
		operandBuilder20.setMemoryRegion(buffer, 2561536, 12288);
		Operand operand20 = operandBuilder20.build();
		OperandBuilder operandBuilder21 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 96, 32, 32);
		operandBuilder21.setMemoryRegion(buffer, 2392064, 98304);
		Operand operand21 = operandBuilder21.build();
		OperandBuilder operandBuilder22 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 48, 32, 32);
		operandBuilder22.setMemoryRegion(buffer, 2392064, 49152);
		operandBuilder22.concatParent = operand21;
		operandBuilder22.channelOffset = 0;
		Operand operand22 = operandBuilder22.build();
		OperandBuilder operandBuilder23 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 48, 32, 32);
		operandBuilder23.setMemoryRegion(buffer, 2441216, 49152);
		operandBuilder23.concatParent = operand21;
		operandBuilder23.channelOffset = 48;
		Operand operand23 = operandBuilder23.build();
		OperandBuilder operandBuilder24 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 32, 32);
		operandBuilder24.setMemoryRegion(buffer, 2573824, 32768);
		Operand operand24 = operandBuilder24.build();
		OperandBuilder operandBuilder25 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 64, 64);
		operandBuilder25.setMemoryRegion(buffer, 2097152, 262144);
		Operand operand25 = operandBuilder25.build();
		OperandBuilder operandBuilder26 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 64, 64);
		operandBuilder26.setMemoryRegion(buffer, 2097152, 131072);
		operandBuilder26.concatParent = operand25;
		operandBuilder26.channelOffset = 0;
		Operand operand26 = operandBuilder26.build();
		OperandBuilder operandBuilder27 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 64, 64);
		operandBuilder27.setMemoryRegion(buffer, 2228224, 131072);
		operandBuilder27.concatParent = operand25;
		operandBuilder27.channelOffset = 32;
		Operand operand27 = operandBuilder27.build();
		OperandBuilder operandBuilder28 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 64, 64);
		operandBuilder28.setMemoryRegion(buffer, 2606592, 65536);
		Operand operand28 = operandBuilder28.build();
		OperandBuilder operandBuilder29 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 128, 128);
		operandBuilder29.setMemoryRegion(buffer, 1507328, 524288);
		Operand operand29 = operandBuilder29.build();
		OperandBuilder operandBuilder30 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 128, 128);
		operandBuilder30.setMemoryRegion(buffer, 1507328, 262144);
		operandBuilder30.concatParent = operand29;
		operandBuilder30.channelOffset = 0;
		Operand operand30 = operandBuilder30.build();
		OperandBuilder operandBuilder31 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 128, 128);
		operandBuilder31.setMemoryRegion(buffer, 1769472, 262144);
		operandBuilder31.concatParent = operand29;
		operandBuilder31.channelOffset = 16;
		Operand operand31 = operandBuilder31.build();
		OperandBuilder operandBuilder32 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 128, 128);
		operandBuilder32.setMemoryRegion(buffer, 2672128, 131072);
		Operand operand32 = operandBuilder32.build();
		OperandBuilder operandBuilder33 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 256, 256);
		// The largest operand, at 16*256*256 = 1048576. It is the concat parent for the final
		// decoder convolution.
		operandBuilder33.setMemoryRegion(buffer, 327680, 1048576);
		Operand operand33 = operandBuilder33.build();
		OperandBuilder operandBuilder34 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 256, 256);
		operandBuilder34.setMemoryRegion(buffer, 327680, 524288);
		operandBuilder34.concatParent = operand33;
		operandBuilder34.channelOffset = 0;
		Operand operand34 = operandBuilder34.build();
		OperandBuilder operandBuilder35 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 256, 256);
		operandBuilder35.setMemoryRegion(buffer, 851968, 524288);
		operandBuilder35.concatParent = operand33;
		operandBuilder35.channelOffset = 8;
		Operand operand35 = operandBuilder35.build();
		OperandBuilder operandBuilder36 = ai.brarelio.ar.f_2.f(this.nn, this.nn, 4, 256, 256);
		// The last region ends at 2803200 + 262144 = 3065344.
		operandBuilder36.setMemoryRegion(buffer, 2803200, 262144);
		Operand operand36 = operandBuilder36.build();

		// Checked before any layer is added, so a failure here leaves nn.layers untouched.
		ArrayList outputOperands = g.h(this.nn, operand1);
		if (outputOperands.isEmpty()) {
			throw new RuntimeException("Cannot find Output Operand");
		}
		ShaderLayerSpec.Builder cameraInputSpecBuilder = new ShaderLayerSpec.Builder();
		cameraInputSpecBuilder.setInput(operand3);
		// The camera-input layer writes operand1, the 4-channel 256x256 tensor that the first
		// convolution reads.
		cameraInputSpecBuilder.setOutputs(outputOperands);
		ShaderLayerSpec spec37 = TracedBuild.build(cameraInputSpecBuilder, "createCameraInput Start");
		CameraInputOperation cameraInput = new CameraInputOperation(this.nn.context, this.nn.resources, spec37);
		Tracer.endSection("createCameraInput End");
		// Appended directly to nn.layers. The unpooling layers below go through
		// LayerHelper.addLayer instead.
		this.nn.layers.add(new Layer(1, cameraInput, "operation_YCbCrA_IRI_UNET_relu_activation_in_YCbCr_layer.float32"));

		ConvolutionBuilder convBuilder1 = this.nn.convolutionBuilder();
		{
			convBuilder1.input = operand1;
			// Writes into operand35, the upper eight channels of operand33. That part of the
			// concat parent keeps this encoder result until the last decoder convolution reads all
			// 16 channels.
			convBuilder1.addOutput(operand35);
			convBuilder1.kernelWidth = 3;
			convBuilder1.kernelHeight = 3;
			convBuilder1.setPadding(1, 1, 1, 1);
			convBuilder1.strideX = 1;
			convBuilder1.strideY = 1;
			convBuilder1.weightOffset = 0;
			// Weight count is kernel area times input times output channels: 3*3*4*8 = 288. Bias
			// count equals output channels, and the bias starts right after the weights, so the
			// next layer's weights begin at 288 + 8 = 296.
			convBuilder1.weightSize = 288;
			convBuilder1.biasOffset = 288;
			convBuilder1.biasSize = 8;
			convBuilder1.tag = "operation_YCbCrA_IRI_UNET_relu_activation_donw_conv_0_M.float32";
			convBuilder1.build();
		}

		MaxPoolingBuilder poolBuilder = ai.brarelio.ar.e_2.h(this.nn, this.nn);
		{
			// 2x2 pooling with stride 2 halves each side, turning the 8x256x256 conv output into
			// the 8x128x128 operand4.
			poolBuilder.input = operand35;
			poolBuilder.addOutput(operand4);
			poolBuilder.kernelWidth = 2;
			poolBuilder.kernelHeight = 2;
			poolBuilder.resetPadding();
			poolBuilder.strideX = 2;
			poolBuilder.strideY = 2;
			// Every pooling layer sets activation to 1. Encoder convolutions and the final output
			// convolution leave it unset, while the middle and decoder convolutions set it.
			poolBuilder.activation = 1;
			poolBuilder.tag = "operation_YCbCrA_IRI_UNET_relu_activation_down_relu_0_M.float32";
			poolBuilder.build();
		}

		ConvolutionBuilder convBuilder3 = this.nn.convolutionBuilder();
		{
			convBuilder3.input = operand4;
			convBuilder3.addOutput(operand31);
			convBuilder3.kernelWidth = 3;
			convBuilder3.kernelHeight = 3;
			convBuilder3.setPadding(1, 1, 1, 1);
			convBuilder3.strideX = 1;
			convBuilder3.strideY = 1;
			// 296 follows the previous bias. Weights are 3*3*8*16 = 1152, so the bias starts at
			// 1448 and the next layer at 1464.
			convBuilder3.weightOffset = 296;
			convBuilder3.weightSize = 1152;
			convBuilder3.biasOffset = 1448;
			convBuilder3.biasSize = 16;
			convBuilder3.tag = "operation_YCbCrA_IRI_UNET_relu_activation_donw_conv_1_M.float32";
			convBuilder3.build();
		}

		MaxPoolingBuilder poolBuilder1 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
		{
			poolBuilder1.input = operand31;
			poolBuilder1.addOutput(operand5);
			poolBuilder1.kernelWidth = 2;
			poolBuilder1.kernelHeight = 2;
			poolBuilder1.resetPadding();
			poolBuilder1.strideX = 2;
			poolBuilder1.strideY = 2;
			poolBuilder1.activation = 1;
			poolBuilder1.tag = "operation_YCbCrA_IRI_UNET_relu_activation_down_relu_1_M.float32";
			poolBuilder1.build();
		}

		ConvolutionBuilder convBuilder4 = this.nn.convolutionBuilder();
		{
			convBuilder4.input = operand5;
			// Fills the upper 32 channels of operand25 at 64x64; the 2x2 unpooling of the decoder
			// later fills the lower 32.
			convBuilder4.addOutput(operand27);
			convBuilder4.kernelWidth = 3;
			convBuilder4.kernelHeight = 3;
			convBuilder4.setPadding(1, 1, 1, 1);
			convBuilder4.strideX = 1;
			convBuilder4.strideY = 1;
			convBuilder4.weightOffset = 1464;
			// 3*3*16*32 = 4608 weights; 1464 + 4608 = 6072 for the bias.
			convBuilder4.weightSize = 4608;
			convBuilder4.biasOffset = 6072;
			convBuilder4.biasSize = 32;
			convBuilder4.tag = "operation_YCbCrA_IRI_UNET_relu_activation_donw_conv_2_M.float32";
			convBuilder4.build();
		}

		MaxPoolingBuilder poolBuilder3 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
		{
			poolBuilder3.input = operand27;
			poolBuilder3.addOutput(operand6);
			poolBuilder3.kernelWidth = 2;
			poolBuilder3.kernelHeight = 2;
			poolBuilder3.resetPadding();
			poolBuilder3.strideX = 2;
			poolBuilder3.strideY = 2;
			poolBuilder3.activation = 1;
			poolBuilder3.tag = "operation_YCbCrA_IRI_UNET_relu_activation_down_relu_2_M.float32";
			poolBuilder3.build();
		}

		ConvolutionBuilder convBuilder5 = this.nn.convolutionBuilder();
		{
			convBuilder5.input = operand6;
			// Output goes to the upper half of operand21, the 96-channel 32x32 concat parent.
			convBuilder5.addOutput(operand23);
			convBuilder5.kernelWidth = 3;
			convBuilder5.kernelHeight = 3;
			convBuilder5.setPadding(1, 1, 1, 1);
			convBuilder5.strideX = 1;
			convBuilder5.strideY = 1;
			convBuilder5.weightOffset = 6104;
			// 3*3*32*48 = 13824 weights, placed at 6104 = 6072 + 32.
			convBuilder5.weightSize = 13824;
			convBuilder5.biasOffset = 19928;
			convBuilder5.biasSize = 48;
			convBuilder5.tag = "operation_YCbCrA_IRI_UNET_relu_activation_donw_conv_3_M.float32";
			convBuilder5.build();
		}

		MaxPoolingBuilder poolBuilder4 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
		{
			poolBuilder4.input = operand23;
			poolBuilder4.addOutput(operand7);
			poolBuilder4.kernelWidth = 2;
			poolBuilder4.kernelHeight = 2;
			poolBuilder4.resetPadding();
			poolBuilder4.strideX = 2;
			poolBuilder4.strideY = 2;
			poolBuilder4.activation = 1;
			poolBuilder4.tag = "operation_YCbCrA_IRI_UNET_relu_activation_down_relu_3_M.float32";
			poolBuilder4.build();
		}

		ConvolutionBuilder convBuilder6 = this.nn.convolutionBuilder();
		{
			convBuilder6.input = operand7;
			// Upper 64 channels of operand17 at 16x16.
			convBuilder6.addOutput(operand19);
			convBuilder6.kernelWidth = 3;
			convBuilder6.kernelHeight = 3;
			convBuilder6.setPadding(1, 1, 1, 1);
			convBuilder6.strideX = 1;
			convBuilder6.strideY = 1;
			convBuilder6.weightOffset = 19976;
			// 3*3*48*64 = 27648 weights starting at 19976 = 19928 + 48.
			convBuilder6.weightSize = 27648;
			convBuilder6.biasOffset = 47624;
			convBuilder6.biasSize = 64;
			convBuilder6.tag = "operation_YCbCrA_IRI_UNET_relu_activation_donw_conv_4_M.float32";
			convBuilder6.build();
		}

		MaxPoolingBuilder poolBuilder5 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
		{
			poolBuilder5.input = operand19;
			poolBuilder5.addOutput(operand8);
			poolBuilder5.kernelWidth = 2;
			poolBuilder5.kernelHeight = 2;
			poolBuilder5.resetPadding();
			poolBuilder5.strideX = 2;
			poolBuilder5.strideY = 2;
			poolBuilder5.activation = 1;
			poolBuilder5.tag = "operation_YCbCrA_IRI_UNET_relu_activation_down_relu_4_M.float32";
			poolBuilder5.build();
		}

		ConvolutionBuilder convBuilder7 = this.nn.convolutionBuilder();
		{
			convBuilder7.input = operand8;
			// Upper 96 channels of operand13 at 8x8, the deepest skip connection.
			convBuilder7.addOutput(operand15);
			convBuilder7.kernelWidth = 3;
			convBuilder7.kernelHeight = 3;
			convBuilder7.setPadding(1, 1, 1, 1);
			convBuilder7.strideX = 1;
			convBuilder7.strideY = 1;
			convBuilder7.weightOffset = 47688;
			// 3*3*64*96 = 55296 weights, after which the bias sits at 102984.
			convBuilder7.weightSize = 55296;
			convBuilder7.biasOffset = 102984;
			convBuilder7.biasSize = 96;
			convBuilder7.tag = "operation_YCbCrA_IRI_UNET_relu_activation_donw_conv_5_M.float32";
			convBuilder7.build();
		}

		MaxPoolingBuilder poolBuilder6 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
		{
			poolBuilder6.input = operand15;
			poolBuilder6.addOutput(operand9);
			poolBuilder6.kernelWidth = 2;
			poolBuilder6.kernelHeight = 2;
			poolBuilder6.resetPadding();
			poolBuilder6.strideX = 2;
			poolBuilder6.strideY = 2;
			poolBuilder6.activation = 1;
			poolBuilder6.tag = "operation_YCbCrA_IRI_UNET_relu_activation_down_relu_5_M.float32";
			poolBuilder6.build();
		}

		ConvolutionBuilder convBuilder8 = this.nn.convolutionBuilder();
		{
			convBuilder8.input = operand9;
			convBuilder8.addOutput(operand10);
			convBuilder8.kernelWidth = 3;
			convBuilder8.kernelHeight = 3;
			// Zero padding makes the 3x3 kernel shrink the map: 4 - 3 + 1 = 2, so the 96x4x4 input
			// becomes the 128x2x2 operand10.
			convBuilder8.setPadding(0, 0, 0, 0);
			convBuilder8.strideX = 1;
			convBuilder8.strideY = 1;
			convBuilder8.activation = 1;
			convBuilder8.weightOffset = 103080;
			// 3*3*96*128 = 110592 weights; 103080 + 110592 = 213672 for the 128 biases.
			convBuilder8.weightSize = 110592;
			convBuilder8.biasOffset = 213672;
			convBuilder8.biasSize = 128;
			convBuilder8.tag = "operation_YCbCrA_IRI_UNET_relu_activation_mid_conv__M_M.float32";
			convBuilder8.build();
		}

		// The factors 2 and 2 double each side, so the 2x2 operand10 fills the 128x4x4 operand11.
		ShaderLayerSpec spec39 = TracedBuild.build(UnpoolingSpecs.create(operand10, g.h(this.nn, operand11), 2, 2), "create UnPooling START");
		UnpoolingOperation unpooling1 = new UnpoolingOperation(this.nn.context, this.nn.resources, spec39, 1);
		Tracer.endSection("create UnPooling END");
		// Layers are appended in creation order, so this unpooling follows the middle convolution
		// whose output it reads.
		LayerHelper.addLayer(2, unpooling1, "operation_YCbCrA_IRI_UNET_relu_activation_mid_upsampling_.float32", this.nn.layers);

		ConvolutionBuilder convBuilder9 = this.nn.convolutionBuilder();
		{
			convBuilder9.input = operand11;
			// Same 4x4 size thanks to padding 1; channels drop from 128 to 96, with 3*3*128*96 =
			// 110592 weights.
			convBuilder9.addOutput(operand12);
			convBuilder9.kernelWidth = 3;
			convBuilder9.kernelHeight = 3;
			convBuilder9.setPadding(1, 1, 1, 1);
			convBuilder9.strideX = 1;
			convBuilder9.strideY = 1;
			convBuilder9.activation = 1;
			convBuilder9.weightOffset = 213800;
			convBuilder9.weightSize = 110592;
			convBuilder9.biasOffset = 324392;
			convBuilder9.biasSize = 96;
			convBuilder9.tag = "operation_YCbCrA_IRI_UNET_relu_activation_up_conv_5_M_M.float32";
			convBuilder9.build();
		}

		// Writes the lower 96 channels of operand13. Together with the encoder result already in
		// the upper half, this forms the 192-channel input without any copy.
		ShaderLayerSpec spec40 = TracedBuild.build(UnpoolingSpecs.create(operand12, g.h(this.nn, operand14), 2, 2), "create UnPooling START");
		UnpoolingOperation unpooling2 = new UnpoolingOperation(this.nn.context, this.nn.resources, spec40, 1);
		Tracer.endSection("create UnPooling END");
		LayerHelper.addLayer(2, unpooling2, "operation_YCbCrA_IRI_UNET_relu_activation_upsampling_5.float32", this.nn.layers);

		ConvolutionBuilder convBuilder10 = this.nn.convolutionBuilder();
		{
			// Reads the whole 192-channel operand13, so it needs both the encoder convolution and
			// the preceding unpooling to have written their halves. Weights are 3*3*192*64 =
			// 110592.
			convBuilder10.input = operand13;
			convBuilder10.addOutput(operand16);
			convBuilder10.kernelWidth = 3;
			convBuilder10.kernelHeight = 3;
			convBuilder10.setPadding(1, 1, 1, 1);
			convBuilder10.strideX = 1;
			convBuilder10.strideY = 1;
			convBuilder10.activation = 1;
			convBuilder10.weightOffset = 324488;
			convBuilder10.weightSize = 110592;
			convBuilder10.biasOffset = 435080;
			convBuilder10.biasSize = 64;
			convBuilder10.tag = "operation_YCbCrA_IRI_UNET_relu_activation_up_conv_4_M_M.float32";
			convBuilder10.build();
		}

		// Upsamples 64x8x8 into operand18, the lower half of operand17; the upper half came from
		// the encoder's 16x16 convolution.
		ShaderLayerSpec spec41 = TracedBuild.build(UnpoolingSpecs.create(operand16, g.h(this.nn, operand18), 2, 2), "create UnPooling START");
		UnpoolingOperation unpooling3 = new UnpoolingOperation(this.nn.context, this.nn.resources, spec41, 1);
		Tracer.endSection("create UnPooling END");
		LayerHelper.addLayer(2, unpooling3, "operation_YCbCrA_IRI_UNET_relu_activation_upsampling_4.float32", this.nn.layers);

		ConvolutionBuilder convBuilder11 = this.nn.convolutionBuilder();
		{
			// 128 concatenated channels in, 48 out: 3*3*128*48 = 55296 weights.
			convBuilder11.input = operand17;
			convBuilder11.addOutput(operand20);
			convBuilder11.kernelWidth = 3;
			convBuilder11.kernelHeight = 3;
			convBuilder11.setPadding(1, 1, 1, 1);
			convBuilder11.strideX = 1;
			convBuilder11.strideY = 1;
			convBuilder11.activation = 1;
			convBuilder11.weightOffset = 435144;
			convBuilder11.weightSize = 55296;
			convBuilder11.biasOffset = 490440;
			convBuilder11.biasSize = 48;
			convBuilder11.tag = "operation_YCbCrA_IRI_UNET_relu_activation_up_conv_3_M_M.float32";
			convBuilder11.build();
		}

		// Fills operand22, channels 0 to 47 of the 32x32 parent operand21.
		ShaderLayerSpec spec42 = TracedBuild.build(UnpoolingSpecs.create(operand20, g.h(this.nn, operand22), 2, 2), "create UnPooling START");
		UnpoolingOperation unpooling4 = new UnpoolingOperation(this.nn.context, this.nn.resources, spec42, 1);
		Tracer.endSection("create UnPooling END");
		LayerHelper.addLayer(2, unpooling4, "operation_YCbCrA_IRI_UNET_relu_activation_upsampling_3.float32", this.nn.layers);

		ConvolutionBuilder convBuilder12 = this.nn.convolutionBuilder();
		{
			// 96 in, 32 out: 3*3*96*32 = 27648 weights at 490488 = 490440 + 48.
			convBuilder12.input = operand21;
			convBuilder12.addOutput(operand24);
			convBuilder12.kernelWidth = 3;
			convBuilder12.kernelHeight = 3;
			convBuilder12.setPadding(1, 1, 1, 1);
			convBuilder12.strideX = 1;
			convBuilder12.strideY = 1;
			convBuilder12.activation = 1;
			convBuilder12.weightOffset = 490488;
			convBuilder12.weightSize = 27648;
			convBuilder12.biasOffset = 518136;
			convBuilder12.biasSize = 32;
			convBuilder12.tag = "operation_YCbCrA_IRI_UNET_relu_activation_up_conv_2_M_M.float32";
			convBuilder12.build();
		}

		// Fills operand26, the lower 32 channels of operand25 at 64x64.
		ShaderLayerSpec spec43 = TracedBuild.build(UnpoolingSpecs.create(operand24, g.h(this.nn, operand26), 2, 2), "create UnPooling START");
		UnpoolingOperation unpooling5 = new UnpoolingOperation(this.nn.context, this.nn.resources, spec43, 1);
		Tracer.endSection("create UnPooling END");
		LayerHelper.addLayer(2, unpooling5, "operation_YCbCrA_IRI_UNET_relu_activation_upsampling_2.float32", this.nn.layers);

		ConvolutionBuilder convBuilder13 = this.nn.convolutionBuilder();
		{
			// 64 in, 16 out: 3*3*64*16 = 9216 weights.
			convBuilder13.input = operand25;
			convBuilder13.addOutput(operand28);
			convBuilder13.kernelWidth = 3;
			convBuilder13.kernelHeight = 3;
			convBuilder13.setPadding(1, 1, 1, 1);
			convBuilder13.strideX = 1;
			convBuilder13.strideY = 1;
			convBuilder13.activation = 1;
			convBuilder13.weightOffset = 518168;
			convBuilder13.weightSize = 9216;
			convBuilder13.biasOffset = 527384;
			convBuilder13.biasSize = 16;
			convBuilder13.tag = "operation_YCbCrA_IRI_UNET_relu_activation_up_conv_1_M_M.float32";
			convBuilder13.build();
		}

		// Fills operand30, the lower 16 channels of operand29 at 128x128.
		ShaderLayerSpec spec44 = TracedBuild.build(UnpoolingSpecs.create(operand28, g.h(this.nn, operand30), 2, 2), "create UnPooling START");
		UnpoolingOperation unpooling6 = new UnpoolingOperation(this.nn.context, this.nn.resources, spec44, 1);
		Tracer.endSection("create UnPooling END");
		LayerHelper.addLayer(2, unpooling6, "operation_YCbCrA_IRI_UNET_relu_activation_upsampling_1.float32", this.nn.layers);

		ConvolutionBuilder convBuilder14 = this.nn.convolutionBuilder();
		{
			// 32 in, 8 out: 3*3*32*8 = 2304 weights.
			convBuilder14.input = operand29;
			convBuilder14.addOutput(operand32);
			convBuilder14.kernelWidth = 3;
			convBuilder14.kernelHeight = 3;
			convBuilder14.setPadding(1, 1, 1, 1);
			convBuilder14.strideX = 1;
			convBuilder14.strideY = 1;
			convBuilder14.activation = 1;
			convBuilder14.weightOffset = 527400;
			convBuilder14.weightSize = 2304;
			convBuilder14.biasOffset = 529704;
			convBuilder14.biasSize = 8;
			convBuilder14.tag = "operation_YCbCrA_IRI_UNET_relu_activation_up_conv_0_M_M.float32";
			convBuilder14.build();
		}

		// Fills operand34, the lower 8 channels of operand33 at full 256x256. The upper 8 were
		// written by the very first convolution.
		ShaderLayerSpec spec45 = TracedBuild.build(UnpoolingSpecs.create(operand32, g.h(this.nn, operand34), 2, 2), "create UnPooling START");
		UnpoolingOperation unpooling7 = new UnpoolingOperation(this.nn.context, this.nn.resources, spec45, 1);
		Tracer.endSection("create UnPooling END");
		LayerHelper.addLayer(2, unpooling7, "operation_YCbCrA_IRI_UNET_relu_activation_upsampling_0.float32", this.nn.layers);

		ConvolutionBuilder convBuilder15 = this.nn.convolutionBuilder();
		{
			// Reads all 16 channels of operand33 and writes 4 channels into operand36. This
			// convolution sets no activation.
			convBuilder15.input = operand33;
			convBuilder15.addOutput(operand36);
			convBuilder15.kernelWidth = 3;
			convBuilder15.kernelHeight = 3;
			convBuilder15.setPadding(1, 1, 1, 1);
			convBuilder15.strideX = 1;
			convBuilder15.strideY = 1;
			convBuilder15.weightOffset = 529712;
			// 3*3*16*4 = 576 weights at 529712 = 529704 + 8. With 4 biases at 530288, the packed
			// parameters end at 530292.
			convBuilder15.weightSize = 576;
			convBuilder15.biasOffset = 530288;
			convBuilder15.biasSize = 4;
			convBuilder15.tag = "operation_YCbCrA_IRI_UNET_relu_activation_out_convolution.float32";
			convBuilder15.build();
		}

		// The softmax reads the 4-channel operand36 and writes the single-channel operand3. That
		// closes the chain back to the operand given to the camera-input layer.
		ShaderLayerSpec.Builder softmaxSpecBuilder = new ShaderLayerSpec.Builder();
		softmaxSpecBuilder.setInput(operand36);
		// The output is added to the builder's list directly, rather than passed as a list through
		// setOutputs as the camera-input spec does.
		softmaxSpecBuilder.outputs.add(operand3);
		softmaxSpecBuilder.setParameter(1, "OUT_CHANNEL");
		softmaxSpecBuilder.setParameter(0, "OUTPUT_NUM");
		ShaderLayerSpec spec46 = TracedBuild.build(softmaxSpecBuilder, "create SoftMax Start");
		SoftmaxOperation softmax = new SoftmaxOperation(this.nn.context, this.nn.resources, spec46);
		Tracer.endSection("create SoftMax End");
		// Appended directly to nn.layers as the last layer, after every convolution and unpooling
		// has been created.
		this.nn.layers.add(new Layer(3, softmax, "operation_YCbCrA_IRI_UNET_relu_activation_reshape_M.float32"));
	}

	@Override
	public int getInputSizeX() {
		// Matches the 256 width of operand1 and operand3.
		return 256;
	}

	@Override
	public int getInputSizeY() {
		// Matches the 256 height of operand1 and operand3.
		return 256;
	}

	@Override
	public int getMaskChannel() {
		// Agrees with operand3, the softmax output, which has one channel.
		return 1;
	}

}
