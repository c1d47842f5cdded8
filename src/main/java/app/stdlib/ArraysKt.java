/*
 * Static Java forwards to kotlin-stdlib array functions.
 */
package app.stdlib;

import java.util.List;

import kotlin.ranges.IntRange;

/** Array helpers backed by kotlin-stdlib. */
public class ArraysKt {

    public static List toList(Object[] array) {
        return kotlin.collections.ArraysKt.toList(array);
    }

    public static IntRange getIndices(Object[] array) {
        return kotlin.collections.ArraysKt.getIndices(array);
    }

    /**
     * This is the size minus one, so an empty array gives -1.
     */
    public static int getLastIndex(Object[] array) {
        return kotlin.collections.ArraysKt.getLastIndex(array);
    }

    /**
     * Both single overloads throw unless the array holds exactly one element.
     */
    public static char single(char[] array) {
        return kotlin.collections.ArraysKt.single(array);
    }

    public static Object single(Object[] array) {
        return kotlin.collections.ArraysKt.single(array);
    }

    public static List filterNotNull(Object[] array) {
        return kotlin.collections.ArraysKt.filterNotNull(array);
    }

    public static List toMutableList(Object[] array) {
        return kotlin.collections.ArraysKt.toMutableList(array);
    }
}
