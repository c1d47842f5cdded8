/*
 * Runs phone-number sign-in with Firebase for an Activity that must also implement
 * MobileAuthListener, which receives all UI updates. An optional hint picker pre-fills the number.
 * sendVerificationCode asks Firebase to send an SMS code, and the callbacks store the verification
 * id and resend token. verifyCode turns the entered code into a credential and signs in. A
 * 90-second countdown drives the resend button's text and enabled state, and
 * resendVerificationCode reuses the stored token when one exists.
 */
package com.login.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.helper.util.BaseUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileAuthentication {
    private final String TAG = MobileAuthentication.class.getSimpleName();
    /**
     * 90 000 ms is 90 seconds, the same length as the verification timeout passed to Firebase.
     */
    private static final long RESEND_WAITING_TIME_IN_MILLIS = 90000L;
    /**
     * Request code that identifies the hint picker's result in onActivityResult.
     */
    private static final int CREDENTIAL_PICKER_REQUEST = 205;

    private final Activity activity;
    private final MobileAuthListener mListener;
    private final FirebaseAuth mAuth;

    /**
     * Both are filled by onCodeSent. verifyCode needs the id, and resendVerificationCode needs the
     * token.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private String mVerificationId;

    /**
     * Time left on the resend countdown; each tick updates it, and resetTimerAndStartTimer
     * restores it.
     */
    private long mTimeLeftInMillis = RESEND_WAITING_TIME_IN_MILLIS;

    public MobileAuthentication(Activity activity, FirebaseAuth auth) {
        this.activity = activity;
        // The cast throws ClassCastException unless the activity implements MobileAuthListener.
        this.mListener = (MobileAuthListener) activity;
        mAuth = auth;
    }

    public interface MobileAuthListener {

        void onSendButtonVisibility(int visibility);

        void onVerifyButtonVisibility(int visibility);

        void onResendButtonText(String text);

        void onEdittextOtpVisibility(int visibility);

        void onResendButtonVisibility(int visibility);

        void onResendButtonEnable(boolean enable);

        void onAutofillMobile(String number);

        void onAutofillCode(String code);

        void onMobileAuthSuccessful(FirebaseUser user);

        void onMobileAuthFailure(String msg);
    }

    private String getOtpFromMessage(String message) {
        // This will match any 6 digit number in the message
        Pattern pattern = Pattern.compile("(|^)\\d{6}");
        // Returns the first six consecutive digits, or the whole message if none are found. For
        // example, "code 123456 valid" gives "123456", and "1234567" gives "123456".
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return message;
    }

    /**
     * Drops spaces and keeps the last ten characters. For example, "+91 12345 67890" becomes
     * "+911234567890" and then "1234567890". A shorter input is returned as is.
     */
    public static String getValid10DigitNumber(String number) {
        number = number.replaceAll(" ", "");
        if (number.length() > 10) {
            number = number.substring(number.length() - 10);
        }
        return number;
    }

    private void requestHint() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        // The picker's result comes back through the activity's onActivityResult, which must
        // forward it to this class's onActivityResult.
        PendingIntent intent = Credentials.getClient(activity).getHintPickerIntent(hintRequest);
        try {
            activity.startIntentSenderForResult(intent.getIntentSender(),
                    CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
            // Storing these is what lets a later verifyCode or resend work.
            mVerificationId = verificationId;
            mResendToken = token;
            mListener.onSendButtonVisibility(View.GONE);
            mListener.onVerifyButtonVisibility(View.VISIBLE);
            mListener.onEdittextOtpVisibility(View.VISIBLE);
            LoginToast.success(activity, "OTP has been sent.");
            // The resend countdown starts only once Firebase confirms the SMS was sent.
            resetTimerAndStartTimer();
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            signInWithPhoneAuthCredential(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Only these two failure types show a message; other failures just restore the
            // buttons.
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                LoginToast.failure(activity, "Phone number format is not valid");
            } else if (e instanceof FirebaseTooManyRequestsException) {
                LoginToast.failure(activity, "The SMS quota for the project has been exceeded.");
            }
            // Shows send again so the user can retry after a failure.
            mListener.onSendButtonVisibility(View.VISIBLE);
            mListener.onVerifyButtonVisibility(View.GONE);
        }
    };

    /**
     * Sends the OTP to the given number
     */
    public void sendVerificationCode(String number) {
        BaseUtil.hideKeyboard(activity);

        // The number is prefixed with +91, so callers pass the local digits, such as the ten from
        // getValid10DigitNumber.
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber("+91" + number)
                .setTimeout(90L, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(mCallbacks)
                .build();
        PhoneAuthProvider.verifyPhoneNumber(options);

        // The send button stays hidden while the request is pending; onVerificationFailed shows it
        // again.
        mListener.onSendButtonVisibility(View.GONE);
    }

    /**
     * verify otp to match with code sent by firebase
     *
     * @param code entered by the user
     */
    public void verifyCode(String code) {
        BaseUtil.hideKeyboard(activity);

        // Relies on onCodeSent having stored mVerificationId for the code the user entered.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
        signInWithPhoneAuthCredential(credential);

        mListener.onSendButtonVisibility(View.GONE);
        // Both buttons stay hidden while sign-in is pending; a failed sign-in shows verify and
        // resend again.
        mListener.onVerifyButtonVisibility(View.GONE);
    }

    /**
     * Sign in with credential and get the firebase user reference
     *
     * @param credential firebase credential
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Binding the listener to the activity ties its delivery to the activity's lifecycle, as
        // the Tasks API does for activity-scoped listeners.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // A successful task with no user is still reported as a failure.
                        if (task.isSuccessful()) {
                            // Sign in success
                            AuthResult result = task.getResult();
                            FirebaseUser user = result.getUser();
                            if (user != null) {

                                mListener.onMobileAuthSuccessful(user);
                            } else {
                                mListener.onMobileAuthFailure("User not found");
                            }

                        } else {
                            // Sign in failed, display a message and update the UI
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                mListener.onMobileAuthFailure("The verification code entered was invalid");
                            }

                            // These buttons are restored after every failed sign-in, including
                            // failures that produced no message.
                            mListener.onSendButtonVisibility(View.GONE);
                            mListener.onVerifyButtonVisibility(View.VISIBLE);
                            mListener.onResendButtonVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Starts the resend countdown
     */
    private void startTimer() {
        mListener.onResendButtonVisibility(View.VISIBLE);
        // Each call creates a new timer that starts from the current time left, not always the
        // full 90 seconds.
        new CountDownTimer(mTimeLeftInMillis, 1000) { // ticks every second

            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                mListener.onResendButtonText("Resend OTP");
                mListener.onResendButtonEnable(true);
            }
        }.start();
    }

    /**
     * Update timer text
     */
    private void updateCountDownText() {
        // Converts milliseconds to whole seconds first. For example, 90000 gives 90 s, shown as
        // "01:30", and 65400 gives 65 s, shown as "01:05".
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        mListener.onResendButtonText(timeLeftFormatted);
    }

    /** Starts the credential picker to fetch the mobile number
     *
     * @param checkMobile whether to request the phone number hint
     */
    public void init(boolean checkMobile) {
        // Without checkMobile, the user types the number and no picker is shown.
        if (checkMobile) {
            requestHint();
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a confirmed pick from the hint picker is used; cancellations and other request
        // codes are ignored.
        if (requestCode == CREDENTIAL_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            try {
                // Obtain the phone number from the result
                Credential credentials = data.getParcelableExtra(Credential.EXTRA_KEY);
                // The credential's id holds the picked phone number, which is trimmed to ten
                // digits before the form is filled.
                if (credentials != null && !TextUtils.isEmpty(credentials.getId())) {
                    mListener.onAutofillMobile(getValid10DigitNumber(credentials.getId()));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void resendVerificationCode(String number) {
        // The countdown restarts before the request is made, so resend is disabled immediately.
        resetTimerAndStartTimer();

        // With a token, Firebase is asked to send a fresh SMS for the earlier verification.
        if (mResendToken != null) {

            PhoneAuthOptions options = PhoneAuthOptions.newBuilder(mAuth)
                    .setPhoneNumber("+91" + number)
                    .setTimeout(90L, TimeUnit.SECONDS)
                    .setActivity(activity)
                    .setCallbacks(mCallbacks)
                    .setForceResendingToken(mResendToken)
                    .build();
            PhoneAuthProvider.verifyPhoneNumber(options);
        } else {
            // No code has been sent yet, so this falls back to a full first send.
            sendVerificationCode(number);
        }

        mListener.onSendButtonVisibility(View.GONE);
        mListener.onVerifyButtonVisibility(View.VISIBLE);
    }

    public void resetTimerAndStartTimer() {
        // Restores the full 90 seconds and shows "01:30" at once instead of waiting for the first
        // tick.
        mTimeLeftInMillis = RESEND_WAITING_TIME_IN_MILLIS;
        updateCountDownText();
        // Resend stays disabled until the timer's onFinish enables it.
        mListener.onResendButtonEnable(false);
        startTimer();
    }
}
