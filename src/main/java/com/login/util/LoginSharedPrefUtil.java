/*
 * Keeps the login SDK's user data and small settings in one private SharedPreferences file and
 * reads them back. Every getter and setter finds that file through getDefaultSharedPref, which
 * opens it lazily and caches the handle in a static field. Keys and string values pass through
 * encrypt and decrypt, which both return their input unchanged, so stored keys are the literal
 * names. setUserDetail and getUserDetail/getUserProfile form the write and read sides of the same
 * key set. Every write uses commit, so it completes before the call returns.
 */
package com.login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.config.R;
import com.login.LoginSdk;
import com.login.model.LoginUser;
import com.login.model.UserProfile;

public class LoginSharedPrefUtil {
    private final static String TAG = "SharedPrefUtil";

    /**
     * Cached handle shared by all methods; it is set once by getDefaultSharedPref(Context), and
     * after that any later context is ignored.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Removes every key in this SDK's file. There is no null guard, so the preferences must
     * already be openable.
     */
    public static void clearPreferences() {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns false both when the key is absent and when no preferences can be opened.
     */
    public static boolean getBoolean(String key) {
        if (getDefaultSharedPref() != null) {
            return getDefaultSharedPref().getBoolean(key, false);
        }
        return false;
    }

    /**
     * Uses the SDK's context when LoginSdk exists. Otherwise it falls back to the cached handle,
     * which stays null until some Context-taking getter has opened the file.
     */
    private static SharedPreferences getDefaultSharedPref() {
        if (LoginSdk.getInstance() != null) {
            return getDefaultSharedPref(LoginSdk.getInstance().getContext());
        } else {
            return sharedPreferences;
        }
    }

    /**
     * Unlike getInt, this has no null guard, so it needs LoginSdk or an earlier Context-based call
     * to have opened the preferences.
     */
    public static float getFloat(String key) {
        return getDefaultSharedPref().getFloat(encrypt(key), 0);
    }

    public static int getInt(String key) {
        if (getDefaultSharedPref() != null) {
            return getDefaultSharedPref().getInt(encrypt(key), 0);
        }
        return 0;
    }

    /**
     * Needs the same precondition as getFloat; the caller's default is returned only when the key
     * is absent.
     */
    public static int getIntDef(String key, int defValue) {
        return getDefaultSharedPref().getInt(encrypt(key), defValue);
    }

    /**
     * Falls back to the JSON in a string resource when nothing has been saved through
     * setLoginRequestStatusJson.
     */
    public static String getLoginRequestStatusJson(Context context) {
        return getString(context, encrypt("login_process_json"), context.getString(R.string.login_default_request_json));
    }

    public static long getLong(String key) {
        return getDefaultSharedPref().getLong(encrypt(key), 0);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * Builds a LoginUser from the stored keys. If no preferences are available, it returns a
     * LoginUser with no stored fields applied.
     */
    public static LoginUser getUserDetail() {
        LoginUser loginUser = new LoginUser();
        if (getDefaultSharedPref() != null) {
            // auto_id is stored as a string, so it is parsed here. An empty value leaves the id
            // unset, and a non-numeric value makes parseInt throw NumberFormatException.
            String userId = getDefaultSharedPref().getString(encrypt("auto_id"), "");
            if (!TextUtils.isEmpty(userId)) {
                loginUser.setId(Integer.parseInt(userId));
            }
            loginUser.setName(decrypt(getDefaultSharedPref().getString(encrypt("userName"), "")));
            loginUser.setEmail(decrypt(getDefaultSharedPref().getString(encrypt("userEmail"), "")));
            // Integer fields default to 0 when their key is absent.
            loginUser.setEmailVerified(getDefaultSharedPref().getInt(encrypt("userEmail_verified"), 0));
            loginUser.setMobile(decrypt(getDefaultSharedPref().getString(encrypt("userPhoneVerified"), "")));
            loginUser.setAddress(decrypt(getDefaultSharedPref().getString(encrypt("userAddress"), "")));

            loginUser.setAbout_me(decrypt(getDefaultSharedPref().getString(encrypt("user_about_me"), "")));
            loginUser.setDob(decrypt(getDefaultSharedPref().getString(encrypt("user_date_of_birth"), "")));
            loginUser.setGender(getDefaultSharedPref().getInt(encrypt("user_gender"), 0));

            loginUser.setState(getDefaultSharedPref().getInt(encrypt("userState"), 0));
            loginUser.setPostal(decrypt(getDefaultSharedPref().getString(encrypt("userPostalCode"), "")));
            loginUser.setPhotoUrl(decrypt(getDefaultSharedPref().getString(encrypt("photoUrl"), "")));
            loginUser.setProviderId(decrypt(getDefaultSharedPref().getString(encrypt("login_provider"), "")));
            loginUser.setUid(decrypt(getDefaultSharedPref().getString(encrypt("userUid"), "")));

            // The exam comes from setUserExamSelection; neither setUserDetail overload writes this
            // key.
            loginUser.setExam(decrypt(getDefaultSharedPref().getString(encrypt("login_user_exam"), "")));
        }
        return loginUser;
    }

    public static String getUserExamSelection(Context context) {
        return getString(context, encrypt("login_user_exam"), context.getString(R.string.login_default_exam));
    }

    public static String getUserFirebaseId(Context context) {
        return getString(context, encrypt("userUid"));
    }

    public static String getUserId(Context context) {
        return getString(context, encrypt("auto_id"));
    }

    public static UserProfile getUserProfile() {
        if (getDefaultSharedPref() != null) {
            // The login counts as complete exactly when a non-empty auto_id is stored, so it
            // depends only on the id and not on LoginSdk's flag.
            return UserProfile.Builder()
                    .setLoginComplete(!TextUtils.isEmpty(decrypt(getDefaultSharedPref().getString(encrypt("auto_id"), ""))))
                    .setUserId(decrypt(getDefaultSharedPref().getString(encrypt("auto_id"), "")))
                    .setUserFirebaseId(decrypt(getDefaultSharedPref().getString(encrypt("userUid"), "")))
                    .setUserName(decrypt(getDefaultSharedPref().getString(encrypt("userName"), "")))
                    .setEmailId(decrypt(getDefaultSharedPref().getString(encrypt("userEmail"), "")))
                    .setMobile(decrypt(getDefaultSharedPref().getString(encrypt("userPhoneVerified"), "")))
                    .setUserImage(decrypt(getDefaultSharedPref().getString(encrypt("photoUrl"), "")));
        }
        // With no preferences available, the caller gets a builder holding only its defaults.
        return UserProfile.Builder();
    }

    /**
     * Does nothing when the preferences are unavailable or the key is empty or "null" according to
     * LoginUtil.isEmptyOrNull.
     */
    public static void setBoolean(String key, boolean value) {
        if (getDefaultSharedPref() != null && !LoginUtil.isEmptyOrNull(key)) {
            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {
                editor.putBoolean(encrypt(key), value);
                editor.commit();
            }
        }
    }

    /**
     * Has no guards, unlike setInt; setLong is the same.
     */
    public static void setFloat(String key, float value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putFloat(encrypt(key), value);
        editor.commit();
    }

    public static void setInt(String key, int value) {
        if (getDefaultSharedPref() != null && !LoginUtil.isEmptyOrNull(key)) {
            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {
                editor.putInt(encrypt(key), value);
                editor.commit();
            }
        }
    }

    /**
     * The key goes through encrypt here and again in setString. Both are identity, so the value
     * lands under "login_process_json", where the getter reads it.
     */
    public static void setLoginRequestStatusJson(String jsonStr) {
        setString(encrypt("login_process_json"), jsonStr);
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putLong(encrypt(key), value);
        editor.commit();
    }

    /**
     * A null value written with putString removes the key, as Android defines it, so later reads
     * return their default.
     */
    public static void setString(String key, String value) {
        if (getDefaultSharedPref() != null && !LoginUtil.isEmptyOrNull(key)) {
            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {
                editor.putString(encrypt(key), encrypt(value));
                editor.commit();
            }
        }
    }

    /**
     * Sets the SDK's login and registration flags before persisting the user. The whole call is a
     * no-op when LoginSdk has no instance.
     */
    public static void setUserDetail(LoginUser loginUser, boolean isLoginComplete, boolean isRegComplete) {
        if (LoginSdk.getInstance() != null) {
            LoginSdk.getInstance().setLoginComplete(isLoginComplete);
            LoginSdk.getInstance().setRegComplete(isRegComplete);
            setUserDetail(loginUser);
        }
    }

    public static void setUserDetail(LoginUser loginUser) {
        if (getDefaultSharedPref() != null && loginUser != null) {
            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {
                // The id and uid are written only when present, so a partial LoginUser keeps any
                // earlier stored id and uid. For example, getId() of 0 leaves the old auto_id in
                // place.
                if (loginUser.getId() > 0) {
                    editor.putString(encrypt("auto_id"), encrypt("" + loginUser.getId()));
                }
                if (!TextUtils.isEmpty(loginUser.getUid())) {
                    editor.putString(encrypt("userUid"), encrypt(loginUser.getUid()));
                }
                // The remaining fields are overwritten unconditionally, so null strings clear
                // their keys.
                editor.putString(encrypt("userName"), encrypt(loginUser.getName()));
                editor.putString(encrypt("userEmail"), encrypt(loginUser.getEmail()));
                editor.putInt(encrypt("userEmail_verified"), loginUser.getEmailVerified());
                editor.putString(encrypt("userPhoneVerified"), encrypt(loginUser.getMobile()));
                editor.putString(encrypt("userAddress"), encrypt(loginUser.getAddress()));

                editor.putString(encrypt("user_about_me"), encrypt(loginUser.getAbout_me()));
                editor.putString(encrypt("user_date_of_birth"), encrypt(loginUser.getDob()));
                editor.putInt(encrypt("user_gender"), loginUser.getGender());

                editor.putInt(encrypt("userState"), loginUser.getState());
                editor.putString(encrypt("userPostalCode"), encrypt(loginUser.getPostal()));
                editor.putString(encrypt("photoUrl"), encrypt(loginUser.getPhotoUrl()));
                editor.putString(encrypt("login_provider"), encrypt(loginUser.getProviderId()));
                // One commit writes all fields together.
                editor.commit();
            }
        }
    }

    public static void setUserDetail(UserProfile loginUser) {
        if (getDefaultSharedPref() != null && loginUser != null) {
            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {
                // The string "0" is treated like a missing id, so a profile with userId "0" keeps
                // the earlier stored auto_id.
                if (!TextUtils.isEmpty(loginUser.getUserId()) && !loginUser.getUserId().equalsIgnoreCase("0")) {
                    editor.putString(encrypt("auto_id"), encrypt("" + loginUser.getUserId()));
                }
                if (!TextUtils.isEmpty(loginUser.getUserFirebaseId())) {
                    editor.putString(encrypt("userUid"), encrypt(loginUser.getUserFirebaseId()));
                }
                editor.putString(encrypt("userName"), encrypt(loginUser.getUserName()));
                editor.putString(encrypt("userEmail"), encrypt(loginUser.getEmailId()));
                editor.putString(encrypt("userPhoneVerified"), encrypt(loginUser.getMobile()));
                editor.putString(encrypt("photoUrl"), encrypt(loginUser.getUserImage()));
                editor.commit();
            }
        }
    }

    /**
     * Stores under "login_user_exam", the key that getUserDetail and getUserExamSelection read.
     */
    public static void setUserExamSelection(String exam) {
        setString(encrypt("login_user_exam"), exam);
    }

    public static String getString(String key, String defValue) {
        if (getDefaultSharedPref() != null) {
            return decrypt(getDefaultSharedPref().getString(encrypt(key), defValue));
        }
        // Without preferences, the default is returned as given.
        return decrypt(defValue);
    }

    private static SharedPreferences getDefaultSharedPref(Context context) {
        if (sharedPreferences == null && context != null) {
            // The file is named after the app package plus ".login.sdk" and is private to the app.
            // It is opened only on the first non-null context.
            sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".login.sdk", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static String encrypt(String string) {
        return string;
    }

    private static String decrypt(String string) {
        return string;
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    /**
     * Uses the caller's context to open the file, so it works before LoginSdk exists. Once the
     * file is cached, the context is not used again.
     */
    public static String getString(Context context, String key, String defValue) {
        if (getDefaultSharedPref(context) != null) {
            return decrypt(getDefaultSharedPref(context).getString(encrypt(key), defValue));
        }
        return decrypt(defValue);
    }
}
