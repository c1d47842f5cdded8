// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry serves: it never invents a user.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {

    /** No code is ever sent: the callbacks hear onVerificationFailed on the main thread. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        if (callbacks != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callbacks.onVerificationFailed(new FirebaseException("Phone auth unavailable")));
        }
    }

    /** Needs the id from onCodeSent; without one it fails. */
    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        if (TextUtils.isEmpty(verificationId) || TextUtils.isEmpty(code)) {
            throw new IllegalArgumentException("verificationId and code must not be empty");
        }
        return new PhoneAuthCredential(verificationId, code);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
