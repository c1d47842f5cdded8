/*
 * Reports connectivity in one of two ways: through a lazily created singleton that keeps the
 * application context, or through the package-level static check.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has an active network connection.
 */
public class AppNetworkStatus {

    private static AppNetworkStatus instance;
    private final Context context;

    private AppNetworkStatus(Context context) {
        // Keeping the application context stops the singleton from holding on to the Activity it
        // was first given.
        this.context = context.getApplicationContext();
    }

    public static AppNetworkStatus getInstance(Context context) {
        // The first caller's context fixes the instance; contexts passed later are ignored.
        if (instance == null) {
            instance = new AppNetworkStatus(context);
        }
        return instance;
    }

    public boolean isOnline() {
        return isConnected(context);
    }

    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
