/*
 * Static Java forwards to kotlin-stdlib list functions.
 */
package app.stdlib;

import java.util.List;

/** List helpers backed by kotlin-stdlib. */
public final class CollectionsKt {

    /** binarySearch with Kotlin's defaults (from 0, to size) for the bits set in the mask. */
    public static int binarySearch(List list, Comparable element, int fromIndex, int toIndex, int mask, Object marker) {
        // Example: mask 6 on a 5-element list searches from 0 to 5. The list must be sorted in
        // that range, and a miss returns minus the insertion point minus one.
        if ((mask & 2) != 0) fromIndex = 0;
        if ((mask & 4) != 0) toIndex = list.size();
        return kotlin.collections.CollectionsKt.binarySearch(list, element, fromIndex, toIndex);
    }

    public static List emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * An empty list gives -1.
     */
    public static int getLastIndex(List list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    public static List listOf(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static List listOfNotNull(Object... elements) {
        return kotlin.collections.CollectionsKt.listOfNotNull(elements);
    }

    public static List mutableListOf(Object... elements) {
        return kotlin.collections.CollectionsKt.mutableListOf(elements);
    }

    /**
     * Returns a new list and leaves the argument unchanged.
     */
    public static List reversed(List list) {
        return kotlin.collections.CollectionsKt.reversed(list);
    }

    /** There is no list to shuffle, so nothing happens. */
    public static void shuffle() {
    }
}
