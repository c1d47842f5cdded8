/*
 * Checks connectivity and offers two ways to tell the user about it: an alert dialog with a single
 * OK button and a centred toast. BoardsAdapter calls isNetworkAvailable before it opens a board.
 */
package letest.ncertbooks.result.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.landelio.R;

public class NetworkUtils {

    private static String TAG = NetworkUtils.class.getSimpleName();

    /**
     * check network availability.
     *
     * @param context application context
     * @return true if network available, false otherwise
     */
    public static boolean isNetworkAvailable(Context context) {

        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the result is null, and this counts as offline, as does a network
        // that exists but is not connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            isNetworkAvailable = true;
        return isNetworkAvailable;
    }

    public static void showPopUp(Context context, String message) {
        // The OK button sits in the negative slot with a listener that does nothing, so pressing
        // it only dismisses the dialog. The context must be one that can show a dialog, such as an
        // Activity.
        new AlertDialog.Builder(context, R.style.DialogTheme)
                .setTitle("Alert")
                .setMessage(message)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT);
        // Centred with zero offsets, the same as GeneralUtils.showToast, but it takes the caller's
        // context.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
