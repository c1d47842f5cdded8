/*
 * Short toasts and the profile-completion dialog. Null context or message skips the toast; a null
 * or finishing activity skips the dialog.
 */
package com.login.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.config.R;
import com.helper.callback.Response;

public class LoginToast {

    /**
     * Same short toast as failure; the two differ only by name.
     */
    public static void success(Context context, String message) {
        show(context, message);
    }

    public static void failure(Context context, String message) {
        show(context, message);
    }

    private static void show(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the user to complete the profile; Update answers {@code status.onSuccess(true)}.
     */
    public static void openDialogProfile(Activity activity, Response.Status<Boolean> status) {
        // No dialog is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle("Complete your profile")
                .setMessage("Please update your details to continue.")
                .setPositiveButton("Update", (dialog, which) -> {
                    dialog.dismiss();
                    if (status != null) {
                        status.onSuccess(true);
                    }
                })
                .setNegativeButton("Later", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
