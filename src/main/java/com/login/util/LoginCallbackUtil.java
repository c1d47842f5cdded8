/*
 * Offers one static entry point that takes a login callback.
 */
package com.login.util;

public final class LoginCallbackUtil {

    public static void registerCallback(OnLoginCallback callback) {

    }
}
