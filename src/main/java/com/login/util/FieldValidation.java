/*
 * Static checks on EditText input that put the error on the field and move focus to it.
 */
package com.login.util;

import android.content.Context;
import android.widget.EditText;

public class FieldValidation {

    /**
     * True when the field holds no text but spaces; the field then shows errorMsg and takes focus.
     */
    public static boolean isEmpty(Context context, EditText editText, String errorMsg) {
        // trim() makes a field holding only spaces count as empty.
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(errorMsg);
            editText.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * True for a 10 digit Indian mobile number (starting with 6 to 9).
     */
    public static boolean isMobileNumber(Context context, EditText editText, boolean showError) {
        // The pattern needs exactly ten digits with the first in 6 to 9, after trimming;
        // "9876543210" passes, while "+919876543210" and "5876543210" fail.
        if (editText.getText().toString().trim().matches("^[6-9]\\d{9}$")) {
            return true;
        }
        // With showError false the check has no side effects on the field.
        if (showError) {
            editText.setError("Invalid Mobile Number");
            editText.requestFocus();
        }
        return false;
    }
}
