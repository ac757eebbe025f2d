package cn.caltelio.antifraud;

/**
 * Shared helpers of the array-backed containers (ArraySet, SparseArrayCompat, MapCollections,
 * IndexedArrayBase): empty arrays, sizing, binary search over sorted int keys and null-safe equality.
 */
final class ContainerHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    private ContainerHelpers() {
    }

    /**
     * Rounds a slot count up so that the array takes a whole power-of-two number of bytes, less the
     * array header, as the containers grow in such steps.
     */
    static int idealIntArraySize(int need) {
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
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
}
