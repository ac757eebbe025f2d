package cn.caltelio.antifraud;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.util.ArrayList;

/**
 * Kryo, so that beans need not be Serializable nor have a no-argument constructor; lists come
 * back as ArrayLists. null when the bytes can't be read, for example after a bean has changed.
 */
public class DefaultValueSerializer implements ValueSerializer {
    private static final ThreadLocal<Kryo> KRYO = new ThreadLocal<Kryo>() {
        @Override
        protected Kryo initialValue() {
            Kryo kryo = new Kryo();
            kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
            kryo.addDefaultSerializer(ArrayList.class, ArrayListCollectionSerializer.class);
            return kryo;
        }
    };

    @Override
    public byte[] serialize(Object value) {
        Output output = new Output(256, -1);
        KRYO.get().writeClassAndObject(output, value);
        return output.toBytes();
    }

    @Override
    public Object deserialize(byte[] bytes) {
        try {
            return KRYO.get().readClassAndObject(new Input(bytes));
        } catch (RuntimeException e) {
            Logger.e("Can't read a cached value: " + e);
            return null;
        }
    }
}
