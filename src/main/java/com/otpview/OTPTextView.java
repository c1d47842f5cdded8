/*
 * Numeric code entry built from a single EditText inside a FrameLayout. A TextWatcher resets the
 * error colour on every edit and reports each change to the listener, and each time the text
 * reaches OTP_LENGTH characters it also reports the full code. setOTP and showError drive the same
 * field from code.
 */
package com.otpview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import otp.OtpListener;

/**
 * An OTP entry field of OTP_LENGTH digits. The listener hears every change, and onOTPComplete once
 * all digits are entered.
 */
public class OTPTextView extends FrameLayout {
    /** The server sends 4-digit codes. */
    public static final int OTP_LENGTH = 4;

    /**
     * The only input. Digits, length limit and single-line mode are all set on it in the
     * constructor.
     */
    private final EditText editText;
    /**
     * Taken before any colour change, so afterTextChanged can restore the theme's colours after
     * showError.
     */
    private final ColorStateList defaultTextColors;
    private OtpListener otpListener;

    public OTPTextView(Context context) {
        this(context, null);
    }

    public OTPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops typing at OTP_LENGTH characters, so the completion check below
        // can't be skipped by a longer input.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
        editText.setSingleLine(true);
        defaultTextColors = editText.getTextColors();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error state shown by showError.
                editText.setTextColor(defaultTextColors);
                // With no listener, the colour is still reset but nothing is reported.
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    // Fires on every change that leaves exactly 4 characters, including a setOTP
                    // of a full code. Deleting one digit and typing it again fires it a second
                    // time.
                    if (s.length() == OTP_LENGTH) {
                        otpListener.onOTPComplete(s.toString());
                    }
                }
            }
        });
    }

    public void setOtpListener(OtpListener otpListener) {
        this.otpListener = otpListener;
    }

    /** The digits entered so far. */
    public String getOtp() {
        // May be shorter than OTP_LENGTH. The caller checks the length.
        return editText.getText().toString();
    }

    /** Replaces the digits; "" clears the field. */
    public void setOTP(String otp) {
        // A null code clears the field, the same as "".
        editText.setText(otp == null ? "" : otp);
        // Uses the field's actual length, so the cursor lands at the end even when the filter
        // shortened the text.
        editText.setSelection(editText.length());
    }

    /** Shows the digits in red until the next edit. */
    public void showError() {
        editText.setTextColor(Color.RED);
    }
}
