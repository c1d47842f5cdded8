/*
 * Animates a view's layout height with a ValueAnimator, frame by frame, through setHeight. Expand
 * shows the view before it grows; collapse applies the final visibility only once it has shrunk.
 * Both end by setting the height to wrap_content, so later content changes still resize the view.
 */
package com.login.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.helper.callback.Response;

/**
 * Height animations of the login screen's panels.
 */
public class LoginAnimation {

    /**
     * Shows the view and grows it from fromHeight to toHeight; at the end its height goes back to
     * wrap_content and the listener (if any) is told.
     */
    public static void viewExpandAnimation(View view, int visibility, long duration, int fromHeight, int toHeight,
                                           Response.AnimatorListener listener) {
        // Visibility is set before the animation starts so the growth is visible from the first
        // frame.
        view.setVisibility(visibility);
        ValueAnimator animator = heightAnimator(view, duration, fromHeight, toHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // For example, growing from 0 to 300 over 250 ms ends at 300 and then switches to
                // wrap_content.
                setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    /**
     * Shrinks the view from fromHeight to toHeight, then sets visibilityAtEnd and restores its
     * height to wrap_content.
     */
    public static void viewCollapseAnimation(View view, int visibilityAtEnd, long duration, int fromHeight, int toHeight,
                                             Response.AnimatorListener listener) {
        ValueAnimator animator = heightAnimator(view, duration, fromHeight, toHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes only at the end, so the view stays on screen while it
                // shrinks.
                view.setVisibility(visibilityAtEnd);
                setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    private static ValueAnimator heightAnimator(View view, long duration, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        // ofInt gives boxed Integer values, so the cast matches the animated value type.
        animator.addUpdateListener(animation -> setHeight(view, (Integer) animation.getAnimatedValue()));
        return animator;
    }

    /**
     * A view with no layout params yet is left as it is.
     */
    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
