/*
 * Builds a fixed U-shaped convolutional network on the GPU for a 256 × 144 frame with 4 input
 * channels and a 1-channel output mask. The constructor first carves every tensor out of one
 * storage buffer at fixed offsets. It then declares the operations in data-flow order: a
 * camera-input stage, an encoder of paired 3 × 3 convolutions and 2 × 2 max pools down to 9 × 16,
 * two 96-channel convolutions, a decoder of 2× unpooling and convolutions, and a softmax that
 * writes the mask. Three encoder outputs are written straight into the first half of a concat
 * tensor whose second half a decoder convolution fills, so skip connections need no copy. The mask
 * tensor is both the softmax's output and an input of the camera stage.
 */
package com.fenriro.tech.demo.nn;

import ai.brarelio.ar.g;

import androidx.annotation.Keep;

import gpu.compute.ComputeStage;

import factory.LayerFactory;

import app.gl.GlHelper;

import java.util.ArrayList;

import app.nn.layers.ConvolutionBuilder;
import app.nn.layers.MaxPoolingBuilder;
import app.nn.layers.TensorFactory;

import app.gl.operand.Operand;
import app.gl.operand.Operation;

import app.shader.ops.CameraInputOperation;
import app.shader.ops.PoolOperation;
import app.shader.ops.SoftmaxOperation;

import shader.compute.ShaderLayerSpec;

import unpooling.UnpoolingSpecs;

import util.LayerLists;

@Keep
public class NHW_C4_2019_02_11_TEST_PRIOR_yuv_val_v2_256_144_acc_0_966_loss_0_091 extends ComputeStage {

    /**
     * All setup is done here in a fixed order: the storage buffer, then the views into it, then
     * the operations, since each operation names views that must already exist. idPrefix goes only
     * to the ComputeStage constructor.
     */
    public NHW_C4_2019_02_11_TEST_PRIOR_yuv_val_v2_256_144_acc_0_966_loss_0_091(String idPrefix) {
        super(idPrefix);

        // One storage buffer; every tensor below is a view into it.
        TensorFactory bufferFactory = new TensorFactory(this.nn);
        bufferFactory.isStorage = true;
        bufferFactory.storageSize = 3944448;
        Operand buffer = bufferFactory.createTensor();

        // Each view gets an offset and a size within buffer, and the size is always the product of
        // the three numbers passed in the call before it, here 4 × 144 × 256 = 147456.
        TensorFactory inputFactory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 4, 144, 256);
        inputFactory.setInputTensor(buffer, 0, 147456);
        Operand input = inputFactory.createTensor();
        TensorFactory maskFactory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 1, 144, 256);
        // By address, the views are packed with no gaps or overlaps, except that the concat halves
        // lie inside their parent: mask starts at 147456, where input ends, and conv0 at 184320 =
        // 147456 + 36864.
        maskFactory.setInputTensor(buffer, 147456, 36864);
        Operand mask = maskFactory.createTensor();
        TensorFactory conv0Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 144, 256);
        conv0Factory.setInputTensor(buffer, 184320, 294912);
        Operand conv0 = conv0Factory.createTensor();
        TensorFactory pool0Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 72, 128);
        pool0Factory.setInputTensor(buffer, 1069056, 73728);
        Operand pool0 = pool0Factory.createTensor();
        TensorFactory conv2Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 72, 128);
        conv2Factory.setInputTensor(buffer, 1142784, 147456);
        Operand conv2 = conv2Factory.createTensor();
        TensorFactory pool1Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 36, 64);
        pool1Factory.setInputTensor(buffer, 1585152, 36864);
        Operand pool1 = pool1Factory.createTensor();
        TensorFactory conv4Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 36, 64);
        conv4Factory.setInputTensor(buffer, 1622016, 73728);
        Operand conv4 = conv4Factory.createTensor();
        TensorFactory pool2Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 18, 32);
        pool2Factory.setInputTensor(buffer, 1843200, 18432);
        Operand pool2 = pool2Factory.createTensor();
        TensorFactory conv6Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 18, 32);
        conv6Factory.setInputTensor(buffer, 1861632, 36864);
        Operand conv6 = conv6Factory.createTensor();
        TensorFactory conv7Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 18, 32);
        conv7Factory.setInputTensor(buffer, 1898496, 36864);
        Operand conv7 = conv7Factory.createTensor();
        TensorFactory pool3Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 9, 16);
        pool3Factory.setInputTensor(buffer, 1935360, 9216);
        Operand pool3 = pool3Factory.createTensor();
        TensorFactory inter0Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 96, 9, 16);
        inter0Factory.setInputTensor(buffer, 1944576, 13824);
        Operand inter0 = inter0Factory.createTensor();
        TensorFactory inter1Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 96, 9, 16);
        inter1Factory.setInputTensor(buffer, 1958400, 13824);
        Operand inter1 = inter1Factory.createTensor();
        TensorFactory up0Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 96, 18, 32);
        up0Factory.setInputTensor(buffer, 1972224, 55296);
        Operand up0 = up0Factory.createTensor();
        TensorFactory out0Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 18, 32);
        out0Factory.setInputTensor(buffer, 2027520, 36864);
        Operand out0 = out0Factory.createTensor();
        TensorFactory out1Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 18, 32);
        out1Factory.setInputTensor(buffer, 2064384, 36864);
        Operand out1 = out1Factory.createTensor();
        TensorFactory up1Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 36, 64);
        up1Factory.setInputTensor(buffer, 2101248, 147456);
        Operand up1 = up1Factory.createTensor();
        TensorFactory concat2Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 64, 36, 64);
        // concat2 sits in the buffer between conv4 and pool2, next to the encoder tensors,
        // although a decoder layer also writes into it; its 147456 values are 64 × 36 × 64.
        concat2Factory.setInputTensor(buffer, 1695744, 147456);
        Operand concat2 = concat2Factory.createTensor();

        // Channel halves of concat2: skip connection and decoder output.
        TensorFactory concat2EncoderFactory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 36, 64);
        concat2EncoderFactory.setInputTensor(buffer, 1695744, 73728);
        concat2EncoderFactory.parent = concat2;
        concat2EncoderFactory.channelOffset = 0;
        Operand concat2Encoder = concat2EncoderFactory.createTensor();
        TensorFactory concat2DecoderFactory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 36, 64);
        // A half's start inside its parent is channelOffset × height × width: 1769472 − 1695744 =
        // 73728 = 32 × 36 × 64. So the first 32 channels fill exactly the first half of concat2's
        // region and the last 32 the second.
        concat2DecoderFactory.setInputTensor(buffer, 1769472, 73728);
        concat2DecoderFactory.parent = concat2;
        concat2DecoderFactory.channelOffset = 32;
        Operand concat2Decoder = concat2DecoderFactory.createTensor();
        TensorFactory out3Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 36, 64);
        out3Factory.setInputTensor(buffer, 2248704, 73728);
        Operand out3 = out3Factory.createTensor();
        TensorFactory up2Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 72, 128);
        up2Factory.setInputTensor(buffer, 2322432, 294912);
        Operand up2 = up2Factory.createTensor();
        TensorFactory concat1Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 32, 72, 128);
        concat1Factory.setInputTensor(buffer, 1290240, 294912);
        Operand concat1 = concat1Factory.createTensor();

        // Channel halves of concat1: skip connection and decoder output.
        TensorFactory concat1EncoderFactory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 72, 128);
        concat1EncoderFactory.setInputTensor(buffer, 1290240, 147456);
        concat1EncoderFactory.parent = concat1;
        concat1EncoderFactory.channelOffset = 0;
        Operand concat1Encoder = concat1EncoderFactory.createTensor();
        TensorFactory concat1DecoderFactory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 72, 128);
        // Same rule as for concat2: 1437696 − 1290240 = 147456 = 16 × 72 × 128.
        concat1DecoderFactory.setInputTensor(buffer, 1437696, 147456);
        concat1DecoderFactory.parent = concat1;
        concat1DecoderFactory.channelOffset = 16;
        Operand concat1Decoder = concat1DecoderFactory.createTensor();
        TensorFactory out5Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 72, 128);
        out5Factory.setInputTensor(buffer, 2617344, 147456);
        Operand out5 = out5Factory.createTensor();
        TensorFactory up3Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 144, 256);
        up3Factory.setInputTensor(buffer, 2764800, 589824);
        Operand up3 = up3Factory.createTensor();
        TensorFactory concat0Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 16, 144, 256);
        concat0Factory.setInputTensor(buffer, 479232, 589824);
        Operand concat0 = concat0Factory.createTensor();

        // Channel halves of concat0: skip connection and decoder output.
        TensorFactory concat0EncoderFactory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 144, 256);
        concat0EncoderFactory.setInputTensor(buffer, 479232, 294912);
        concat0EncoderFactory.parent = concat0;
        concat0EncoderFactory.channelOffset = 0;
        Operand concat0Encoder = concat0EncoderFactory.createTensor();
        TensorFactory concat0DecoderFactory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 144, 256);
        // Here 774144 − 479232 = 294912 = 8 × 144 × 256, one half of concat0's 589824 values.
        concat0DecoderFactory.setInputTensor(buffer, 774144, 294912);
        concat0DecoderFactory.parent = concat0;
        concat0DecoderFactory.channelOffset = 8;
        Operand concat0Decoder = concat0DecoderFactory.createTensor();
        TensorFactory out7Factory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 8, 144, 256);
        out7Factory.setInputTensor(buffer, 3354624, 294912);
        Operand out7 = out7Factory.createTensor();
        TensorFactory preOutputFactory = ai.brarelio.ar.f_2.f(this.nn, this.nn, 4, 144, 256);
        preOutputFactory.setInputTensor(buffer, 3649536, 147456);
        Operand preOutput = preOutputFactory.createTensor();

        // The list returned here becomes the camera stage's outputs. If it is empty, the
        // constructor throws before any operation is declared.
        ArrayList inputTargets = g.h(this.nn, input);
        if (inputTargets.isEmpty()) {
            throw new RuntimeException("Cannot find Output Operand");
        }
        ShaderLayerSpec.Builder inputBuilder = new ShaderLayerSpec.Builder();
        // mask is read by the camera-input stage and is also the softmax stage's output at the
        // end, so both stages address the same 36864-value region at offset 147456.
        inputBuilder.addInput(mask);
        inputBuilder.addOutputs(inputTargets);
        // The "Start" label given to buildSpec and the "End" label given to checkGlError after the
        // operation's constructor bracket its creation; each unpooling and the softmax use the
        // same pairing.
        ShaderLayerSpec inputSpec = LayerFactory.buildSpec(inputBuilder, "createCameraInput Start");
        CameraInputOperation cameraOp = new CameraInputOperation(this.nn.id, this.nn.operation, inputSpec);
        GlHelper.checkGlError("createCameraInput End");
        // The camera stage is registered with type 1, unpooling stages with 2 and the softmax with
        // 3. Only the camera and softmax stages are appended with layers.add directly.
        this.nn.layers.add(new Operation(1, cameraOp, "operation_INPUT.float32"));

        // Every convolution in this stage uses a 3 × 3 filter, padding 1 on each side and stride
        // 1, so its output keeps the input's height and width, 144 × 256 here; only the channel
        // count changes, 4 to 8.
        ConvolutionBuilder convIn0 = this.nn.convolutionBuilder();
        convIn0.input = input;
        convIn0.addOutput(conv0);
        convIn0.filterWidth = 3;
        convIn0.filterHeight = 3;
        convIn0.setPadding(1, 1, 1, 1);
        convIn0.strideX = 1;
        convIn0.strideY = 1;
        convIn0.activation = 1;
        // Weights and biases are consecutive slices of one parameter array. weightsCount is 3 × 3
        // × input channels × output channels (3 × 3 × 4 × 8 = 288), and the biases follow at
        // weightsOffset + weightsCount. The next layer's weights start right after, at 288 + 8 =
        // 296, so changing one layer's shape shifts every later offset.
        convIn0.weightsOffset = 0;
        convIn0.weightsCount = 288;
        convIn0.biasesOffset = 288;
        convIn0.biasesCount = 8;
        convIn0.name = "operation_Conv_in_0_0_M_M.float32";
        convIn0.build();
        ConvolutionBuilder convIn1 = this.nn.convolutionBuilder();
        convIn1.input = conv0;
        // convIn1 writes into the first half of concat0 rather than a separate tensor. maxPool0
        // reads it next, and convOut7 reads it again at the end as the skip half of concat0, so
        // nothing may overwrite this region before then.
        convIn1.addOutput(concat0Encoder);
        convIn1.filterWidth = 3;
        convIn1.filterHeight = 3;
        convIn1.setPadding(1, 1, 1, 1);
        convIn1.strideX = 1;
        convIn1.strideY = 1;
        convIn1.activation = 1;
        convIn1.weightsOffset = 296;
        convIn1.weightsCount = 576;
        convIn1.biasesOffset = 872;
        convIn1.biasesCount = 8;
        convIn1.name = "operation_Conv_in_0_1_M_M.float32";
        convIn1.build();
        // A 2 × 2 window with stride 2 halves each side: 144 × 256 becomes 72 × 128, matching
        // pool0's shape. The four pools take the grid down to 9 × 16.
        MaxPoolingBuilder maxPool0 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
        maxPool0.input = concat0Encoder;
        maxPool0.addOutput(pool0);
        maxPool0.filterWidth = 2;
        maxPool0.filterHeight = 2;
        maxPool0.resetPadding();
        maxPool0.strideX = 2;
        maxPool0.strideY = 2;
        maxPool0.name = "operation_MaxP_0_0.float32";
        maxPool0.build();
        ConvolutionBuilder convIn2 = this.nn.convolutionBuilder();
        convIn2.input = pool0;
        convIn2.addOutput(conv2);
        convIn2.filterWidth = 3;
        convIn2.filterHeight = 3;
        convIn2.setPadding(1, 1, 1, 1);
        convIn2.strideX = 1;
        convIn2.strideY = 1;
        convIn2.activation = 1;
        convIn2.weightsOffset = 880;
        convIn2.weightsCount = 1152;
        convIn2.biasesOffset = 2032;
        convIn2.biasesCount = 16;
        convIn2.name = "operation_Conv_in_0_2_M_M.float32";
        convIn2.build();
        ConvolutionBuilder convIn3 = this.nn.convolutionBuilder();
        convIn3.input = conv2;
        // Second skip point: the 16-channel result fills the first half of concat1, read next by
        // maxPool1 and later by convOut5.
        convIn3.addOutput(concat1Encoder);
        convIn3.filterWidth = 3;
        convIn3.filterHeight = 3;
        convIn3.setPadding(1, 1, 1, 1);
        convIn3.strideX = 1;
        convIn3.strideY = 1;
        convIn3.activation = 1;
        convIn3.weightsOffset = 2048;
        convIn3.weightsCount = 2304;
        convIn3.biasesOffset = 4352;
        convIn3.biasesCount = 16;
        convIn3.name = "operation_Conv_in_0_3_M_M.float32";
        convIn3.build();
        MaxPoolingBuilder maxPool1 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
        maxPool1.input = concat1Encoder;
        maxPool1.addOutput(pool1);
        maxPool1.filterWidth = 2;
        maxPool1.filterHeight = 2;
        maxPool1.resetPadding();
        maxPool1.strideX = 2;
        maxPool1.strideY = 2;
        maxPool1.name = "operation_MaxP_0_1.float32";
        maxPool1.build();
        ConvolutionBuilder convIn4 = this.nn.convolutionBuilder();
        convIn4.input = pool1;
        convIn4.addOutput(conv4);
        convIn4.filterWidth = 3;
        convIn4.filterHeight = 3;
        convIn4.setPadding(1, 1, 1, 1);
        convIn4.strideX = 1;
        convIn4.strideY = 1;
        convIn4.activation = 1;
        convIn4.weightsOffset = 4368;
        convIn4.weightsCount = 4608;
        convIn4.biasesOffset = 8976;
        convIn4.biasesCount = 32;
        convIn4.name = "operation_Conv_in_0_4_M_M.float32";
        convIn4.build();
        ConvolutionBuilder convIn5 = this.nn.convolutionBuilder();
        convIn5.input = conv4;
        // Third skip point: the result fills the first half of concat2, read next by maxPool2 and
        // later by convOut3.
        convIn5.addOutput(concat2Encoder);
        convIn5.filterWidth = 3;
        convIn5.filterHeight = 3;
        convIn5.setPadding(1, 1, 1, 1);
        convIn5.strideX = 1;
        convIn5.strideY = 1;
        convIn5.activation = 1;
        convIn5.weightsOffset = 9008;
        convIn5.weightsCount = 9216;
        convIn5.biasesOffset = 18224;
        convIn5.biasesCount = 32;
        convIn5.name = "operation_Conv_in_0_5_M_M.float32";
        convIn5.build();
        MaxPoolingBuilder maxPool2 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
        maxPool2.input = concat2Encoder;
        maxPool2.addOutput(pool2);
        maxPool2.filterWidth = 2;
        maxPool2.filterHeight = 2;
        maxPool2.resetPadding();
        maxPool2.strideX = 2;
        maxPool2.strideY = 2;
        maxPool2.name = "operation_MaxP_0_2.float32";
        maxPool2.build();
        ConvolutionBuilder convIn6 = this.nn.convolutionBuilder();
        convIn6.input = pool2;
        convIn6.addOutput(conv6);
        convIn6.filterWidth = 3;
        convIn6.filterHeight = 3;
        convIn6.setPadding(1, 1, 1, 1);
        convIn6.strideX = 1;
        convIn6.strideY = 1;
        convIn6.activation = 1;
        convIn6.weightsOffset = 18256;
        convIn6.weightsCount = 18432;
        convIn6.biasesOffset = 36688;
        convIn6.biasesCount = 64;
        convIn6.name = "operation_Conv_in_0_6_M_M.float32";
        convIn6.build();
        ConvolutionBuilder convIn7 = this.nn.convolutionBuilder();
        convIn7.input = conv6;
        convIn7.addOutput(conv7);
        convIn7.filterWidth = 3;
        convIn7.filterHeight = 3;
        convIn7.setPadding(1, 1, 1, 1);
        convIn7.strideX = 1;
        convIn7.strideY = 1;
        convIn7.activation = 1;
        convIn7.weightsOffset = 36752;
        convIn7.weightsCount = 36864;
        convIn7.biasesOffset = 73616;
        convIn7.biasesCount = 64;
        convIn7.name = "operation_Conv_in_0_7_M_M.float32";
        convIn7.build();
        MaxPoolingBuilder maxPool3 = ai.brarelio.ar.e_2.h(this.nn, this.nn);
        // The deepest pool reads conv7 directly. The 18 × 32 level has no concat tensor, so the
        // decoder's first convolutions at that size take only the unpooled data.
        maxPool3.input = conv7;
        maxPool3.addOutput(pool3);
        maxPool3.filterWidth = 2;
        maxPool3.filterHeight = 2;
        maxPool3.resetPadding();
        maxPool3.strideX = 2;
        maxPool3.strideY = 2;
        maxPool3.name = "operation_MaxP_0_3.float32";
        maxPool3.build();
        // The two convolutions at 9 × 16 raise the channels to 96: weightsCount 55296 = 3 × 3 × 64
        // × 96, and the next is 82944 = 3 × 3 × 96 × 96.
        ConvolutionBuilder convInter0 = this.nn.convolutionBuilder();
        convInter0.input = pool3;
        convInter0.addOutput(inter0);
        convInter0.filterWidth = 3;
        convInter0.filterHeight = 3;
        convInter0.setPadding(1, 1, 1, 1);
        convInter0.strideX = 1;
        convInter0.strideY = 1;
        convInter0.activation = 1;
        convInter0.weightsOffset = 73680;
        convInter0.weightsCount = 55296;
        convInter0.biasesOffset = 128976;
        convInter0.biasesCount = 96;
        convInter0.name = "operation_Conv_inter_0_0_M_M.float32";
        convInter0.build();
        ConvolutionBuilder convInter1 = this.nn.convolutionBuilder();
        convInter1.input = inter0;
        convInter1.addOutput(inter1);
        convInter1.filterWidth = 3;
        convInter1.filterHeight = 3;
        convInter1.setPadding(1, 1, 1, 1);
        convInter1.strideX = 1;
        convInter1.strideY = 1;
        convInter1.activation = 1;
        convInter1.weightsOffset = 129072;
        convInter1.weightsCount = 82944;
        convInter1.biasesOffset = 212016;
        convInter1.biasesCount = 96;
        convInter1.name = "operation_Conv_inter_0_1_M_M.float32";
        convInter1.build();
        // Unpooling by 2 in each direction maps inter1's 9 × 16 grid onto up0's 18 × 32 with the
        // same 96 channels. The output list comes from the same call that supplied the camera
        // stage's outputs.
        ShaderLayerSpec upSpec0 = LayerFactory.buildSpec(UnpoolingSpecs.createBuilder(inter1, g.h(this.nn, up0), 2, 2), "create UnPooling START");
        PoolOperation upOp0 = new PoolOperation(this.nn.id, this.nn.operation, upSpec0, 1);
        GlHelper.checkGlError("create UnPooling END");
        // Unpooling stages are registered through LayerLists.addOperation with type 2 rather than
        // appended to layers directly.
        LayerLists.addOperation(2, upOp0, "operation_UpS_0_0.float32", this.nn.layers);
        // convOut0 reduces 96 channels to 64 at the upsampled 18 × 32 size (55296 = 3 × 3 × 96 ×
        // 64).
        ConvolutionBuilder convOut0 = this.nn.convolutionBuilder();
        convOut0.input = up0;
        convOut0.addOutput(out0);
        convOut0.filterWidth = 3;
        convOut0.filterHeight = 3;
        convOut0.setPadding(1, 1, 1, 1);
        convOut0.strideX = 1;
        convOut0.strideY = 1;
        convOut0.activation = 1;
        convOut0.weightsOffset = 212112;
        convOut0.weightsCount = 55296;
        convOut0.biasesOffset = 267408;
        convOut0.biasesCount = 64;
        convOut0.name = "operation_Conv_out_0_0_M_M.float32";
        convOut0.build();
        ConvolutionBuilder convOut1 = this.nn.convolutionBuilder();
        convOut1.input = out0;
        convOut1.addOutput(out1);
        convOut1.filterWidth = 3;
        convOut1.filterHeight = 3;
        convOut1.setPadding(1, 1, 1, 1);
        convOut1.strideX = 1;
        convOut1.strideY = 1;
        convOut1.activation = 1;
        convOut1.weightsOffset = 267472;
        convOut1.weightsCount = 36864;
        convOut1.biasesOffset = 304336;
        convOut1.biasesCount = 64;
        convOut1.name = "operation_Conv_out_0_1_M_M.float32";
        convOut1.build();
        ShaderLayerSpec upSpec1 = LayerFactory.buildSpec(UnpoolingSpecs.createBuilder(out1, g.h(this.nn, up1), 2, 2), "create UnPooling START");
        PoolOperation upOp1 = new PoolOperation(this.nn.id, this.nn.operation, upSpec1, 1);
        GlHelper.checkGlError("create UnPooling END");
        LayerLists.addOperation(2, upOp1, "operation_UpS_0_1.float32", this.nn.layers);
        ConvolutionBuilder convOut2 = this.nn.convolutionBuilder();
        convOut2.input = up1;
        // convOut2 fills the second half of concat2, channels 32 to 63. concat2 is complete only
        // after both convIn5 and this layer have run, which is why convOut3 is declared after
        // both.
        convOut2.addOutput(concat2Decoder);
        convOut2.filterWidth = 3;
        convOut2.filterHeight = 3;
        convOut2.setPadding(1, 1, 1, 1);
        convOut2.strideX = 1;
        convOut2.strideY = 1;
        convOut2.activation = 1;
        convOut2.weightsOffset = 304400;
        convOut2.weightsCount = 18432;
        convOut2.biasesOffset = 322832;
        convOut2.biasesCount = 32;
        convOut2.name = "operation_Conv_out_0_2_M_M.float32";
        convOut2.build();
        ConvolutionBuilder convOut3 = this.nn.convolutionBuilder();
        // convOut3 reads all 64 channels of concat2 at once and returns 32, so its weightsCount is
        // 3 × 3 × 64 × 32 = 18432, the same count as convOut2's although the inputs differ.
        convOut3.input = concat2;
        convOut3.addOutput(out3);
        convOut3.filterWidth = 3;
        convOut3.filterHeight = 3;
        convOut3.setPadding(1, 1, 1, 1);
        convOut3.strideX = 1;
        convOut3.strideY = 1;
        convOut3.activation = 1;
        convOut3.weightsOffset = 322864;
        convOut3.weightsCount = 18432;
        convOut3.biasesOffset = 341296;
        convOut3.biasesCount = 32;
        convOut3.name = "operation_Conv_out_0_3_M_M.float32";
        convOut3.build();
        ShaderLayerSpec upSpec2 = LayerFactory.buildSpec(UnpoolingSpecs.createBuilder(out3, g.h(this.nn, up2), 2, 2), "create UnPooling START");
        PoolOperation upOp2 = new PoolOperation(this.nn.id, this.nn.operation, upSpec2, 1);
        GlHelper.checkGlError("create UnPooling END");
        LayerLists.addOperation(2, upOp2, "operation_UpS_0_2.float32", this.nn.layers);
        ConvolutionBuilder convOut4 = this.nn.convolutionBuilder();
        convOut4.input = up2;
        // Decoder half of concat1: the 32 channels of up2 go to 16, with 4608 = 3 × 3 × 32 × 16
        // weights.
        convOut4.addOutput(concat1Decoder);
        convOut4.filterWidth = 3;
        convOut4.filterHeight = 3;
        convOut4.setPadding(1, 1, 1, 1);
        convOut4.strideX = 1;
        convOut4.strideY = 1;
        convOut4.activation = 1;
        convOut4.weightsOffset = 341328;
        convOut4.weightsCount = 4608;
        convOut4.biasesOffset = 345936;
        convOut4.biasesCount = 16;
        convOut4.name = "operation_Conv_out_0_4_M_M.float32";
        convOut4.build();
        ConvolutionBuilder convOut5 = this.nn.convolutionBuilder();
        // Reads the joined 32-channel concat1: the skip half from convIn3 and the decoder half
        // from convOut4.
        convOut5.input = concat1;
        convOut5.addOutput(out5);
        convOut5.filterWidth = 3;
        convOut5.filterHeight = 3;
        convOut5.setPadding(1, 1, 1, 1);
        convOut5.strideX = 1;
        convOut5.strideY = 1;
        convOut5.activation = 1;
        convOut5.weightsOffset = 345952;
        convOut5.weightsCount = 4608;
        convOut5.biasesOffset = 350560;
        convOut5.biasesCount = 16;
        convOut5.name = "operation_Conv_out_0_5_M_M.float32";
        convOut5.build();
        ShaderLayerSpec upSpec3 = LayerFactory.buildSpec(UnpoolingSpecs.createBuilder(out5, g.h(this.nn, up3), 2, 2), "create UnPooling START");
        PoolOperation upOp3 = new PoolOperation(this.nn.id, this.nn.operation, upSpec3, 1);
        GlHelper.checkGlError("create UnPooling END");
        LayerLists.addOperation(2, upOp3, "operation_UpS_0_3.float32", this.nn.layers);
        ConvolutionBuilder convOut6 = this.nn.convolutionBuilder();
        convOut6.input = up3;
        // Last decoder half, channels 8 to 15 of concat0, at the full 144 × 256 size.
        convOut6.addOutput(concat0Decoder);
        convOut6.filterWidth = 3;
        convOut6.filterHeight = 3;
        convOut6.setPadding(1, 1, 1, 1);
        convOut6.strideX = 1;
        convOut6.strideY = 1;
        convOut6.activation = 1;
        convOut6.weightsOffset = 350576;
        convOut6.weightsCount = 1152;
        convOut6.biasesOffset = 351728;
        convOut6.biasesCount = 8;
        convOut6.name = "operation_Conv_out_0_6_M_M.float32";
        convOut6.build();
        ConvolutionBuilder convOut7 = this.nn.convolutionBuilder();
        // Reads all 16 channels of concat0 and gives 8, using the skip data convIn1 wrote at the
        // start.
        convOut7.input = concat0;
        convOut7.addOutput(out7);
        convOut7.filterWidth = 3;
        convOut7.filterHeight = 3;
        convOut7.setPadding(1, 1, 1, 1);
        convOut7.strideX = 1;
        convOut7.strideY = 1;
        convOut7.activation = 1;
        convOut7.weightsOffset = 351736;
        convOut7.weightsCount = 1152;
        convOut7.biasesOffset = 352888;
        convOut7.biasesCount = 8;
        convOut7.name = "operation_Conv_out_0_7_M_M.float32";
        convOut7.build();
        // Last convolution has no activation; softmax follows.
        ConvolutionBuilder preOutputConv = this.nn.convolutionBuilder();
        preOutputConv.input = out7;
        preOutputConv.addOutput(preOutput);
        preOutputConv.filterWidth = 3;
        preOutputConv.filterHeight = 3;
        preOutputConv.setPadding(1, 1, 1, 1);
        preOutputConv.strideX = 1;
        preOutputConv.strideY = 1;
        // preOutput's slice is 3 × 3 × 8 × 4 = 288 weights plus 4 biases, ending at 353188, the
        // end of the parameters this stage uses.
        preOutputConv.weightsOffset = 352896;
        preOutputConv.weightsCount = 288;
        preOutputConv.biasesOffset = 353184;
        preOutputConv.biasesCount = 4;
        preOutputConv.name = "operation_pre_output.float32";
        preOutputConv.build();

        // The softmax reads the 4 channels of preOutput and writes the 1-channel mask, the region
        // the camera stage reads. Both parameters it receives are 0.
        ShaderLayerSpec.Builder outBuilder = new ShaderLayerSpec.Builder();
        outBuilder.addInput(preOutput);
        outBuilder.outputs.add(mask);
        outBuilder.putParam(0, "OUT_CHANNEL");
        outBuilder.putParam(0, "OUTPUT_NUM");
        ShaderLayerSpec outLayer = LayerFactory.buildSpec(outBuilder, "create SoftMax Start");
        SoftmaxOperation operandOp = new SoftmaxOperation(this.nn.id, this.nn.operation, outLayer);
        GlHelper.checkGlError("create SoftMax End");
        // Registered with type 3, after every other operation of the stage.
        this.nn.layers.add(new Operation(3, operandOp, "operation_OUTPUT.float32"));
    }

    /**
     * Matches the width 256 given to the input and mask views; every buffer offset above is sized
     * for it.
     */
    @Override
    public int getInputSizeX() {
        return 256;
    }

    /**
     * Matches the height 144 of the input and mask views.
     */
    @Override
    public int getInputSizeY() {
        return 144;
    }

    /**
     * Matches the single channel of the mask view that the softmax writes.
     */
    @Override
    public int getMaskChannel() {
        return 1;
    }

}
