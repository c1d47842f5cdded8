/*
 * Gson model of a user, read from the server and written back field by field. A few keys accept an
 * alternate name on input, but output always uses the primary name. exam is transient, so Gson
 * neither reads nor writes it. BaseProfileFragment edits the record in place through the setters
 * and stores it after a successful update.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user record the login server keeps ("user" in LoginUserResponse) and that
 * LoginSharedPrefUtil stores field by field.
 */
public class LoginUser {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Read as an int from email_verified; it is 0 when the key is absent.
     */
    @SerializedName("email_verified")
    @Expose
    private int emailVerified;
    /**
     * Parsing fills this from "mobile" or, when that key is absent, from "phone_verified";
     * serialization always writes "mobile".
     */
    @SerializedName(value = "mobile", alternate = {"phone_verified"})
    @Expose
    private String mobile;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("about_me")
    @Expose
    private String about_me;
    /**
     * BaseProfileFragment's date picker writes it as year-month-day with zero padding, but parsed
     * values keep whatever form the server sent.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * BaseProfileFragment treats 1 as male and 2 as female; other values show no gender.
     */
    @SerializedName("gender")
    @Expose
    private int gender;
    /**
     * Index into R.array.login_states; 0 and out-of-range values show no state name.
     */
    @SerializedName("state")
    @Expose
    private int state;
    @SerializedName("postal")
    @Expose
    private String postal;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;
    @SerializedName("provider_id")
    @Expose
    private String providerId;
    /**
     * Filled from "firebase_id" or "uid" when parsing; written back as "firebase_id".
     */
    @SerializedName(value = "firebase_id", alternate = {"uid"})
    @Expose
    private String uid;
    // Filled from preferences only (the stored exam selection), never sent by the server.
    private transient String exam;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAbout_me() {
        return about_me;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }
}
