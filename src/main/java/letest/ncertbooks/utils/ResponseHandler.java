/*
 * Fallback handlers that screens can call: the response handlers only log their arguments, and the
 * retry handler only shows a toast.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.helper.callback.NetworkListener;

/**
 * Default handling of NetworkUtil.OnCustomResponse calls that a screen does not act on.
 */
public class ResponseHandler {

    private static final String TAG = "ResponseHandler";

    public static void handleCustomResponse(Activity activity, boolean isNetworkLoaded, String message, boolean isStillLoading) {
        // This only logs; the activity is not used.
        Log.d(TAG, "response " + isNetworkLoaded + " " + message + " more:" + isStillLoading);
    }

    public static void handleResponse(Fragment fragment, boolean isNetworkLoaded, String message, boolean isStillLoading) {
        Log.d(TAG, "response " + isNetworkLoaded + " " + message + " more:" + isStillLoading);
    }

    public static void handleRetry(Activity activity, NetworkListener.Retry retry) {
        // A null or finishing activity gets no toast. The retry object is never invoked here, so
        // nothing is retried.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
