package app.stdlib;

import java.util.Map;

/**
 * Forwards map helpers, sending mapCapacity to MapsJvmKt and the rest to MapsKt, and returns each
 * result unchanged.
 */
public final class MapsUtilKt extends MapsKtBase {
    public static int mapCapacity(int i) {
        return MapsJvmKt.mapCapacity(i);
    }

    public static Map emptyMap() {
        return MapsKt.emptyMap();
    }

    public static Map toMap(Iterable map) {
        return MapsKt.toMap(map);
    }

    /**
     * Map does not extend Iterable, so an argument typed as Map always resolves to this overload.
     */
    public static Map toMap(Map map) {
        return MapsKt.toMap(map);
    }

    public static Map optimizeReadOnlyMap(Map map) {
        return MapsKt.optimizeReadOnlyMap(map);
    }
}
