/*
 * Plain mutable holder for a short summary of the login state. Builder() is a static factory that
 * returns a new empty instance, and each setter returns the same object so that calls can be
 * chained. No separate builder class exists, so the object can still be changed after it has been
 * built. Every unset field stays null, and loginComplete stays false.
 */
package com.login.model;

/**
 * The stored login state in short: built with {@code UserProfile.Builder().setX(..)...}.
 */
public class UserProfile {

    private boolean loginComplete;
    private String userId;
    private String userFirebaseId;
    private String userName;
    private String emailId;
    private String mobile;
    private String userImage;

    /**
     * Returns a fresh instance, not a builder type; every field starts null or false.
     */
    public static UserProfile Builder() {
        return new UserProfile();
    }

    public boolean isLoginComplete() {
        return loginComplete;
    }

    /**
     * Returns this so the next setter can be chained on the same object.
     */
    public UserProfile setLoginComplete(boolean loginComplete) {
        this.loginComplete = loginComplete;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public UserProfile setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserFirebaseId() {
        return userFirebaseId;
    }

    public UserProfile setUserFirebaseId(String userFirebaseId) {
        this.userFirebaseId = userFirebaseId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserProfile setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getEmailId() {
        return emailId;
    }

    public UserProfile setEmailId(String emailId) {
        this.emailId = emailId;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public UserProfile setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getUserImage() {
        return userImage;
    }

    public UserProfile setUserImage(String userImage) {
        this.userImage = userImage;
        return this;
    }
}
