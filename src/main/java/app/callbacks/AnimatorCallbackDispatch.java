package app.callbacks;

import android.animation.Animator;

import com.helper.callback.Response;

/** Empty body for the {@link Response.AnimatorListener} callback. */
public final class AnimatorCallbackDispatch {

    /**
     * Does nothing, so passing any animator has no effect.
     */
    public static void dispatchAnimation(Response.AnimatorListener self, Animator animator) {
    }
}
