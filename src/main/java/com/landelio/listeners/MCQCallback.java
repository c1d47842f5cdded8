/*
 * Callback contracts for MCQ downloads, list item clicks, paging and refreshed stats. Each onRetry
 * default does nothing, so a listener that ignores network retries need not override it.
 */
package com.landelio.listeners;

import android.view.View;

import com.helper.callback.NetworkListener;

public interface MCQCallback<T> {

    void onCallback(T response);

    interface DownloadListener<T> {
        void onError(Exception e);

        void onDownloadComplete(T response);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface OnMcqDownload {
        /**
         * MCQNetworkUtil sends error 0 when the server returned no questions and 1 when the call
         * or its handling failed. On success msg holds a selection such as "cat_id=12".
         */
        void onResult(boolean isDownloaded, String msg, int error);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface OnDownload {
        void openMCQ(boolean isDownloaded, String query);

        void onError(Exception e);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    /**
     * type: 0 row, 1 instruction, 2 solution, 3 rank.
     */
    interface OnClick {
        void onCustomItemClick(int position, int type);
    }

    interface OnLoadMore {
        void onCustomLoadMore();
    }

    interface OnItemClickListener<T> {
        void onItemClicked(View view, T item);

        void onRetakeClicked(View view, T item);

        void onSolutionClicked(View view, T item);
    }

    interface StatsListener {
        void onStatsUpdated();
    }
}
