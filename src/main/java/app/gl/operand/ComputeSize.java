/*
 * Holds a compute shader's work-group size per axis together with how many groups to dispatch per
 * axis. It renders the layout qualifier line for shader source and logs both, with the total
 * invocation count per axis. Only the layout Z is clamped, to at least 1, at construction; all
 * fields stay public and mutable afterwards.
 */
package app.gl.operand;

import android.util.Log;

public final class ComputeSize {
    public int layoutSizeX;
    public int layoutSizeY;
    public int layoutSizeZ;
    public int dispatchSizeX;
    public int dispatchSizeY;
    public int dispatchSizeZ;

    /**
     * Sizes 8, 8 and 1 give "layout (local_size_x = 8, local_size_y = 8, local_size_z = 1) in;",
     * ready to insert into compute shader source.
     */
    public final String toLayoutDeclaration() {
        StringBuilder sb = new StringBuilder();
        sb.append("layout (local_size_x = ").append(this.layoutSizeX).append(", local_size_y = ").append(this.layoutSizeY).append(", local_size_z = ");
        sb.append(this.layoutSizeZ);
        sb.append(") in;");
        return sb.toString();
    }

    @Override
    public final String toString() {
        return "ComputeSize{mLayoutSizeX=" + this.layoutSizeX + ", mLayoutSizeY=" + this.layoutSizeY + ", mLayoutSizeZ=" + this.layoutSizeZ + ", mDispatchSizeX=" + this.dispatchSizeX + ", mDispatchSizeY=" + this.dispatchSizeY + ", mDispatchSizeZ=" + this.dispatchSizeZ + '}';
    }

    public ComputeSize(int layoutSizeX, int layoutSizeY, int layoutSizeZ, int dispatchSizeX, int dispatchSizeY, int dispatchSizeZ) {
        this.layoutSizeX = layoutSizeX;
        this.layoutSizeY = layoutSizeY;
        // Clamped so a zero or negative Z never reaches the layout declaration, e.g. 0 becomes 1;
        // X and Y are stored exactly as passed.
        this.layoutSizeZ = Math.max(layoutSizeZ, 1);
        this.dispatchSizeX = dispatchSizeX;
        this.dispatchSizeY = dispatchSizeY;
        this.dispatchSizeZ = dispatchSizeZ;
    }

    /**
     * Writes warning-level lines comparing the incoming extents with layout and dispatch. The
     * RESULT line multiplies layout by dispatch per axis, so layout 8 and dispatch 4 on X shows
     * 8*4=32. The layout product is printed next to maxSize for comparison only and nothing is
     * enforced.
     */
    public final void logSizes(int incomeX, int incomeY, int incomeZ, int maxSize) {
        Log.w("ORSON5", " --------------------------------------- ");
        Log.w("ORSON5", " INCOME   [" + incomeX + "," + incomeY + "," + incomeZ + "]");
        Log.w("ORSON5", " Layout   [" + this.layoutSizeX + "," + this.layoutSizeY + "," + this.layoutSizeZ + "] = " + (this.layoutSizeX * this.layoutSizeY * this.layoutSizeZ) + " MAX = " + maxSize);
        Log.w("ORSON5", " Dispatch [" + this.dispatchSizeX + "," + this.dispatchSizeY + "," + this.dispatchSizeZ + "] ");
        Log.w("ORSON5", " RESULT   [" + this.layoutSizeX + "*" + this.dispatchSizeX + "=" + (this.layoutSizeX * this.dispatchSizeX) + "," + this.layoutSizeY + "*" + this.dispatchSizeY + "=" + (this.layoutSizeY * this.dispatchSizeY) + "," + this.layoutSizeZ + "*" + this.dispatchSizeZ + "=" + (this.layoutSizeZ * this.dispatchSizeZ) + "]");
    }
}
