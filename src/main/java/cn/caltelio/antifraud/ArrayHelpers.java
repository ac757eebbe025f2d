/*
 * Static helpers for primitive arrays: shared empty arrays, capacities rounded up to a byte-size
 * step, a binary search over the first size elements of an ascending array, and a null-tolerant
 * equality check.
 */
package cn.caltelio.antifraud;

public class ArrayHelpers {
    static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // rounds a byte size up to the next power of two minus 12
    public static int idealByteArraySize(int need) {
        int i = 4;
        while (i < 32) {
            int size = (1 << i) - 12;
            if (need > size) {
                i++;
            } else {
                return size;
            }
        }
        return need;
    }

    public static int idealIntArraySize(int i) {
        // Scales through bytes; for example, 25 ints is 100 bytes, which rounds to 116, giving 29.
        return idealByteArraySize(i * 4) / 4;
    }

    public static int idealLongArraySize(int i) {
        return idealByteArraySize(i * 8) / 8;
    }

    // returns the index of value, or the bitwise complement of its insertion point
    static int binarySearchInts(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift halves the sum without it turning negative on overflow.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        // Example: for [1,3,5] and value 4, lo ends at 2 and this returns -3; a negative result
        // always means not found.
        return lo ^ (-1);
    }

    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return lo ^ (-1);
    }

    public static boolean equal(Object a, Object b) {
        // True for the same reference or two nulls; otherwise a non-null a decides by equals.
        return a == b || (a != null && a.equals(b));
    }
}
