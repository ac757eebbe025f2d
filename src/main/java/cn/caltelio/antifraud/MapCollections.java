/*
 * Provides live Set and Collection views over a map whose entries are addressed by index, with
 * column 0 holding keys and column 1 holding values. Subclasses supply storage through the
 * abstract hooks, and every view reads and writes through them rather than copying, so changes
 * made through a view reach the underlying map. Each view is created on first request and cached
 * in a field. The two iterators walk indices from zero and adjust their position and bound after a
 * removal so iteration goes on at the right element. Static helpers carry out bulk key operations
 * and set equality against any Map or Set.
 */
package cn.caltelio.antifraud;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

abstract class MapCollections<K, V> {
    /**
     * Null until the matching getter first runs; after that the getter returns this same instance
     * every time.
     */
    MapCollections<K, V>.EntrySetView entrySetView;
    MapCollections<K, V>.KeySetView keySetView;
    MapCollections<K, V>.ValuesView valuesView;

    /**
     * Stops at the first key the map lacks; an empty collection gives true.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        for (Object key : collection) {
            if (!map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two sets are equal when they have the same size and one contains all of the other's
     * elements. Checking size first means a 2-element set against a 3-element set returns false
     * without any containsAll call. A NullPointerException or ClassCastException from containsAll,
     * such as from a set that rejects null or foreign types, counts as not equal.
     */
    public static <T> boolean setEquals(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set<?> other = (Set) object;
        try {
            if (set.size() == other.size() && set.containsAll(other)) {
                return true;
            }
            return false;
        } catch (NullPointerException e) {
            return false;
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Reports a change by comparing the map's size before and after, so keys absent from the map
     * or repeated in the collection do not affect the result.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            map.remove(it.next());
        }
        return size != map.size();
    }

    /**
     * Removes through the key-set iterator so that each removal reaches the map while the keys are
     * being walked.
     */
    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return size != map.size();
    }

    @SuppressWarnings("unchecked")
    public <T> T[] toArrayOf(T[] array, int column) {
        int size = sizeOf();
        if (array.length < size) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = (T) colGet(i, column);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    // Returns the key (column 0) or the value (column 1) stored at the given index.
    protected abstract Object colGet(int index, int column);

    /**
     * Callers treat any negative result as absent.
     */
    protected abstract int indexOfKey(Object key);

    protected abstract int indexOfValue(Object value);

    protected abstract void clearMap();

    protected abstract Map<K, V> getMap();

    protected abstract void putEntry(K key, V value);

    protected abstract void removeAt(int index);

    protected abstract V setValueAt(int index, V value);

    protected abstract int sizeOf();

    /**
     * Always allocates a new array of exactly sizeOf() elements taken from the given column.
     */
    public Object[] toObjectArray(int columnIndex) {
        int size = sizeOf();
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = colGet(i, columnIndex);
        }
        return array;
    }

    public Set<Map.Entry<K, V>> getEntrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView();
        }
        return this.entrySetView;
    }

    public Set<K> getKeySet() {
        if (this.keySetView == null) {
            this.keySetView = new KeySetView();
        }
        return this.keySetView;
    }

    public Collection<V> getValues() {
        if (this.valuesView == null) {
            this.valuesView = new ValuesView();
        }
        return this.valuesView;
    }

    /**
     * add, remove, removeAll, retainAll and both toArray forms throw
     * UnsupportedOperationException. Entries can therefore only be added through addAll, and only
     * removed through the iterator or clear.
     */
    final class EntrySetView implements Set {
        public boolean addEntry(Map.Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Set, java.util.Collection
        public boolean add(Object object) {
            return addEntry((Map.Entry) object);
        }

        @Override // java.util.Set, java.util.Collection
        public boolean addAll(Collection collection) {
            // The result compares size before and after, so an entry whose key is already present
            // overwrites the value through putEntry yet counts as no change.
            int size = sizeOf();
            Iterator<? extends Map.Entry<K, V>> it = collection.iterator();
            while (it.hasNext()) {
                Map.Entry<K, V> entry = (Map.Entry) it.next();
                putEntry(entry.getKey(), entry.getValue());
            }
            if (size != sizeOf()) {
                return true;
            }
            return false;
        }

        @Override
        public void clear() {
            clearMap();
        }

        @Override
        public boolean contains(Object object) {
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) object;
            // An entry matches only if its key is present and the value stored at that key's index
            // equals the entry's value.
            int indexOfKey = indexOfKey(entry.getKey());
            if (indexOfKey < 0) {
                return false;
            }
            return ArrayHelpers.equal(colGet(indexOfKey, 1), entry.getValue());
        }

        @Override
        public boolean containsAll(Collection collection) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object object) {
            return MapCollections.setEquals(this, object);
        }

        @Override
        public int hashCode() {
            // Sums key hash XOR value hash over every entry, the same total Set.hashCode gives for
            // Map.Entry elements, so the walk direction does not matter; a null key or value adds
            // 0.
            int hash = 0;
            for (int index = sizeOf() - 1; index >= 0; index--) {
                Object key = colGet(index, 0);
                Object value = colGet(index, 1);
                int keyHash = key == null ? 0 : key.hashCode();
                int valueHash = value == null ? 0 : value.hashCode();
                hash += keyHash ^ valueHash;
            }
            return hash;
        }

        @Override
        public boolean isEmpty() {
            return sizeOf() == 0;
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new MapEntryIterator();
        }

        @Override
        public boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean removeAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean retainAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int size() {
            return sizeOf();
        }

        @Override
        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object[] toArray(Object[] array) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Key operations go through index lookups; add and addAll throw, while removeAll and retainAll
     * act on getMap() directly.
     */
    final class KeySetView implements Set<K> {
        @Override
        public boolean add(K key) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            clearMap();
        }

        @Override
        public boolean contains(Object object) {
            return indexOfKey(object) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return MapCollections.containsAllKeys(getMap(), collection);
        }

        @Override
        public boolean equals(Object object) {
            return MapCollections.setEquals(this, object);
        }

        @Override
        public int hashCode() {
            // Sum of key hashes with null counted as 0, matching Set.hashCode for the keys.
            int hash = 0;
            for (int index = sizeOf() - 1; index >= 0; index--) {
                Object key = colGet(index, 0);
                hash += key == null ? 0 : key.hashCode();
            }
            return hash;
        }

        @Override
        public boolean isEmpty() {
            return sizeOf() == 0;
        }

        @Override
        public Iterator<K> iterator() {
            return new ColumnIterator<K>(0);
        }

        @Override
        public boolean remove(Object object) {
            // Removes the whole entry found at the key's index, dropping its value along with it.
            int indexOfKey = indexOfKey(object);
            if (indexOfKey < 0) {
                return false;
            }
            removeAt(indexOfKey);
            return true;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return MapCollections.removeAllKeys(getMap(), collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return MapCollections.retainAllKeys(getMap(), collection);
        }

        @Override
        public int size() {
            return sizeOf();
        }

        @Override
        public Object[] toArray() {
            return toObjectArray(0);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return toArrayOf(array, 0);
        }
    }

    /**
     * A plain Collection rather than a Set, so it keeps Object's equals and hashCode, and equal
     * values may appear more than once.
     */
    final class ValuesView implements Collection<V> {
        @Override
        public boolean add(V value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            clearMap();
        }

        @Override
        public boolean contains(Object object) {
            return indexOfValue(object) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            return sizeOf() == 0;
        }

        @Override
        public Iterator<V> iterator() {
            return new ColumnIterator<V>(1);
        }

        @Override
        public boolean remove(Object object) {
            // Only the entry at the index indexOfValue returns is removed, so just one of several
            // equal values goes.
            int indexOfValue = indexOfValue(object);
            if (indexOfValue < 0) {
                return false;
            }
            removeAt(indexOfValue);
            return true;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            int size = sizeOf();
            boolean changed = false;
            int i = 0;
            // After a removal, i-- cancels the i++ below so the same index is checked again, and
            // size drops by one so the loop ends at the new count. With 3 values where index 1
            // matches, i stays 1 and size becomes 2, so index 1 is read once more and then the
            // loop ends.
            while (i < size) {
                if (collection.contains(colGet(i, 1))) {
                    removeAt(i);
                    i--;
                    size--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            int size = sizeOf();
            boolean changed = false;
            int i = 0;
            while (i < size) {
                // Same index bookkeeping as removeAll, but removes the values the collection does
                // not contain.
                if (!collection.contains(colGet(i, 1))) {
                    removeAt(i);
                    i--;
                    size--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        @Override
        public int size() {
            return sizeOf();
        }

        @Override
        public Object[] toArray() {
            return toObjectArray(1);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return toArrayOf(array, 1);
        }
    }

    // Serves as both the entry iterator and the entry it returns, pointing at the current index.
    final class MapEntryIterator implements Iterator, Map.Entry<K, V> {
        /**
         * True only between a successful next() and the following remove(); every Map.Entry method
         * checks it and throws IllegalStateException otherwise.
         */
        boolean entryValid = false;
        /**
         * Fixed from sizeOf() when the iterator is built and lowered only by this iterator's
         * remove(), so changes made elsewhere during iteration are not seen. With 3 entries it is
         * 2, and next() succeeds while index is -1, 0 or 1.
         */
        int lastIndex = (MapCollections.this.sizeOf() - 1);
        /**
         * Starts before the first entry, so the first next() moves it to 0.
         */
        int index = -1;

        @Override
        public boolean equals(Object object) {
            if (!this.entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else if (!(object instanceof Map.Entry)) {
                return false;
            } else {
                Map.Entry entry = (Map.Entry) object;
                // Compares the key and value at the current index with those of the other entry.
                if (ArrayHelpers.equal(entry.getKey(), MapCollections.this.colGet(this.index, 0)) && ArrayHelpers.equal(entry.getValue(), MapCollections.this.colGet(this.index, 1))) {
                    return true;
                }
                return false;
            }
        }

        @Override // java.util.Map.Entry
        @SuppressWarnings("unchecked")
        public K getKey() {
            if (this.entryValid) {
                return (K) MapCollections.this.colGet(this.index, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        @SuppressWarnings("unchecked")
        public V getValue() {
            if (this.entryValid) {
                return (V) MapCollections.this.colGet(this.index, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public boolean hasNext() {
            if (this.index < this.lastIndex) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Key hash XOR value hash with nulls as 0, the same per-entry formula the entry-set
            // hashCode sums.
            if (this.entryValid) {
                Object key = MapCollections.this.colGet(this.index, 0);
                Object value = MapCollections.this.colGet(this.index, 1);
                int valueHash = 0;
                int keyHash = key == null ? 0 : key.hashCode();
                if (value != null) {
                    valueHash = value.hashCode();
                }
                return keyHash ^ valueHash;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        /**
         * Returns this iterator itself, so a held entry always reflects the current index and
         * changes meaning on the next call.
         */
        public Map.Entry<K, V> nextEntry() {
            if (hasNext()) {
                this.index++;
                this.entryValid = true;
                return this;
            }
            throw new NoSuchElementException();
        }

        @Override
        public Object next() {
            return nextEntry();
        }

        @Override
        public void remove() {
            // Stepping index and lastIndex back by one makes the next call to next() land on the
            // same index again. Clearing entryValid blocks a second remove or any entry access
            // until then.
            if (this.entryValid) {
                MapCollections.this.removeAt(this.index);
                this.index--;
                this.lastIndex--;
                this.entryValid = false;
                return;
            }
            throw new IllegalStateException();
        }

        @Override
        public V setValue(V value) {
            if (this.entryValid) {
                return MapCollections.this.setValueAt(this.index, value);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public String toString() {
            // Calls getKey and getValue, so it throws IllegalStateException before next() or after
            // remove().
            return getKey() + "=" + getValue();
        }
    }

    /**
     * Iterates one column, keys or values, by index; the size is read once at construction and
     * lowered only by this iterator's remove().
     */
    final class ColumnIterator<T> implements Iterator<T> {
        /**
         * Set by next() and cleared by remove(), allowing exactly one remove per returned element.
         */
        boolean canRemove = false;
        final int column;
        /**
         * Starts at 0 and always points at the next element to return.
         */
        int index;
        int mSize;

        ColumnIterator(int column) {
            this.column = column;
            this.mSize = MapCollections.this.sizeOf();
        }

        @Override
        public boolean hasNext() {
            if (this.index < this.mSize) {
                return true;
            }
            return false;
        }

        @Override
        public T next() {
            if (hasNext()) {
                T t = (T) MapCollections.this.colGet(this.index, this.column);
                this.index++;
                this.canRemove = true;
                return t;
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            if (this.canRemove) {
                // index is stepped back first so removeAt targets the element next() just
                // returned. The following next() then reads the same index again, and mSize
                // shrinks to match.
                this.index--;
                this.mSize--;
                this.canRemove = false;
                MapCollections.this.removeAt(this.index);
                return;
            }
            throw new IllegalStateException();
        }
    }
}
