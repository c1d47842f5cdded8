/*
 * Gson model of a login response, carrying the user, a message, a status code, an image path and
 * the user's preference list. Every field is marked @Expose, so Gson setups limited to exposed
 * fields still map them. The preference list can also be turned back into JSON text.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.List;

public class LoginUserResponse {

    @SerializedName("user")
    @Expose
    private LoginUser loginUser;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Integer, so a response with no "status" field leaves it null rather than 0.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("user_image_path")
    @Expose
    private String userImagePath;
    @SerializedName("user_preferences")
    @Expose
    private List<UserPreferenceSelectModel> userPreferences;

    public LoginUser getLoginUser() {
        return loginUser;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public List<UserPreferenceSelectModel> getUserPreferences() {
        return userPreferences;
    }

    /**
     * The anonymous TypeToken keeps the generic element type, so GsonParser can serialize the list
     * as List<UserPreferenceSelectModel>.
     */
    public String getUserPreferencesJson() {
        return GsonParser.toJsonAll(userPreferences, new TypeToken<List<UserPreferenceSelectModel>>() {});
    }

    public void setLoginUser(LoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    public void setUserPreferences(List<UserPreferenceSelectModel> userPreferences) {
        this.userPreferences = userPreferences;
    }
}
