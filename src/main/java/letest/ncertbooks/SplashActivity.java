/*
 * Acts as the launch screen. It applies day mode, starts the SDKs, clears the last stats and
 * initializes AppComponent. With the new mobile login process and a launch that has no data or
 * extras, it shows login first. Otherwise it opens HomeDashboard after 500 ms. The launch intent,
 * with its data and extras, is reused to start HomeDashboard.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.login.LoginSdk;
import com.login.util.OnLoginCallback;

import letest.ncertbooks.utils.AppStyle;

public class SplashActivity extends MCQActivity {

    /**
     * Falls back to an empty Intent so callers never see null.
     */
    private Intent getLaunchIntent() {
        return getIntent() == null ? new Intent() : getIntent();
    }

    private void openHome() {
        try {
            Intent intent = getLaunchIntent();
            Logger.e("intent.getData()", "" + intent.getData() + " ");
            Logger.e("intent.getExtras()", "" + intent.getExtras() + " ");

            // Reuses the launch intent, changing only its target class and flags, so any data URI
            // and extras reach HomeDashboard.
            intent.setClass(SplashActivity.this, HomeDashboard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Closes this activity and any activities below it in the same task.
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openHomeDelayed() {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                openHome();
            }
        }, 500);
    }

    /**
     * A launch counts as fresh only when it has neither a data URI nor extras.
     */
    private boolean isFreshLaunch() {
        return getLaunchIntent().getData() == null && getLaunchIntent().getExtras() == null;
    }

    /**
     * Skipping or succeeding both open home. A failure shows the exception message and closes the
     * task's activities.
     */
    private void startLogin() {
        LoginSdk.getInstance().setLoginCallback(new OnLoginCallback() {
            @Override
            public void onLoginSkipped() {
                openHome();
            }

            @Override
            public void onLoginSuccess() {
                openHome();
            }

            @Override
            public void onLoginFailure(Exception exception) {
                BaseUtil.showToast(SplashActivity.this, exception.getMessage());
                finishAffinity();
            }
        }).openLogin(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        McqApplication.getInstance().applyDayMode(this);
        super.onCreate(savedInstanceState);
        McqApplication.getInstance().initSdks();
        com.config.statistics.LastStats.clear(this);
        AppComponent.getInstance().init();
        if (AppStyle.isApplyNewLoginMobileProcess(this)
                && isFreshLaunch()) {
            startLogin();
        } else {
            openHomeDelayed();
        }
    }


}
