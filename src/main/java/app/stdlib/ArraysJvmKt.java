/*
 * Static Java entry points that forward array copies, fills and list views to kotlin-stdlib. The
 * $default overloads fill in omitted range arguments before forwarding.
 */
package app.stdlib;

import java.util.List;

/**
 * JVM array helpers backed by kotlin-stdlib. The $default variants apply Kotlin's default
 * arguments for the bits set in the mask.
 */
public final class ArraysJvmKt {

    /**
     * Returns a fixed-size list view backed by the array, so a write through either one shows in
     * the other.
     */
    public static List asList(Object[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }

    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        return kotlin.collections.ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * Example: mask 12 with a 10-byte source keeps destinationOffset, sets startIndex to 0 and
     * endIndex to 10, and so copies the whole source.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        if ((mask & 2) != 0) destinationOffset = 0;
        if ((mask & 4) != 0) startIndex = 0;
        if ((mask & 8) != 0) endIndex = source.length;
        return copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        if ((mask & 2) != 0) destinationOffset = 0;
        if ((mask & 4) != 0) startIndex = 0;
        if ((mask & 8) != 0) endIndex = source.length;
        return kotlin.collections.ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * Returns a new array holding the elements from fromIndex up to, but not including, toIndex.
     */
    public static byte[] copyOfRange(byte[] array, int fromIndex, int toIndex) {
        return kotlin.collections.ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static void fill(Object[] array, Object element, int fromIndex, int toIndex) {
        kotlin.collections.ArraysKt.fill(array, element, fromIndex, toIndex);
    }

    /**
     * Example: mask 6 on a 5-element array fills indices 0 to 4 with element.
     */
    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
        if ((mask & 2) != 0) fromIndex = 0;
        if ((mask & 4) != 0) toIndex = array.length;
        fill(array, element, fromIndex, toIndex);
    }
}
