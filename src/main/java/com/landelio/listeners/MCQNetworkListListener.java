/*
 * Receives a list that may arrive twice, cached and then fresh, with onDataRefresh telling which.
 * Retry handling is optional.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

public interface MCQNetworkListListener<T> {

    void onSuccess(ArrayList<T> list);

    void onFailure(Exception e);

    /**
     * false when the list came from the local cache, true after the server answered.
     */
    void onDataRefresh(boolean isServerData);

    default void onRetry(NetworkListener.Retry retry) {
    }
}
