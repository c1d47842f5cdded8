/*
 * Generic async callback that ends in onSuccess or onError; onProgressUpdate is optional and does
 * nothing by default.
 */
package gk.mokerlib.paid.listeners;

public interface PaidResponse {

    interface Callback<T> {
        void onSuccess(T response);

        void onError(Exception e);

        default void onProgressUpdate(Boolean show) {
        }
    }
}
