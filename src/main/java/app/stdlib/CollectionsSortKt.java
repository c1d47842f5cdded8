/*
 * Sorts a list in place by the elements' natural order through kotlin-stdlib.
 */
package app.stdlib;

import java.util.List;

public final class CollectionsSortKt {

    public static void sort(List list) {
        kotlin.collections.CollectionsKt.sort(list);
    }
}
