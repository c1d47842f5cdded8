/*
 * Collects collection helpers from CollectionsKtBase, CollectionsBuilderKt, CollectionsKt,
 * CollectionsElementKt, CollectionsSortKt and CollectionsAddKt into one static class. Each method
 * forwards its arguments unchanged and returns whatever the delegate returns. Overloads that share
 * a name are resolved by Java on the arguments' static types, so the type a caller declares
 * decides which helper runs.
 */
package app.stdlib;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

public final class CollectionsUtilKt extends CollectionsKtBase {
    /**
     * A second argument whose static type is Iterable selects this overload and adds its elements.
     * The same list typed as Object selects the overload below and is added as one element.
     */
    public static List plus(Collection collection, Iterable elements) {
        return CollectionsKtBase.plus(collection, elements);
    }

    public static List plus(Collection collection, Object element) {
        return CollectionsKtBase.plus(collection, element);
    }

    public static Object first(Iterable list) {
        return CollectionsKtBase.first(list);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKtBase.toList(iterable);
    }

    public static List toMutableList(Collection collection) {
        return CollectionsKtBase.toMutableList(collection);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKtBase.toSet(iterable);
    }

    public static List union(Iterable iterable, Iterable iterable2) {
        return CollectionsKtBase.union(iterable, iterable2);
    }

    /**
     * Java tries non-varargs methods first, so a call with one argument lands here and goes to
     * CollectionsBuilderKt, not to the varargs listOf in CollectionsKt.
     */
    public static List listOf(Object element) {
        return CollectionsBuilderKt.listOf(element);
    }

    /**
     * All six arguments are forwarded in order, including the trailing int and Object, so callers
     * must follow the delegate's parameter positions.
     */
    public static int binarySearch(List list, Comparable comparable, int i, int i2, int i3, Object obj) {
        return CollectionsKt.binarySearch(list, comparable, i, i2, i3, obj);
    }

    public static List emptyList() {
        return CollectionsKt.emptyList();
    }

    public static int getLastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static List listOf(Object... objArr) {
        return CollectionsKt.listOf(objArr);
    }

    public static List listOfNotNull(Object... objArr) {
        return CollectionsKt.listOfNotNull(objArr);
    }

    public static List mutableListOf(Object... objArr) {
        return CollectionsKt.mutableListOf(objArr);
    }

    public static List reversed(List list) {
        return CollectionsKt.reversed(list);
    }

    /**
     * Takes no list and forwards a call with no arguments.
     */
    public static void shuffle() {
        CollectionsKt.shuffle();
    }

    /**
     * Returns an int, as the delegate does, whatever the element type of the iterable.
     */
    public static int elementAt(Iterable iterable, int i) {
        return CollectionsElementKt.elementAt(iterable, i);
    }

    public static void sort(List list) {
        CollectionsSortKt.sort(list);
    }

    /**
     * An argument whose static type is Iterable comes here; an Object[] array selects the overload
     * below instead.
     */
    public static boolean addAll(Collection collection, Iterable iterable) {
        return CollectionsAddKt.addAll(collection, iterable);
    }

    public static boolean addAll(Collection collection, Object[] objArr) {
        return CollectionsAddKt.addAll(collection, objArr);
    }

    public static IntRange getIndices(Iterable iterable) {
        return CollectionsKtBase.getIndices(iterable);
    }

    public static List drop(List iterable, int i) {
        return CollectionsKtBase.drop(iterable, i);
    }

    public static Object last(List iterable) {
        return CollectionsKtBase.last(iterable);
    }

    /**
     * Parameter names do not match their positions: seperator is an int, prefix a CharSequence and
     * postfix the transform function. All ten arguments are forwarded in order, so callers must follow the
     * position, not the name.
     */
    public static Appendable joinTo(Iterable iterable, Appendable appendable, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int seperator, CharSequence prefix, Function1 postfix, int limitedcharcount, Object obj) {
        return CollectionsKtBase.joinTo(iterable, appendable, charSequence, charSequence2, charSequence3, seperator, prefix, postfix, limitedcharcount, obj);
    }

    public static Object single(List iterable) {
        return CollectionsKtBase.single(iterable);
    }
}
