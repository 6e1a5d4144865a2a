/*
 * Pairs a numeric id with a ComputeShaderProgram and a mutable test file name. Release is
 * forwarded to the program, so releasing an Operation also releases its program.
 */
package app.gl.operand;

import app.media.release.Releasable;
import shader.compute.ComputeShaderProgram;

import java.util.Arrays;

public final class Operation implements Releasable {
    public final int id;
    public final ComputeShaderProgram operation;
    public String testFileName;

    public Operation(int id, ComputeShaderProgram computeShaderProgram, String testFileName) {
        this.id = id;
        this.operation = computeShaderProgram;
        this.testFileName = testFileName;
    }

    @Override
    public final String toString() {
        // The title and expected values are printed from null literals; only the operation and
        // testFileName carry real data.
        return "Operation{mTitle='" + ((String) null) + "', mOperation=" + this.operation + ", mTestFileName='" + this.testFileName + "', mExpected=" + Arrays.toString((float[]) null) + "}";
    }

    @Override // app.media.release.Releasable
    public final void release() {
        this.operation.release();
    }
}
