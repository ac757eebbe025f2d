/*
 * Maps long keys to values in two parallel arrays kept sorted by key and searched by binary search
 * through ArrayHelpers. Removing only marks a slot with the DELETED sentinel and sets mGarbage.
 * compact later moves the live entries to the front, and keyAt, valueAt and size run it first so
 * their indices count only live entries. put reuses a marked slot when the new key lands on it,
 * compacts before growing when it can, and grows the arrays through idealLongArraySize.
 */
package cn.caltelio.mmd;

import cn.caltelio.antifraud.ArrayHelpers;

/**
 * 将<code>long</code>映射到对象的稀疏数组。键保存在有序数组中，通过二分查找定位；
 * 删除的项先做标记，在需要时再统一压缩。
 * @param <E> {@link java.lang.Object 值}的具体类别
 */
@SuppressWarnings({"unused", "ConstantConditions", "unchecked"})
public class LongSparseArray<E> implements Cloneable {
    // Sentinel compared by identity, so null stays a legal stored value.
    private static final Object DELETED = new Object();
    // True while at least one of the first mSize slots holds DELETED.
    private boolean mGarbage = false;
    private long[] mKeys;
    // Count of used slots, including marked ones until compact runs.
    private int mSize;
    private Object[] mValues;

    /**
     * 新的{@link LongSparseArray LongSparseArray}并初始化其内容，容量：10
     */
    public LongSparseArray() {
        this(10);
    }

    /**
     * 新的{@link LongSparseArray LongSparseArray}并初始化其内容
     * @param initialCapacity 初始容量
     */
    public LongSparseArray(int initialCapacity) {
        // Zero capacity shares the empty arrays, and the first insertion grows them. Any other
        // capacity is passed through idealLongArraySize.
        if (initialCapacity == 0) {
            mKeys = ArrayHelpers.EMPTY_LONGS;
            mValues = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayHelpers.idealLongArraySize(initialCapacity);
            mKeys = new long[initialCapacity];
            mValues = new Object[initialCapacity];
        }
    }

    // Two-pointer pass: o is the next write slot and i the read slot. For example keys [1,3,5]
    // with values [a,DELETED,c] become keys [1,5,5] with values [a,c,null] and mSize 2. The stale
    // key past mSize is never searched, and moved-from values are nulled so they no longer hold
    // references.
    private void compact() {
        int n = mSize;
        long[] keys = mKeys;
        Object[] values = mValues;

        int o = 0;
        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        mGarbage = false;
        mSize = o;
    }

    /**
     * 将指定的 <code>key/value</code>对添加到此数组的末尾
     * @param key   新键；如果小于或等于末尾的键，则改为调用put
     * @param value 对应键的新值
     */
    public void append(long key, E value) {
        // A key not above the last one falls back to put so the keys stay sorted.
        if (mSize != 0 && key <= mKeys[mSize - 1]) {
            put(key, value);
            return;
        }
        // Compacting only when full can free room and avoid growing.
        if (mGarbage && mSize >= mKeys.length) {
            compact();
        }

        int pos = mSize;
        if (pos >= mKeys.length) {
            int n = ArrayHelpers.idealLongArraySize((pos + 1));

            long[] nkeys = new long[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

            mKeys = nkeys;
            mValues = nvalues;
        }

        mKeys[pos] = key;
        mValues[pos] = value;
        mSize = pos + 1;
    }

    /**
     * 从数组中将键 <code>key</code>对应的
     * <code>value</code>移除，若键
     * <code>key</code>不存在，则不会有操作
     * @param key 需要移除的键
     */
    @Deprecated
    public void delete(long key) {
        remove(key);
    }

    /**
     * 删除数组中的所有键（如果有）与各自的值
     */
    public void clear() {
        int n = mSize;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        mSize = 0;
        mGarbage = false;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * 创建{@link LongSparseArray LongSparseArray}的副本
     * @return 创建的副本
     */
    public LongSparseArray<E> copy() {
        // super.clone copies the fields, then both arrays are cloned so changes to the copy's
        // slots don't touch the original; stored values are shared.
        try {
            LongSparseArray<E> clone = (LongSparseArray<E>) super.clone();
            clone.mKeys = mKeys.clone();
            clone.mValues = mValues.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    /**
     * 用键 <code>key</code>查询指定的值；如果键 <code>key</code>不存在，会返回null
     * @param key 键
     * @return 值
     */
    public E get(long key) {
        return get(key, null);
    }

    /**
     * 根据特定的键 {@code key}查询指定的值；如果key不存在，则默认返回指定的值
     * @param key              key（键）
     * @param valueIfKeyNotFound key（键）不存在时需要返回的默认值
     * @return 对应的value(值)；key不存在时，返回valueIfKeyNotFound
     */
    public E get(long key, E valueIfKeyNotFound) {
        int i = ArrayHelpers.binarySearchLongs(mKeys, mSize, key);

        // A negative search result means the key is absent, and a marked slot counts as absent
        // too.
        if (i < 0 || mValues[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) mValues[i];
        }
    }

    /**
     * 得到指定下标的key值
     *
     * @param index 需要得到key值的存取下标
     * @return 指定下标的key值
     */
    public long keyAt(int index) {
        // Compacting first makes index count only live entries, so it should be below size().
        if (mGarbage) {
            compact();
        }

        return mKeys[index];
    }

    /**
     * 添加从键 {@code key}到值 {@code value}的映射；若该键已存在，则替换其值
     *
     * @param key   键
     * @param value 值
     */
    public void put(long key, E value) {
        // A found key is overwritten, which also brings back a marked slot. A missing key gets ~i
        // as its insertion point. For example keys [2,6] with put 4 give i = 1, shift 6 right and
        // store 4.
        int i = ArrayHelpers.binarySearchLongs(mKeys, mSize, key);

        if (i >= 0) {
            mValues[i] = value;
        } else {
            i = ~i;

            // For example keys [2,5(DELETED),9] with put 4 give i = 1. The marked slot takes 4 in
            // place, and the order still holds because 2 < 4 < 9.
            if (i < mSize && mValues[i] == DELETED) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }

            if (mGarbage && mSize >= mKeys.length) {
                compact();

                // Search again because indices may have changed.
                i = ~ArrayHelpers.binarySearchLongs(mKeys, mSize, key);
            }

            if (mSize >= mKeys.length) {
                int n = ArrayHelpers.idealLongArraySize((mSize + 1));

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

                mKeys = nkeys;
                mValues = nvalues;
            }

            // Shifts the tail one slot right to open position i.
            if ((mSize - i) != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }

            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    /**
     * 若键 {@code key}在数组中存在，则删除对应的键值
     *
     * @param key 需要删除键值的key值（特定的key值）
     */
    public void remove(long key) {
        // Marks without shifting, so removing costs one binary search; removing an absent or
        // already-marked key does nothing.
        int i = ArrayHelpers.binarySearchLongs(mKeys, mSize, key);

        if (i >= 0 && mValues[i] != DELETED) {
            mValues[i] = DELETED;
            mGarbage = true;
        }
    }

    /**
     * 移除指定索引下的对应项
     * @param index 需要移除键值的节点 {@code key}值的存取下标
     */
    public void removeAt(int index) {
        // Unlike keyAt and valueAt it does not compact first, so index addresses the raw slot,
        // counting marked entries.
        if (mValues[index] != DELETED) {
            mValues[index] = DELETED;
            mGarbage = true;
        }
    }

    /**
     * 返回当前存储的键值对数量；必要时先压缩已删除的项
     * @return 键值对数量
     */
    public int size() {
        if (mGarbage) {
            compact();
        }

        return mSize;
    }

    /**
     * 返回此数组中的此映射的字符串表示，格式为 {key1=value1, key2=value2, ...}.
     */
    @Override
    public String toString() {
        // size() compacts first, so the loop below over mSize sees only live entries.
        if (size() <= 0) {
            return "{}";
        }

        // Starting capacity guesses about 28 characters per entry.
        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // Printing the array itself would recurse without end, so it is written as "(this
            // Map)".
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * 返回数组中指定索引中的值
     * @param index 需要得到值的 {@code key}值的存取下标；由{@code keyAt}计算得到
     */
    public E valueAt(int index) {
        // Compacts first so index matches keyAt's.
        if (mGarbage) {
            compact();
        }

        return (E) mValues[index];
    }
}
