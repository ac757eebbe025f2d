package cn.caltelio.antifraud;

/**
 * Shared helpers of the array-backed containers (ArraySet, SparseArray2, MapCollections,
 * IndexedArrayBase, LongSparseArray): empty arrays, sizing, binary search over sorted int or long
 * keys and null-safe equality.
 */
public final class ContainerHelpers {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private ContainerHelpers() {
    }

    /**
     * Rounds a slot count up so that the array takes a whole power-of-two number of bytes, less the
     * array header, as the containers grow in such steps.
     */
    static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    /** Room for at least need entries, rounded up so that 8 bytes a key fill a power of two. */
    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    private static int idealByteArraySize(int bytes) {
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return bytes;
    }

    static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Searches the first size entries of the ascending array. Returns the index of value, or the
     * bitwise complement of the index where it would be inserted.
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    static int binarySearchInts(int[] array, int size, int value) {
        return binarySearch(array, size, value);
    }

    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
