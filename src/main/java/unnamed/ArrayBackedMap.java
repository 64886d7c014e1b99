/*
 * Supplies Map views (entry set, key set and values) over storage that a subclass keeps by index,
 * where column 0 of each index is the key and column 1 the value. The subclass implements the
 * abstract accessors, and every view reads sizes and elements through them, so the views follow
 * the current contents rather than a copy. Iterators walk indices from 0 and, on removal, step
 * back so the entry that shifts into the freed index is visited next; this relies on removeAt
 * moving later entries down. Entries from the entry-set iterator are one reused cursor, valid only
 * for its current position.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

abstract class ArrayBackedMap<K, V> {

    /**
     * Used by KeySet's containsAll, removeAll and retainAll, which go through the Map interface
     * instead of the index accessors.
     */
    protected abstract Map<K, V> getMap();

    ArrayBackedMap<K, V>.EntrySet entrySetView;
    ArrayBackedMap<K, V>.KeySet keySetView;
    ValuesCollection valuesView;

    /**
     * Entry count; every view's size, isEmpty and iteration bounds come from it.
     */
    protected abstract int size2();

    /**
     * Callers treat any negative result as absent and an index of 0 or more as found.
     */
    protected abstract int indexOfKey(Object key);

    protected abstract int indexOfValue(Object value);

    protected abstract void clearAll();

    protected abstract void removeAt(int i);

    /**
     * Offset 0 returns the key at index, offset 1 the value.
     */
    protected abstract Object elementAt(int index, int offset);

    /**
     * Used only by EntrySet.addAll.
     */
    protected abstract void putEntry(K key, V value);

    /**
     * Its result is what Map.Entry.setValue returns.
     */
    protected abstract V setValueAt(int index, V value);

    /**
     * A single object serves as the iterator and as the entry it returns. next hands back this, so
     * an entry read after the iterator moves on reports the new position. Any accessor called
     * before next or after remove throws IllegalStateException.
     */
    final class EntryCursor implements Iterator, Map.Entry<K, V> {
        int index = -1;   // current index
        /**
         * Example: with 3 entries, end starts at 2 and index at -1, so hasNext holds for index -1,
         * 0 and 1 and next yields 0, 1 and 2.
         */
        int end;          // last index - changes with deletions
        boolean hasCurrent = false;

        EntryCursor() {
            end = size2() - 1;
        }

        public final Object next() {
            index++;
            hasCurrent = true;
            return this;
        }

        public final boolean hasNext() {
            return index < end;
        }

        /**
         * After removing index 1 of 3, index drops to 0 and end to 1, so the next call lands on
         * index 1, which now holds the former third entry.
         */
        public final void remove() {
            if (!hasCurrent) {
                throw new IllegalStateException();
            }
            removeAt(index);
            index--;
            end--;
            hasCurrent = false;
        }

        @SuppressWarnings("unchecked")
        public final K getKey() {
            if (!hasCurrent) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return (K) elementAt(index, 0);
        }

        @SuppressWarnings("unchecked")
        public final V getValue() {
            if (!hasCurrent) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return (V) elementAt(index, 1);
        }

        public final V setValue(V object) {
            if (!hasCurrent) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            return setValueAt(index, object);
        }

        @Override
        @SuppressWarnings("rawtypes")
        public final boolean equals(Object object) {
            if (!hasCurrent) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) object;
                return EqualityHelper.equal(entry.getKey(), elementAt(index, 0))
                        && EqualityHelper.equal(entry.getValue(), elementAt(index, 1));
            }
            return false;
        }

        @Override
        public final int hashCode() {
            if (!hasCurrent) {
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            }
            Object key = elementAt(index, 0);
            Object value = elementAt(index, 1);
            // Key hash XOR value hash, with null as 0, the combination Map.Entry specifies, so
            // cursor entries hash like other map entries.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public final String toString() {
            // Throws like getKey when there is no current entry.
            return getKey() + "=" + getValue();
        }
    }

    /**
     * Walks one column, 0 for keys or 1 for values, up to a size read at construction and lowered
     * by its own removals.
     */
    final class ColumnIterator<T> implements Iterator<T> {
        final int column;
        int index;                 // current index
        int size;
        boolean canRemove = false;

        ColumnIterator(int column) {
            this.column = column;
            size = size2();
        }

        @Override
        public final boolean hasNext() {
            return index < size;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T next() {
            Object result = elementAt(index, column);
            index++;
            canRemove = true;
            return (T) result;
        }

        @Override
        public final void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // Steps back first so removeAt deletes the element next just returned; the element
            // that shifts into that index is returned by the following next.
            index--;
            size--;
            canRemove = false;
            removeAt(index);
        }
    }

    @SuppressWarnings("rawtypes")
    final class EntrySet implements Set {

        @Override
        public final boolean add(Object object) {
            throw new UnsupportedOperationException();
        }

        @SuppressWarnings("unchecked")
        @Override
        public final boolean addAll(Collection collection) {
            int oldSize = size2();
            for (Object entry1 : collection) {
                Map.Entry entry = (Map.Entry) entry1;
                putEntry((K) entry.getKey(), (V) entry.getValue());
            }
            // Reports a change by size alone, so entries that only alter the values of existing
            // keys yield false.
            return oldSize != size2();
        }

        @Override
        public final void clear() {
            clearAll();
        }

        @SuppressWarnings("unchecked")
        @Override
        public final boolean contains(Object object) {
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) object;
                K key = (K) entry.getKey();

                // Looks up by key, then compares values: a (k, v2) entry is not contained when k
                // maps to v1.
                int index = indexOfKey(key);
                if (index >= 0) {
                    return EqualityHelper.equal(elementAt(index, 1), entry.getValue());
                }
            }
            return false;
        }

        @Override
        public final boolean containsAll(Collection collection) {
            for (Object object : collection) {
                if (!contains(object)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean isEmpty() {
            return size2() == 0;
        }

        @Override
        public final Iterator<Map.Entry<K, V>> iterator() {
            return new EntryCursor();
        }

        @Override
        public final boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean removeAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean retainAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final int size() {
            return size2();
        }

        @Override
        public final Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @SuppressWarnings("ObjectEquality")
        @Override
        public final Object[] toArray(Object[] contents) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean equals(Object object) {
            return setsEqual(this, object);
        }

        @Override
        public final int hashCode() {
            // Sums the per-entry hashes, matching Set.hashCode and the cursor's entry hash.
            int result = 0, index = size2() - 1;
            while (index >= 0) {
                Object key = elementAt(index, 0);
                Object value = elementAt(index, 1);
                index--;
                result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
            return result;
        }
    }

    /**
     * Key view: adding throws UnsupportedOperationException; removing works by index or through
     * getMap.
     */
    final class KeySet implements Set<K> {

        @Override
        public final boolean add(K object) {
            throw new UnsupportedOperationException();
        }

        @SuppressWarnings("ObjectEquality")
        @Override
        public final boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            clearAll();
        }

        @Override
        public final boolean contains(Object object) {
            return indexOfKey(object) >= 0;
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            Map<K, V> map = getMap();
            for (Object key : collection) {
                if (!map.containsKey(key)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean isEmpty() {
            return size2() == 0;
        }

        @Override
        public final Iterator<K> iterator() {
            return new ColumnIterator<K>(0);
        }

        @Override
        public final boolean remove(Object object) {
            // Removes the entry for that key, value included.
            int index = indexOfKey(object);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            Map<K, V> map = getMap();
            int size = map.size();
            for (Object key : collection) {
                map.remove(key);
            }
            // Reports a change when the map size differs after removing each key.
            return size != map.size();
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            Map<K, V> map = getMap();
            int size = map.size();
            // Removes through the key iterator so the walk keeps its place while entries go.
            Iterator<K> it = map.keySet().iterator();
            while (it.hasNext()) {
                if (!collection.contains(it.next())) {
                    it.remove();
                }
            }
            return size != map.size();
        }

        @Override
        public final int size() {
            return size2();
        }

        @Override
        public final Object[] toArray() {
            return toObjectArray(0);
        }

        @Override
        public final <T> T[] toArray(T[] contents) {
            return toTypedArray(contents, 0);
        }

        @Override
        public final boolean equals(Object object) {
            return setsEqual(this, object);
        }

        @Override
        public final int hashCode() {
            // Sum of key hashes with null as 0, as Set.hashCode specifies.
            int result = 0, index = size2() - 1;
            while (index >= 0) {
                Object key = elementAt(index, 0);
                index--;
                result += key == null ? 0 : key.hashCode();
            }
            return result;
        }
    }

    /**
     * Values view: values can repeat, lookups find an index through indexOfValue, and adding
     * throws UnsupportedOperationException.
     */
    final class ValuesCollection implements Collection<V> {

        @Override
        public final boolean add(V object) {
            throw new UnsupportedOperationException();
        }

        @SuppressWarnings("ObjectEquality")
        @Override
        public final boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            clearAll();
        }

        @Override
        public final boolean contains(Object object) {
            return indexOfValue(object) >= 0;
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            for (Object object : collection) {
                if (!contains(object)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final boolean isEmpty() {
            return size2() == 0;
        }

        @Override
        public final Iterator<V> iterator() {
            return new ColumnIterator<V>(1);
        }

        @Override
        public final boolean remove(Object object) {
            // Removes one entry holding the value, even when several do.
            int index = indexOfValue(object);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            int results = size2();
            boolean result = false;
            // After a removal, i and the bound both drop so the element shifted into index i is
            // checked next. Removing b from a, b, b checks index 1 twice and deletes both.
            for (int i = 0; i < results; i++) {
                if (collection.contains(elementAt(i, 1))) {
                    removeAt(i);
                    i--;
                    results--;
                    result = true;
                }
            }
            return result;
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            int results = size2();
            boolean result = false;
            // Same index walk as removeAll, keeping only values the collection contains.
            for (int i = 0; i < results; i++) {
                if (!collection.contains(elementAt(i, 1))) {
                    removeAt(i);
                    i--;
                    results--;
                    result = true;
                }
            }
            return result;
        }

        @Override
        public final int size() {
            return size2();
        }

        @Override
        public final Object[] toArray() {
            return toObjectArray(1);
        }

        @Override
        public final <T> T[] toArray(T[] contents) {
            return toTypedArray(contents, 1);
        }
    }

    /**
     * Copies one column, 0 for keys or 1 for values, into a new array of exactly size2 elements.
     */
    public final Object[] toObjectArray(int offset) {
        int results = size2();
        Object[] result = new Object[results];
        for (int i = 0; i < results; i++) {
            result[i] = elementAt(i, offset);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public final <T> T[] toTypedArray(T[] contents, int offset) {
        int results = size2();
        if (contents.length < results) {
            Class<?> ct = contents.getClass().getComponentType();
            contents = (T[]) Array.newInstance(ct, results);
        }
        for (int i = 0; i < results; i++) {
            contents[i] = (T) elementAt(i, offset);
        }
        if (contents.length > results) {
            contents[results] = null;
        }
        return contents;
    }

    /**
     * Equal when identical, or when the other object is a Set of the same size whose elements s1
     * all contains. A NullPointerException or ClassCastException from containsAll counts as not
     * equal.
     */
    public static <T> boolean setsEqual(Set<T> s1, Object obj) {
        if (s1 == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set<?> s2 = (Set<?>) obj;
            try {
                return s1.size() == s2.size() && s1.containsAll(s2);
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }
}
