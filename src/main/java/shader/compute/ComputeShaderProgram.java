/*
 * Builds and runs one GLSL compute program for a layer described by a ShaderLayerSpec. The
 * constructor asks the subclass for a shader name and constants, fills a ShaderSource and derives
 * the dispatch size. When width is 0 it also uploads the integer constants to a uniform buffer,
 * then loads the shader text, rewrites its marker lines and compiles it through GlHelper. run
 * binds the layer's operands to image units, calls the onBeforeDispatch hook and dispatches with
 * the stored size; construction, run and release all need a current GL context.
 */
package shader.compute;

import app.gl.operand.ComputeSize;
import app.gl.operand.ConstDeclaration;
import app.gl.operand.Operand;

import ai.brarelio.ar.e_2;
import ai.brarelio.ar.core.videotexture.f_2;

import app.media.release.Releasable;

import app.gl.CipherCache;
import app.gl.GlHelper;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;
import android.util.Base64;

import com.fenriro.utils.ComputeUtils;
import com.fenriro.utils.FileUtilsNN;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class ComputeShaderProgram implements Releasable {
    /**
     * 0 emits #define BUFFER into the shader and any other value emits #define TEXTURE; it also
     * picks how alpha is loaded for activation 4.
     */
    public final int mode;
    /**
     * Only 0 creates paramBuffer; the value is also copied into the ShaderSource layoutKind that
     * selects how constants are declared in the shader.
     */
    public final int width;
    public final int programId;
    /**
     * Uniform buffer id holding the integer constants, or 0 when width is not 0, in which case
     * binding it in run unbinds slot 0.
     */
    public final int paramBuffer;
    public final ComputeSize dispatchSize;
    public final ShaderLayerSpec layer;

    /**
     * Called from the constructor before any subclass field initializers have run, so
     * implementations of this and of collectUniforms must not read subclass instance fields.
     */
    public abstract String getShaderName();

    /**
     * Must add ConstDeclaration entries to out; their order fixes both the uniform-buffer packing
     * and the order of declarations in the shader.
     */
    public abstract void collectUniforms(ArrayList out, ShaderLayerSpec layer);

    public void onBeforeDispatch(float[] paramVector, int[] shape, int[] additional) { }

    
    public ComputeShaderProgram(int mode, int width, ShaderLayerSpec layer, int layoutKind) {
        this.mode = mode;
        this.width = width;
        this.layer = layer;
        ArrayList constants = new ArrayList();
        collectUniforms(constants, layer);
        // layoutKind becomes the ShaderSource kind, and bindOffset divides offsets by 4 when it is
        // 2, matching the channel division below.
        ShaderSource source = new ShaderSource(getShaderName(), layoutKind);
        source.activation = layer.channels;
        source.inputOffsets.addAll(layer.inputs);
        source.outputOffsets.addAll(layer.outputs);
        source.mode = mode;
        source.layoutKind = width;
        source.inWidth = layer.outSize[1];
        source.inHeight = layer.outSize[0];
        source.constants.addAll(constants);
        // Sizing follows the first output, or the first input when there are no outputs; with
        // neither, get(0) throws.
        Operand aspect = source.outputOffsets.isEmpty() ? (Operand) source.inputOffsets.get(0) : (Operand) source.outputOffsets.get(0);
        int shortLength = aspect.getWidth();
        int longLength = aspect.getHeight();
        // Layout 0 dispatches a single channel slice and layout 2 counts channels in fours; 6
        // channels give 1, and 3 give 0, which the max raises to 1.
        int chanNum = layoutKind == 0 ? 1 : aspect.getChannels();
        if (layoutKind == 2) {
            chanNum /= 4;
        }
        chanNum = Math.max(1, chanNum);
        source.layout = ComputeUtils.detectComputeSizes(shortLength, longLength, chanNum);
        this.dispatchSize = source.layout;
        // Integer constants are uploaded to a uniform buffer only in layout 0
        if (width == 1 || width != 0) {
            this.paramBuffer = 0;
        } else {
            int intCnt = 0;
            for (int i = 0; i < constants.size(); i++) {
                if (!((ConstDeclaration) constants.get(i)).isFloat) {
                    intCnt++;
                }
            }
            // Rounds the int count up to a multiple of 16: 5 ints give 16 (64 bytes), 17 give 32
            // (128 bytes), and 0 gives an empty buffer.
            intCnt = (int) (((double) Math.ceil((double) intCnt / 16.0D)) * 16.0D);

            int size = intCnt * 4;
            // glBufferData reads this direct, native-order buffer; ints are written in
            // constant-list order, the same order in which the uniform block below declares them.
            ByteBuffer buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            IntBuffer intBuffer = buffer.asIntBuffer();
            for (int i = 0; i < constants.size(); i++) {
                final ConstDeclaration constDeclaration = (ConstDeclaration) constants.get(i);
                if (!constDeclaration.isFloat) {
                    intBuffer.put(constDeclaration.intValue);
                }
            }
            final int buffer_array[] = new int[1];
            GLES20.glGenBuffers(1, buffer_array, 0);
            final int buffer_id = buffer_array[0];
            final int GL_UNIFORM_BUFFER = 35345;
            GLES20.glBindBuffer(GL_UNIFORM_BUFFER, buffer_id);
            final int GL_STATIC_DRAW = 35044;
            // The constants are uploaded once with static usage and never rewritten, and the
            // target is then unbound so it does not stay attached for later GL calls.
            GLES20.glBufferData(GL_UNIFORM_BUFFER, size, buffer, GL_STATIC_DRAW);
            GLES20.glBindBuffer(GL_UNIFORM_BUFFER, 0);
            this.paramBuffer = buffer_id;
        }
        ShaderSource shaderSource = source;
        if (shaderSource.layout == null) {
            throw new RuntimeException("Compute Size == null");
        }
        String res;
        LinkedList shaderLineList;
        String shaderName = shaderSource.name;
        HashMap map = CipherCache.cache;
        readShader:
        {
            // Debug builds may take the shader source from a file on disk
            if (FileUtilsNN.isDebug) {
                shaderLineList = new LinkedList();
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(FileUtilsNN.a, shaderName))));
                    while (true) {
                        res = br.readLine();
                        if (res == null) {
                            break;
                        }
                        shaderLineList.add(res);
                    }
                    br.close();
                } catch (Exception ex) {

                }
                // A read that yields at least one line is used; a missing file, an error before
                // any line or an empty file falls through to the bundled source.
                if (shaderLineList.size() > 0) {
                    break readShader;
                }
            }
            // Otherwise the bundled source is looked up by name hash and decrypted
            String dec = (String) CipherCache.cache.get(shaderName.hashCode());
            // Sources are keyed by String.hashCode of the name, so an unknown name throws here;
            // decoding or cipher failures throw a separate error.
            if (dec == null) {
                throw new RuntimeException("Unknown shader");
            }
            try {
                byte[] din = Base64.decode(dec, 2);
                byte[] decryptOut = CipherCache.cipher.doFinal(din);
                res = new String(decryptOut);
            } catch (Exception ex) {
                throw new RuntimeException("Shader get Error");
            }
            // Each '\n' ends a line and characters after the last '\n' are not added; both paths
            // leave the lines in shaderLineList for the rewriting below.
            StringBuilder stringBuilder = new StringBuilder();
            shaderLineList = new LinkedList();
            int i = 0;
            while (true) {
                for (int len = res.length(); i < len; ++i) {
                    char chr = res.charAt(i);
                    if (chr == '\n') {
                        shaderLineList.add(stringBuilder.toString());
                        stringBuilder.setLength(0);
                    } else {
                        stringBuilder.append(chr);
                    }
                }
                break;
            }
        }
        String precision = "//[PRECISION]";
        // replaceFirst swaps the whole first line containing a marker, so each marker has to sit
        // alone on its own line in the shader text.
        shaderSource.replaceFirst(precision, "precision highp float;\nprecision highp int;\n", shaderLineList);
        shaderSource.replaceFirst("//[LAYOUT]", ((ComputeSize) source.layout).toLayoutDeclaration(), shaderLineList);
        shaderSource.replaceFirst("//[MODE]", source.mode == 0 ? "#define BUFFER" : "#define TEXTURE", shaderLineList);
        final int acti_mode = shaderSource.activation;
        String repl = "//[RELU]";
        String ressult_acti = "";
        // Activation 1 clamps below at 0, 3 clamps to [0, 6], and the 4 text uses alpha loaded
        // from a buffer in mode 0 or an image otherwise; any other value leaves //[RELU] as a
        // comment line.
        if (acti_mode == 1) {
            ressult_acti = " result = max(result, 0.0);";
            shaderSource.replaceFirst(repl, ressult_acti, shaderLineList);
        } else if (acti_mode == 3) {
            ressult_acti = " result = min(max(result, 0.0), 6.0);";
            shaderSource.replaceFirst(repl, ressult_acti, shaderLineList);
        } else if (acti_mode == 4) {
            String load;
            if (shaderSource.mode == 0) {
                load = "uvec2 unpackAlpha = alpha_data.elements[gid.z];\nvec4 alpha = vec4(unpackHalf2x16(unpackAlpha.x), unpackHalf2x16(unpackAlpha.y));\n";
            } else {
                load = "vec4 alpha = imageLoad(alpha_data, ivec3(0, 0, gid.z));\n";
            }
            ressult_acti = f_2.g(load, "result = max(result, vec4(0.0)) + alpha * min(result, vec4(0.0));");
            shaderSource.replaceFirst(repl, ressult_acti, shaderLineList);
        }
        int layout_mode = shaderSource.layoutKind;
        StringBuilder st_uni;
        int lineIndex;
        ConstDeclaration cst;
        // Layout 1 removes every params. prefix so constant references match the plain
        // declarations written in place of //[CONSTANTS].
        if (layout_mode == 1) {
            for (lineIndex = 0; lineIndex < shaderLineList.size(); ++lineIndex) {
                String line = (String) shaderLineList.get(lineIndex);
                if (line.contains("params.")) {
                    shaderLineList.set(lineIndex, line.replaceAll("params.", ""));
                }
            }
            st_uni = new StringBuilder();
            for (ConstDeclaration constant : (ArrayList<ConstDeclaration>) shaderSource.constants) {
                constant.appendDeclaration(st_uni);
            }
            ressult_acti = st_uni.toString();
            shaderSource.replaceFirst("//[CONSTANTS]", ressult_acti, shaderLineList);
        } else if (layout_mode == 0) {
            // Layout 0 declares the non-float constants as ints in a std140 block at binding 0,
            // where run binds paramBuffer; std140 puts each scalar int at the next 4-byte offset,
            // so listing them in constant order lines up with the packed buffer.
            st_uni = ai.brarelio.ar.f_2.h("layout(std140, binding = 0) uniform inputUniform {\n");
            for (int j = 0; j < shaderSource.constants.size(); ++j) {
                final ConstDeclaration constant = (ConstDeclaration) shaderSource.constants.get(j);
                if (!constant.isFloat) {
                    if (constant.isFloat) {
                        throw new RuntimeException("NO floats in Uniforms");
                    }
                    st_uni.append("int  ");
                    e_2.o(st_uni, constant.name, ";   //", j, "\n");

                }
            }
            st_uni.append("} params;\n");
            // Float constants stay outside the block and are declared after it.
            for (int j = 0; j < shaderSource.constants.size(); ++j) {
                cst = (ConstDeclaration) shaderSource.constants.get(j);
                if (cst.isFloat) {
                    cst.appendDeclaration(st_uni);
                }
            }
            String concat = st_uni.toString();

            shaderSource.replaceFirst("//[CONSTANTS]", concat, shaderLineList);
        }
        // Each offset comes from the first operand of its list; a zero offset removes the token
        // and its operator instead of adding 0.
        shaderSource.bindOffset("IN_OFFSET", shaderLineList, shaderSource.inputOffsets);
        shaderSource.bindOffset("OUT_OFFSET", shaderLineList, shaderSource.outputOffsets);
        String ready_code;
        int inWidth = shaderSource.inWidth;
        // A size of 1 is stripped along with its operator instead of being written in, so x *
        // IN_SIZE_X reduces to x when inWidth is 1.
        if (inWidth != 1) {
            ready_code = Integer.toString(inWidth);
            shaderSource.replaceAll("IN_SIZE_X", ready_code, shaderLineList);
        } else {
            shaderSource.stripOperand("IN_SIZE_X", shaderLineList);
        }
        int inHeight = shaderSource.inHeight;
        if (inHeight != 1) {
            ready_code = Integer.toString(inHeight);
            shaderSource.replaceAll("IN_SIZE_Y", ready_code, shaderLineList);
        } else {
            shaderSource.stripOperand("IN_SIZE_Y", shaderLineList);
        }
        st_uni = new StringBuilder();
        for (lineIndex = 0; lineIndex < shaderLineList.size(); ++lineIndex) {
            st_uni.append((String) shaderLineList.get(lineIndex));
            st_uni.append("\n");
        }
        ready_code = st_uni.toString();
        this.programId = GlHelper.createComputeProgram(ready_code);
    }

    public final Operand getFirstOutput() {
        return (Operand) layer.outputs.get(0);
    }

    /**
     * paramVector, shape and additional are used only by being handed to onBeforeDispatch.
     */
    public final void run(float[] paramVector, int[] shape, int[] additional) {
        int i;
        GLES20.glUseProgram(this.programId);
        ArrayList inputs = this.layer.inputs;
        Operand operand;
        // Inputs are bound to units starting at 1
        for (i = 0; i < inputs.size(); ) {
            operand = (Operand) inputs.get(i);
            i++;
            operand.bind(i, GLES30.GL_READ_ONLY);
        }
        ArrayList outputs = this.layer.outputs;
        // Outputs start at unit 5; ShaderLayerSpec allows at most two inputs, on units 1 and 2,
        // and four outputs, on units 5 to 8, so the two ranges never overlap.
        for (i = 0; i < outputs.size(); i++) {
            operand = (Operand) outputs.get(i);
            operand.bind(i + 5, GLES30.GL_WRITE_ONLY);
        }
        onBeforeDispatch(paramVector, shape, additional);
        GLES30.glBindBufferBase(GLES31.GL_UNIFORM_BUFFER, 0, this.paramBuffer);
        GLES31.glDispatchCompute(this.dispatchSize.dispatchSizeX, this.dispatchSize.dispatchSizeY, this.dispatchSize.dispatchSizeZ);
        // -1 sets every barrier bit, so writes from this dispatch are visible to whatever reads
        // them next.
        GLES31.glMemoryBarrier(-1);
    }

    @Override
    public void release() {
        int[] buffer = new int[1];
        GLES20.glDeleteProgram(this.programId);
        // Deletes the buffer only when width is 0, the same case in which the constructor created
        // it.
        if (this.width == 0) {
            buffer[0] = this.paramBuffer;
            GLES20.glDeleteBuffers(1, buffer, 0);
        }
    }
}
