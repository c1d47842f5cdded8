/*
 * The app opens login and calls onLoginSuccessful on the given LoginSuccessful once the user is
 * in. It also opens the profile, editable or read-only.
 */
package gk.mokerlib.paid.listeners;

import android.content.Context;

/**
 * Given by the app: the paid library asks it to log the user in or show the profile.
 */
public interface MCQPaidLoginCallback {

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    void openProfileWindow(Context context, boolean isEditable);

    interface LoginSuccessful {
        void onLoginSuccessful();
    }
}
