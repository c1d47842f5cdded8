/*
 * Exposes SimpleArrayMap's storage as a java.util.Map, adding the collection views and bulk
 * operations. entrySet, keySet and values all come from one lazily created MapCollections object,
 * whose hooks send every read and write back to this map's own size, array, lookup and mutation
 * methods.
 */
package app.util.map;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Null until the first collection view is requested, then reused for every later view.
     */
    MapCollections<K, V> collection;

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(
            SimpleArrayMap map) {
        super(map);
    }

    private MapCollections<K, V> getCollection() {
        if (collection == null) {
            collection = new MapCollections<K, V>() {
                @Override
                protected int colGetSize() {
                    return size;
                }

                @Override
                protected Object colGetEntry(int index, int offset) {
                    // Keys and values alternate in array, with the key at index*2 and the value at
                    // index*2+1. Offset 0 selects the key and offset 1 the value; for example,
                    // index 3 with offset 1 reads array[7].
                    return array[(index << 1) + offset];
                }

                @Override
                protected int colIndexOfKey(Object key) {
                    return indexOfKey(key);
                }

                @Override
                protected int colIndexOfValue(Object value) {
                    return indexOfValue(value);
                }

                @Override
                protected Map<K, V> colGetMap() {
                    // Returns the outer map, so the views operate on this instance.
                    return ArrayMap.this;
                }

                @Override
                protected void colPut(K key, V value) {
                    put(key, value);
                }

                @Override
                protected V colSetValue(int index, V value) {
                    return setValueAt(index, value);
                }

                @Override
                protected void colRemoveAt(int index) {
                    removeAt(index);
                }

                @Override
                protected void colClear() {
                    clear();
                }
            };
        }
        return collection;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollection().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollection().getKeySet();
    }

    public boolean removeKeys(Collection<?> collection) {
        // Delegates to MapCollections.removeKeysIn, with this map as the target of the removal.
        return MapCollections.removeKeysIn(this, collection);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows the storage once for the worst case, in which every incoming key is new, so the
        // puts below do not grow it again. Duplicate keys only leave spare room; for example, size
        // 4 plus 3 entries asks for a capacity of at least 7.
        ensureCapacity(size + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        return getCollection().getValues();
    }
}
