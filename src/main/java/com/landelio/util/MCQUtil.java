/*
 * Static helpers for a multiple-choice quiz module, with no instances and one piece of shared
 * state: the progress dialog reference used by showDialog and hideDialog. The builders create the
 * category, test, result and mock beans that screens pass to each other. Other helpers build share
 * intents, show centered toasts, set window and status-bar flags, and load circular profile images
 * through the Picasso instance that MCQSdk provides. The string-to-number converters return 0
 * instead of throwing. The policy, login and bug-report helpers hand off to MCQSdk, MCQPreferences
 * or another activity.
 */
package com.landelio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.helper.util.BaseUtil;
import com.helper.util.FileUtils;
import com.login.LoginSdk;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.activity.MCQBookmarkViewActivity;
import com.landelio.activity.MCQBrowserActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.piechart.CircleTransform;
import com.landelio.util.ui.PopupProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MCQUtil {

    public static Spanned fromHtml(String html) {
        return BaseUtil.fromHtml(html);
    }

    /**
     * Converts the file to a content Uri, appends a store-listing link built from the app's own
     * package name, and shares both through intentShare; any exception, including one from
     * building the Uri, is printed and the share is dropped.
     */
    public static void shareResultScreenShot(Context mContext, File f, boolean isWhatsApp) {
        try {
            Uri uri;
            uri = FileUtils.getUriFromFile(mContext, f);
            String packageName = mContext.getPackageName();
            String cpn = "http://play.google.com/store/apps/details?id=" + packageName;
            String mShareText = "\nChick here to open : \n" + cpn;
            intentShare(mContext, uri, mShareText, isWhatsApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The link text ends at "id=", and the running app's package name is appended when the extra
     * is put, so the shared link always points at this app whatever packageName holds.
     */
    public static void share(String packageName, Context context) {
        String cpn = "http://play.google.com/store/apps/details?id=";
        String mShareText = packageName + "Download " + context.getString(R.string.app_name) + " app. \nLink : " + cpn;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mShareText + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty property, int catId) {
        return getCatProperty(property, catId, null);
    }

    /**
     * The setters act on the result of getClone(), so they do not touch the caller's property;
     * with a null property a default one is created. A null query leaves whatever query the clone
     * already carries.
     */
    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty property, int catId, String query) {
        MCQCategoryProperty property1;
        if (property != null) {
            property1 = property.getClone();
        } else {
            property1 = new MCQCategoryProperty();
        }
        property1.setCatId(catId);
        if (query != null) {
            property1.setQuery(query);
        }
        return property1;
    }

    /**
     * Copies its arguments into a new MCQTestProperty; isOldSolution is stored as the update flag
     * and isUsePlayLib as the play flag.
     */
    public static MCQTestProperty getResultProperty(int correctAns,
                                                    int noOfQuestion, int wrongAns, String testTitle, long newResultId, boolean isOldSolution, boolean isUsePlayLib, boolean isMaintain,
                                                    MCQMockHomeBean mockBean, MCQResultDataBean MCQResultDataBean, MCQCategoryProperty catProperty) {
        MCQTestProperty property = new MCQTestProperty();
        property.setCorrectAns(correctAns);
        property.setNumberOfQue(noOfQuestion);
        property.setWrongAns(wrongAns);
        property.setTestTitle(testTitle);
        property.setResultId(newResultId);
        property.setUpdate(isOldSolution);
        property.setPlay(isUsePlayLib);
        property.setResultMaintain(isMaintain);
        property.setMockBean(mockBean);
        property.setResultDataBean(MCQResultDataBean);
        property.setCategoryProperty(catProperty);

        return property;
    }

    public static MCQTestProperty getTestProperty(int testId, String testTitle, boolean isSolution,
                                                  MCQMockHomeBean mockBean, MCQResultDataBean MCQResultDataBean, MCQCategoryProperty categoryProperty) {
        MCQTestProperty property = new MCQTestProperty();
        property.setTestId(testId);
        property.setTestTitle(testTitle);
        property.setSolution(isSolution);
        property.setMockBean(mockBean);
        property.setResultDataBean(MCQResultDataBean);
        property.setCategoryProperty(categoryProperty);

        return property;
    }

    /**
     * Maps time to the test time and totalMark to the question marks of a new bean.
     */
    public static MCQMockHomeBean getMockHomeBean(String examName, int examId, int time, int totalMark) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setTitle(examName);
        bean.setId(examId);
        bean.setQuestMarks(totalMark);
        bean.setTestTime(time);
        return bean;
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context, "No internet connection. ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * check string is empty or null
     *
     * @param text text
     * @return return false if text is valid
     */
    public static boolean isEmptyOrNull(String text) {
        return text == null || TextUtils.isEmpty(text);
    }

    /**
     * Returns true unless the default night mode is exactly MODE_NIGHT_YES, so follow-system and
     * auto modes count as day mode.
     */
    public static boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    /**
     * Holds at most one progress dialog for the whole process; it is set by showDialog and cleared
     * only by hideDialog.
     */
    private static AlertDialog dialog;

    /**
     * Does nothing while a dialog reference is held, so repeated calls do not stack dialogs. If
     * creating or showing the dialog throws, the field stays null and the next call tries again.
     */
    public static void showDialog(Context context, String message) {
        if (dialog == null) {
            try {
                dialog = PopupProgress.newInstance(context, message).show();
            } catch (Exception e) {
                Logger.d(Logger.getClassPath(MCQUtil.class, "showDialog"), e.toString());
            }
        }
    }

    /**
     * The reference is cleared even when the dialog was already closed some other way, so later
     * showDialog calls show again.
     */
    public static void hideDialog() {
        // Exceptions from dismissing are swallowed so that the reference below is always cleared.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e1) {
        }
        dialog = null;
    }

    /**
     * Only acts when fitsSystemWindow is true; on versions older than the checks below nothing
     * changes.
     */
    public static void setStatusBarColor(Activity act, boolean fitsSystemWindow) {
        if (fitsSystemWindow) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                //change text color to dark
                act.getWindow().getDecorView().setSystemUiVisibility(8192);
            }
            // The status-bar color only takes effect once the window draws the system bar
            // backgrounds, so the flag is added first.
            if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = act.getWindow();
                window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(act, R.color.mcq_ss_color_action_bar));
            }
        }
    }

    /**
     * Throws NumberFormatException unless date is a plain integer string, for example "123" gives
     * 123.
     */
    public static int getDateInteger(String date) {
        return Integer.parseInt(date);
    }

    /**
     * The MIME type is always application/pdf, whatever the Uri points to. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start the chooser target. When isWhatsApp is set, only one fixed
     * package can receive the intent. If no app can handle it, the exception is caught and
     * printed.
     */
    public static void intentShare(Context context, Uri uri, String message, boolean isWhatsApp) {
        Intent share = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(message)) {
            share.putExtra(Intent.EXTRA_TEXT, message);
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("application/pdf");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isWhatsApp)
            share.setPackage("com.whatsapp");
        try {
            context.startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example 2.0 becomes "2.0" and 5 becomes "5"; the String overload returns its argument
     * unchanged, null included.
     */
    public static String getValidString(double string) {
        return string + "";
    }

    public static String getValidString(int string) {
        return string + "";
    }

    public static String getValidString(String string) {
        return string;
    }

    public static void initAds(RelativeLayout relAds, Activity activity, int viewId) {
        MCQNetworkApi.setSmartBannerAdsOnView(relAds, activity);
    }

    /**
     * Inflates with a null parent, so the root's layout_* attributes are ignored. Any previous
     * content of the container is cleared before the new view is added. The container itself is
     * wrapped in the full-view holder.
     */
    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout container, int layoutRes) {
        LayoutInflater li = LayoutInflater.from(container.getContext());
        View nativeView = li.inflate(layoutRes, null, false);
        container.removeAllViews();
        container.addView(nativeView);
        NativeUnifiedAdsViewHolder viewHolder;
        viewHolder = new NativeUnifiedAdsFullViewHolder(container);
        return viewHolder;
    }

    public static boolean isConnected(Context c) {
        return BaseUtil.isConnected(c);
    }

    /**
     * Shows the toast before finishing, so the message is still shown after the activity closes;
     * the params are only logged.
     */
    public static void showErrorToastAndFinish(String msg, Activity activity, String... params) {
        showToastCentre(activity, msg);
        Logger.d(params);
        activity.finish();
    }

    public static void showErrorToastAndFinish(Activity activity, String... params) {
        showErrorToastAndFinish("Error, please try later.", activity, params);
    }

    /**
     * For example 7 gives "cat_id=7".
     */
    public static String getQuery(int catId) {
        return "cat_id=" + catId;
    }

    /**
     * Unlike the other getCatProperty overloads, this one always starts from a fresh property and
     * sets only the host and category.
     */
    public static MCQCategoryProperty getCatProperty(String host, int catId) {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setHost(host);
        property.setCatId(catId);
        return property;
    }

    /**
     * In mixed-content mode, a non-empty per-category entry in the custom host map overrides host;
     * if the map is missing or the entry is empty, host is returned. Outside that mode, or when
     * the SDK instance is null, host is returned as is.
     */
    public static String getCatHostForDownloading(String host, int catId) {
        if (MCQSdk.getInstance() != null && MCQSdk.getInstance().isMixContentInSingleCategory()) {
            return MCQCustomData.getInstance().getCatHostMap() == null || TextUtils.isEmpty(MCQCustomData.getInstance().getCatHostMap().get(catId)) ? host : MCQCustomData.getInstance().getCatHostMap().get(catId);
        } else {
            return host;
        }
    }

    public static void loadUserImage(Context mContext, String imageUrl, ImageView iv, int defaultImg, String host) {
        if (!isEmptyOrNull(imageUrl)) {
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://") && !imageUrl.startsWith("file://")) {
                if (!isEmptyOrNull(host)) {
                    imageUrl = host + imageUrl;
                } else if (MCQNetworkApi.isValidLoginDetails())
                    imageUrl = LoginSdk.getInstance().getUserImage() + imageUrl;
            }
            if (MCQSdk.getInstance().isEnableDebugMode())
                Logger.d("photoUrl = " + imageUrl);
            try {
                MCQSdk.getInstance().
                        getPicasso()
                        .load(imageUrl)
                        .resize(240, 240)
                        .centerCrop()
                        .placeholder(defaultImg).transform(new CircleTransform())
                        .into(iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iv.setImageResource(defaultImg);
        }
    }

    /**
     * Uses the template's profile drawable as the placeholder and no host.
     */
    public static void loadUserImage(Context mContext, String imageUrl, ImageView iv) {
        loadUserImage(mContext, imageUrl, iv, MCQTemplate.get().getProfileDrawable(), null);
    }

    public static String getMockImageUrl() {
        return "https://mcq-app.example/uploads/crudfiles/";
    }

    public static void setFullScreenActivity(Window window) {
        try {
            window.addFlags(67108864);
            window.addFlags(LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setupToolBar(ActionBar supportActionBar, String title) {
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(title);
        }
    }

    /**
     * On Lollipop and later, sets the status bar to the header color; on older versions the window
     * is left unchanged.
     */
    public static void setTranslucentStatus(Window window) {
        int ver = Build.VERSION.SDK_INT;
        if (ver >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(window.getContext(), R.color.mcq_header_status_bar_color));
        }
    }

    public static void loadUserImage(Context mContext, String imageUrl, ImageView iv, String host) {
        loadUserImage(mContext, imageUrl, iv, MCQTemplate.get().getProfileDrawable(), host);
    }

    /**
     * Unlike the five-argument loader, only http and https count as absolute here, so any other
     * path, file URLs included, gets host as a prefix. Images are loaded at 80x80.
     */
    public static void loadUserImage(String imageUrl, String host, ImageView iv, int defaultImg) {
        if (isEmptyOrNull(imageUrl)) {
            iv.setImageResource(defaultImg);
        } else {
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                imageUrl = host + imageUrl;
            }
            try {
                MCQSdk.getInstance().
                        getPicasso()
                        .load(imageUrl)
                        .resize(80, 80)
                        .centerCrop()
                        .placeholder(defaultImg).transform(new CircleTransform())
                        .into(iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Higher difficulty gives less time: level 5 gives (20-5)*2 = 30, level 20 gives 0, and levels
     * above 20 give negative values.
     */
    public static int getTimeForPlayLevel(int difficultyLavel) {
        return (20 - difficultyLavel) * 2;
    }

    public static void generateGASub(String main, String sub) {
        Map<String, String> params = new HashMap<>();
        params.put("Main category", main);
        params.put("Main category", sub);
    }

    /**
     * Reads the stored "privacy_policy" preference and falls back to the fixed URL when none is
     * saved.
     */
    public static String getPrivacyPolicyUrl(Context context) {
        return MCQPreferences.getString(context, "privacy_policy",
                "https://mcq-app.example/lederboard-privacy-policy");
    }

    public static int getColor(int id, Context context) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * A null, empty or unparsable string yields 0; a parse failure is logged rather than thrown.
     */
    public static double stringToDouble(String str) {
        double d = 0d;
        try {
            if (!isEmptyOrNull(str)) {
                d = Double.parseDouble(str);
            }
        } catch (NumberFormatException e) {
            Logger.d(Logger.getClassPath(MCQUtil.class, "stringToDouble"), e.toString());
        }
        return d;
    }


    public static float stringToFloat(String str) {
        float d = 0f;
        try {
            if (!isEmptyOrNull(str)) {
                d = Float.parseFloat(str);
            }
        } catch (NumberFormatException e) {
            Logger.d(Logger.getClassPath(MCQUtil.class, "stringToFloat"), e.toString());
        }
        return d;
    }

    /**
     * Parses as a float and truncates toward zero, so "3.9" gives 3, "-2.7" gives -2 and "abc"
     * gives 0.
     */
    public static int stringToInt(String str) {
        return (int) stringToFloat(str);
    }

    public static void openLangDialog(Context mContext, MCQBookmarkViewActivity activity) {
    }

    /**
     * Exceptions from startActivity are not caught here, including when it is called from
     * openPolicy's fallback.
     */
    public static void openExternalBrowser(Activity mContext, String url) {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * On failure, the fallback opens the fixed default URL in an external browser, not the stored
     * preference value.
     */
    public static void openPolicy(Activity context) {
        try {
            Intent intent = new Intent(context, MCQBrowserActivity.class);
            intent.putExtra("Title", "Leader Board Privacy Policy");
            intent.putExtra("data", getPrivacyPolicyUrl(context));
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.d(Logger.getClassPath(MCQUtil.class, "openPolicy"), e.toString());
            openExternalBrowser(context, "https://mcq-app.example/lederboard-privacy-policy");
        }
    }

    public static void openBugReportActivity(Context context, String moduleName, int moduleId) {
        MCQSdk.getInstance().openBugReportActivity(context, moduleName, moduleId);
    }

    /**
     * Silently does nothing when the SDK instance or its login callback is missing.
     */
    public static void openLoginPage(Activity context, MCQLoginCallback.LoginSuccessful listener) {
        if (MCQSdk.getInstance() != null && MCQSdk.getInstance().getLoginCallback() != null)
            MCQSdk.getInstance().getLoginCallback().openLoginWindow(context, listener);
    }

    /**
     * Strips CRLF pairs and paragraph tags, so "<p>Hi</p>\r\n" becomes "Hi"; null is returned
     * unchanged.
     */
    public static String removePadding(String res) {
        if (res != null) {
            if (res.contains("\r\n"))
                res = res.replaceAll("\r\n", "");
            if (res.contains("<p>")) {
                res = res.replaceAll("<p>", "");
                res = res.replaceAll("</p>", "");
            }
        }
        return res;
    }

    public static String getColor(Context context, int colorId) {
        return BaseUtil.getColorValue(context, colorId);
    }

    public static void showNoData(View ivNodata, int resId) {
        BaseUtil.showNoData(ivNodata, resId);
    }
}
