/*
 * Builds a fixed network graph, entirely in the constructor. A 4-channel 144x256 input runs
 * through 27 convolutions and four 2x2 max-pool steps that halve it down to 9x16. Four up-sampling
 * steps then double it back to 144x256, and a softmax layer that also takes the 1-channel camera
 * tensor ends the graph. Every tensor is first given a fixed offset and size inside one shared
 * storage tensor. Only then are the layers registered on the same GraphContext, each reading
 * tensors written by blocks above it. Each up-sampled tensor and an earlier convolution output sit
 * back to back inside one wider region, which the next convolution reads as a single tensor.
 */
package com.fenriro.tech.demo.nn;

import ai.brarelio.ar.g;

import androidx.annotation.Keep;

import conv.ConvolutionParams;

import core.GraphLayer;
import core.Tensor;

import app.gl.GlHelper;

import java.util.ArrayList;

import app.nn.layers.ConvolutionBuilder;
import app.nn.layers.GraphContext;
import app.nn.layers.MaxPoolingBuilder;
import app.nn.layers.SoftMaxBuilder;
import app.nn.layers.TensorFactory;

import app.shader.ops.CameraInputOperation;
import app.shader.ops.PoolOperation;

import sampling.UpSamplingSpecs;

import shader.compute.ShaderLayerSpec;

import spec.SpecFactory;

import gpu.compute.ComputeStage;

import util.LayerUtils;

/**
 * Compute stage whose whole graph is wired up when it is constructed. The getters return fixed
 * numbers that agree with the tensor shapes built in the constructor.
 */
@Keep
public class NHW_C4_2019_02_11_epoch_2003_time_1538439193_53_res_256x144x4 extends ComputeStage {
    /**
     * Matches the 256 passed as the last factory argument for every full-resolution tensor below.
     * The constructor never reads this getter, so changing it alone does not change any tensor
     * shape.
     */
    public int getInputSizeX() { return 256; }

    /**
     * Matches the 144 used for the full-resolution tensors. 144 halves cleanly four times (72, 36,
     * 18, 9), which lets the four up-sampling steps come back to exactly this height.
     */
    public int getInputSizeY() { return 144; }

    public int getMaskChannel() { return 1; }

    /**
     * Work happens in two phases. First every tensor gets its region in storage, including regions
     * that are only written much later. Then the layers are registered from the camera input down
     * to the softmax. Each block reads only tensors named by blocks above it, an order to keep
     * when layers are added or moved.
     */
    public NHW_C4_2019_02_11_epoch_2003_time_1538439193_53_res_256x144x4(String stageName) {
        super(stageName);
        GraphContext graphContext = nn;
        // With isBuffer set, this factory yields the storage tensor that every later factory
        // points into through setInputTensor.
        TensorFactory tensorFactory = new TensorFactory(graphContext);
        tensorFactory.isBuffer = true;
        // The regions carved below run contiguously from offset 0. The last one, conv277Out, ends
        // at 3543552 + 147456 = 3691008, so the space from there up to 3838464 is not assigned to
        // any tensor in this class.
        tensorFactory.bufferSize = 3838464;
        // Every tensor below is placed in this buffer at the given offset and size.
        Tensor storage = tensorFactory.createTensor();
        GraphContext graphContext_1 = nn;
        // The three numbers passed here (4, 144, 256) multiply to 147456, the size handed to
        // setInputTensor below. Every factory in this constructor keeps that product equal to its
        // region size, so changing a channel count or resolution means changing the size and every
        // later offset too.
        TensorFactory tensorFactory_1 = ai.brarelio.ar.f_2.f(
                graphContext_1,
                graphContext_1,
                4,
                144,
                256
        );
        // The network input takes the first region of storage, from offset 0 to 147456.
        tensorFactory_1.setInputTensor(
                storage,
                0,
                147456
        );
        Tensor inputTensor = tensorFactory_1.createTensor();
        GraphContext graphContext_2 = nn;
        TensorFactory tensorFactory_2 = ai.brarelio.ar.f_2.f(
                graphContext_2,
                graphContext_2,
                1,
                144,
                256
        );
        // One channel gives 1 x 144 x 256 = 36864, placed right after the input at 147456. The
        // camera-input layer reads this tensor and the softmax takes it as its auxiliary input,
        // but no builder below lists it as an output.
        tensorFactory_2.setInputTensor(
                storage,
                147456,
                36864
        );
        Tensor cameraTensor = tensorFactory_2.createTensor();
        GraphContext graphContext_3 = nn;
        TensorFactory tensorFactory_3 = ai.brarelio.ar.f_2.f(
                graphContext_3,
                graphContext_3,
                4,
                144,
                256
        );
        // Starts at 184320 = 147456 + 36864, directly after cameraTensor. Each plain region
        // follows the one before it this way, so inserting a tensor moves every later offset.
        tensorFactory_3.setInputTensor(
                storage,
                184320,
                147456
        );
        Tensor conv251Out = tensorFactory_3.createTensor();
        GraphContext graphContext_4 = nn;
        TensorFactory tensorFactory_4 = ai.brarelio.ar.f_2.f(
                graphContext_4,
                graphContext_4,
                4,
                144,
                256
        );
        // 331776 = 184320 + 147456. The region after this one, from 479232, is reserved for
        // concat144x256, which is declared much further down.
        tensorFactory_4.setInputTensor(
                storage,
                331776,
                147456
        );
        Tensor conv252Out = tensorFactory_4.createTensor();
        GraphContext graphContext_5 = nn;
        TensorFactory tensorFactory_5 = ai.brarelio.ar.f_2.f(
                graphContext_5,
                graphContext_5,
                4,
                72,
                128
        );
        // Jumps to 1216512 because 479232 + 737280 = 1216512 is where the concat144x256
        // reservation ends. Its shape, 4 x 72 x 128 = 36864, is half of 144x256 in each direction,
        // the output of the first 2x2 pooling.
        tensorFactory_5.setInputTensor(
                storage,
                1216512,
                36864
        );
        Tensor pool45Out = tensorFactory_5.createTensor();
        GraphContext graphContext_6 = nn;
        TensorFactory tensorFactory_6 = ai.brarelio.ar.f_2.f(
                graphContext_6,
                graphContext_6,
                8,
                72,
                128
        );
        // The first channel increase, to 8 at 72x128: 8 x 72 x 128 = 73728, starting at 1216512 +
        // 36864.
        tensorFactory_6.setInputTensor(
                storage,
                1253376,
                73728
        );
        Tensor conv254Out = tensorFactory_6.createTensor();
        GraphContext graphContext_7 = nn;
        TensorFactory tensorFactory_7 = ai.brarelio.ar.f_2.f(
                graphContext_7,
                graphContext_7,
                8,
                72,
                128
        );
        // 1327104 = 1253376 + 73728. The next 368640 values, from 1400832, are reserved for
        // concat72x128.
        tensorFactory_7.setInputTensor(
                storage,
                1327104,
                73728
        );
        Tensor conv255Out = tensorFactory_7.createTensor();
        GraphContext graphContext_8 = nn;
        TensorFactory tensorFactory_8 = ai.brarelio.ar.f_2.f(
                graphContext_8,
                graphContext_8,
                8,
                36,
                64
        );
        // 1769472 = 1400832 + 368640, just past the concat72x128 reservation. The shape 8 x 36 x
        // 64 = 18432 is the second halving.
        tensorFactory_8.setInputTensor(
                storage,
                1769472,
                18432
        );
        Tensor pool46Out = tensorFactory_8.createTensor();
        GraphContext graphContext_9 = nn;
        TensorFactory tensorFactory_9 = ai.brarelio.ar.f_2.f(
                graphContext_9,
                graphContext_9,
                16,
                36,
                64
        );
        // Channels double to 16 at 36x64 (16 x 36 x 64 = 36864).
        tensorFactory_9.setInputTensor(
                storage,
                1787904,
                36864
        );
        Tensor conv257Out = tensorFactory_9.createTensor();
        GraphContext graphContext_10 = nn;
        TensorFactory tensorFactory_10 = ai.brarelio.ar.f_2.f(
                graphContext_10,
                graphContext_10,
                16,
                36,
                64
        );
        // 1824768 = 1787904 + 36864. The following 184320 values, from 1861632, are reserved for
        // concat36x64.
        tensorFactory_10.setInputTensor(
                storage,
                1824768,
                36864
        );
        Tensor conv258Out = tensorFactory_10.createTensor();
        GraphContext graphContext_11 = nn;
        TensorFactory tensorFactory_11 = ai.brarelio.ar.f_2.f(
                graphContext_11,
                graphContext_11,
                16,
                18,
                32
        );
        // 2045952 = 1861632 + 184320, past the concat36x64 reservation. The shape 16 x 18 x 32 =
        // 9216 is the third halving.
        tensorFactory_11.setInputTensor(
            storage,
            2045952,
            9216
        );
        Tensor pool47Out = tensorFactory_11.createTensor();
        GraphContext graphContext_12 = nn;
        TensorFactory tensorFactory_12 = ai.brarelio.ar.f_2.f(
                graphContext_12,
                graphContext_12,
                32,
                18,
                32
        );
        // Channels double to 32 at 18x32 (32 x 18 x 32 = 18432).
        tensorFactory_12.setInputTensor(
            storage,
            2055168,
            18432
        );
        Tensor conv260Out = tensorFactory_12.createTensor();

        GraphContext graphContext_13 = nn;
        TensorFactory tensorFactory_13 = ai.brarelio.ar.f_2.f(
            graphContext_13,
            graphContext_13,
            32,
            18,
            32
        );
        // 2073600 = 2055168 + 18432. The region after it, from 2092032, holds concat18x32.
        tensorFactory_13.setInputTensor(
                storage,
                2073600,
                18432
        );
        Tensor conv261Out = tensorFactory_13.createTensor();


        GraphContext graphContext_14 = nn;
        TensorFactory tensorFactory_14 = ai.brarelio.ar.f_2.f(
            graphContext_14,
            graphContext_14,
            32,
            9,
            16
        );
        // 2147328 = 2092032 + 55296, past concat18x32. This is the smallest tensor in the graph:
        // 32 x 9 x 16 = 4608, the fourth halving.
        tensorFactory_14.setInputTensor(
                storage,
                2147328,
                4608
        );
        Tensor pool48Out = tensorFactory_14.createTensor();

        GraphContext graphContext_15 = nn;
        TensorFactory tensorFactory_15 = ai.brarelio.ar.f_2.f(
                graphContext_15,
                graphContext_15,
                64,
                9,
                16
        );
        // Channels double to 64 at 9x16 (64 x 9 x 16 = 9216), at 2147328 + 4608.
        tensorFactory_15.setInputTensor(
                storage,
                2151936,
                9216
        );
        Tensor conv263Out = tensorFactory_15.createTensor();

        GraphContext graphContext_16 = nn;
        TensorFactory tensorFactory_16 = ai.brarelio.ar.f_2.f(
                graphContext_16,
                graphContext_16,
                64,
                9,
                16
        );
        tensorFactory_16.setInputTensor(
                storage,
                2161152,
                9216
        );
        Tensor conv264Out = tensorFactory_16.createTensor();


        GraphContext graphContext_17 = nn;
        TensorFactory tensorFactory_17 = ai.brarelio.ar.f_2.f(
                graphContext_17,
                graphContext_17,
                64,
                9,
                16
        );
        // Last tensor at 9x16. The first up-sampling layer reads it.
        tensorFactory_17.setInputTensor(
                storage,
                2170368,
                9216
        );
        Tensor conv265Out = tensorFactory_17.createTensor();


        GraphContext graphContext_18 = nn;
        TensorFactory tensorFactory_18 = ai.brarelio.ar.f_2.f(
            graphContext_18,
            graphContext_18,
            96,
            18,
            32
        );
        // Created before its two parts because both parts name it as weightTensor. Its 96 channels
        // at 18x32 give 55296, exactly the 36864 of upSampling41Out plus the 18432 of conv262Out.
        // It starts at 2092032, the same offset as its first part.
        tensorFactory_18.setInputTensor(
                storage,
                2092032,
                55296
        );
        Tensor concat18x32 = tensorFactory_18.createTensor();


        GraphContext graphContext_19 = nn;
        TensorFactory tensorFactory_19 = ai.brarelio.ar.f_2.f(
                graphContext_19,
                graphContext_19,
                64,
                18,
                32
        );
        // Same start as concat18x32 and 64 x 18 x 32 = 36864 long, so this tensor covers its first
        // 64 channels.
        tensorFactory_19.setInputTensor(
                storage,
                2092032,
                36864
        );
        tensorFactory_19.weightTensor = concat18x32;
        // sliceOffset 0 places these channels first in concat18x32. This matches the region start
        // equal to the parent's start.
        tensorFactory_19.sliceOffset = 0;
        Tensor upSampling41Out = tensorFactory_19.createTensor();


        GraphContext graphContext_20 = nn;
        TensorFactory tensorFactory_20 = ai.brarelio.ar.f_2.f(
            graphContext_20,
            graphContext_20,
            32,
            18,
            32
        );
        // 2128896 = 2092032 + 36864, directly after upSampling41Out and still inside concat18x32.
        // The region is 32 x 18 x 32 = 18432, which fills it to 2147328.
        tensorFactory_20.setInputTensor(
                storage,
                2128896,
                18432
        );
        tensorFactory_20.weightTensor = concat18x32;
        // Channel 64 follows the 64 up-sampled channels, and 64 + 32 = 96 matches the parent. The
        // offset, sliceOffset and parent channel count have to be changed together.
        tensorFactory_20.sliceOffset = 64;
        Tensor conv262Out = tensorFactory_20.createTensor();

        GraphContext graphContext_21 = nn;
        TensorFactory tensorFactory_21 = ai.brarelio.ar.f_2.f(
                graphContext_21,
                graphContext_21,
                64,
                18,
                32
        );
        // 2179584 = 2170368 + 9216, directly after conv265Out. The tensors on the widening side
        // continue the plain chain from here onward.
        tensorFactory_21.setInputTensor(
                storage,
                2179584,
                36864
        );
        Tensor conv266Out = tensorFactory_21.createTensor();


        GraphContext graphContext_22 = nn;
        TensorFactory tensorFactory_22 = ai.brarelio.ar.f_2.f(
                graphContext_22,
                graphContext_22,
                64,
                18,
                32
        );
        tensorFactory_22.setInputTensor(
                storage,
                2216448,
                36864
        );
        Tensor conv267Out = tensorFactory_22.createTensor();


        GraphContext graphContext_23 = nn;
        TensorFactory tensorFactory_23 = ai.brarelio.ar.f_2.f(
                graphContext_23,
                graphContext_23,
                64,
                18,
                32
        );
        tensorFactory_23.setInputTensor(
                storage,
                2253312,
                36864
        );
        Tensor conv268Out = tensorFactory_23.createTensor();

        GraphContext graphContext_24 = nn;
        TensorFactory tensorFactory_24 = ai.brarelio.ar.f_2.f(
            graphContext_24,
            graphContext_24,
            80,
            36,
            64
        );
        // 80 channels = 64 + 16 at 36x64, so 184320 = 147456 + 36864. It starts at 1861632 =
        // 1824768 + 36864, right after conv258Out.
        tensorFactory_24.setInputTensor(
                storage,
                1861632,
                184320
        );
        Tensor concat36x64 = tensorFactory_24.createTensor();

        GraphContext graphContext_25 = nn;
        TensorFactory tensorFactory_25 = ai.brarelio.ar.f_2.f(
                graphContext_25,
                graphContext_25,
                64,
                36,
                64
        );
        tensorFactory_25.setInputTensor(
                storage,
                1861632,
                147456
        );
        // Offset 1861632 and sliceOffset 0 put these 64 channels at the front of concat36x64.
        tensorFactory_25.weightTensor = concat36x64;
        tensorFactory_25.sliceOffset = 0;
        Tensor upSampling42Out = tensorFactory_25.createTensor();


        GraphContext graphContext_26 = nn;
        TensorFactory tensorFactory_26 = ai.brarelio.ar.f_2.f(
            graphContext_26,
            graphContext_26,
            16,
            36,
            64
        );
        tensorFactory_26.setInputTensor(
                storage,
                2009088,
                36864
        );
        // 2009088 = 1861632 + 147456 lines up with sliceOffset 64. This holds conv259Out inside
        // channels 64 to 79 of concat36x64.
        tensorFactory_26.weightTensor = concat36x64;
        tensorFactory_26.sliceOffset = 64;
        Tensor conv259Out = tensorFactory_26.createTensor();

        GraphContext graphContext_27 = nn;
        TensorFactory tensorFactory_27 = ai.brarelio.ar.f_2.f(
                graphContext_27,
                graphContext_27,
                32,
                36,
                64
        );
        // 2290176 = 2253312 + 36864, directly after conv268Out.
        tensorFactory_27.setInputTensor(
                storage,
                2290176,
                73728
        );
        Tensor conv269Out = tensorFactory_27.createTensor();


        GraphContext graphContext_28 = nn;
        TensorFactory tensorFactory_28 = ai.brarelio.ar.f_2.f(
                graphContext_28,
                graphContext_28,
                32,
                36,
                64
        );
        tensorFactory_28.setInputTensor(
                storage,
                2363904,
                73728
        );
        Tensor conv270Out = tensorFactory_28.createTensor();


        GraphContext graphContext_29 = nn;
        TensorFactory tensorFactory_29 = ai.brarelio.ar.f_2.f(
                graphContext_29,
                graphContext_29,
                32,
                36,
                64
        );
        tensorFactory_29.setInputTensor(
                storage,
                2437632,
                73728
        );
        Tensor conv271Out = tensorFactory_29.createTensor();



        GraphContext graphContext_30 = nn;
        TensorFactory tensorFactory_30 = ai.brarelio.ar.f_2.f(
            graphContext_30,
            graphContext_30,
            40,
            72,
            128
        );
        // 40 channels = 32 + 8 at 72x128, so 368640 = 294912 + 73728. It starts at 1400832 =
        // 1327104 + 73728, right after conv255Out.
        tensorFactory_30.setInputTensor(
                storage,
                1400832,
                368640
        );
        Tensor concat72x128 = tensorFactory_30.createTensor();


        GraphContext graphContext_31 = nn;
        TensorFactory tensorFactory_31 = ai.brarelio.ar.f_2.f(
                graphContext_31,
                graphContext_31,
                32,
                72,
                128
        );
        tensorFactory_31.setInputTensor(
                storage,
                1400832,
                294912
        );

        // Here sliceOffset is assigned before weightTensor, the reverse of the 18x32 and 36x64
        // blocks. Both assignments still happen before createTensor.
        tensorFactory_31.sliceOffset = 0;
        tensorFactory_31.weightTensor = concat72x128;
        Tensor upSampling43Out = tensorFactory_31.createTensor();


        GraphContext graphContext_32 = nn;
        TensorFactory tensorFactory_32 = ai.brarelio.ar.f_2.f(
            graphContext_32,
            graphContext_32,
            8,
            72,
            128
        );
        // 1695744 = 1400832 + 294912, directly after upSampling43Out. The 73728 values (8 x 72 x
        // 128) end exactly where concat72x128 ends, at 1769472.
        tensorFactory_32.setInputTensor(
                storage,
                1695744,
                73728
        );
        // Channels 32 to 39 of concat72x128, after the 32 up-sampled channels.
        tensorFactory_32.sliceOffset = 32;
        tensorFactory_32.weightTensor = concat72x128;
        Tensor conv256Out = tensorFactory_32.createTensor();


        GraphContext graphContext_33 = nn;
        TensorFactory tensorFactory_33 = ai.brarelio.ar.f_2.f(
                graphContext_33,
                graphContext_33,
                16,
                72,
                128
        );
        // 2511360 = 2437632 + 73728, directly after conv271Out. The channel count drops to 16 at
        // 72x128.
        tensorFactory_33.setInputTensor(
                storage,
                2511360,
                147456
        );
        Tensor conv272Out = tensorFactory_33.createTensor();


        GraphContext graphContext_34 = nn;
        TensorFactory tensorFactory_34 = ai.brarelio.ar.f_2.f(
                graphContext_34,
                graphContext_34,
                16,
                72,
                128
        );
        tensorFactory_34.setInputTensor(
                storage,
                2658816,
                147456
        );
        Tensor conv273Out = tensorFactory_34.createTensor();


        GraphContext graphContext_35 = nn;
        TensorFactory tensorFactory_35 = ai.brarelio.ar.f_2.f(
                graphContext_35,
                graphContext_35,
                16,
                72,
                128
        );
        tensorFactory_35.setInputTensor(
                storage,
                2806272,
                147456
        );
        Tensor conv274Out = tensorFactory_35.createTensor();

        GraphContext graphContext_36 = nn;
        TensorFactory tensorFactory_36 = ai.brarelio.ar.f_2.f(
            graphContext_36,
            graphContext_36,
            20,
            144,
            256
        );
        // 20 channels = 16 + 4 at 144x256, so 737280 = 589824 + 147456. It starts at 479232 =
        // 331776 + 147456, right after conv252Out.
        tensorFactory_36.setInputTensor(
                storage,
                479232,
                737280
        );
        Tensor concat144x256 = tensorFactory_36.createTensor();

        GraphContext graphContext_37 = nn;
        TensorFactory tensorFactory_37 = ai.brarelio.ar.f_2.f(
            graphContext_37,
            graphContext_37,
            16,
            144,
            256
        );
        tensorFactory_37.setInputTensor(
                storage,
                479232,
                589824
        );
        // sliceOffset 0 and the shared start 479232 place the 16 up-sampled channels first.
        tensorFactory_37.sliceOffset = 0;
        tensorFactory_37.weightTensor = concat144x256;
        Tensor upSampling44Out = tensorFactory_37.createTensor();

        GraphContext graphContext_38 = nn;
        TensorFactory tensorFactory_38 = ai.brarelio.ar.f_2.f(
            graphContext_38,
            graphContext_38,
            4,
            144,
            256
        );
        tensorFactory_38.setInputTensor(
                storage,
                1069056,
                147456
        );
        // Channels 16 to 19, at 1069056 = 479232 + 589824. The third convolution writes this slice
        // long before up-sampling fills channels 0 to 15. No other region overlaps it, so its
        // values are still there when conv275 reads the whole concatenation.
        tensorFactory_38.sliceOffset = 16;
        tensorFactory_38.weightTensor = concat144x256;
        Tensor conv253Out = tensorFactory_38.createTensor();

        GraphContext graphContext_39 = nn;
        TensorFactory tensorFactory_39 = ai.brarelio.ar.f_2.f(
            graphContext_39,
            graphContext_39,
            8,
            144,
            256
        );
        // 2953728 = 2806272 + 147456. 8 channels at full resolution give 294912.
        tensorFactory_39.setInputTensor(
                storage,
                2953728,
                294912
        );
        Tensor conv275Out = tensorFactory_39.createTensor();

        GraphContext graphContext_40 = nn;
        TensorFactory tensorFactory_40 = ai.brarelio.ar.f_2.f(
            graphContext_40,
            graphContext_40,
            8,
            144,
            256
        );
        tensorFactory_40.setInputTensor(
                storage,
                3248640,
                294912
        );
        Tensor conv276Out = tensorFactory_40.createTensor();

        GraphContext graphContext_41 = nn;
        TensorFactory tensorFactory_41 = ai.brarelio.ar.f_2.f(
            graphContext_41,
            graphContext_41,
            4,
            144,
            256
        );
        // The last region, 4 x 144 x 256 = 147456 at 3543552. It feeds the softmax.
        tensorFactory_41.setInputTensor(
                storage,
                3543552,
                147456
        );
        Tensor conv277Out = tensorFactory_41.createTensor();


        {
            GraphContext graphContext_42 = nn;
            // g.h is given inputTensor and its list becomes this layer's outputs. An empty list
            // stops construction with a RuntimeException before any layer has been registered.
            ArrayList dstList = g.h(graphContext_42, inputTensor);
            if(dstList.isEmpty()) {
                throw new RuntimeException("Cannot find Output Operand");
            }
            ShaderLayerSpec.Builder layerBuilder = new ShaderLayerSpec.Builder();

            // The layer reads the one-channel cameraTensor. Its outputs come from dstList rather
            // than from a direct reference to inputTensor.
            layerBuilder.addInput(cameraTensor);
            layerBuilder.addOutputs(dstList);
            ShaderLayerSpec spec = SpecFactory.createLayer(layerBuilder, "createCameraInput Start");

            CameraInputOperation op = new CameraInputOperation(graphContext_42.isNonArmGpu, graphContext_42.isArmGpu, spec);
            // Checked right after the operation is constructed. The End label pairs with the Start
            // label passed to createLayer.
            GlHelper.checkGlError("createCameraInput End");

            // Added straight to graphContext.layers through GraphLayer with 1. The up-sampling
            // blocks instead go through LayerUtils.addOperation with 2.
            graphContext_42.layers.add(new GraphLayer(1, op, "operation_input_11.float32"));

        }


        {
            ConvolutionBuilder convolutionBuilder = nn.convolutionBuilder();
            convolutionBuilder.input = inputTensor;
            convolutionBuilder.addOutput(conv251Out);
            // Every convolution here passes 1, 1, 1, 1. Every one also keeps the spatial size of
            // its input, for example 144x256 in and 144x256 out here.
            ConvolutionParams.setStride(convolutionBuilder, 1, 1, 1, 1);
            convolutionBuilder.activation = 4;
            convolutionBuilder.weightOffset = 0;
            // Across this graph, weightCount equals input channels x output channels x 9; here 4 x
            // 4 x 9 = 144. Bias and alpha counts equal the output channel count, which is 4 here.
            convolutionBuilder.weightCount = 144;
            // The ranges are packed back to back: weights 0 to 143, bias 144 to 147 and alpha 148
            // to 151. The next convolution starts at 152. Every block continues this chain, so
            // resizing one layer shifts every offset after it.
            convolutionBuilder.biasOffset = 144;
            convolutionBuilder.biasCount = 4;
            convolutionBuilder.alphaOffset = 148;
            convolutionBuilder.alphaCount = 4;
            convolutionBuilder.name = "operation_conv2d_251_M.float32";
            convolutionBuilder.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_1 = nn.convolutionBuilder();
            convolutionBuilder_1.input = conv251Out;
            convolutionBuilder_1.addOutput(conv252Out);
            ConvolutionParams.setStride(convolutionBuilder_1, 1, 1, 1, 1);
            convolutionBuilder_1.activation = 4;
            // 152 = 148 + 4, where the previous alpha range ended.
            convolutionBuilder_1.weightOffset = 152;
            convolutionBuilder_1.weightCount = 144;
            convolutionBuilder_1.biasOffset = 296;
            convolutionBuilder_1.biasCount = 4;
            convolutionBuilder_1.alphaOffset = 300;
            convolutionBuilder_1.alphaCount = 4;
            convolutionBuilder_1.name = "operation_conv2d_252_M.float32";
            convolutionBuilder_1.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_2 = nn.convolutionBuilder();
            convolutionBuilder_2.input = conv252Out;
            // Writes straight into channels 16 to 19 of concat144x256. This output is read twice:
            // by the first pooling just below and, near the end, by conv275 through concat144x256.
            convolutionBuilder_2.addOutput(conv253Out);
            ConvolutionParams.setStride(convolutionBuilder_2, 1, 1, 1, 1);
            convolutionBuilder_2.activation = 4;
            convolutionBuilder_2.weightOffset = 304;
            convolutionBuilder_2.weightCount = 144;
            convolutionBuilder_2.biasOffset = 448;
            convolutionBuilder_2.biasCount = 4;
            convolutionBuilder_2.alphaOffset = 452;
            convolutionBuilder_2.alphaCount = 4;
            convolutionBuilder_2.name = "operation_conv2d_253_M.float32";
            convolutionBuilder_2.build();
        }

        {
            GraphContext graphContext_43 = nn;
            // With a 2x2 kernel and strides of 2, conv253Out at 144x256 becomes pool45Out at
            // 72x128; each size is halved.
            MaxPoolingBuilder maxPoolingBuilder = ai.brarelio.ar.e_2.h(graphContext_43, graphContext_43);
            maxPoolingBuilder.input = conv253Out;
            maxPoolingBuilder.addOutput(pool45Out);
            maxPoolingBuilder.kernelWidth = 2;
            maxPoolingBuilder.kernelHeight = 2;
            // Called after both kernel fields are set and before the strides, the same order used
            // in all four pooling blocks.
            maxPoolingBuilder.applyKernelSize();
            maxPoolingBuilder.strideX = 2;
            maxPoolingBuilder.strideY = 2;
            maxPoolingBuilder.name = "operation_max_pooling2d_45.float32";
            maxPoolingBuilder.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_3 = nn.convolutionBuilder();
            convolutionBuilder_3.input = pool45Out;
            convolutionBuilder_3.addOutput(conv254Out);
            ConvolutionParams.setStride(convolutionBuilder_3, 1, 1, 1, 1);
            convolutionBuilder_3.activation = 4;
            // 456 = 452 + 4. This first channel increase, from 4 to 8, needs 4 x 8 x 9 = 288
            // weights, ending at 744 where the bias starts.
            convolutionBuilder_3.weightOffset = 456;
            convolutionBuilder_3.weightCount = 288;
            convolutionBuilder_3.biasOffset = 744;
            convolutionBuilder_3.biasCount = 8;
            convolutionBuilder_3.alphaOffset = 752;
            convolutionBuilder_3.alphaCount = 8;
            convolutionBuilder_3.name = "operation_conv2d_254_M.float32";
            convolutionBuilder_3.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_4 = nn.convolutionBuilder();
            convolutionBuilder_4.input = conv254Out;
            convolutionBuilder_4.addOutput(conv255Out);
            ConvolutionParams.setStride(convolutionBuilder_4, 1, 1, 1, 1);
            convolutionBuilder_4.activation = 4;
            convolutionBuilder_4.weightOffset = 760;
            // 8 x 8 x 9 = 576 weights, at 760 = 752 + 8.
            convolutionBuilder_4.weightCount = 576;
            convolutionBuilder_4.biasOffset = 1336;
            convolutionBuilder_4.biasCount = 8;
            convolutionBuilder_4.alphaOffset = 1344;
            convolutionBuilder_4.alphaCount = 8;
            convolutionBuilder_4.name = "operation_conv2d_255_M.float32";
            convolutionBuilder_4.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_5 = nn.convolutionBuilder();
            convolutionBuilder_5.input = conv255Out;
            // Writes channels 32 to 39 of concat72x128. The output is pooled next and is read
            // again later by conv272.
            convolutionBuilder_5.addOutput(conv256Out);
            ConvolutionParams.setStride(convolutionBuilder_5, 1, 1, 1, 1);
            convolutionBuilder_5.activation = 4;
            convolutionBuilder_5.weightOffset = 1352;
            convolutionBuilder_5.weightCount = 576;
            convolutionBuilder_5.biasOffset = 1928;
            convolutionBuilder_5.biasCount = 8;
            convolutionBuilder_5.alphaOffset = 1936;
            convolutionBuilder_5.alphaCount = 8;
            convolutionBuilder_5.name = "operation_conv2d_256_M.float32";
            convolutionBuilder_5.build();
        }

        {
            GraphContext graphContext_44 = nn;
            // Halves conv256Out from 72x128 to the 36x64 of pool46Out.
            MaxPoolingBuilder maxPoolingBuilder_1 = ai.brarelio.ar.e_2.h(graphContext_44, graphContext_44);
            maxPoolingBuilder_1.input = conv256Out;
            maxPoolingBuilder_1.addOutput(pool46Out);
            maxPoolingBuilder_1.kernelWidth = 2;
            maxPoolingBuilder_1.kernelHeight = 2;
            maxPoolingBuilder_1.applyKernelSize();
            maxPoolingBuilder_1.strideX = 2;
            maxPoolingBuilder_1.strideY = 2;
            maxPoolingBuilder_1.name = "operation_max_pooling2d_46.float32";
            maxPoolingBuilder_1.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_6 = nn.convolutionBuilder();
            convolutionBuilder_6.input = pool46Out;
            convolutionBuilder_6.addOutput(conv257Out);
            ConvolutionParams.setStride(convolutionBuilder_6, 1, 1, 1, 1);
            convolutionBuilder_6.activation = 4;
            convolutionBuilder_6.weightOffset = 1944;
            // Going from 8 to 16 channels gives 8 x 16 x 9 = 1152 weights, starting at 1944 = 1936
            // + 8.
            convolutionBuilder_6.weightCount = 1152;
            convolutionBuilder_6.biasOffset = 3096;
            convolutionBuilder_6.biasCount = 16;
            convolutionBuilder_6.alphaOffset = 3112;
            convolutionBuilder_6.alphaCount = 16;
            convolutionBuilder_6.name = "operation_conv2d_257_M.float32";
            convolutionBuilder_6.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_7 = nn.convolutionBuilder();
            convolutionBuilder_7.input = conv257Out;
            convolutionBuilder_7.addOutput(conv258Out);
            ConvolutionParams.setStride(convolutionBuilder_7, 1, 1, 1, 1);
            convolutionBuilder_7.activation = 4;
            convolutionBuilder_7.weightOffset = 3128;
            convolutionBuilder_7.weightCount = 2304;
            convolutionBuilder_7.biasOffset = 5432;
            convolutionBuilder_7.biasCount = 16;
            convolutionBuilder_7.alphaOffset = 5448;
            convolutionBuilder_7.alphaCount = 16;
            convolutionBuilder_7.name = "operation_conv2d_258_M.float32";
            convolutionBuilder_7.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_8 = nn.convolutionBuilder();
            convolutionBuilder_8.input = conv258Out;
            // Writes channels 64 to 79 of concat36x64. The next pooling reads it, and conv269
            // reads it again later.
            convolutionBuilder_8.addOutput(conv259Out);
            ConvolutionParams.setStride(convolutionBuilder_8, 1, 1, 1, 1);
            convolutionBuilder_8.activation = 4;
            convolutionBuilder_8.weightOffset = 5464;
            convolutionBuilder_8.weightCount = 2304;
            convolutionBuilder_8.biasOffset = 7768;
            convolutionBuilder_8.biasCount = 16;
            convolutionBuilder_8.alphaOffset = 7784;
            convolutionBuilder_8.alphaCount = 16;
            convolutionBuilder_8.name = "operation_conv2d_259_M.float32";
            convolutionBuilder_8.build();
        }

        {
            GraphContext graphContext_45 = nn;
            // Halves conv259Out from 36x64 to the 18x32 of pool47Out.
            MaxPoolingBuilder maxPoolingBuilder_2 = ai.brarelio.ar.e_2.h(graphContext_45, graphContext_45);
            maxPoolingBuilder_2.input = conv259Out;
            maxPoolingBuilder_2.addOutput(pool47Out);
            maxPoolingBuilder_2.kernelWidth = 2;
            maxPoolingBuilder_2.kernelHeight = 2;
            maxPoolingBuilder_2.applyKernelSize();
            maxPoolingBuilder_2.strideX = 2;
            maxPoolingBuilder_2.strideY = 2;
            maxPoolingBuilder_2.name = "operation_max_pooling2d_47.float32";
            maxPoolingBuilder_2.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_9 = nn.convolutionBuilder();
            convolutionBuilder_9.input = pool47Out;
            convolutionBuilder_9.addOutput(conv260Out);
            ConvolutionParams.setStride(convolutionBuilder_9, 1, 1, 1, 1);
            convolutionBuilder_9.activation = 4;
            convolutionBuilder_9.weightOffset = 7800;
            // Going from 16 to 32 channels gives 16 x 32 x 9 = 4608 weights, starting at 7800 =
            // 7784 + 16.
            convolutionBuilder_9.weightCount = 4608;
            convolutionBuilder_9.biasOffset = 12408;
            convolutionBuilder_9.biasCount = 32;
            convolutionBuilder_9.alphaOffset = 12440;
            convolutionBuilder_9.alphaCount = 32;
            convolutionBuilder_9.name = "operation_conv2d_260_M.float32";
            convolutionBuilder_9.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_10 = nn.convolutionBuilder();
            convolutionBuilder_10.input = conv260Out;
            convolutionBuilder_10.addOutput(conv261Out);
            ConvolutionParams.setStride(convolutionBuilder_10, 1, 1, 1, 1);
            convolutionBuilder_10.activation = 4;
            convolutionBuilder_10.weightOffset = 12472;
            // 32 x 32 x 9 = 9216 weights.
            convolutionBuilder_10.weightCount = 9216;
            convolutionBuilder_10.biasOffset = 21688;
            convolutionBuilder_10.biasCount = 32;
            convolutionBuilder_10.alphaOffset = 21720;
            convolutionBuilder_10.alphaCount = 32;
            convolutionBuilder_10.name = "operation_conv2d_261_M.float32";
            convolutionBuilder_10.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_11 = nn.convolutionBuilder();
            convolutionBuilder_11.input = conv261Out;
            // Writes channels 64 to 95 of concat18x32. The output is pooled below and read again
            // by conv266.
            convolutionBuilder_11.addOutput(conv262Out);
            ConvolutionParams.setStride(convolutionBuilder_11, 1, 1, 1, 1);
            convolutionBuilder_11.activation = 4;
            convolutionBuilder_11.weightOffset = 21752;
            convolutionBuilder_11.weightCount = 9216;
            convolutionBuilder_11.biasOffset = 30968;
            convolutionBuilder_11.biasCount = 32;
            convolutionBuilder_11.alphaOffset = 31000;
            convolutionBuilder_11.alphaCount = 32;
            convolutionBuilder_11.name = "operation_conv2d_262_M.float32";
            convolutionBuilder_11.build();
        }

        {
            GraphContext graphContext_46 = nn;
            // The deepest halving, from 18x32 to the 9x16 of pool48Out.
            MaxPoolingBuilder maxPoolingBuilder_3 = ai.brarelio.ar.e_2.h(graphContext_46, graphContext_46);
            maxPoolingBuilder_3.input = conv262Out;
            maxPoolingBuilder_3.addOutput(pool48Out);
            maxPoolingBuilder_3.kernelWidth = 2;
            maxPoolingBuilder_3.kernelHeight = 2;
            maxPoolingBuilder_3.applyKernelSize();
            maxPoolingBuilder_3.strideX = 2;
            maxPoolingBuilder_3.strideY = 2;
            maxPoolingBuilder_3.name = "operation_max_pooling2d_48.float32";
            maxPoolingBuilder_3.build();

        }

        {
            ConvolutionBuilder convolutionBuilder_12 = nn.convolutionBuilder();
            convolutionBuilder_12.input = pool48Out;
            convolutionBuilder_12.addOutput(conv263Out);
            ConvolutionParams.setStride(convolutionBuilder_12, 1, 1, 1, 1);
            convolutionBuilder_12.activation = 4;
            convolutionBuilder_12.weightOffset = 31032;
            // Going from 32 to 64 channels gives 32 x 64 x 9 = 18432 weights, at 31032 = 31000 +
            // 32.
            convolutionBuilder_12.weightCount = 18432;
            convolutionBuilder_12.biasOffset = 49464;
            convolutionBuilder_12.biasCount = 64;
            convolutionBuilder_12.alphaOffset = 49528;
            convolutionBuilder_12.alphaCount = 64;
            convolutionBuilder_12.name = "operation_conv2d_263_M.float32";
            convolutionBuilder_12.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_13 = nn.convolutionBuilder();
            convolutionBuilder_13.input = conv263Out;
            convolutionBuilder_13.addOutput(conv264Out);
            ConvolutionParams.setStride(convolutionBuilder_13, 1, 1, 1, 1);
            convolutionBuilder_13.activation = 4;
            convolutionBuilder_13.weightOffset = 49592;
            // 64 x 64 x 9 = 36864 weights. The bias starts at 86456 = 49592 + 36864.
            convolutionBuilder_13.weightCount = 36864;
            convolutionBuilder_13.biasOffset = 86456;
            convolutionBuilder_13.biasCount = 64;
            convolutionBuilder_13.alphaOffset = 86520;
            convolutionBuilder_13.alphaCount = 64;
            convolutionBuilder_13.name = "operation_conv2d_264_M.float32";
            convolutionBuilder_13.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_14 = nn.convolutionBuilder();
            convolutionBuilder_14.input = conv264Out;
            convolutionBuilder_14.addOutput(conv265Out);
            ConvolutionParams.setStride(convolutionBuilder_14, 1, 1, 1, 1);
            convolutionBuilder_14.activation = 4;
            convolutionBuilder_14.weightOffset = 86584;
            convolutionBuilder_14.weightCount = 36864;
            convolutionBuilder_14.biasOffset = 123448;
            convolutionBuilder_14.biasCount = 64;
            convolutionBuilder_14.alphaOffset = 123512;
            // The alpha range ends at 123576, where conv266's weights begin.
            convolutionBuilder_14.alphaCount = 64;
            convolutionBuilder_14.name = "operation_conv2d_265_M.float32";
            convolutionBuilder_14.build();
        }

        {
            GraphContext graphContext_47 = nn;
            // conv265Out (64 channels, 9x16) goes to upSampling41Out (64 channels, 18x32), twice
            // the size each way. As in the camera block, the target goes through g.h instead of
            // being passed directly.
            ShaderLayerSpec spec_1 = SpecFactory.createLayer(UpSamplingSpecs.buildRequest(conv265Out, g.h(graphContext_47, upSampling41Out), 2, 2), "create UnPooling START");
            PoolOperation op_1 = new PoolOperation(graphContext_47.isNonArmGpu, graphContext_47.isArmGpu, spec_1, 1);
            GlHelper.checkGlError( "create UnPooling END");
            // Registered after conv265 writes the source and before conv266 reads the finished
            // concat18x32.
            LayerUtils.addOperation(2, op_1, "operation_up_sampling2d_41.float32", graphContext_47.layers);
        }

        {
            ConvolutionBuilder convolutionBuilder_15 = nn.convolutionBuilder();
            // Reads all 96 channels at once: up-sampled values in channels 0 to 63 and conv262Out
            // in 64 to 95.
            convolutionBuilder_15.input = concat18x32;
            convolutionBuilder_15.addOutput(conv266Out);
            ConvolutionParams.setStride(convolutionBuilder_15, 1, 1, 1, 1);
            convolutionBuilder_15.activation = 4;
            convolutionBuilder_15.weightOffset = 123576;
            // Going from 96 to 64 channels gives 96 x 64 x 9 = 55296 weights, at 123576.
            convolutionBuilder_15.weightCount = 55296;
            convolutionBuilder_15.biasOffset = 178872;
            convolutionBuilder_15.biasCount = 64;
            convolutionBuilder_15.alphaOffset = 178936;
            convolutionBuilder_15.alphaCount = 64;
            convolutionBuilder_15.name = "operation_conv2d_266_M.float32";
            convolutionBuilder_15.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_16 = nn.convolutionBuilder();
            convolutionBuilder_16.input = conv266Out;
            convolutionBuilder_16.addOutput(conv267Out);
            ConvolutionParams.setStride(convolutionBuilder_16, 1, 1, 1, 1);
            convolutionBuilder_16.activation = 4;
            convolutionBuilder_16.weightOffset = 179000;
            // 179000 = 178936 + 64, right after conv266's alpha range.
            convolutionBuilder_16.weightCount = 36864;
            convolutionBuilder_16.biasOffset = 215864;
            convolutionBuilder_16.biasCount = 64;
            convolutionBuilder_16.alphaOffset = 215928;
            convolutionBuilder_16.alphaCount = 64;
            convolutionBuilder_16.name = "operation_conv2d_267_M.float32";
            convolutionBuilder_16.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_17 = nn.convolutionBuilder();
            convolutionBuilder_17.input = conv267Out;
            convolutionBuilder_17.addOutput(conv268Out);
            ConvolutionParams.setStride(convolutionBuilder_17, 1, 1, 1, 1);
            convolutionBuilder_17.activation = 4;
            convolutionBuilder_17.weightOffset = 215992;
            convolutionBuilder_17.weightCount = 36864;
            convolutionBuilder_17.biasOffset = 252856;
            convolutionBuilder_17.biasCount = 64;
            convolutionBuilder_17.alphaOffset = 252920;
            convolutionBuilder_17.alphaCount = 64;
            convolutionBuilder_17.name = "operation_conv2d_268_M.float32";
            convolutionBuilder_17.build();
        }

        {
            GraphContext graphContext_48 = nn;
            // conv268Out (64 channels, 18x32) is doubled into upSampling42Out at 36x64, which
            // fills channels 0 to 63 of concat36x64.
            ShaderLayerSpec spec_2 = SpecFactory.createLayer(UpSamplingSpecs.buildRequest(conv268Out, g.h(graphContext_48, upSampling42Out), 2, 2), "create UnPooling START");
            PoolOperation op_2 = new PoolOperation(graphContext_48.isNonArmGpu, graphContext_48.isArmGpu, spec_2, 1);
            GlHelper.checkGlError( "create UnPooling END");
            LayerUtils.addOperation(2, op_2, "operation_up_sampling2d_42.float32",graphContext_48.layers);
        }

        {
            ConvolutionBuilder convolutionBuilder_18 = nn.convolutionBuilder();
            // Reads 80 channels: 64 up-sampled, then conv259Out in channels 64 to 79.
            convolutionBuilder_18.input = concat36x64;
            convolutionBuilder_18.addOutput(conv269Out);
            ConvolutionParams.setStride(convolutionBuilder_18, 1, 1, 1, 1);
            convolutionBuilder_18.activation = 4;
            convolutionBuilder_18.weightOffset = 252984;
            // Going from 80 to 32 channels gives 80 x 32 x 9 = 23040 weights, at 252984 = 252920 +
            // 64.
            convolutionBuilder_18.weightCount = 23040;
            convolutionBuilder_18.biasOffset = 276024;
            convolutionBuilder_18.biasCount = 32;
            convolutionBuilder_18.alphaOffset = 276056;
            convolutionBuilder_18.alphaCount = 32;
            convolutionBuilder_18.name = "operation_conv2d_269_M.float32";
            convolutionBuilder_18.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_19 = nn.convolutionBuilder();
            convolutionBuilder_19.input = conv269Out;
            convolutionBuilder_19.addOutput(conv270Out);
            ConvolutionParams.setStride(convolutionBuilder_19, 1, 1, 1, 1);
            convolutionBuilder_19.activation = 4;
            convolutionBuilder_19.weightOffset = 276088;
            // 32 x 32 x 9 = 9216 weights, at 276088 = 276056 + 32.
            convolutionBuilder_19.weightCount = 9216;
            convolutionBuilder_19.biasOffset = 285304;
            convolutionBuilder_19.biasCount = 32;
            convolutionBuilder_19.alphaOffset = 285336;
            convolutionBuilder_19.alphaCount = 32;
            convolutionBuilder_19.name = "operation_conv2d_270_M.float32";
            convolutionBuilder_19.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_20 = nn.convolutionBuilder();
            convolutionBuilder_20.input = conv270Out;
            convolutionBuilder_20.addOutput(conv271Out);
            ConvolutionParams.setStride(convolutionBuilder_20, 1, 1, 1, 1);
            convolutionBuilder_20.activation = 4;
            convolutionBuilder_20.weightOffset = 285368;
            convolutionBuilder_20.weightCount = 9216;
            convolutionBuilder_20.biasOffset = 294584;
            convolutionBuilder_20.biasCount = 32;
            convolutionBuilder_20.alphaOffset = 294616;
            convolutionBuilder_20.alphaCount = 32;
            convolutionBuilder_20.name = "operation_conv2d_271_M.float32";
            convolutionBuilder_20.build();
        }

        {
            GraphContext graphContext_49 = nn;
            // conv271Out (32 channels, 36x64) is doubled into upSampling43Out at 72x128, which
            // fills channels 0 to 31 of concat72x128.
            ShaderLayerSpec spec_3 = SpecFactory.createLayer(UpSamplingSpecs.buildRequest(conv271Out, g.h(graphContext_49, upSampling43Out), 2, 2), "create UnPooling START");
            PoolOperation op_3 = new PoolOperation(graphContext_49.isNonArmGpu, graphContext_49.isArmGpu, spec_3, 1);
            GlHelper.checkGlError( "create UnPooling END");
            LayerUtils.addOperation(2, op_3, "operation_up_sampling2d_43.float32",graphContext_49.layers);
        }

        {
            ConvolutionBuilder convolutionBuilder_21 = nn.convolutionBuilder();
            // Reads 40 channels: 32 up-sampled, then conv256Out in channels 32 to 39.
            convolutionBuilder_21.input = concat72x128;
            convolutionBuilder_21.addOutput(conv272Out);
            ConvolutionParams.setStride(convolutionBuilder_21, 1, 1, 1, 1);
            convolutionBuilder_21.activation = 4;
            convolutionBuilder_21.weightOffset = 294648;
            // Going from 40 to 16 channels gives 40 x 16 x 9 = 5760 weights, at 294648 = 294616 +
            // 32.
            convolutionBuilder_21.weightCount = 5760;
            convolutionBuilder_21.biasOffset = 300408;
            convolutionBuilder_21.biasCount = 16;
            convolutionBuilder_21.alphaOffset = 300424;
            convolutionBuilder_21.alphaCount = 16;
            convolutionBuilder_21.name = "operation_conv2d_272_M.float32";
            convolutionBuilder_21.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_22 = nn.convolutionBuilder();
            convolutionBuilder_22.input = conv272Out;
            convolutionBuilder_22.addOutput(conv273Out);
            ConvolutionParams.setStride(convolutionBuilder_22, 1, 1, 1, 1);
            convolutionBuilder_22.activation = 4;
            convolutionBuilder_22.weightOffset = 300440;
            // 16 x 16 x 9 = 2304 weights, at 300440 = 300424 + 16.
            convolutionBuilder_22.weightCount = 2304;
            convolutionBuilder_22.biasOffset = 302744;
            convolutionBuilder_22.biasCount = 16;
            convolutionBuilder_22.alphaOffset = 302760;
            convolutionBuilder_22.alphaCount = 16;
            convolutionBuilder_22.name = "operation_conv2d_273_M.float32";
            convolutionBuilder_22.build();
        }


        {
            ConvolutionBuilder convolutionBuilder_23 = nn.convolutionBuilder();
            convolutionBuilder_23.input = conv273Out;
            convolutionBuilder_23.addOutput(conv274Out);
            ConvolutionParams.setStride(convolutionBuilder_23, 1, 1, 1, 1);
            convolutionBuilder_23.activation = 4;
            convolutionBuilder_23.weightOffset = 302776;
            convolutionBuilder_23.weightCount = 2304;
            convolutionBuilder_23.biasOffset = 305080;
            convolutionBuilder_23.biasCount = 16;
            convolutionBuilder_23.alphaOffset = 305096;
            convolutionBuilder_23.alphaCount = 16;
            convolutionBuilder_23.name = "operation_conv2d_274_M.float32";
            convolutionBuilder_23.build();
        }


        {
            GraphContext graphContext_50 = nn;
            // conv274Out (16 channels, 72x128) is doubled into upSampling44Out at 144x256, which
            // fills channels 0 to 15 of concat144x256.
            ShaderLayerSpec spec_4 = SpecFactory.createLayer(UpSamplingSpecs.buildRequest(conv274Out, g.h(graphContext_50, upSampling44Out), 2, 2), "create UnPooling START");
            PoolOperation op_4 = new PoolOperation(graphContext_50.isNonArmGpu, graphContext_50.isArmGpu, spec_4, 1);
            GlHelper.checkGlError( "create UnPooling END");
            LayerUtils.addOperation(2, op_4, "operation_up_sampling2d_44.float32",graphContext_50.layers);
        }


        {
            ConvolutionBuilder convolutionBuilder_24 = nn.convolutionBuilder();
            // Reads 20 channels: 16 up-sampled, then conv253Out in channels 16 to 19.
            convolutionBuilder_24.input = concat144x256;
            convolutionBuilder_24.addOutput(conv275Out);
            ConvolutionParams.setStride(convolutionBuilder_24, 1, 1, 1, 1);
            convolutionBuilder_24.activation = 4;
            convolutionBuilder_24.weightOffset = 305112;
            // Going from 20 to 8 channels gives 20 x 8 x 9 = 1440 weights, at 305112 = 305096 +
            // 16.
            convolutionBuilder_24.weightCount = 1440;
            convolutionBuilder_24.biasOffset = 306552;
            convolutionBuilder_24.biasCount = 8;
            convolutionBuilder_24.alphaOffset = 306560;
            convolutionBuilder_24.alphaCount = 8;
            convolutionBuilder_24.name = "operation_conv2d_275_M.float32";
            convolutionBuilder_24.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_25 = nn.convolutionBuilder();
            convolutionBuilder_25.input = conv275Out;
            convolutionBuilder_25.addOutput(conv276Out);
            ConvolutionParams.setStride(convolutionBuilder_25, 1, 1, 1, 1);
            convolutionBuilder_25.activation = 4;
            convolutionBuilder_25.weightOffset = 306568;
            // 8 x 8 x 9 = 576 weights, at 306568 = 306560 + 8.
            convolutionBuilder_25.weightCount = 576;
            convolutionBuilder_25.biasOffset = 307144;
            convolutionBuilder_25.biasCount = 8;
            convolutionBuilder_25.alphaOffset = 307152;
            convolutionBuilder_25.alphaCount = 8;
            convolutionBuilder_25.name = "operation_conv2d_276_M.float32";
            convolutionBuilder_25.build();
        }

        {
            ConvolutionBuilder convolutionBuilder_26 = nn.convolutionBuilder();
            convolutionBuilder_26.input = conv276Out;
            convolutionBuilder_26.addOutput(conv277Out);
            ConvolutionParams.setStride(convolutionBuilder_26, 1, 1, 1, 1);
            convolutionBuilder_26.activation = 4;
            convolutionBuilder_26.weightOffset = 307160;
            // Going from 8 to 4 channels gives 8 x 4 x 9 = 288 weights, at 307160 = 307152 + 8.
            convolutionBuilder_26.weightCount = 288;
            // Bias starts at 307448 = 307160 + 288, and alpha at 307452. The last parameter range
            // ends at 307456. This block sets bias, alpha and name through setter methods, where
            // every earlier block assigns the fields.
            convolutionBuilder_26.setBiasRange(307448, 4);
            convolutionBuilder_26.setAlphaRange(307452, 4);
            convolutionBuilder_26.setName("operation_conv2d_277_M.float32");
            convolutionBuilder_26.build();
        }

        {
            SoftMaxBuilder softMaxBuilder = nn.softMaxBuilder();
            // Reads conv277Out, the 4-channel 144x256 result of the last convolution.
            softMaxBuilder.setInput(conv277Out);
            // The same one-channel tensor the camera-input layer reads at the start of the graph.
            softMaxBuilder.auxInput = cameraTensor;
            softMaxBuilder.outChannels = 0;
            softMaxBuilder.setName("operation_activation_32.float32");
            // The last layer registered. Unlike the convolution and pooling builders, no output
            // tensor is attached to it in this class.
            softMaxBuilder.build();
        }
    }
}
