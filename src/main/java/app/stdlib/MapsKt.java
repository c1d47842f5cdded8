/*
 * Static Java forwards to kotlin-stdlib map functions.
 */
package app.stdlib;

import java.util.Map;

/** Map helpers backed by kotlin-stdlib. */
public final class MapsKt {

    public static Map emptyMap() {
        return kotlin.collections.MapsKt.emptyMap();
    }

    /** From an Iterable of kotlin.Pair. */
    public static Map toMap(Iterable pairs) {
        // When a key repeats, the later pair's value overwrites the earlier one.
        return kotlin.collections.MapsKt.toMap(pairs);
    }

    /**
     * Returns a new map, so later changes to the argument do not show in the result.
     */
    public static Map toMap(Map map) {
        return kotlin.collections.MapsKt.toMap(map);
    }

    public static Map optimizeReadOnlyMap(Map map) {
        return kotlin.collections.MapsKt.optimizeReadOnlyMap(map);
    }
}
