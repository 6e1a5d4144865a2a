/*
 * Loads a binary file into a little-endian direct buffer and stores it as the index buffer of the
 * GraphContext held in nn. The layers in nn are then run in list order, either plainly with GL
 * error checks around each one, or in a test mode. In test mode each layer's output is compared
 * against reference data loaded from a test file, and that output is then overwritten with the
 * reference values. Calling release frees the GraphContext.
 */
package gpu.compute;

import app.gl.operand.Operation;

import android.opengl.Matrix;
import android.util.Log;

import androidx.appcompat.widget.e_2;
import androidx.fragment.app.a1_2;

import com.fenriro.utils.FileUtilsNN;

import app.nn.layers.GraphContext;

import app.media.release.Releasable;

import app.gl.GlHelper;

import validation.ItemRequestValidator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Locale;

public abstract class ComputeStage implements Releasable
{
    private boolean mFirstRun = true;
    public final GraphContext nn = new GraphContext();

    public ComputeStage(final String fileName)
    {
        // Stays null only on failure paths, and every one of those throws, so nn.indexBuffer is
        // only ever assigned a real buffer.
        ShortBuffer dataBufferFLOAT = null;

        final boolean isDebug = FileUtilsNN.isDebug;
        // The file path is fileName resolved against FileUtilsNN.a, and try-with-resources closes
        // the stream on success and on failure.
        try (final FileInputStream is = new FileInputStream(new File(FileUtilsNN.a, fileName)))
        {

            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final int blockSize = 10240;
            final byte[] buffer = new byte[blockSize];
            int count;
            do
            {
                // The loop ends when read returns -1 at end of stream; a 25000-byte file takes
                // reads of 10240, 10240 and 4520 bytes, then a fourth read returns -1.
                count = is.read(buffer, 0, blockSize);
                if (count > 0)
                {
                    bos.write(buffer, 0, count);
                }
            }
            while (count > 0);

            final byte[] byteDataArr = bos.toByteArray();
            final ByteBuffer dataBuffer = ByteBuffer.allocateDirect(byteDataArr.length);
            dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
            dataBuffer.put(byteDataArr);
            ((Buffer) dataBuffer).rewind();
            // The put above left the position at the end, so the rewind is what makes this view
            // cover the whole data; the view keeps little-endian order and holds bytes/2 shorts,
            // so 4520 bytes give 2260, and an odd trailing byte is left out.
            dataBufferFLOAT = dataBuffer.asShortBuffer();
        } catch (Exception e)
        {
            Log.e("NNDEBUG5", new StringBuilder(" ERROR !!! ").append(e.getMessage()).toString());
            e.printStackTrace();
            // Any failure, including a missing file, aborts construction, so no stage exists
            // without its buffer.
            throw new RuntimeException("FLOAT Data reading error fileName = " + fileName);
        }
        nn.indexBuffer = dataBufferFLOAT;
    }

    /**
     * Runs each layer's operation in list order with the caller's arrays. Each call is bracketed
     * by GlHelper.checkGlError, with labels that carry the layer index and its text.
     */
    public void compute(final float[] renderMat, final int[] aSrcFormat, final int[] aDstFormat)
    {
        final GraphContext state = this.nn;
        for (int i = 0; i < state.layers.size(); ++i)
        {
            GlHelper.checkGlError(e_2.k(" ERROR BEFORE [", i, "] = ").append(state.layers.get(i).toString()).toString());
            state.layers.get(i).operation.execute(renderMat, aSrcFormat, aDstFormat);
            GlHelper.checkGlError(" ERROR AFTER [" + i + "]= " + state.layers.get(i).toString());
        }
    }

    public void runComputeWithTest()
    {
        final GraphContext state = this.nn;
        final int size = state.layers.size();
        //  Index of the first mismatching element, reset after each comparison
        int compareIndex = 0;
        // Unlike compute, each operation here gets a fresh identity matrix and new zeroed
        // two-element format arrays, so no output of one layer carries over through these arrays.
        for (int op = 0; op < size; ++op)
        {
            final Operation operation                   = state.layers.get(op);
            final int[]     aSrcFormat                  = new int[2];
            final int[]     aDstFormat                  = new int[2];
            final float[]   renderMat                   = new float[4 * 4];
            float[]         inputArray                  = null;
            float[]         readableData                = null;
            float[]         refData                     = null;
            double          epsilon                     = 0.075;
            double          delatPercentMax             = 0.0;

            Matrix.setIdentityM(renderMat, 0);

            // The operation runs before the test-file check, so layers without a test file still
            // execute.
            operation.operation.execute(renderMat, aSrcFormat, aDstFormat);

            if (operation.testFileName == null)
            {
                continue;
            }

            //  Try to load test data for compare if exist
            String nameTestFile = operation.testFileName;
            try
            {
                inputArray = FileUtilsNN.b(nameTestFile);
            } catch (Exception e)
            {
            }
            // If the bare name gives null or throws, the unit_test folder is tried next; if the
            // bare name works, the same file is simply loaded again below.
            if (inputArray == null)
            {
                //  try to load from the unit_test folder
                nameTestFile = "unit_test" + File.separator + nameTestFile;
            }

            //  Now try real reading
            try
            {
                readableData = FileUtilsNN.b(nameTestFile);
            } catch (Exception e)
            {
            }

            //  +++ compare with reference and print results
            if (readableData != null)
            {
                // When neither location yields data, the whole comparison block is skipped for
                // this layer.
                refData = readableData;

                String opName = "";
                operation.operation.getOutput().prepare();
                operation.operation.getOutput().fetch();
                // The actual output is captured after prepare and fetch, and before any setData
                // call below replaces it.
                final float[] cmpData = operation.operation.getOutput().getData();

                switch (operation.id)
                {
                    case 0:
                        opName = "CLEAR";
                        break;
                    case 1:
                        opName = "INPUT";
                        // For an input layer the output is replaced with the reference data. Each
                        // element read back is then checked within epsilon 0.075, and the first
                        // mismatch throws. The continue skips the comparison and the overwrite
                        // that follow.
                        operation.operation.getOutput().setData(refData);

                        Log.d("NNDEBUG8",
                                "[" + Integer.toString(op) + "] OPERATION " + opName + ". OUTPUT REPLACED WITH FILE = "
                                        + operation.testFileName + " TYPE = " + operation.operation.getOutput());

                        final float[] checkInputOutputBuff = operation.operation.getOutput().getData();
                        for (int i = 0; i < checkInputOutputBuff.length; ++i)
                        {
                            if (!(ItemRequestValidator.nearlyEqual(epsilon, refData[i], checkInputOutputBuff[i])))
                            {
                                throw new RuntimeException(e_2.k(
                                        " DEBUG Fault !!! set [", i, "] = ").append(refData[i]).append(" read [").append(i).append(
                                        "] ").append(checkInputOutputBuff[i]).toString());
                            }
                        }
                        continue;

                    case 2:
                        opName = "WORK";
                        break;
                    case 3:
                        opName = "OUTPUT";
                        break;
                    default:
                        // An id outside 0 to 3 aborts the whole test run.
                        throw new RuntimeException(a1_2.e("UNKNOWN Operation = ", operation.id));
                }
                Log.d("NNDEBUG8", "[" + Integer.toString(op) + "] OPERATION " + opName + " FILE = " + operation.testFileName + " Started"
                        + "  result.length = " + cmpData.length);

                //  Find the first element outside the tolerance and print its neighbourhood
                boolean compareResult = true;
                // The scan stops at the first element outside tolerance and logs a window clipped
                // to the array, from five before to nine after. A mismatch at index 3 logs
                // elements 0 to 12, and one at index 100 in a 105-element output logs 95 to 104.
                for (; compareIndex < cmpData.length; ++compareIndex)
                {
                    if (!(ItemRequestValidator.nearlyEqual(epsilon, cmpData[compareIndex], refData[compareIndex])))
                    {
                        Log.w("NNDEBUG8", "[" + Integer.toString(
                                op) + "] OP = " + opName + " FIRST DELTA ON [" + compareIndex + "]: was = " + cmpData[compareIndex] + " exp = " + refData[compareIndex]);
                        for (int i = Math.max(0, compareIndex - 5); i < Math.min(cmpData.length,
                                compareIndex + 10); ++i)
                        {
                            Log.w("NNDEBUG8",
                                    "[" + Integer.toString(op) + "] OP = " + opName + " Compare Array element[" + i + "]: was = "
                                            + cmpData[i] + " exp = "
                                            + refData[i]);
                        }
                        compareResult = false;
                        break;
                    }
                }
                for (int i = 0; i < cmpData.length; ++i)
                {
                    // This is the largest absolute difference over all elements, computed even
                    // after a mismatch. For differences of 0.01 and 0.2, it reports 0.2.
                    delatPercentMax = Math.max(
                            Math.abs(cmpData[i] - refData[i]), delatPercentMax);
                }

                if (compareResult)
                {
                    Log.d("NNDEBUG8",
                            "[" + Integer.toString(op) + "] OPERATION = " + opName + " FILE = " + operation.testFileName + " OK !!  MaxDelta = "
                                    + String.format(Locale.ENGLISH, "%8f", delatPercentMax) + "  "
                                    + delatPercentMax);
                } else
                {
                    Log.e("NNDEBUG8",
                            "[" + Integer.toString(op) + "] OPERATION = " + opName + " FILE = " + operation.testFileName + " FAILED !!  MaxDelta = "
                                    + String.format(Locale.ENGLISH, "%8f", delatPercentMax) + "  "
                                    + delatPercentMax);
                }

                // +++ Check - set output as input. For check algo set
                operation.operation.getOutput().setData(refData);
                // The output now holds the reference values instead of the computed ones, so later
                // reads of this output see the expected data.
                final float[] checkInputOutputBuff = operation.operation.getOutput().getData();
                for (int i = 0; i < Math.min(checkInputOutputBuff.length, refData.length); ++i)
                {
                    final float delta = Math.abs(cmpData[i] - refData[i]);
                    ItemRequestValidator.nearlyEqual(delta, cmpData[i], refData[i]);
                }
                // Resetting the index makes the next layer's scan start from element 0 rather than
                // from this layer's mismatch position.
                compareIndex = 0;
                // --- Check - set output as input
            }
        }
    }

    /**
     * @return always 0
     */
    public float getUncertainty()
    {
        return 0.0F;
    }

    @Override
    public void release()
    {
        // Releasing the stage releases the whole GraphContext, which holds its layers and index
        // buffer.
        nn.release();
    }
}
