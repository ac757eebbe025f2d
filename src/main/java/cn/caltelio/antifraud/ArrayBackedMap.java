package cn.caltelio.antifraud;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 内部使用一个数组来储存数据的map
 */
public class ArrayBackedMap<K, V> extends IndexedArrayBase<K, V> implements Map<K, V> {

    /**
     * Built on first use in getMapCollections and reused after that.
     */
    MapCollections<K, V> mMapCollections;

    public ArrayBackedMap() {
        super();
    }

    public ArrayBackedMap(int initialCapacity) {
        super(initialCapacity);
    }

    private MapCollections<K, V> getMapCollections() {
        if (mMapCollections == null) {
            mMapCollections = new MapCollections<K, V>() {
                @Override
                protected int sizeOf() {
                    // Counts entries, not array slots.
                    return mSize;
                }

                @Override
                protected Object colGet(int index, int offset) {
                    // Each entry takes two adjacent slots. Entry 3 with offset 1 reads mArray[(3
                    // << 1) + 1] = mArray[7].
                    return mArray[(index << 1) + offset];
                }

                @Override
                protected int indexOfKey(Object key) {
                    return ArrayBackedMap.this.indexOfKey(key);
                }

                @Override
                protected int indexOfValue(Object value) {
                    return ArrayBackedMap.this.indexOfValue(value);
                }

                @Override
                protected Map<K, V> getMap() {
                    return ArrayBackedMap.this;
                }

                @Override
                protected void putEntry(K key, V value) {
                    // Writes made through keySet, values or entrySet go through these methods, so
                    // they change this map directly.
                    put(key, value);
                }

                @Override
                protected void clearMap() {
                    clear();
                }

                @Override
                protected void removeAt(int index) {
                    ArrayBackedMap.this.removeAt(index);
                }

                @Override
                protected V setValueAt(int index, V value) {
                    return ArrayBackedMap.this.setValueAt(index, value);
                }
            };
        }
        return mMapCollections;
    }

    /**
     * Return a {@link Set} for iteration over the contents of the array.
     *
     * @return The returned Set is <b>not</b> thread-safe; access to it from
     * other threads requires external synchronization on the Map.
     */
    @Override
    public Set<Entry<K, V>> entrySet() {
        return getMapCollections().getEntrySet();
    }

    /**
     * Return a {@link Set} for iteration over the array's keys.
     *
     * The returned Set is <em>not</em> thread-safe; access to it from
     * other threads requires external synchronization on the Map.
     *
     * @return A view of the currently-stored keys.
     */
    @Override
    public Set<K> keySet() {
        return getMapCollections().getKeySet();
    }

    /**
     * Perform a {@link #put(Object, Object)} for all key/value mappings in the
     * given map.
     *
     * @param map The mappings to add.
     */
    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows once for the worst case where every key is new, so the puts that follow need not
        // grow the array. Duplicate keys just replace values, which can leave spare capacity.
        ensureCapacity(mSize + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Retain only mappings that are contained in the given Collection. Equivalent to
     * {@link Set#retainAll(Collection)} for this map.
     *
     * @param collection Collection of mappings to retain.
     *
     * @return True if this map was changed.
     */
    public boolean retainAll(Collection<?> collection) {
        return MapCollections.retainAllKeys(this, collection);
    }

    /**
     * Return a {@link Collection} for iteration over the contents of the array.
     *
     * The returned Collection is <b>not</b> thread-safe; access to it from
     * other threads requires external synchronization on the Map.
     *
     * @return a {@link Collection} for iteration over the contents of the array.
     */
    @Override
    public Collection<V> values() {
        return getMapCollections().getValues();
    }


}
