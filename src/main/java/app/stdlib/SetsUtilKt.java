package app.stdlib;

import java.util.Set;

/**
 * Forwards emptySet to SetsKt and returns its result unchanged.
 */
public final class SetsUtilKt extends SetsKtBase {
    public static Set emptySet() {
        return SetsKt.emptySet();
    }
}
