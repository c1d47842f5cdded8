/*
 * Appends the elements of an Iterable or an array to a collection through kotlin-stdlib, returning
 * true when the collection changed.
 */
package app.stdlib;

import java.util.Collection;

public final class CollectionsAddKt {

    public static boolean addAll(Collection collection, Iterable elements) {
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }

    public static boolean addAll(Collection collection, Object[] elements) {
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }
}
