/*
 * Asks the host app to open a login window and reports whether login succeeded.
 */
package com.landelio.listeners;

import android.content.Context;

public interface MCQLoginCallback {

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    interface LoginSuccessful {
        void onLoginSuccessful(boolean isSuccessful);
    }
}
