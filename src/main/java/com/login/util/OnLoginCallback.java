/*
 * Callback contract for the end of a login screen, plus a hook for an app's own login activity.
 */
package com.login.util;

/**
 * Told how a login screen ended (see LoginSdk.updateOnLoginCallbackArrayList).
 */
public interface OnLoginCallback {

    void onLoginSuccess();

    void onLoginFailure(Exception e);

    /**
     * Default no-op, so implementers override it only when a skip matters.
     */
    default void onLoginSkipped() {
    }

    /**
     * Lets an app replace the SDK's default login screen.
     */
    interface Custom {
        Class<?> getAppLoginActivity();
    }
}
