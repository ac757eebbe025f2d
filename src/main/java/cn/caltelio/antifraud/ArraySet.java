/*
 * A Set stored as two parallel arrays: mHashes holds element hash codes in ascending order, and
 * mArray holds each element at the index of its hash. Lookups binary-search the hashes and then
 * scan the neighbours that share that hash. add inserts at the sorted position by shifting the
 * tail right, and removeAt shifts it back and may move to a smaller array. Backing arrays of
 * length 4 and 8 are recycled through two static pools shared by all instances and guarded by the
 * class lock, while instances themselves take no lock. Iteration goes through a MapCollections
 * view built on first use.
 */
package cn.caltelio.antifraud;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ArraySet<E> implements Collection<E>, Set<E> {
    /**
     * Shared zero-length arrays used whenever the set is empty, so an empty set allocates nothing;
     * freeArrays ignores them because their length is neither 4 nor 8.
     */
    private static final int[] EMPTY_HASHES = new int[0];
    private static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Head of the pool of free length-8 arrays; bigArrayCacheSize counts them and freeArrays stops
     * adding at 10.
     */
    private static Object[] bigArrayCache = null;
    private static int bigArrayCacheSize = 0;
    /**
     * Head of the pool of free length-4 arrays, capped at 10 through smallArrayCacheSize.
     */
    private static Object[] smallArrayCache = null;
    private static int smallArrayCacheSize = 0;
    /**
     * Elements, each at the index of its hash in mHashes; only the first mSize entries are live.
     */
    Object[] mArray;
    /**
     * Built on the first iterator() call and reused afterwards.
     */
    private MapCollections<E, E> mCollections;
    /**
     * Hash codes in ascending order, with null stored as 0; its length is the current capacity.
     */
    private int[] mHashes;
    int mSize;

    public ArraySet() {
        this(0);
    }

    /**
     * A capacity of 0 uses the shared empty arrays; 4 or 8 may reuse pooled arrays; any other
     * value allocates new ones.
     */
    public ArraySet(int capacity) {
        if (capacity == 0) {
            this.mHashes = EMPTY_HASHES;
            this.mArray = EMPTY_ARRAY;
        } else {
            allocArrays(capacity);
        }
        this.mSize = 0;
    }

    // Arrays of size 8 or 4 are kept in a small linked pool (slot 0: next array, slot 1: hashes) for reuse.
    private static void freeArrays(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            synchronized (ArraySet.class) {
                if (bigArrayCacheSize < 10) {
                    array[0] = bigArrayCache;
                    array[1] = hashes;
                    for (int i = size - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    bigArrayCache = array;
                    bigArrayCacheSize++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (ArraySet.class) {
                if (smallArrayCacheSize < 10) {
                    array[0] = smallArrayCache;
                    array[1] = hashes;
                    for (int i = size - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    smallArrayCache = array;
                    smallArrayCacheSize++;
                }
            }
        }
    }

    /**
     * For size 8 or 4, takes the head of the matching pool, unlinks it and clears its two link
     * slots so the reused arrays start empty. When that pool is empty, or for any other size, new
     * arrays are allocated. The previous arrays are not freed here; callers copy from them first
     * and then pass them to freeArrays.
     */
    private void allocArrays(int size) {
        if (size == 8) {
            synchronized (ArraySet.class) {
                if (bigArrayCache != null) {
                    Object[] array = bigArrayCache;
                    this.mArray = array;
                    bigArrayCache = (Object[]) array[0];
                    this.mHashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    bigArrayCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArraySet.class) {
                if (smallArrayCache != null) {
                    Object[] array = smallArrayCache;
                    this.mArray = array;
                    smallArrayCache = (Object[]) array[0];
                    this.mHashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    smallArrayCacheSize--;
                    return;
                }
            }
        }
        this.mHashes = new int[size];
        this.mArray = new Object[size];
    }

    /**
     * The view treats each element as both key and value. putEntry adds only the key, and the
     * map-only operations throw UnsupportedOperationException.
     */
    private MapCollections<E, E> getCollections() {
        if (this.mCollections == null) {
            this.mCollections = new MapCollections<E, E>() {
                @Override
                protected int sizeOf() {
                    return ArraySet.this.mSize;
                }

                @Override
                protected Object colGet(int index, int offset) {
                    // offset is ignored because a set has a single column.
                    return ArraySet.this.mArray[index];
                }

                @Override
                protected int indexOfKey(Object key) {
                    return ArraySet.this.indexOf(key);
                }

                @Override
                protected int indexOfValue(Object value) {
                    return ArraySet.this.indexOf(value);
                }

                @Override
                protected Map<E, E> getMap() {
                    throw new UnsupportedOperationException("not a map");
                }

                @Override
                protected void putEntry(E key, E value) {
                    ArraySet.this.add(key);
                }

                @Override
                protected E setValueAt(int index, E value) {
                    throw new UnsupportedOperationException("not a map");
                }

                @Override
                protected void removeAt(int index) {
                    ArraySet.this.removeAt(index);
                }

                @Override
                protected void clearMap() {
                    ArraySet.this.clear();
                }
            };
        }
        return this.mCollections;
    }

    /**
     * Returns key's index, or a negative value whose complement is where key would be inserted.
     * After the search lands somewhere in the run of equal hashes, it scans forward and then
     * backward through that run. Example: with hashes [3,5,5,9] and a key of hash 5 equal to
     * neither 5-entry, the forward scan stops at end=3 and the backward scan finds nothing. The
     * result is ~3, so add inserts at 3, just after the run.
     */
    private int indexOf(Object key, int hash) {
        int amount = this.mSize;
        if (amount == 0) {
            return -1;
        }
        // A negative search result is returned unchanged, and add reads it as the complement of
        // the insertion point.
        int index = ArrayHelpers.binarySearchInts(this.mHashes, amount, hash);
        if (index < 0) {
            return index;
        }
        if (key.equals(this.mArray[index])) {
            return index;
        }
        int end = index + 1;
        while (end < amount && this.mHashes[end] == hash) {
            if (key.equals(this.mArray[end])) {
                return end;
            }
            end++;
        }
        for (int i = index - 1; i >= 0 && this.mHashes[i] == hash; i--) {
            if (key.equals(this.mArray[i])) {
                return i;
            }
        }
        return ~end;
    }

    /**
     * Same search as indexOf(Object, int), but for null: null is stored with hash 0 and matched by
     * identity, since equals cannot be called on null.
     */
    private int indexOfNull() {
        int amount = this.mSize;
        if (amount == 0) {
            return -1;
        }
        int index = ArrayHelpers.binarySearchInts(this.mHashes, amount, 0);
        if (index < 0) {
            return index;
        }
        if (this.mArray[index] == null) {
            return index;
        }
        int end = index + 1;
        while (end < amount && this.mHashes[end] == 0) {
            if (this.mArray[end] == null) {
                return end;
            }
            end++;
        }
        for (int i = index - 1; i >= 0 && this.mHashes[i] == 0; i--) {
            if (this.mArray[i] == null) {
                return i;
            }
        }
        return ~end;
    }

    @Override
    public boolean add(E value) {
        int index;
        int hash;
        int newSize;
        if (value == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = value.hashCode();
            index = indexOf(value, hash);
        }
        if (index >= 0) {
            return false;
        }
        int insertIndex = ~index;
        int size = this.mSize;
        int[] hashes = this.mHashes;
        // Growth when full: 0 to 3 entries grow to 4, 4 to 7 grow to 8, and 8 or more grow by
        // half. For example, a full set of 8 moves to 12, and then 12 moves to 18.
        if (size >= hashes.length) {
            if (size >= 8) {
                newSize = (size >> 1) + size;
            } else if (size >= 4) {
                newSize = 8;
            } else {
                newSize = 4;
            }
            int[] oldHashes = this.mHashes;
            Object[] oldArray = this.mArray;
            allocArrays(newSize);
            int[] newHashes = this.mHashes;
            // The old contents must be copied before freeArrays runs, because freeArrays nulls the
            // old array's slots and reuses slots 0 and 1 for pool links.
            if (newHashes.length > 0) {
                System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
                System.arraycopy(oldArray, 0, this.mArray, 0, oldArray.length);
            }
            freeArrays(oldHashes, oldArray, this.mSize);
        }
        int currentSize = this.mSize;
        // Shifts the tail right by one to open insertIndex, which keeps mHashes sorted.
        if (insertIndex < currentSize) {
            int[] currentHashes = this.mHashes;
            System.arraycopy(currentHashes, insertIndex, currentHashes, insertIndex + 1, currentSize - insertIndex);
            Object[] currentArray = this.mArray;
            System.arraycopy(currentArray, insertIndex, currentArray, insertIndex + 1, this.mSize - insertIndex);
        }
        this.mHashes[insertIndex] = hash;
        this.mArray[insertIndex] = value;
        this.mSize++;
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Reserves room for the case where every element is new, so no add in the loop has to grow
        // the arrays.
        ensureCapacity(this.mSize + collection.size());
        boolean added = false;
        for (E value : collection) {
            // Every element is added, and the result is true if at least one was new.
            added = add(value) | added;
        }
        return added;
    }

    /**
     * index must be below mSize. Removing the last element offers the arrays to the pool and
     * switches to the shared empty arrays.
     */
    public E removeAt(int index) {
        int newSize;
        Object[] array = this.mArray;
        Object oldValue = array[index];
        int size = this.mSize;
        if (size <= 1) {
            freeArrays(this.mHashes, array, size);
            this.mHashes = EMPTY_HASHES;
            this.mArray = EMPTY_ARRAY;
            this.mSize = 0;
        } else {
            int[] hashes = this.mHashes;
            // Shrinks the storage once less than a third of a larger array is in use.
            if (hashes.length <= 8 || size >= hashes.length / 3) {
                this.mSize--;
                int remaining = this.mSize;
                if (index < remaining) {
                    int[] currentHashes = this.mHashes;
                    System.arraycopy(currentHashes, index + 1, currentHashes, index, remaining - index);
                    Object[] currentArray = this.mArray;
                    System.arraycopy(currentArray, index + 1, currentArray, index, this.mSize - index);
                }
                // Clears the freed last slot so the array holds no reference to the removed
                // element.
                this.mArray[this.mSize] = null;
            } else {
                if (size > 8) {
                    newSize = size + (size >> 1);
                } else {
                    newSize = 8;
                }
                int[] oldHashes = this.mHashes;
                Object[] oldArray = this.mArray;
                // Copies the part before index and the part after it into the new arrays, skipping
                // the removed entry.
                allocArrays(newSize);
                this.mSize--;
                if (index > 0) {
                    System.arraycopy(oldHashes, 0, this.mHashes, 0, index);
                    System.arraycopy(oldArray, 0, this.mArray, 0, index);
                }
                int remaining = this.mSize;
                if (index < remaining) {
                    System.arraycopy(oldHashes, index + 1, this.mHashes, index, remaining - index);
                    System.arraycopy(oldArray, index + 1, this.mArray, index, this.mSize - index);
                }
            }
        }
        return (E) oldValue;
    }

    @Override
    public boolean remove(Object value) {
        int index = indexOf(value);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean removed = false;
        for (Object value : collection) {
            // Every element is tried, and the result is true if any was removed.
            removed |= remove(value);
        }
        return removed;
    }

    @Override
    public void clear() {
        int size = this.mSize;
        if (size != 0) {
            // An empty set already uses the shared empty arrays, so there is nothing to offer the
            // pool.
            freeArrays(this.mHashes, this.mArray, size);
            this.mHashes = EMPTY_HASHES;
            this.mArray = EMPTY_ARRAY;
            this.mSize = 0;
        }
    }

    /**
     * Grows to exactly minimumCapacity, without rounding up, and never shrinks. Existing entries
     * are copied before the old arrays go to the pool.
     */
    public void ensureCapacity(int minimumCapacity) {
        int[] hashes = this.mHashes;
        if (hashes.length < minimumCapacity) {
            Object[] oldArray = this.mArray;
            allocArrays(minimumCapacity);
            int size = this.mSize;
            if (size > 0) {
                System.arraycopy(hashes, 0, this.mHashes, 0, size);
                System.arraycopy(oldArray, 0, this.mArray, 0, this.mSize);
            }
            freeArrays(hashes, oldArray, this.mSize);
        }
    }

    @Override
    public boolean contains(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object value : collection) {
            if (!contains(value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean removed = false;
        // Walks from the end so that removeAt's shifting never moves an entry that has not been
        // checked yet.
        for (int i = this.mSize - 1; i >= 0; i--) {
            if (!collection.contains(this.mArray[i])) {
                removeAt(i);
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public int size() {
        return this.mSize;
    }

    @Override
    public boolean isEmpty() {
        return this.mSize <= 0;
    }

    @Override
    public Object[] toArray() {
        int size = this.mSize;
        Object[] result = new Object[size];
        System.arraycopy(this.mArray, 0, result, 0, size);
        return result;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        // An array that is too small is replaced by a new one of the same component type. A larger
        // array gets null written just past the last element.
        if (array.length < this.mSize) {
            array = (T[]) (Object[]) Array.newInstance(array.getClass().getComponentType(), this.mSize);
        }
        System.arraycopy(this.mArray, 0, array, 0, this.mSize);
        int length = array.length;
        int size = this.mSize;
        if (length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set<?> set = (Set) object;
        if (size() != set.size()) {
            return false;
        }
        int i = 0;
        while (i < this.mSize) {
            try {
                if (!set.contains(valueAt(i))) {
                    return false;
                }
                i++;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int[] hashes = this.mHashes;
        int result = 0;
        int i = 0;
        for (int s = this.mSize; i < s; s = s) {
            result += hashes[i];
            i++;
        }
        return result;
    }

    @Override
    public Iterator<E> iterator() {
        return getCollections().getKeySet().iterator();
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // The 14 characters per element only presize the buffer.
        StringBuilder buffer = new StringBuilder(this.mSize * 14);
        buffer.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object value = valueAt(i);
            // An element that is this set prints a placeholder instead of recursing.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Set)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * index should be below mSize.
     */
    public E valueAt(int index) {
        return (E) this.mArray[index];
    }

    /**
     * Returns the element's index, or a negative value when it is absent.
     */
    public int indexOf(Object key) {
        if (key == null) {
            return indexOfNull();
        }
        return indexOf(key, key.hashCode());
    }
}
