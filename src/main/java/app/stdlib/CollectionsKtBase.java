/*
 * Static Java forwards to kotlin-stdlib collection functions; most of them return new lists or
 * sets and leave their arguments unchanged.
 */
package app.stdlib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/** Collection helpers backed by kotlin-stdlib. */
public class CollectionsKtBase {

    public static List plus(Collection collection, Iterable elements) {
        return kotlin.collections.CollectionsKt.plus(collection, elements);
    }

    public static List plus(Collection collection, Object element) {
        return kotlin.collections.CollectionsKt.plus(collection, element);
    }

    /**
     * Throws NoSuchElementException when the Iterable is empty.
     */
    public static Object first(Iterable iterable) {
        return kotlin.collections.CollectionsKt.first(iterable);
    }

    public static List toList(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }

    public static List toMutableList(Collection collection) {
        return kotlin.collections.CollectionsKt.toMutableList(collection);
    }

    public static Set toSet(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toSet(iterable);
    }

    /** The distinct elements of both, in encounter order. */
    public static List union(Iterable iterable, Iterable other) {
        // The set union is copied into an ArrayList. Example: [1, 2, 2] with [2, 3] gives [1, 2,
        // 3].
        return new ArrayList(kotlin.collections.CollectionsKt.union(iterable, other));
    }

    public static IntRange getIndices(Iterable iterable) {
        // Counting walks the whole Iterable; an empty one gives 0..-1, which is an empty range.
        return new IntRange(0, kotlin.collections.CollectionsKt.count(iterable) - 1);
    }

    /**
     * n must not be negative; an n past the end gives an empty list.
     */
    public static List drop(List list, int n) {
        return kotlin.collections.CollectionsKt.drop(list, n);
    }

    public static Object last(List list) {
        return kotlin.collections.CollectionsKt.last(list);
    }

    /**
     * Throws unless the list holds exactly one element.
     */
    public static Object single(List list) {
        return kotlin.collections.CollectionsKt.single(list);
    }

    /** joinTo with Kotlin's defaults applied for the bits set in the mask. */
    public static Appendable joinTo(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Example: mask 126 applies every default, so [1, 2, 3] appends 1, 2, 3 separated by comma
        // and space. A limit of -1 means no limit, so truncated is never written.
        if ((mask & 2) != 0) separator = ", ";
        if ((mask & 4) != 0) prefix = "";
        if ((mask & 8) != 0) postfix = "";
        if ((mask & 16) != 0) limit = -1;
        if ((mask & 32) != 0) truncated = "...";
        if ((mask & 64) != 0) transform = null;
        return kotlin.collections.CollectionsKt.joinTo(iterable, buffer, separator, prefix, postfix, limit, truncated, transform);
    }
}
