/*
 * Builds the entry set, key set and value collection of a map whose entries are reached by index.
 * Every read and write goes through the abstract col* hooks that a subclass supplies. Each view is
 * created on first request and then cached, and none of them copies data. Size, iteration and
 * membership call the hooks at the moment of use, so changes show in both directions. The
 * iterators walk indices from 0 up to colGetSize, and removal through a view or its iterator ends
 * in colRemoveAt.
 */
package app.util.map;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * Live entry, key and value views over an index-based map, given through the col* hooks.
 */
abstract class MapCollections<K, V> {
    /**
     * These are created lazily by the getters below and then reused, so each getter returns the
     * same view object every time.
     */
    private Set<Map.Entry<K, V>> entrySet;
    private Set<K> keySet;
    private Collection<V> values;

    protected abstract int colGetSize();

    /**
     * An offset of 0 asks for the key at the index, and an offset of 1 asks for its value.
     */
    protected abstract Object colGetEntry(int index, int offset);

    /**
     * Both index lookups must return a negative number when nothing matches, because the views
     * treat any value below 0 as absent.
     */
    protected abstract int colIndexOfKey(Object key);

    protected abstract int colIndexOfValue(Object value);

    protected abstract Map<K, V> colGetMap();

    protected abstract void colPut(K key, V value);

    protected abstract V colSetValue(int index, V value);

    protected abstract void colRemoveAt(int index);

    protected abstract void colClear();

    /**
     * Removes each listed key from the map and reports a change by comparing sizes. Example: a map
     * of 3 entries with keys {a, x}, where only a is present, ends at 2 entries, so the result is
     * true. Repeated or missing keys do no harm.
     */
    static <K, V> boolean removeKeysIn(Map<K, V> map, Collection<?> keys) {
        int before = map.size();
        for (Object key : keys) {
            map.remove(key);
        }
        return before != map.size();
    }

    /** Walks the indices; remove() drops the last returned one. */
    private abstract class IndexIterator<T> implements Iterator<T> {
        /**
         * index is the next position to read; next sets canRemove and remove clears it, which
         * allows one remove per next.
         */
        int index;
        boolean canRemove;

        abstract T at(int index);

        @Override
        public boolean hasNext() {
            // The size is read on every call, so removals during iteration shorten the walk.
            return index < colGetSize();
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            canRemove = true;
            return at(index++);
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // Stepping back makes the next call re-read this index, which is where the following
            // entry sits if colRemoveAt shifts later entries down. Example: after next returns
            // index 2, remove deletes index 2, and the next call to next reads index 2 again.
            colRemoveAt(--index);
            canRemove = false;
        }
    }

    @SuppressWarnings("unchecked")
    private class MapEntry implements Map.Entry<K, V> {
        /**
         * The entry keeps only its position, so getKey and getValue read whatever sits at that
         * index when they are called, not when the entry was created.
         */
        private final int index;

        MapEntry(int index) {
            this.index = index;
        }

        @Override
        public K getKey() {
            return (K) colGetEntry(index, 0);
        }

        @Override
        public V getValue() {
            return (V) colGetEntry(index, 1);
        }

        @Override
        public V setValue(V value) {
            return colSetValue(index, value);
        }

        @Override
        public boolean equals(Object o) {
            // Equal to any Map.Entry with an equal key and value, comparing nulls safely; together
            // with hashCode below this follows the Map.Entry contract.
            return o instanceof Map.Entry && Objects.equals(getKey(), ((Map.Entry<?, ?>) o).getKey())
                    && Objects.equals(getValue(), ((Map.Entry<?, ?>) o).getValue());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
        }
    }

    public Set<Map.Entry<K, V>> getEntrySet() {
        if (entrySet == null) {
            entrySet = new AbstractSet<Map.Entry<K, V>>() {
                @Override
                public Iterator<Map.Entry<K, V>> iterator() {
                    return new IndexIterator<Map.Entry<K, V>>() {
                        @Override
                        Map.Entry<K, V> at(int index) {
                            return new MapEntry(index);
                        }
                    };
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean add(Map.Entry<K, V> entry) {
                    // Returns true only when the size grew, so a put that leaves the size
                    // unchanged returns false.
                    int before = colGetSize();
                    colPut(entry.getKey(), entry.getValue());
                    return before != colGetSize();
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return entrySet;
    }

    @SuppressWarnings("unchecked")
    public Set<K> getKeySet() {
        if (keySet == null) {
            keySet = new AbstractSet<K>() {
                @Override
                public Iterator<K> iterator() {
                    return new IndexIterator<K>() {
                        @Override
                        K at(int index) {
                            return (K) colGetEntry(index, 0);
                        }
                    };
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean contains(Object o) {
                    // Membership is a single index lookup rather than AbstractSet's
                    // element-by-element iteration.
                    return colIndexOfKey(o) >= 0;
                }

                @Override
                public boolean remove(Object o) {
                    int index = colIndexOfKey(o);
                    if (index >= 0) {
                        colRemoveAt(index);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean removeAll(Collection<?> c) {
                    // Bulk removal calls the backing map's own remove once for each key.
                    return removeKeysIn(colGetMap(), c);
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return keySet;
    }

    @SuppressWarnings("unchecked")
    public Collection<V> getValues() {
        if (values == null) {
            values = new AbstractCollection<V>() {
                @Override
                public Iterator<V> iterator() {
                    return new IndexIterator<V>() {
                        @Override
                        V at(int index) {
                            return (V) colGetEntry(index, 1);
                        }
                    };
                }

                @Override
                public int size() {
                    return colGetSize();
                }

                @Override
                public boolean contains(Object o) {
                    // Matches by value; remove below drops only the first index whose value
                    // matches.
                    return colIndexOfValue(o) >= 0;
                }

                @Override
                public boolean remove(Object o) {
                    int index = colIndexOfValue(o);
                    if (index >= 0) {
                        colRemoveAt(index);
                        return true;
                    }
                    return false;
                }

                @Override
                public void clear() {
                    colClear();
                }
            };
        }
        return values;
    }
}
