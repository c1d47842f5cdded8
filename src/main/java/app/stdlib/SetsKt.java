/*
 * Gives kotlin-stdlib's shared, read-only empty set.
 */
package app.stdlib;

import java.util.Set;

public final class SetsKt {

    public static Set emptySet() {
        return kotlin.collections.SetsKt.emptySet();
    }
}
