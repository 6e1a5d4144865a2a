package app.util.math;

public final class MathUtils {

    /**
     * Returns the smallest power of two greater than or equal to {@code x}, or 1 for {@code x}
     * of 0 or 1. It raises an {@code IllegalArgumentException} if {@code x} is negative or
     * greater than {@code 2^30}.
     *
     * @param x the integer for which this operation is to be performed.
     * @return the smallest power of two greater than or equal to {@code x}.
     * @throws IllegalArgumentException if {@code x < 0} or {@code x > 2^30}.
     */
    public static int roundToPowerOfTwo(int x) {
        // Checked before the sign, so 2^30 itself passes and returns 2^30.
        if (x > (1 << 30)) {
            throw new IllegalArgumentException("There is no larger power of 2 int for value:" + x
                    + " since it exceeds 2^31.");
        }
        if (x < 0) {
            throw new IllegalArgumentException("Given value:" + x + ". Expecting value >= 0.");
        }
        // Example: x = 5 gives nlz(4) = 29, so 1 << 3 = 8. For x = 0, nlz(-1) = 0, and Java masks
        // the shift count, so 1 << 32 yields 1.
        int shift = Integer.numberOfLeadingZeros(x - 1);
        return 1 << (32 - shift);
    }

}
