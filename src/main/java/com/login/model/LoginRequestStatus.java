/*
 * Gson model of the login flow settings from the server. Each field is read from the JSON key
 * named in its annotation, and the getters only expose what was parsed. A missing key leaves the
 * int and long fields at 0 and the strings null. The nested json_data string is read here but is
 * not turned into objects.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login flow settings. The server's reply carries them as a JSON string in {@code json_data};
 * that string is parsed again into this class.
 */
public class LoginRequestStatus {

    @SerializedName("json_data")
    @Expose
    private String jsonData;
    // 1 = mobile OTP flow, other values >= 0 = the email/Google login page, < 0 = stay.
    @SerializedName("login_type")
    @Expose
    private int loginType;
    @SerializedName("login_skip")
    @Expose
    private int loginSkip;
    /**
     * Read from login_splash; it stays 0 when the key is absent.
     */
    @SerializedName("login_splash")
    @Expose
    private int loginSplash;
    // Seconds before the OTP may be sent again.
    @SerializedName("sms_resend_time")
    @Expose
    private long smsResendTime;
    /**
     * Link targets for the terms and privacy policy; both are null when the server omits them.
     */
    @SerializedName("url_terms")
    @Expose
    private String urlTerms;
    @SerializedName("url_privacy_policy")
    @Expose
    private String urlPrivacyPolicy;

    public String getJsonData() {
        return jsonData;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getLoginSkip() {
        return loginSkip;
    }

    public int getLoginSplash() {
        return loginSplash;
    }

    public long getSmsResendTime() {
        return smsResendTime;
    }

    public String getUrlTerms() {
        return urlTerms;
    }

    public String getUrlPrivacyPolicy() {
        return urlPrivacyPolicy;
    }
}
