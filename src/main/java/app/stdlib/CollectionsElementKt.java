/*
 * Reads an Iterable element by index through kotlin-stdlib and unboxes it to an int.
 */
package app.stdlib;

public final class CollectionsElementKt {

    /** The element at the index, which must be an Integer. */
    public static int elementAt(Iterable iterable, int index) {
        return (Integer) kotlin.collections.CollectionsKt.elementAt(iterable, index);
    }
}
