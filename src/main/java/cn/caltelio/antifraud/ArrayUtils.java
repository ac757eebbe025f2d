/*
 * Grows arrays on demand for callers that keep their own element count. Each append writes at
 * index currentSize, and when that slot is past the end it first copies the first currentSize
 * elements into a larger array sized by growSize.
 */
package cn.caltelio.antifraud;

import java.lang.reflect.Array;

/**
 * Utility methods for playing with arrays.
 */
final class ArrayUtils {
    private ArrayUtils() { /* cannot be instantiated */ }

    /**
     * The caller must keep the returned array, because it is a new one whenever growth happened.
     * For example, length 4 with currentSize 4 returns a new array of length 8.
     */
    public static <T> T[] append(T[] array, int currentSize, T element) {
        if (currentSize + 1 > array.length) {
            // Array.newInstance keeps the runtime component type, so a String[] grows into a
            // String[] rather than an Object[].
            @SuppressWarnings({"unchecked"})
            T[] newArray = (T[]) Array.newInstance(array.getClass().getComponentType(),
                    growSize(currentSize));
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }

    // Doubles the size, with a minimum of 8.
    public static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }

    public static int[] appendInt(int[] array, int currentSize, int element) {
        if (currentSize + 1 > array.length) {
            int[] newArray = new int[growSize(currentSize)];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }
}
