/*
 * A small map held in one array that compares keys and values with Objects.equals, so null keys
 * and values work. get, put and remove all locate entries with the same indexOfKey scan. Entries
 * stay in insertion order, because removal shifts later pairs down instead of reordering them.
 * equals and hashCode follow the java.util.Map rules, so this map compares equal to a Map with the
 * same entries.
 */
package app.util.map;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Map kept in one array with keys and values interleaved: key i at 2i, value i at 2i+1. Lookups
 * are linear, which suits the small maps it is made for.
 */
public class SimpleArrayMap<K, V> {
    /**
     * Only the first size pairs are live; the slots after them are null or spare room.
     */
    Object[] array;
    int size;

    public SimpleArrayMap() {
        array = new Object[0];
    }

    public SimpleArrayMap(int capacity) {
        // capacity counts entries, so a capacity of 3 allocates 6 slots; a negative value gives an
        // empty array.
        array = new Object[Math.max(0, capacity) << 1];
    }

    public SimpleArrayMap(SimpleArrayMap map) {
        this();
        if (map != null) {
            // The array is copied, so the two maps change independently, although the keys and
            // values themselves are shared.
            array = Arrays.copyOf(map.array, map.array.length);
            size = map.size;
        }
    }

    public void ensureCapacity(int minimumCapacity) {
        // The array only grows, and always to exactly twice minimumCapacity slots; a smaller
        // request leaves the array alone.
        if (array.length < minimumCapacity << 1) {
            array = Arrays.copyOf(array, minimumCapacity << 1);
        }
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(array[i << 1], key)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(array[(i << 1) + 1], value)) {
                return i;
            }
        }
        return -1;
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
        return index >= 0 ? (V) array[(index << 1) + 1] : null;
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        return (K) array[index << 1];
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) array[(index << 1) + 1];
    }

    public V setValueAt(int index, V value) {
        V old = valueAt(index);
        array[(index << 1) + 1] = value;
        return old;
    }

    public V put(K key, V value) {
        // An existing key keeps its position and takes the new value, and the old value is
        // returned; a new key returns null.
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        // Growth example: an empty map needs 2 slots and grows to 4 entries (8 slots); a map
        // already at 4 entries grows to 8 entries (16 slots).
        if (array.length < (size + 1) << 1) {
            ensureCapacity(Math.max(4, size * 2));
        }
        array[size << 1] = key;
        array[(size << 1) + 1] = value;
        size++;
        return null;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public V removeAt(int index) {
        V old = valueAt(index);
        // Example with size 3 and index 0: slots 2 to 5 move to slots 0 to 3, then slots 4 and 5
        // are set to null so the map no longer refers to the removed pair.
        System.arraycopy(array, (index + 1) << 1, array, index << 1, (size - index - 1) << 1);
        size--;
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    public void clear() {
        // Every slot is cleared but the array keeps its length, so the capacity is not released.
        Arrays.fill(array, null);
        size = 0;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        int otherSize;
        // Between the two accepted kinds of other, only the size check and the lookups differ.
        if (other instanceof SimpleArrayMap) {
            otherSize = ((SimpleArrayMap<?, ?>) other).size();
        } else if (other instanceof Map) {
            otherSize = ((Map<?, ?>) other).size();
        } else {
            return false;
        }
        if (otherSize != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            Object key = keyAt(i);
            Object mine = valueAt(i);
            boolean hasKey;
            Object theirs;
            if (other instanceof SimpleArrayMap) {
                hasKey = ((SimpleArrayMap<?, ?>) other).containsKey(key);
                theirs = ((SimpleArrayMap<?, ?>) other).get(key);
            } else {
                hasKey = ((Map<?, ?>) other).containsKey(key);
                theirs = ((Map<?, ?>) other).get(key);
            }
            // containsKey is checked as well as get, so a null value is not mistaken for a match
            // with an absent key.
            if (!hasKey || !Objects.equals(mine, theirs)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size; i++) {
            // The result is the sum of key hash XOR value hash, the same formula Map.hashCode
            // uses, so equal maps of either kind get the same hash.
            result += Objects.hashCode(keyAt(i)) ^ Objects.hashCode(valueAt(i));
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(keyAt(i)).append('=').append(valueAt(i));
        }
        return builder.append('}').toString();
    }
}
