/*
 * Static helpers for the login screens: HTML text, image URLs and loading, the keyboard, one
 * shared progress dialog, toasts and alerts. Reads and writes of user data are passed on to
 * LoginSharedPrefUtil. saveData copies a FirebaseUser's fields into those preferences and then
 * marks the SDK as logged in. The progress dialog is a single static reference: showProgressDialog
 * sets it and hideProgressDialog clears it.
 */
package com.login.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.config.R;
import com.google.firebase.auth.FirebaseUser;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;
import com.login.model.LoginUser;
import com.login.model.UserProfile;

public class LoginUtil {

    /**
     * The one progress dialog currently tracked; while it is non-null, further show calls are
     * ignored.
     */
    private static AlertDialog dialog;

    /**
     * A null input gives an empty span instead of passing null to Html. API 24 and above need an
     * explicit mode flag; the legacy mode keeps the older parsing.
     */
    public static Spanned fromHtml(String string) {
        if (string == null) {
            return new SpannableString("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(string);
        }
    }

    /**
     * Needs a live LoginSdk instance for its context.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(LoginSdk.getInstance().getContext().getContentResolver(), "android_id");
    }

    private static String getEmptyData(String s) {
        if (isEmptyOrNull(s)) {
            return "";
        }
        return s;
    }

    /**
     * An empty or null imageUrl gives "". Absolute http(s) or file URLs, or a null base, pass
     * through unchanged. Otherwise the base is prefixed; for example, base "cdn/" with "u/1.png"
     * gives "cdn/u/1.png".
     */
    public static String getImagePath(String baseUrl, String imageUrl) {
        String updatedImageUrl = "";
        if (!TextUtils.isEmpty(imageUrl)) {
            if (baseUrl == null || imageUrl.startsWith("file://") || imageUrl.startsWith("http")) {
                updatedImageUrl = imageUrl;
            } else {
                updatedImageUrl = baseUrl + imageUrl;
            }
        }

        return updatedImageUrl;
    }

    public static LoginUser getUserDetail() {
        return LoginSharedPrefUtil.getUserDetail();
    }

    public static String getUserFirebaseId(Context context) {
        return LoginSharedPrefUtil.getUserFirebaseId(context);
    }

    public static String getUserId(Context context) {
        return LoginSharedPrefUtil.getUserId(context);
    }

    public static UserProfile getUserProfile() {
        return LoginSharedPrefUtil.getUserProfile();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // The keyboard is hidden directly only when an EditText has focus and is attached to a
        // window. In every other case the window is asked to keep the soft input hidden.
        if (imm != null && view != null && view.getWindowToken() != null && EditText.class.isAssignableFrom(view.getClass())) {

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public static void hideProgressDialog() {
        // Exceptions from dismiss are printed and swallowed, so the reference below is still
        // cleared.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the dialog is already gone, so later showProgressDialog calls show.
        dialog = null;
    }

    /**
     * A literal "null" in any case, such as "NULL", also counts as empty.
     */
    public static boolean isEmptyOrNull(String v) {
        return (v == null || TextUtils.isEmpty(v) || v.equalsIgnoreCase("null"));
    }

    /**
     * Same as isEmptyOrNull, but "0" also returns true.
     */
    public static boolean isEmptyOrNullOrNotZero(String v) {
        return (v == null || TextUtils.isEmpty(v) || v.equalsIgnoreCase("null") || v.equalsIgnoreCase("0"));
    }

    public static void loadUserImage(String imgUrl, ImageView imageView) {
        loadUserImage(imgUrl, imageView, R.drawable.ic_login_profile_place_holder);
    }

    public static void loadUserImage(String imgUrl, ImageView imageView, int drawable) {
        loadUserImage(imgUrl, imageView, drawable, false);
    }

    public static void loadUserImage(String imgUrl, ImageView imageView, boolean rounded) {
        loadUserImage(imgUrl, imageView, R.drawable.ic_login_profile_place_holder, rounded);
    }

    public static void loadUserImage(String imgUrl, ImageView imageView, int drawable, boolean rounded) {
        if (!isEmptyOrNull(imgUrl)) {

            // A relative path is turned into a full URL by adding LoginSdk's user image base in
            // front.
            if ((!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")
                    && !imgUrl.startsWith("file://"))) {
                imgUrl = LoginSdk.getUserImageUrl() + imgUrl;

            }

            // A fixed 240 by 240 target is center-cropped, so the transformation below gets a
            // square.
            int widthDp = 240;
            int heightDp = 240;

            LoginSdk.getInstance().getPicasso().load(imgUrl)
                    .resize(widthDp, heightDp)
                    .centerCrop()
                    .placeholder(drawable)
                    .transform(rounded ? new RoundedTransformation(16, 16) : new CircleTransform()) // rounded corners or circle
                    .into(imageView);

        } else {
            // An empty, null or "null" URL skips Picasso and shows the placeholder directly.
            imageView.setImageResource(drawable);
        }
    }

    /**
     * Stores each field with setString, which removes the key when the value is null.
     */
    public static void saveData(FirebaseUser user, String mobile, String loginProvider) {
        // When the account has no email, as with phone sign-in, the mobile number is stored in the
        // email slot.
        LoginSharedPrefUtil.setString("userEmail", !TextUtils.isEmpty(user.getEmail()) ? user.getEmail() : mobile);
        LoginSharedPrefUtil.setString("userUid", user.getUid());
        LoginSharedPrefUtil.setString("userName", user.getDisplayName());
        LoginSharedPrefUtil.setString("userPhoneVerified", user.getPhoneNumber());
        LoginSharedPrefUtil.setString("login_provider", loginProvider);
        // Email verification is stored as 1 or 0, the same int that getUserDetail reads back.
        LoginSharedPrefUtil.setInt("userEmail_verified", user.isEmailVerified() ? 1 : 0);
        // The photo is written only when present, so an earlier stored photo survives a sign-in
        // without one.
        if (user.getPhotoUrl() != null) {
            LoginSharedPrefUtil.setString("photoUrl", user.getPhotoUrl().toString());
        }
        // Requires a LoginSdk instance; it is called only after all fields are stored.
        LoginSdk.getInstance().setLoginComplete(true);
    }

    public static void setUserDetail(LoginUser loginUser, boolean isLoginComplete, boolean isRegComplete) {
        LoginSharedPrefUtil.setUserDetail(loginUser, isLoginComplete, isRegComplete);
    }

    public static void setUserDetail(LoginUser loginUser) {
        LoginSharedPrefUtil.setUserDetail(loginUser);
    }

    public static void showAlertEmailVerify(Context context) {
        if (context == null) return;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.DialogTheme);
        alertDialog.setTitle("Email Verification")
                .setMessage("Please verify the Email by click the link sended to your Email ID.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    public static void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        // A dialog that is already tracked blocks new ones until hideProgressDialog clears it. A
        // failed creation leaves the reference null, so a later call can try again.
        if (dialog == null && context != null) {
            try {
                dialog = PopupProgress.newInstance(context, message).setCancelable(false).show(cancelable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null context or message shows nothing.
     */
    public static void showToastCentre(Context context, String message) {
        if (context != null && message != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Goes through setString, so an empty or "null" name is ignored.
     */
    public static void updatePref(String name, String value) {
        LoginSharedPrefUtil.setString(name, value);
    }
}
