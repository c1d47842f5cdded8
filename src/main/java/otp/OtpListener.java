/*
 * Callbacks an OTP input calls: one on each edit, and one with the full code.
 */
package otp;

/**
 * Hears an OTP field: every change of its digits, and the moment all digits are entered.
 */
public interface OtpListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
