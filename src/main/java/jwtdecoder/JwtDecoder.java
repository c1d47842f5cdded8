/*
 * Splits a token on dots, Base64-URL decodes the middle part and parses it into a JSON object
 * wrapped in DecodedJwt.
 */
package jwtdecoder;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import jwt.DecodedJwt;

/**
 * Reads the payload of a JWT (header.payload.signature). The signature is not checked.
 */
public class JwtDecoder {

    /**
     * @throws IllegalArgumentException when the token is not three dot-separated parts or its
     *                                  payload is not Base64-URL encoded JSON
     */
    public static DecodedJwt decode(String token) {
        // The -1 limit keeps empty parts. So "a.b." splits into three parts with an empty
        // signature, while "a.b" gives two and is rejected. A null token is rejected the same way.
        String[] parts = token == null ? new String[0] : token.split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("The token was expected to have 3 parts");
        }
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new DecodedJwt(new JSONObject(new String(json, StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException | JSONException e) {
            throw new IllegalArgumentException("The token's payload is not valid JSON: " + e.getMessage(), e);
        }
    }
}
