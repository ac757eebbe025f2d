package cn.caltelio.antifraud;

/**
 * The storage under ArrayBackedMap: keys' hashes kept sorted in mHashes, and each entry's key and
 * value side by side in mArray (entry i at slots 2i and 2i+1), so lookups are binary searches over
 * the hashes and no entry objects are allocated.
 */
public class IndexedArrayBase<K, V> {
    int[] mHashes;
    Object[] mArray;
    int mSize;

    public IndexedArrayBase() {
        mHashes = ArrayHelpers.EMPTY_INTS;
        mArray = ArrayHelpers.EMPTY_OBJECTS;
        mSize = 0;
    }

    public IndexedArrayBase(int capacity) {
        if (capacity <= 0) {
            mHashes = ArrayHelpers.EMPTY_INTS;
            mArray = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            mHashes = new int[capacity];
            mArray = new Object[capacity << 1];
        }
        mSize = 0;
    }

    private int indexOf(Object key, int hash) {
        int index = ArrayHelpers.binarySearchInts(mHashes, mSize, hash);
        if (index < 0) {
            return index;
        }
        if (ArrayHelpers.equal(key, mArray[index << 1])) {
            return index;
        }
        // Equal hashes sit together: look after, then before, the one the search found.
        int end;
        for (end = index + 1; end < mSize && mHashes[end] == hash; end++) {
            if (ArrayHelpers.equal(key, mArray[end << 1])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && mHashes[i] == hash; i--) {
            if (ArrayHelpers.equal(key, mArray[i << 1])) {
                return i;
            }
        }
        return ~end;
    }

    public int indexOfKey(Object key) {
        return indexOf(key, key == null ? 0 : key.hashCode());
    }

    int indexOfValue(Object value) {
        for (int i = 0; i < mSize; i++) {
            if (ArrayHelpers.equal(value, mArray[(i << 1) + 1])) {
                return i;
            }
        }
        return -1;
    }

    public void ensureCapacity(int minimumCapacity) {
        if (mHashes.length < minimumCapacity) {
            int[] hashes = new int[minimumCapacity];
            Object[] array = new Object[minimumCapacity << 1];
            System.arraycopy(mHashes, 0, hashes, 0, mSize);
            System.arraycopy(mArray, 0, array, 0, mSize << 1);
            mHashes = hashes;
            mArray = array;
        }
    }

    public int size() {
        return mSize;
    }

    public boolean isEmpty() {
        return mSize <= 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @SuppressWarnings("unchecked")
    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? (V) mArray[(index << 1) + 1] : null;
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        return (K) mArray[index << 1];
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) mArray[(index << 1) + 1];
    }

    @SuppressWarnings("unchecked")
    public V setValueAt(int index, V value) {
        int slot = (index << 1) + 1;
        V old = (V) mArray[slot];
        mArray[slot] = value;
        return old;
    }

    @SuppressWarnings("unchecked")
    public V put(K key, V value) {
        int hash = key == null ? 0 : key.hashCode();
        int index = indexOf(key, hash);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        index = ~index;
        if (mSize >= mHashes.length) {
            ensureCapacity(mSize < 4 ? 4 : mSize + (mSize >> 1));
        }
        if (index < mSize) {
            System.arraycopy(mHashes, index, mHashes, index + 1, mSize - index);
            System.arraycopy(mArray, index << 1, mArray, (index + 1) << 1, (mSize - index) << 1);
        }
        mHashes[index] = hash;
        mArray[index << 1] = key;
        mArray[(index << 1) + 1] = value;
        mSize++;
        return null;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    @SuppressWarnings("unchecked")
    public V removeAt(int index) {
        V old = (V) mArray[(index << 1) + 1];
        int moved = mSize - index - 1;
        if (moved > 0) {
            System.arraycopy(mHashes, index + 1, mHashes, index, moved);
            System.arraycopy(mArray, (index + 1) << 1, mArray, index << 1, moved << 1);
        }
        mSize--;
        mArray[mSize << 1] = null;
        mArray[(mSize << 1) + 1] = null;
        return old;
    }

    public void clear() {
        if (mSize > 0) {
            mHashes = ArrayHelpers.EMPTY_INTS;
            mArray = ArrayHelpers.EMPTY_OBJECTS;
            mSize = 0;
        }
    }
}
