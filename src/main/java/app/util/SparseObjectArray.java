/*
 * Maps int keys to objects in two parallel arrays: mKeys holds the keys in ascending order and
 * mValues the matching values, with only the first mSize slots in use. Lookups binary-search the
 * keys through ContainerHelpers, whose negative result is the complement of the insertion point.
 * get treats a TOMBSTONE slot as absent and put reuses it.
 */
package app.util;

import collection.ContainerHelpers;

/**
 * int 키를 정렬된 배열에 보관하는 맵
 */
public final class SparseObjectArray<E> implements Cloneable {

    /**
     * Marks an empty slot; it is compared by identity only.
     */
    public static final Object TOMBSTONE = new Object();

    public int[] mKeys;
    public Object[] mValues;
    public int mSize;

    public SparseObjectArray() {
        // 초기 용량(10개)에 맞는 배열 크기 계산
        int bytes = 40;
        // Rounds 40 bytes up to the first 2^i - 12 that fits (4, 20, then 52 at i = 6), giving 13
        // slots.
        for (int i = 4; i < 32; i++) {
            int size = (1 << i) - 12;
            if (bytes <= size) {
                bytes = size;
                break;
            }
        }
        int n = bytes / 4;
        mKeys = new int[n];
        mValues = new Object[n];
    }

    public final void append(int key, E value) {
        // A key not above the last one would break the ascending order, so it goes through put,
        // which also handles duplicates.
        if (mSize != 0 && key <= mKeys[mSize - 1]) {
            put(key, value);
            return;
        }

        if (mSize >= mKeys.length) {
            // Uses the constructor's rounding for one more slot: a full 13-slot array needs 56
            // bytes, rounded to 116, so it grows to 29 slots.
            int bytes = (mSize + 1) * 4;
            for (int j = 4; j < 32; j++) {
                int size = (1 << j) - 12;
                if (bytes <= size) {
                    bytes = size;
                    break;
                }
            }
            int n = bytes / 4;
            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

            mKeys = nkeys;
            mValues = nvalues;
        }

        mKeys[mSize] = key;
        mValues[mSize] = value;
        mSize++;
    }

    public final Object get(int key, Integer valueIfKeyNotFound) {
        int i = ContainerHelpers.binarySearch(mSize, key, mKeys);
        if (i < 0 || mValues[i] == TOMBSTONE) {
            return valueIfKeyNotFound;
        } else {
            return mValues[i];
        }
    }

    public final void put(int key, E value) {
        int i = ContainerHelpers.binarySearch(mSize, key, mKeys);

        if (i >= 0) {
            mValues[i] = value;
        } else {
            i = ~i;

            // A tombstone at the insertion point lies between the same neighbours, so the key can
            // take that slot in place without shifting.
            if (i < mSize && mValues[i] == TOMBSTONE) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }

            if (mSize >= mKeys.length) {
                int bytes = (mSize + 1) * 4;
                for (int j = 4; j < 32; j++) {
                    int size = (1 << j) - 12;
                    if (bytes <= size) {
                        bytes = size;
                        break;
                    }
                }
                int n = bytes / 4;

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

                mKeys = nkeys;
                mValues = nvalues;
            }

            if (mSize - i != 0) {
                // Shifts the tail right by one to open slot i; arraycopy handles overlapping
                // ranges within one array.
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }

            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }


    @Override
    public final SparseObjectArray<E> clone() {
        try {
            SparseObjectArray<E> clone = (SparseObjectArray<E>) super.clone();
            // The arrays are copied so later inserts in the clone leave this map alone, but the
            // stored values are shared.
            clone.mKeys = mKeys.clone();
            clone.mValues = mValues.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }
    
    @Override
    public final String toString() {
        if (mSize <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = mKeys[i];
            buffer.append(key);
            buffer.append('=');
            Object value = mValues[i];
            // A map that contains itself prints a marker instead of recursing without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

}
