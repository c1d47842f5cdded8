/*
 * Builds the otp_data value by serializing a private two-field holder with Gson. The result is a
 * JSON object string keyed "mobile" and "security_code"; a null argument is left out, as Gson
 * omits null fields by default.
 */
package com.login.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The single {@code otp_data} value of generate-otp-for-login: the mobile number and the app's
 * security code as one JSON object.
 */
public class ParamMobile {

    @SerializedName("mobile")
    private final String mobile;
    @SerializedName("security_code")
    private final String securityCode;

    private ParamMobile(String mobile, String securityCode) {
        this.mobile = mobile;
        this.securityCode = securityCode;
    }

    public static String get(String mobile, String securityCode) {
        return new Gson().toJson(new ParamMobile(mobile, securityCode));
    }
}
