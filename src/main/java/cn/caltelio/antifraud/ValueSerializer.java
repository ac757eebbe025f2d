package cn.caltelio.antifraud;

/**
 * Turns cached values into bytes and back.
 */
public interface ValueSerializer {
    byte[] serialize(Object value);

    Object deserialize(byte[] bytes);
}
