/*
 * Kryo collection serializer that always rebuilds a collection as a new ArrayList, whatever type
 * was written, then fills it with the elements read.
 */
package cn.caltelio.antifraud;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.serializers.CollectionSerializer;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayListCollectionSerializer extends CollectionSerializer {
    @Override
    protected Collection create(Kryo kryo, Input input, Class<Collection> type) {
        return new ArrayList();
    }
}
