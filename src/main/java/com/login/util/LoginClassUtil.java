/*
 * Static helpers that start the login and profile activities from any Context. The login entry
 * points all build a LoginProperty for the chosen case and pass it to the overload that takes a
 * LoginProperty, which puts it in the intent.
 */
package com.login.util;

import android.content.Context;
import android.content.Intent;

import com.login.activity.LoginMobileActivity;
import com.login.activity.ProfileActivity;
import com.login.listeners.LoginProcessState;
import com.login.model.LoginProperty;

public class LoginClassUtil {

    public static void openLoginMobileActivity(Context context) {
        // Defaults to a launch that does not come from a splash screen.
        openLoginMobileActivity(context, false);
    }

    public static void openProfileActivity(Context context, boolean isOpenEditProfile) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("isOpenEditProfile", isOpenEditProfile);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUpdateDetailActivity(Context context) {
        LoginProperty loginProperty = new LoginProperty();
        // Starts the flow at the detail step with skip disabled, leaving the host unset.
        loginProperty.setLoginType(LoginProcessState.STATE_UPDATE_DETAIL);
        loginProperty.setDetailOpen(true);
        loginProperty.setSkipEnable(false);
        openLoginMobileActivity(context, loginProperty);
    }

    public static void openLoginMobileActivity(Context context, boolean isSplashOpen) {
        LoginProperty loginProperty = new LoginProperty();
        loginProperty.setSplashOpen(isSplashOpen);
        // Every launch made through this overload uses the OTP login host.
        loginProperty.setHost("host_login_otp");
        openLoginMobileActivity(context, loginProperty);
    }

    public static void openLoginMobileActivity(Context context, LoginProperty loginProperty) {
        Intent intent = new Intent(context, LoginMobileActivity.class);
        // The property goes as one Serializable extra under the key "extra_property".
        intent.putExtra("extra_property", loginProperty);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
