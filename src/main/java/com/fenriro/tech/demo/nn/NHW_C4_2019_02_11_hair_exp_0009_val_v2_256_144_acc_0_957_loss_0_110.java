/*
 * Builds a fixed GPU network graph for a 256 by 144 input. The graph runs a camera-input layer,
 * then an encoder of paired 3x3 convolutions with four 2x2 max pools down to 16 by 9, two
 * convolutions at that scale, a decoder of four 2x unpoolings each followed by convolutions, a
 * final 3x3 convolution to four channels, and a softmax. All work happens in the constructor. It
 * first carves every tensor out of one shared block, then adds layers in data-flow order, so each
 * layer reads a tensor an earlier one wrote. Three skip joins need no copy: an encoder convolution
 * and a decoder convolution write the two channel halves of one parent view, which the next
 * decoder convolution reads whole.
 */
package com.fenriro.tech.demo.nn;

import ai.brarelio.ar.e_2;
import ai.brarelio.ar.f_2;
import ai.brarelio.ar.g;

import androidx.annotation.Keep;

import gpu.compute.ComputeStage;

import factory.LayerFactory;

import graph.GraphLayer;
import app.gl.operand.Operand;

import app.nn.layers.ConvolutionBuilder;
import app.nn.layers.MaxPoolingBuilder;
import app.nn.layers.TensorFactory;

import app.shader.ops.CameraInputOperation;
import app.shader.ops.SoftmaxOperation;
import ops.UnpoolingOperation;

import pooling.UnpoolingSpecs;

import registry.LayerRegistry;

import shader.compute.ShaderLayerSpec;

import timing.TimingLog;

import java.util.ArrayList;

@Keep
public class NHW_C4_2019_02_11_hair_exp_0009_val_v2_256_144_acc_0_957_loss_0_110 extends ComputeStage {
    @Override
    public int getInputSizeX() {
        // Matches the last dimension of every full-resolution tensor built in the constructor,
        // such as 4 by 144 by 256 for operand3.
        return 256;
    }

    @Override
    public int getInputSizeY() {
        // Matches the middle dimension of every full-resolution tensor.
        return 144;
    }
	
	@Override
    public int getMaskChannel() {
        // The softmax at the end writes operand4, which has exactly this one channel.
        return 1;
    }

    /**
     * Every tensor and layer is created here, so an instance is complete once construction
     * returns. Construction throws RuntimeException if no output operand is found for the camera
     * input.
     */
    public NHW_C4_2019_02_11_hair_exp_0009_val_v2_256_144_acc_0_957_loss_0_110 (String name) {
        // this.nn, used by every step below, is inherited from ComputeStage. It is only read here
        // after super has run.
        super(name);
        // All tensors below are views into this one shared block.
        TensorFactory factory = new TensorFactory(this.nn);
        // Only this block owns storage. Each later factory call gets a view into it through
        // setMemory(start, length).
        factory.ownsMemory = true;
        // The highest view, operand34, ends at 3649536 + 147456 = 3796992, which is inside this
        // size. Views never overlap except where a half sits inside its concatenation parent.
        factory.memorySize = 3944448;
        Operand operand1 = factory.build();
        // f_2.f takes the channel count, then 144 and 256. The setMemory length is always their
        // product: here 4*144*256 = 147456.
        factory = f_2.f(this.nn, this.nn, 4, 144, 256);
        factory.setMemory(operand1, 0, 147456);
        Operand operand3 = factory.build();
        factory = f_2.f(this.nn, this.nn, 1, 144, 256);
        // Starts at 147456, exactly where operand3 ends. Most views are packed back to back in
        // this way.
        factory.setMemory(operand1, 147456, 36864);
        // The same one-channel region is the input of the camera-input layer and the output of the
        // final softmax.
        Operand operand4 = factory.build();
        factory = f_2.f(this.nn, this.nn, 8, 144, 256);
        factory.setMemory(operand1, 184320, 294912);
        Operand operand5 = factory.build();
        factory = f_2.f(this.nn, this.nn, 8, 72, 128);
        // Starts at 1069056. This is just past the 589824-element operand30 region at 479232,
        // which is reserved next to operand5 for the full-resolution concatenation.
        factory.setMemory(operand1, 1069056, 73728);
        Operand operand6 = factory.build();
        factory = f_2.f(this.nn, this.nn, 16, 72, 128);
        factory.setMemory(operand1, 1142784, 147456);
        Operand operand7 = factory.build();
        factory = f_2.f(this.nn, this.nn, 16, 36, 64);
        factory.setMemory(operand1, 1585152, 36864);
        Operand operand8 = factory.build();
        factory = f_2.f(this.nn, this.nn, 32, 36, 64);
        factory.setMemory(operand1, 1622016, 73728);
        Operand operand9 = factory.build();
        factory = f_2.f(this.nn, this.nn, 32, 18, 32);
        factory.setMemory(operand1, 1843200, 18432);
        Operand operand10 = factory.build();
        factory = f_2.f(this.nn, this.nn, 64, 18, 32);
        factory.setMemory(operand1, 1861632, 36864);
        Operand operand11 = factory.build();
        // At the 18 by 32 scale there is no skip join. operand11 and operand12 are plain
        // back-to-back regions, and operand12 is only pooled.
        factory = f_2.f(this.nn, this.nn, 64, 18, 32);
        factory.setMemory(operand1, 1898496, 36864);
        Operand operand12 = factory.build();
        factory = f_2.f(this.nn, this.nn, 64, 9, 16);
        factory.setMemory(operand1, 1935360, 9216);
        Operand operand13 = factory.build();
        factory = f_2.f(this.nn, this.nn, 96, 9, 16);
        factory.setMemory(operand1, 1944576, 13824);
        Operand operand14 = factory.build();
        factory = f_2.f(this.nn, this.nn, 96, 9, 16);
        factory.setMemory(operand1, 1958400, 13824);
        Operand operand15 = factory.build();
        // Twice the spatial size of operand15 (9 by 16 becomes 18 by 32). It is the target of the
        // first unpooling.
        factory = f_2.f(this.nn, this.nn, 96, 18, 32);
        factory.setMemory(operand1, 1972224, 55296);
        Operand operand16 = factory.build();
        factory = f_2.f(this.nn, this.nn, 64, 18, 32);
        factory.setMemory(operand1, 2027520, 36864);
        Operand operand17 = factory.build();
        factory = f_2.f(this.nn, this.nn, 64, 18, 32);
        factory.setMemory(operand1, 2064384, 36864);
        Operand operand18 = factory.build();
        factory = f_2.f(this.nn, this.nn, 64, 36, 64);
        factory.setMemory(operand1, 2101248, 147456);
        Operand operand19 = factory.build();
        factory = f_2.f(this.nn, this.nn, 64, 36, 64);
        // Goes back to 1695744, the gap left between operand9 (ends at 1695744) and operand10
        // (starts at 1843200). That gap is exactly 64*36*64 = 147456.
        factory.setMemory(operand1, 1695744, 147456);
        Operand operand20 = factory.build();
        factory = f_2.f(this.nn, this.nn, 32, 36, 64);
        factory.setMemory(operand1, 1695744, 73728);
        factory.parent = operand20;
        factory.channelOffset = 0;
        // operand21 is channels 0 to 31 of operand20 and shares its start. Conv_in_0_5 writing
        // here also fills the first half of the concatenation.
        Operand operand21 = factory.build();
        factory = f_2.f(this.nn, this.nn, 32, 36, 64);
        // 1769472 = 1695744 + 73728, so this half begins right after the first. channelOffset 32
        // must agree with that byte start.
        factory.setMemory(operand1, 1769472, 73728);
        factory.parent = operand20;
        factory.channelOffset = 32;
        Operand operand22 = factory.build();
        factory = f_2.f(this.nn, this.nn, 32, 36, 64);
        factory.setMemory(operand1, 2248704, 73728);
        Operand operand23 = factory.build();
        factory = f_2.f(this.nn, this.nn, 32, 72, 128);
        factory.setMemory(operand1, 2322432, 294912);
        Operand operand24 = factory.build();
        factory = f_2.f(this.nn, this.nn, 32, 72, 128);
        // The 72 by 128 concatenation parent sits at 1290240, right after operand7 and ending
        // where operand8 starts (1585152).
        factory.setMemory(operand1, 1290240, 294912);
        Operand operand25 = factory.build();
        factory = f_2.f(this.nn, this.nn, 16, 72, 128);
        factory.setMemory(operand1, 1290240, 147456);
        factory.parent = operand25;
        factory.channelOffset = 0;
        Operand operand26 = factory.build();
        factory = f_2.f(this.nn, this.nn, 16, 72, 128);
        // Second half: 1290240 + 16*72*128 = 1437696, with channelOffset 16.
        factory.setMemory(operand1, 1437696, 147456);
        factory.parent = operand25;
        factory.channelOffset = 16;
        Operand operand27 = factory.build();
        factory = f_2.f(this.nn, this.nn, 16, 72, 128);
        factory.setMemory(operand1, 2617344, 147456);
        Operand operand28 = factory.build();
        factory = f_2.f(this.nn, this.nn, 16, 144, 256);
        factory.setMemory(operand1, 2764800, 589824);
        Operand operand29 = factory.build();
        factory = f_2.f(this.nn, this.nn, 16, 144, 256);
        // The full-resolution concatenation parent starts where operand5 ends (184320 + 294912 =
        // 479232).
        factory.setMemory(operand1, 479232, 589824);
        Operand operand30 = factory.build();
        factory = f_2.f(this.nn, this.nn, 8, 144, 256);
        factory.setMemory(operand1, 479232, 294912);
        factory.parent = operand30;
        factory.channelOffset = 0;
        Operand operand31 = factory.build();
        factory = f_2.f(this.nn, this.nn, 8, 144, 256);
        // Second half: 479232 + 8*144*256 = 774144, with channelOffset 8.
        factory.setMemory(operand1, 774144, 294912);
        factory.parent = operand30;
        factory.channelOffset = 8;
        Operand operand32 = factory.build();
        factory = f_2.f(this.nn, this.nn, 8, 144, 256);
        factory.setMemory(operand1, 3354624, 294912);
        Operand operand33 = factory.build();
        factory = f_2.f(this.nn, this.nn, 4, 144, 256);
        // Four-channel result of the last convolution. It is the softmax input.
        factory.setMemory(operand1, 3649536, 147456);
        Operand operand34 = factory.build();

        // The list g.h returns for operand3 becomes the camera layer's outputs. An empty list
        // stops construction here, before any layer is added.
        ArrayList<Operand> outputs = g.h(this.nn, operand3);
        if (outputs.isEmpty()) {
            throw new RuntimeException("Cannot find Output Operand");
        }
        ShaderLayerSpec.Builder cameraInputBuilder = new ShaderLayerSpec.Builder();
        cameraInputBuilder.addInput(operand4);
        cameraInputBuilder.addOutputs(outputs);
        // LayerFactory.build gets a Start label, and TimingLog.end right after it gets the
        // matching End label.
        ShaderLayerSpec cameraInputSpec = LayerFactory.build(cameraInputBuilder, "createCameraInput Start");
        CameraInputOperation cameraInputOperation = new CameraInputOperation(this.nn.isNonArmGpu, this.nn.isArmGpu, cameraInputSpec);
        TimingLog.end("createCameraInput End");
        // The input layer is appended first, so it comes before every convolution in nn.layers.
        this.nn.layers.add(new GraphLayer(1, cameraInputOperation, "operation_INPUT.float32"));

        ConvolutionBuilder conv = this.nn.convolutionBuilder();
        conv.input = operand3;
        conv.addOutput(operand5);
        // A 3x3 kernel with padding 1 on each side and stride 1 keeps 144 by 256 unchanged.
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 0;
        // Weight counts are 3*3*inputChannels*outputChannels: here 3*3*4*8 = 288. Bias counts
        // equal output channels, and each biasOffset is weightOffset + weightCount.
        conv.weightCount = 288;
        conv.biasOffset = 288;
        conv.biasCount = 8;
        conv.name = "operation_Conv_in_0_0_M_M.float32";
        conv.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand5;
        // operand31 is the first half of operand30, so this result is both pooled next and kept
        // for the full-resolution skip join.
        conv.addOutput(operand31);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        // Parameter ranges are contiguous: 288 weights + 8 biases put this layer at 296. Weights
        // here are 3*3*8*8 = 576.
        conv.weightOffset = 296;
        conv.weightCount = 576;
        conv.biasOffset = 872;
        conv.biasCount = 8;
        conv.name = "operation_Conv_in_0_1_M_M.float32";
        conv.build();
        MaxPoolingBuilder pool = e_2.h(this.nn, this.nn);
        pool.input = operand31;
        pool.addOutput(operand6);
        // A 2x2 window with stride 2 halves each side: 8x144x256 becomes 8x72x128 in operand6.
        pool.poolX = 2;
        pool.poolY = 2;
        pool.resetPadding();
        pool.strideX = 2;
        pool.strideY = 2;
        pool.name = "operation_MaxP_0_0.float32";
        pool.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand6;
        conv.addOutput(operand7);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 880;
        // 3*3*8*16 = 1152.
        conv.weightCount = 1152;
        conv.biasOffset = 2032;
        conv.biasCount = 16;
        conv.name = "operation_Conv_in_0_2_M_M.float32";
        conv.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand7;
        // Writes channels 0 to 15 of operand25 for the 72 by 128 skip join.
        conv.addOutput(operand26);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 2048;
        conv.weightCount = 2304;
        conv.biasOffset = 4352;
        conv.biasCount = 16;
        conv.name = "operation_Conv_in_0_3_M_M.float32";
        conv.build();
        pool = e_2.h(this.nn, this.nn);
        pool.input = operand26;
        // 16x72x128 is pooled to 16x36x64.
        pool.addOutput(operand8);
        pool.poolX = 2;
        pool.poolY = 2;
        pool.resetPadding();
        pool.strideX = 2;
        pool.strideY = 2;
        pool.name = "operation_MaxP_0_1.float32";
        pool.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand8;
        conv.addOutput(operand9);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 4368;
        // 3*3*16*32 = 4608. The next layer uses 3*3*32*32 = 9216.
        conv.weightCount = 4608;
        conv.biasOffset = 8976;
        conv.biasCount = 32;
        conv.name = "operation_Conv_in_0_4_M_M.float32";
        conv.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand9;
        // Writes channels 0 to 31 of operand20 for the 36 by 64 skip join.
        conv.addOutput(operand21);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 9008;
        conv.weightCount = 9216;
        conv.biasOffset = 18224;
        conv.biasCount = 32;
        conv.name = "operation_Conv_in_0_5_M_M.float32";
        conv.build();
        pool = e_2.h(this.nn, this.nn);
        pool.input = operand21;
        // 32x36x64 is pooled to 32x18x32.
        pool.addOutput(operand10);
        pool.poolX = 2;
        pool.poolY = 2;
        pool.resetPadding();
        pool.strideX = 2;
        pool.strideY = 2;
        pool.name = "operation_MaxP_0_2.float32";
        pool.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand10;
        conv.addOutput(operand11);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 18256;
        // 3*3*32*64 = 18432. The next layer uses 3*3*64*64 = 36864.
        conv.weightCount = 18432;
        conv.biasOffset = 36688;
        conv.biasCount = 64;
        conv.name = "operation_Conv_in_0_6_M_M.float32";
        conv.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand11;
        conv.addOutput(operand12);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 36752;
        conv.weightCount = 36864;
        conv.biasOffset = 73616;
        conv.biasCount = 64;
        conv.name = "operation_Conv_in_0_7_M_M.float32";
        conv.build();
        pool = e_2.h(this.nn, this.nn);
        pool.input = operand12;
        // The fourth pool gives the smallest map, 64x9x16.
        pool.addOutput(operand13);
        pool.poolX = 2;
        pool.poolY = 2;
        pool.resetPadding();
        pool.strideX = 2;
        pool.strideY = 2;
        pool.name = "operation_MaxP_0_3.float32";
        pool.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand13;
        conv.addOutput(operand14);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 73680;
        // The two bottleneck layers widen to 96 channels: 3*3*64*96 = 55296, then 3*3*96*96 =
        // 82944.
        conv.weightCount = 55296;
        conv.biasOffset = 128976;
        conv.biasCount = 96;
        conv.name = "operation_Conv_inter_0_0_M_M.float32";
        conv.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand14;
        conv.addOutput(operand15);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 129072;
        conv.weightCount = 82944;
        conv.biasOffset = 212016;
        conv.biasCount = 96;
        conv.name = "operation_Conv_inter_0_1_M_M.float32";
        conv.build();
        // Unpools operand15 (96x9x16) by 2 in each direction into the list found for operand16
        // (96x18x32).
        ShaderLayerSpec unpoolingSpec = LayerFactory.build(UnpoolingSpecs.builder(operand15, g.h(this.nn, operand16), 2, 2), "create UnPooling START");
        UnpoolingOperation unpooling = new UnpoolingOperation(this.nn.isNonArmGpu, this.nn.isArmGpu, unpoolingSpec, 1);
        TimingLog.end("create UnPooling END");
        // The unpooling layer goes into the same nn.layers list that the other layers use.
        LayerRegistry.register(2, unpooling, "operation_UpS_0_0.float32", this.nn.layers);
        conv = this.nn.convolutionBuilder();
        conv.input = operand16;
        conv.addOutput(operand17);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 212112;
        // 3*3*96*64 = 55296, narrowing back to 64 channels at 18 by 32.
        conv.weightCount = 55296;
        conv.biasOffset = 267408;
        conv.biasCount = 64;
        conv.name = "operation_Conv_out_0_0_M_M.float32";
        conv.build();
        conv = this.nn.convolutionBuilder();
        conv.input = operand17;
        conv.addOutput(operand18);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 267472;
        conv.weightCount = 36864;
        conv.biasOffset = 304336;
        conv.biasCount = 64;
        conv.name = "operation_Conv_out_0_1_M_M.float32";
        conv.build();
        // 64x18x32 is doubled to 64x36x64 in operand19.
        unpoolingSpec = LayerFactory.build(UnpoolingSpecs.builder(operand18, g.h(this.nn, operand19), 2, 2), "create UnPooling START");
        unpooling = new UnpoolingOperation(this.nn.isNonArmGpu, this.nn.isArmGpu, unpoolingSpec, 1);
        TimingLog.end("create UnPooling END");
        LayerRegistry.register(2, unpooling, "operation_UpS_0_1.float32", this.nn.layers);
        conv = this.nn.convolutionBuilder();
        conv.input = operand19;
        // Writes channels 32 to 63 of operand20. After this, operand20 holds conv_in_0_5's output
        // beside this one. 3*3*64*32 = 18432.
        conv.addOutput(operand22);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 304400;
        conv.weightCount = 18432;
        conv.biasOffset = 322832;
        conv.biasCount = 32;
        conv.name = "operation_Conv_out_0_2_M_M.float32";
        conv.build();
        conv = this.nn.convolutionBuilder();
        // Reads the whole 64-channel concatenation, so it must follow both conv_in_0_5 and
        // conv_out_0_2.
        conv.input = operand20;
        conv.addOutput(operand23);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 322864;
        conv.weightCount = 18432;
        conv.biasOffset = 341296;
        conv.biasCount = 32;
        conv.name = "operation_Conv_out_0_3_M_M.float32";
        conv.build();
        // 32x36x64 is doubled to 32x72x128.
        unpoolingSpec = LayerFactory.build(UnpoolingSpecs.builder(operand23, g.h(this.nn, operand24), 2, 2), "create UnPooling START");
        unpooling = new UnpoolingOperation(this.nn.isNonArmGpu, this.nn.isArmGpu, unpoolingSpec, 1);
        TimingLog.end("create UnPooling END");
        LayerRegistry.register(2, unpooling, "operation_UpS_0_2.float32", this.nn.layers);
        conv = this.nn.convolutionBuilder();
        conv.input = operand24;
        // Writes channels 16 to 31 of operand25, next to conv_in_0_3's output. 3*3*32*16 = 4608.
        conv.addOutput(operand27);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 341328;
        conv.weightCount = 4608;
        conv.biasOffset = 345936;
        conv.biasCount = 16;
        conv.name = "operation_Conv_out_0_4_M_M.float32";
        conv.build();
        conv = this.nn.convolutionBuilder();
        // Reads operand25 whole: 32 channels from the two halves.
        conv.input = operand25;
        conv.addOutput(operand28);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 345952;
        conv.weightCount = 4608;
        conv.biasOffset = 350560;
        conv.biasCount = 16;
        conv.name = "operation_Conv_out_0_5_M_M.float32";
        conv.build();
        // 16x72x128 is doubled to 16x144x256.
        unpoolingSpec = LayerFactory.build(UnpoolingSpecs.builder(operand28, g.h(this.nn, operand29), 2, 2), "create UnPooling START");
        unpooling = new UnpoolingOperation(this.nn.isNonArmGpu, this.nn.isArmGpu, unpoolingSpec, 1);
        TimingLog.end("create UnPooling END");
        LayerRegistry.register(2, unpooling, "operation_UpS_0_3.float32", this.nn.layers);
        conv = this.nn.convolutionBuilder();
        conv.input = operand29;
        // Writes channels 8 to 15 of operand30, next to conv_in_0_1's output. 3*3*16*8 = 1152.
        conv.addOutput(operand32);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 350576;
        conv.weightCount = 1152;
        conv.biasOffset = 351728;
        conv.biasCount = 8;
        conv.name = "operation_Conv_out_0_6_M_M.float32";
        conv.build();
        conv = this.nn.convolutionBuilder();
        // Reads the full-resolution 16-channel concatenation.
        conv.input = operand30;
        conv.addOutput(operand33);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.activation = 1;
        conv.weightOffset = 351736;
        conv.weightCount = 1152;
        conv.biasOffset = 352888;
        conv.biasCount = 8;
        conv.name = "operation_Conv_out_0_7_M_M.float32";
        conv.build();
        // The last convolution has no activation; softmax follows.
        conv = this.nn.convolutionBuilder();
        conv.input = operand33;
        conv.addOutput(operand34);
        conv.kernelX = 3;
        conv.kernelY = 3;
        conv.setPadding(1, 1, 1, 1);
        conv.strideX = 1;
        conv.strideY = 1;
        conv.weightOffset = 352896;
        // 3*3*8*4 = 288 weights and 4 biases. Parameters end at 353184 + 4 = 353188.
        conv.weightCount = 288;
        conv.biasOffset = 353184;
        conv.biasCount = 4;
        conv.name = "operation_pre_output.float32";
        conv.build();

        ShaderLayerSpec.Builder softmaxBuilder = new ShaderLayerSpec.Builder();
        softmaxBuilder.addInput(operand34);
        // The output is added to the list directly, and it is operand4: the same region the
        // camera-input layer reads.
        softmaxBuilder.outputs.add(operand4);
        softmaxBuilder.addParameter(0, "OUT_CHANNEL");
        softmaxBuilder.addParameter(0, "OUTPUT_NUM");
        ShaderLayerSpec softmaxSpec = LayerFactory.build(softmaxBuilder, "create SoftMax Start");
        SoftmaxOperation softmaxOperation = new SoftmaxOperation(this.nn.isNonArmGpu, this.nn.isArmGpu, softmaxSpec);
        TimingLog.end("create SoftMax End");
        // Appended last, after every convolution and unpooling.
        this.nn.layers.add(new GraphLayer(3, softmaxOperation, "operation_OUTPUT.float32"));
    }
}
