/*
 * Called for an item tap with the item itself and its position.
 */
package gk.mokerlib.paid.dialog;

public interface AdapterCallback<T> {
    void onItemClick(T data, int position);
}
