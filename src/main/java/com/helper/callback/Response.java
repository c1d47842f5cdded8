/*
 * Groups the app's callback interfaces. Each default method passes itself and its argument to a
 * helper in app.callbacks, so implementers only write the abstract methods. Interfaces with
 * exactly one abstract method, such as Status, OnClickListener and AnimatorListener, can be
 * written as lambdas; Callback and OnListClickListener need a class.
 */
package com.helper.callback;

import android.animation.Animator;
import android.view.View;

import app.callbacks.AnimatorCallbackDispatch;
import app.callbacks.CustomResponseHelper;
import app.callbacks.ImageCallbackHelper;
import app.callbacks.ListClickHelper;
import app.callbacks.NetworkCallbackHelper;
import app.callbacks.ResponseCallbackHelper;
import app.callbacks.StatusHelper;

public interface Response {

    /**
     * Both success and failure must be implemented; progress and retry are optional.
     */
    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);

        default void onProgressUpdate(Boolean show) {
            ResponseCallbackHelper.notifyFlag(this, show);
        }

        default void onRetry(NetworkListener.Retry retryCallback) {
            ResponseCallbackHelper.notifyRetry(this, retryCallback);
        }
    }

    /**
     * Variant of Callback with only a success method, so it can be written as a lambda.
     */
    interface Status<T> {
        void onSuccess(T response);

        default void onProgressUpdate(Boolean show) {
            StatusHelper.notifyFlag(this, show);
        }

        default void onRetry(NetworkListener.Retry retryCallback) {
            StatusHelper.notifyRetry(this, retryCallback);
        }
    }

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }

    interface OnListClickListener<T> {
        void onItemClicked(View view, T item);

        void onDeleteClicked(View view, int position, T item);

        /**
         * By default, hands the update to ListClickHelper together with the position.
         */
        default void onUpdateListItem(View view, int position, T item) {
            ListClickHelper.dispatchListClick(this, view, position, item);
        }
    }

    interface OnListUpdateListener<T> {
        void onRemovedListItem(View view, int position, T item);

        void onUpdateListItem(View view, int position, T item);
    }

    interface Progress {
        void onStartProgressBar();

        void onStopProgressBar();
    }

    interface SlideListener {
        void onSlideUp();

        void onSlideDown();
    }

    interface AnimatorListener {
        void onAnimationEnd(Animator animation);

        /**
         * Only the end must be implemented; the start goes to AnimatorCallbackDispatch unless
         * overridden.
         */
        default void onAnimationStart(Animator animation) {
            AnimatorCallbackDispatch.dispatchAnimation(this, animation);
        }
    }

    /**
     * Has no abstract methods, so an implementer can override nothing at all and still get both
     * defaults.
     */
    interface NetworkCallback<T> {
        default void onProgressUpdate(Boolean show) {
            NetworkCallbackHelper.notifyFlag(this, show);
        }

        default void onRetry(NetworkListener.Retry retryCallback) {
            NetworkCallbackHelper.notifyRetry(this, retryCallback);
        }
    }

    interface CallbackImage<T> {
        default void onProgressUpdate(Boolean show) {
            ImageCallbackHelper.notifyFlag(this, show);
        }

        default void onRetry(NetworkListener.Retry retryCallback) {
            ImageCallbackHelper.notifyRetry(this, retryCallback);
        }
    }

    interface OnCustomResponse {
        default void onProgressUpdate(Boolean show) {
            CustomResponseHelper.notifyFlag(this, show);
        }

        default void onRetry(NetworkListener.Retry retryCallback) {
            CustomResponseHelper.notifyRetry(this, retryCallback);
        }
    }
}
