/*
 * Turns Base64 text back into a UTF-8 string, passing null through.
 */
package com.config.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stored statistics JSON is Base64 of the UTF-8 text.
 */
public class EncryptData {

    /**
     * Returns the input unchanged when it is not valid Base64.
     */
    public static String decode(String data) {
        if (data == null) {
            return null;
        }
        try {
            // Bytes that are not valid UTF-8 are replaced with substitute characters rather than
            // rejected.
            return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return data;
        }
    }
}
