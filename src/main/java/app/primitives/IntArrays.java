/*
 * Converts between int arrays and List views of them. toIntArray copies a list into a new int
 * array, taking a range copy directly from an IntArrayView and otherwise unboxing each element.
 * IntArrayView presents a slice of an int array as a fixed-size list of boxed Integers. It keeps
 * the array reference, so writes through set reach the array, and sublists share it too.
 */
package app.primitives;

import java.util.Objects;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArrays {

    public static int[] toIntArray(List collection) {
        if (collection instanceof IntArrayView) {
            IntArrayView collectionView = (IntArrayView) collection;
            return Arrays.copyOfRange(collectionView.array, collectionView.from, collectionView.to);
        }
        // Any other list is snapshotted with toArray, then each element is narrowed through
        // Number.intValue, so a Long of 4294967297 becomes 1.
        Object[] elements = collection.toArray();
        int size = elements.length;
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            Object element = elements[i];
            // Calling getClass makes a null element throw NullPointerException here rather than
            // later.
            element.getClass();
            result[i] = ((Number) element).intValue();
        }
        return result;
    }

    /**
     * Covers indices from (inclusive) to to (exclusive) of array; list index i maps to array[from
     * + i].
     */
    public static final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
        public final int[] array;
        public final int from;
        public final int to;

        public IntArrayView(int from, int to, int[] array) {
            this.array = array;
            this.from = from;
            this.to = to;
        }

        @Override
        public final int size() {
            // For example, from 2 and to 5 give a size of 3.
            return this.to - this.from;
        }

        @Override
        public final boolean contains(Object obj) {
            // Non-Integer arguments are never found; Integers are matched by a linear scan of the
            // range.
            if (obj instanceof Integer) {
                int[] values = this.array;
                int intValue = ((Integer) obj).intValue();
                int i = this.from;
                int end = this.to;
                while (true) {
                    if (i >= end) {
                        i = -1;
                        break;
                    } else if (values[i] == intValue) {
                        break;
                    } else {
                        i++;
                    }
                }
                if (i != -1) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public final Object get(int i) {
            Objects.checkIndex(i, this.to - this.from);
            return Integer.valueOf(this.array[this.from + i]);
        }

        @Override
        public final int indexOf(Object obj) {
            int found = -1;
            if (!(obj instanceof Integer)) {
                return -1;
            }
            int[] values = this.array;
            int intValue = ((Integer) obj).intValue();
            int index = this.from;
            int end = this.to;
            while (true) {
                if (index >= end) {
                    break;
                } else if (values[index] == intValue) {
                    found = index;
                    break;
                } else {
                    index++;
                }
            }
            if (found >= 0) {
                // Converts the array position back to a list index: with from 2 and the match at
                // array index 3, the result is 1.
                return found - this.from;
            }
            return -1;
        }

        @Override
        public final int lastIndexOf(Object obj) {
            int found = -1;
            if (!(obj instanceof Integer)) {
                return -1;
            }
            int[] values = this.array;
            int intValue = ((Integer) obj).intValue();
            int start = this.from;
            // Scans backward from the last element so the highest matching index wins.
            int index = this.to - 1;
            while (true) {
                if (index < start) {
                    break;
                } else if (values[index] == intValue) {
                    found = index;
                    break;
                } else {
                    index--;
                }
            }
            if (found >= 0) {
                return found - this.from;
            }
            return -1;
        }

        @Override
        public final Object set(int index, Object obj) {
            // A non-Integer value fails this cast with ClassCastException before any bounds check;
            // the old value is returned boxed.
            Integer number = (Integer) obj;
            Objects.checkIndex(index, this.to - this.from);
            int[] values = this.array;
            int position = this.from + index;
            int previous = values[position];
            number.intValue();
            values[position] = number.intValue();
            return previous;
        }

        @Override
        public final List<Integer> subList(int fromIndex, int toIndex) {
            Objects.checkFromToIndex(fromIndex, toIndex, this.to - this.from);
            // An empty range returns the shared empty list instead of a zero-length view.
            if (fromIndex == toIndex) {
                return Collections.emptyList();
            }
            int[] values = this.array;
            int start = this.from;
            // The new view reuses the array with shifted bounds: with from 2, subList(1, 3) covers
            // array indices 3 to 5.
            return new IntArrayView(fromIndex + start, start + toIndex, values);
        }

        @Override
        public final boolean isEmpty() {
            return false;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            // Two views compare element by element without boxing; any other object falls back to
            // AbstractList's comparison.
            if (o instanceof IntArrayView) {
                IntArrayView other = (IntArrayView) o;
                int size = to - from;
                if ((other.to - other.from) != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    if (array[from + i] != other.array[other.from + i]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(o);
        }

        @Override
        public final int hashCode() {
            int result = 1;
            for (int index = from; index < to; index++) {
                // Uses the same formula as List.hashCode, since an Integer hashes to its value, so
                // equal lists hash alike: [1, 2] gives (31 + 1) * 31 + 2 = 994.
                result = (result * 31) + array[index];
            }
            return result;
        }

        @Override
        public final String toString() {
            // Reserves about five characters per element.
            StringBuilder sb = new StringBuilder((to - from) * 5);
            sb.append('[');
            sb.append(array[from]);
            int i = from;
            while (true) {
                i++;
                if (i >= to) {
                    return sb.append(']').toString();
                }
                sb.append(", ");
                sb.append(array[i]);
            }
        }
    }
}
