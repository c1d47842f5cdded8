/*
 * Requests the Firebase Cloud Messaging token and saves it in ConfigPreferences, skipping the
 * request while a token is already stored.
 */
package com.config.util;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCMUtil {

    public static void getFCMToken(final Context context) {
        // Runs only while no token is cached, so a stored token is never replaced here.
        if (context != null && TextUtils.isEmpty(ConfigPreferences.getFCMToken(context))) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // A failed or empty result leaves preferences unchanged, so the next
                            // call requests a token again.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            String token = task.getResult();
                            if (!TextUtils.isEmpty(token)) {
                                ConfigPreferences.setFCMToken(context, token);
                            }
                        }
                    });
        }
    }
}
