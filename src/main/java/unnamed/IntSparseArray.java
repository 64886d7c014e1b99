/*
 * Maps int keys to values with two parallel arrays kept sorted by key and searched by binary
 * search. Deletion only marks a slot with the DELETED sentinel and sets garbage; gc later compacts
 * the live entries, and it runs before every index-based read (size, keyAt, valueAt, indexOfKey)
 * so those indices count live entries only. put reuses a deleted slot when it can and grows the
 * arrays when full.
 */
package unnamed;

public final class IntSparseArray<E> implements Cloneable
{

    public IntSparseArray()
    {
        this(10);
    }

    private IntSparseArray(int i)
    {
        garbage = false;
        // The requested capacity is passed through SparseArrayHelper.idealIntArraySize before the
        // arrays are allocated.
        i = SparseArrayHelper.idealIntArraySize(i);
        keys = new int[i];
        values = new Object[i];
        size = 0;
    }

    private IntSparseArray<E> copy()
    {
        IntSparseArray<E> clone = null;
        try
        {
            clone = (IntSparseArray<E>)super.clone();
            // The arrays are cloned so the copy and the original do not share storage; the values
            // themselves are shared.
            clone.keys = (int[])keys.clone();
            clone.values = (Object[])values.clone();
        }
        catch(final CloneNotSupportedException cnse) { }
        return clone;
    }

    public final E get(int index)
    {
        int idx = SparseArrayHelper.binarySearch(keys, size, index);
        // A deleted key still sits in keys, so the search can find it; the sentinel check makes it
        // read as absent.
        if(idx >= 0 && values[idx] != DELETED)
        {
            E value = (E)values[idx];
            return value;
        } else
        {
            return null;
        }
    }

    public final void delete(int index)
    {
        int idx = SparseArrayHelper.binarySearch(keys, size, index);
        if(idx >= 0 && values[idx] != DELETED)
        {
            values[idx] = DELETED;
            garbage = true;
        }
    }

    /**
     * idx is a raw array slot, counted with deleted entries still in place, unlike the indices of
     * keyAt and valueAt.
     */
    public final void removeAt(int idx)
    {
        if(values[idx] != DELETED)
        {
            values[idx] = DELETED;
            garbage = true;
        }
    }

    /**
     * Example: keys [3,5,7] with values [a,DELETED,c] become keys [3,7] and values [a,c] with size
     * 2; vacated value slots are nulled.
     */
    private void gc()
    {
        int usedSize = size;
        int dest = 0;
        int keys[] = this.keys;
        Object values[] = this.values;
        for(int idx = 0; idx < usedSize; idx++)
        {
            Object value = values[idx];
            if(value != DELETED)
            {
                if(idx != dest)
                {
                    keys[dest] = keys[idx];
                    values[dest] = value;
                    values[idx] = null;
                }
                dest++;
            }
        }

        garbage = false;
        size = dest;
    }

    public final void put(int index, E elem)
    {
        int positive = SparseArrayHelper.binarySearch(keys, size, index);
        if(positive >= 0)
        {
            values[positive] = elem;
            return;
        }
        // A negative search result is the complement of the insertion point. Example: keys [3,7]
        // with 7 deleted; put(5) gets insertion point 1, whose slot is deleted, so 5 takes it and
        // the keys stay sorted.
        positive = ~positive;
        if(positive < size && values[positive] == DELETED)
        {
            keys[positive] = index;
            values[positive] = elem;
            return;
        }
        // Compaction runs only when the arrays are full and hold deleted slots; the insertion
        // point is searched again because gc shifts entries.
        if(garbage && size >= keys.length)
        {
            gc();
            positive = SparseArrayHelper.binarySearch(keys, size, index);
            positive = ~positive;
        }
        if(size >= keys.length)
        {
            int newSize = SparseArrayHelper.idealIntArraySize(size + 1);
            int nkeys[] = new int[newSize];
            Object nvalues[] = new Object[newSize];
            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);
            keys = nkeys;
            values = nvalues;
        }
        // Example: keys [3,7] and put(5) at insertion point 1 shift 7 one place right, giving
        // [3,5,7].
        if(size - positive != 0)
        {
            System.arraycopy(keys, positive, keys, positive + 1, size - positive);
            System.arraycopy(values, positive, values, positive + 1, size - positive);
        }
        keys[positive] = index;
        values[positive] = elem;
        size++;
    }

    public final int size()
    {
        if(garbage)
            gc();
        return size;
    }

    public final int keyAt(int index)
    {
        if(garbage)
            gc();
        return keys[index];
    }

    public final E valueAt(int index)
    {
        if(garbage)
            gc();
        return (E)values[index];
    }

    public final int indexOfKey(int key)
    {
        if(garbage)
            gc();
        return SparseArrayHelper.binarySearch(keys, size, key);
    }

    public final void clear()
    {
        int length = size;
        Object v[] = values;
        for(int i = 0; i < length; i++)
            v[i] = null;

        size = 0;
        garbage = false;
    }

    public final Object clone()
        throws CloneNotSupportedException
    {
        return copy();
    }

    public final String toString()
    {
        if(size() <= 0)
        {
            return "{}";
        } else
        {
            // size() above already compacted, so the loop walks live entries only; a value that is
            // this map itself prints as a marker to avoid endless recursion.
            StringBuilder buffer = new StringBuilder(size * 28);
            buffer.append('{');
            for(int i = 0; i < size; i++)
            {
                if(i > 0)
                    buffer.append(", ");
                int key = keyAt(i);
                buffer.append(key);
                buffer.append('=');
                Object value = valueAt(i);
                if(value != this)
                    buffer.append(value);
                else
                    buffer.append("(this Map)");
            }

            buffer.append('}');
            return buffer.toString();
        }
    }

    private static final Object DELETED = new Object();
    private boolean garbage;
    private int keys[];
    private Object values[];
    private int size;

}
