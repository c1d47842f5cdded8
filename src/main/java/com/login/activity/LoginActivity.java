/*
 * Fills in BaseLoginActivity's hooks for the default login layout. It tags the layout's buttons
 * and links with the base class's action constants and switches the title between Login and Sign
 * Up. It also shows its own email verification dialog, whose Resend button calls
 * sendVerificationEmail.
 */
package com.login.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.config.R;

/**
 * The SDK's default email / Google login screen (see BaseLoginActivity).
 */
public class LoginActivity extends BaseLoginActivity {

    @Override
    protected int getLayoutFile() {
        return R.layout.lib_activity_login;
    }

    @Override
    protected boolean isShowViewLogin() {
        return true;
    }

    @Override
    protected void onGetDataFromArguments(Bundle bundle) {
    }

    /**
     * BaseLoginActivity.onClick tells the clickable views apart by their integer tags.
     */
    @Override
    protected void onInitView() {
        setTag(R.id.bt_sign_up, SIGN_UP);
        setTag(R.id.bLogin, SIGN_IN);
        setTag(R.id.bSignUpGPlus, GOOGLE);
        setTag(R.id.tv_login, TV_LOGIN);
        setTag(R.id.tvCreateNewAccount, TV_SIGN_UP);
        setTag(R.id.tv_skip, TV_SKIP);
        setTag(R.id.b_send_mail, SEND_MAIL);
        setTag(R.id.tv_forgot_password, TV_FORGOT_PASSWORD);
    }

    private void setTag(int id, int tag) {
        // A view missing from the layout is skipped, so a layout without, say, the Google button
        // still loads.
        View view = findViewById(id);
        if (view != null) {
            view.setTag(tag);
        }
    }

    @Override
    protected void onViewCreated() {
        hideProgress();
    }

    @Override
    protected void onUpdateLoginSelectionUI(boolean isLogin) {
        setTitle(isLogin ? "Login" : "Sign Up");
    }

    @Override
    protected void onUpdateLoginSelectionTabLayout(boolean isLogin) {
    }

    @Override
    protected void onOpenDialogEmailVerification(Activity activity, String emailAddress) {
        // Nothing is shown for a missing or finishing activity, so no dialog is attached to a
        // window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle("Verify your Email")
                .setMessage("Please verify your Email by clicking the link sent to " + emailAddress
                        + ", then login again.")
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("Resend", (dialog, which) -> {
                    // The dialog is dismissed before the resend starts, so it does not stay on
                    // screen while the email is being sent.
                    dialog.dismiss();
                    sendVerificationEmail();
                })
                .show();
    }

    @Override
    protected boolean isNotShowDefaultAlertEmailVerify() {
        return false;
    }
}
