/*
 * Wraps a byte array so equality and hashing follow its contents from getOffset() up to size(),
 * not the array's identity. The array is kept by reference, so writing to it after the object is
 * placed in a map or set changes its hash and strands the entry.
 */
package app.util4;

/**
 * Byte array that implements {@link #equals(Object)}/{@link #hashCode()}, so it can be a map key or a set member.
 */
public class ByteArraySlice {
    public final byte[] bytes;

    public ByteArraySlice(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        } else if (that instanceof ByteArraySlice) {
            ByteArraySlice thatBytes = (ByteArraySlice) that;
            byte[] b1 = bytes;
            int from1 = getOffset();
            int to1 = size();
            byte[] b2 = thatBytes.bytes;
            int from2 = thatBytes.getOffset();
            // Slices of different lengths are unequal at once; with a zero offset the length is
            // the array length.
            if (to1 - from1 == thatBytes.size() - from2) {
                if (b1 == b2 && from1 == from2) {
                    return true;
                } else {
                    for (int i = from1, j = from2; i < to1; ++i, ++j) {
                        if (b1[i] != b2[j]) {
                            return false;
                        }
                    }
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = 1;
        byte[] b = bytes;
        for (int i = getOffset(), to = size(); i < to; i++) {
            // Uses the same 31-based rolling hash as Arrays.hashCode: bytes {1, 2} give 31 * (31 *
            // 1 + 1) + 2 = 994, and an empty slice gives 1.
            result = 31 * result + b[i];
        }
        return result;
    }

    /**
     * @return The smallest index from {@link #bytes} that belongs to this slice.
     */
    public int getOffset() {
        return 0;
    }
}
