/*
 * Maps int keys to objects in two parallel arrays kept sorted by key and searched with
 * ArrayHelpers.binarySearchInts. remove only swaps a value for the DELETED marker and sets
 * needsCompaction. compact later squeezes those slots out. It runs lazily from size, indexOfKey,
 * keyAt and valueAt, and from put or append before they grow full arrays. put inserts at the
 * search's insertion point, shifting later entries, or reuses a DELETED slot. append skips the
 * search for keys past the last one.
 */
package cn.caltelio.antifraud;

public class SparseArrayCompat<E> implements Cloneable {
    /**
     * Marker stored in values by remove and compared by identity, so a stored null still counts as
     * a live entry.
     */
    private static final Object DELETED = new Object();
    private boolean needsCompaction;
    private int[] keys;
    /**
     * Count of used slots in keys and values, DELETED ones included until compact runs;
     * needsCompaction is set by remove and cleared by compact and clear.
     */
    private int mSize;
    private Object[] values;

    public SparseArrayCompat() {
        this(10);
    }

    /**
     * A capacity of 0 shares the empty arrays from ArrayHelpers; any other value goes through
     * idealIntArraySize before allocation.
     */
    public SparseArrayCompat(int i) {
        Object[] initialValues;
        this.needsCompaction = false;
        if (i == 0) {
            this.keys = ArrayHelpers.EMPTY_INTS;
            initialValues = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            i = ArrayHelpers.idealIntArraySize(i);
            this.keys = new int[i];
            initialValues = new Object[i];
        }
        this.values = initialValues;
    }

    // Moves the live entries to the front and drops the DELETED markers.
    private void compact() {
        int size = this.mSize;
        int[] keyArray = this.keys;
        Object[] valueArray = this.values;
        int newSize = 0;
        for (int index = 0; index < size; index++) {
            Object value = valueArray[index];
            if (value != DELETED) {
                if (index != newSize) {
                    keyArray[newSize] = keyArray[index];
                    valueArray[newSize] = value;
                    // Clears the old slot so a moved value is not referenced twice.
                    valueArray[index] = null;
                }
                newSize++;
            }
        }
        this.needsCompaction = false;
        this.mSize = newSize;
    }

    /**
     * Fast path for keys larger than the current last key, written at the end without a search;
     * smaller or equal keys go through put so the order holds. E.g. with keys [2, 5], append(9)
     * lands in slot 2 and append(3) goes through put.
     */
    public void append(int i, E e) {
        if (this.mSize != 0) {
            int[] keyArray = this.keys;
            int lastIndex = this.mSize - 1;
            if (i <= keyArray[lastIndex]) {
                put(i, e);
                return;
            }
        }
        // Compacting first may free room and spare the array copy below.
        if (this.needsCompaction && this.mSize >= this.keys.length) {
            compact();
        }
        int size = this.mSize;
        // Full arrays are copied into new ones sized by idealIntArraySize(size + 1).
        if (size >= this.keys.length) {
            int idealIntArraySize = ArrayHelpers.idealIntArraySize(size + 1);
            int[] newKeys = new int[idealIntArraySize];
            Object[] newValues = new Object[idealIntArraySize];
            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, newValues, 0, this.values.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        this.keys[size] = i;
        this.values[size] = e;
        this.mSize = size + 1;
    }

    /**
     * Nulls the values so they can be collected; keys stay, since mSize of 0 hides them.
     */
    public void clear() {
        int size = this.mSize;
        Object[] valueArray = this.values;
        for (int index = 0; index < size; index++) {
            valueArray[index] = null;
        }
        this.mSize = 0;
        this.needsCompaction = false;
    }

    public Object clone() {
        return cloneArray();
    }

    /**
     * Copies both arrays but not the objects inside them; the AssertionError path is unreachable
     * while the class implements Cloneable.
     */
    public SparseArrayCompat<E> cloneArray() {
        try {
            SparseArrayCompat<E> copy = (SparseArrayCompat<E>) super.clone();
            copy.keys = this.keys.clone();
            copy.values = this.values.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public E get(int i) {
        return get(i, null);
    }

    /**
     * Searches without compacting, which works because DELETED slots keep their keys in order; a
     * removed or absent key yields the default e.
     */
    public E get(int i, E e) {
        i = ArrayHelpers.binarySearchInts(this.keys, this.mSize, i);
        return (i < 0 || this.values[i] == DELETED) ? e : (E) this.values[i];
    }

    /**
     * Compacts first so the returned index matches keyAt and valueAt; a miss returns the search's
     * negative result.
     */
    public int indexOfKey(int i) {
        if (this.needsCompaction) {
            compact();
        }
        return ArrayHelpers.binarySearchInts(this.keys, this.mSize, i);
    }

    /**
     * Expects 0 <= i < size(); the index is not checked against mSize.
     */
    public int keyAt(int i) {
        if (this.needsCompaction) {
            compact();
        }
        return this.keys[i];
    }

    public void put(int i, E e) {
        int index = ArrayHelpers.binarySearchInts(this.keys, this.mSize, i);
        if (index >= 0) {
            this.values[index] = e;
            return;
        }
        // A miss comes back negative, and ^ -1 flips it bitwise to the insertion point; e.g. -3
        // becomes 2.
        index = index ^ -1;
        // Entries must shift unless the insertion point holds a DELETED slot. That slot is reused
        // in place below, since the new key fits between its neighbours. E.g. with keys [2, 5, 9]
        // and 5 removed, put(4) overwrites slot 1, giving [2, 4, 9].
        if (index >= this.mSize || this.values[index] != DELETED) {
            if (this.needsCompaction && this.mSize >= this.keys.length) {
                compact();
                // Compaction moves entries, so the insertion point is searched for again.
                index = ArrayHelpers.binarySearchInts(this.keys, this.mSize, i) ^ -1;
            }
            if (this.mSize >= this.keys.length) {
                int idealIntArraySize = ArrayHelpers.idealIntArraySize(this.mSize + 1);
                int[] newKeys = new int[idealIntArraySize];
                Object[] newValues = new Object[idealIntArraySize];
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            // Moves the tail one slot right to open index, unless the key goes at the end.
            if (this.mSize - index != 0) {
                System.arraycopy(this.keys, index, this.keys, index + 1, this.mSize - index);
                System.arraycopy(this.values, index, this.values, index + 1, this.mSize - index);
            }
            this.keys[index] = i;
            this.values[index] = e;
            this.mSize++;
            return;
        }
        this.keys[index] = i;
        this.values[index] = e;
    }

    /**
     * Only marks the slot; a missing or already removed key changes nothing.
     */
    public void remove(int i) {
        i = ArrayHelpers.binarySearchInts(this.keys, this.mSize, i);
        if (i >= 0 && this.values[i] != DELETED) {
            this.values[i] = DELETED;
            this.needsCompaction = true;
        }
    }

    /**
     * Compacts so the count excludes removed entries.
     */
    public int size() {
        if (this.needsCompaction) {
            compact();
        }
        return this.mSize;
    }

    /**
     * size() compacts first, so the loop over mSize sees only live entries; 28 chars per entry is
     * the buffer's starting guess.
     */
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder stringBuilder = new StringBuilder(this.mSize * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(keyAt(i));
            stringBuilder.append('=');
            Object value = valueAt(i);
            // A map stored inside itself prints as "(this Map)" instead of recursing.
            if (value != this) {
                stringBuilder.append(value);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Expects 0 <= i < size(), like keyAt.
     */
    public E valueAt(int i) {
        if (this.needsCompaction) {
            compact();
        }
        return (E) this.values[i];
    }
}
