/*
 * Contracts between a screen and its presenter: building the UI, loading, reading intent arguments
 * and validating input.
 */
package com.landelio.listeners;

import android.app.Activity;
import android.content.Intent;

public interface BaseListener {

    interface View {
        void initUI();
    }

    interface Presenter {
        void load(Activity activity);

        void setArguments(Intent intent, String flag);

        boolean validate(Object... obj);
    }
}
