/*
 * Builds a read-only one-element list through kotlin-stdlib.
 */
package app.stdlib;

import java.util.List;

public final class CollectionsBuilderKt {

    public static List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
