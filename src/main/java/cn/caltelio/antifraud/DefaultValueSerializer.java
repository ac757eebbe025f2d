package cn.caltelio.antifraud;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.util.List;

/**
 * Kryo with class names written, so any bean is stored without registering it. Lists come back
 * as ArrayLists.
 */
public class DefaultValueSerializer implements ValueSerializer {
    private final Kryo kryo = new Kryo();

    public DefaultValueSerializer() {
        kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        kryo.addDefaultSerializer(List.class, ArrayListCollectionSerializer.class);
    }

    @Override
    public synchronized byte[] serialize(Object value) {
        Output output = new Output(256, -1);
        kryo.writeClassAndObject(output, value);
        return output.toBytes();
    }

    @Override
    public synchronized Object deserialize(byte[] bytes) {
        return kryo.readClassAndObject(new Input(bytes));
    }
}
