/*
 * Gathers array helpers into one static class, with every method forwarding to ArraysJvmKt or
 * ArraysKt. Each method passes its arguments through unchanged, in the same order, and returns the
 * delegate's result without adding checks of its own.
 */
package app.stdlib;

import java.util.List;

import kotlin.ranges.IntRange;

public final class ArrayUtilsKt extends ArraysKt {

    public static List asList(Object[] objArr) {
        return ArraysJvmKt.asList(objArr);
    }

    /**
     * The three int arguments are passed on in the order they arrive, so callers must match the
     * delegate's parameter order.
     */
    public static byte[] copyInto(byte[] source, byte[] destination, int i, int i2, int i3) {
        return ArraysJvmKt.copyInto(source, destination, i, i2, i3);
    }

    /**
     * The extra int and trailing Object of the $default overloads are passed through untouched, as
     * the delegate's own $default forms expect.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int i, int i2, int i3, int i4, Object obj) {
        return ArraysJvmKt.copyInto$default(source, destination, i, i2, i3, i4, obj);
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int i, int i2, int i3, int i4, Object obj) {
        return ArraysJvmKt.copyInto$default(source, destination, i, i2, i3, i4, obj);
    }

    public static byte[] copyOfRange(byte[] bArr, int i, int i2) {
        return ArraysJvmKt.copyOfRange(bArr, i, i2);
    }

    public static void fill(Object[] objArr, Object obj, int i, int i2) {
        ArraysJvmKt.fill(objArr, obj, i, i2);
    }

    public static void fill$default(Object[] objArr, Object obj, int i, int i2, int i3, Object obj2) {
        ArraysJvmKt.fill$default(objArr, obj, i, i2, i3, obj2);
    }

    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }

    public static IntRange getIndices(Object[] array) {
        return ArraysKt.getIndices(array);
    }

    public static int getLastIndex(Object[] array) {
        return ArraysKt.getLastIndex(array);
    }

    /**
     * The char[] and Object[] overloads are chosen by the array's static type at the call site.
     */
    public static char single(char[] array) {
        return ArraysKt.single(array);
    }

    public static Object single(Object[] array) {
        return ArraysKt.single(array);
    }

    public static List filterNotNull(Object[] array) {
        return ArraysKt.filterNotNull(array);
    }

    public static List toMutableList(Object[] array) {
        return ArraysKt.toMutableList(array);
    }

}
