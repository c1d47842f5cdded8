/*
 * Declares the listener interfaces that the app's own network and stats code reports through. They
 * are nested in AppCallback and hold no state.
 */
package letest.ncertbooks.utils;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

/**
 * Callbacks of the app's own network and stats work.
 */
public interface AppCallback {

    interface StatsListener {
        void onStatsUpdated();
    }

    /**
     * Results of a category-tree fetch: the children and the parent they belong to, then whether
     * the data came from the server (false: cache only).
     */
    interface SubCatCallback {
        void onSuccess(ArrayList<ClassModel> list, ClassModel parent);

        void onFailure(Exception e);

        void onDataRefreshFromServer(boolean fromServer);

        /**
         * The empty default lets implementers ignore retry requests; the Retry type comes from the
         * helper library's NetworkListener.
         */
        default void onRetry(NetworkListener.Retry retry) {
        }
    }
}
