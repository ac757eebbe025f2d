/*
 * Creates a BoundedMemoryCache sized by the given capacity.
 */
package cn.caltelio.antifraud;

public final class MemoryCacheFactory {

    public static BoundedMemoryCache create(int capacity) {
        return new BoundedMemoryCache(capacity);
    }
}
