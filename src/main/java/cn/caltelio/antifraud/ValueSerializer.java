package cn.caltelio.antifraud;

/**
 * Turns a cached value into bytes for a DiskCache and back.
 */
public interface ValueSerializer {
    byte[] serialize(Object value);

    Object deserialize(byte[] bytes);
}
