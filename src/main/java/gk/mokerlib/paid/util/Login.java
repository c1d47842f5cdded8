/*
 * Decides what a login-gated submit does. With valid login details the given Callable runs at
 * once. With no user id a login dialog opens, and success there opens the profile. With a user id
 * but invalid details the SDK's initOperations runs instead. The Callable runs only on the first
 * path.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;
import android.text.TextUtils;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.dialog.MockerDialogUtil;

import java.util.concurrent.Callable;

import app.callbacks.StatusHelper;

public class Login {
    public static void handleLogin(Activity context, Callable<Void> submitResult) {
        if (MockerPaidSdk.isValidLoginDetails()) {
            try {
                // Any exception from the Callable is printed and swallowed, so the caller gets no
                // failure signal.
                submitResult.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.isEmpty(LoginSdk.getInstance().getUserId())) {
            MockerDialogUtil.openDialogLogin(context, new Response.Status<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    SupportUtil.openProfile(context, false);
                }

                @Override
                public void onProgressUpdate(Boolean data) {
                    // Progress and retry events are passed to StatusHelper along with this
                    // listener.
                    StatusHelper.notifyFlag(this, data);
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    StatusHelper.notifyRetry(this, retry);

                }
            });
        } else {
            MockerPaidSdk.getInstance(context).initOperations();
        }
    }
}
