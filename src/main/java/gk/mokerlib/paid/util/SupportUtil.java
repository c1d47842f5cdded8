/*
 * Gathers the static helpers used by the paid mock-test screens: screen styling, toasts, share and
 * browser intents, ads, image loading, number and time parsing, and navigation between activities.
 * The main flow starts at openMock, which checks the local database for a usable copy of a test.
 * If one exists, it goes to openMcq and processTest, which resume any pending result through
 * DataHolder before starting PaidMCQActivity. Otherwise downloadMockTest fetches the test through
 * the config manager, stores it and reports back through DownloadMCQ. showDialog and hideDialog
 * share one static progress dialog, so each showDialog needs a later hideDialog before another can
 * appear.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.midanix.util.AdsPreferences;
import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.Response;
import com.helper.util.StyleUtil;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.BrowserActivity;
import gk.mokerlib.paid.activity.ExamDetailActivity;
import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.MockLeaderBoardActivity;
import gk.mokerlib.paid.activity.MockTestInstructionActivity;
import gk.mokerlib.paid.activity.OfferDescriptionActivity;
import gk.mokerlib.paid.activity.PaidMCQActivity;
import gk.mokerlib.paid.data.DataHolder;
import gk.mokerlib.paid.dialog.MockerDialogUtil;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.PaidMockResult;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.TempResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class SupportUtil {
    /**
     * The single progress dialog shared by showDialog, hideDialog and downloadMockTest. While it
     * is non-null, further showDialog calls do nothing, even if they pass a different message.
     */
    private static AlertDialog dialog;


    /**
     * Sets both a translucent status bar and full screen. The flags are only added and never
     * cleared, so repeated calls have no extra effect.
     */
    public static void setFullScreenActivity(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setTranslucentStatus(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * A null drawable is ignored. On Android Q and above the newer BlendModeColorFilter is used,
     * and older versions get the equivalent PorterDuff mode. Both tint with SRC_ATOP, which keeps
     * the drawable's shape and alpha.
     */
    public static void setColorFilter(Drawable drawable, int color) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
    public static Spanned fromHtml(String s) {
        // On Android N and above the legacy flag gives the same parsing as the old single-argument
        // call used on older versions.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(s);
    }


    public static void setStatusBarColor(Activity activity) {
        StyleUtil.setStatusBarColor(activity, true, R.color.themeBackgroundCardColor);
    }

    /**
     * Only an explicit MODE_NIGHT_YES counts as night. Follow-system, auto and unspecified modes
     * all return true here, whatever the device is showing.
     */
    public static boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    /**
     * ColorStateList picks the first state set that matches, so the selected entry must stay ahead
     * of the unselected one. Selected items use the primary dark color by day and white by night,
     * and unselected items use the lite text color in both modes.
     */
    public static ColorStateList getNavColor(Context context) {
        int[][] states = {{android.R.attr.state_selected}, {-android.R.attr.state_selected}};
        int[] colors = AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES
                ? new int[]{ContextCompat.getColor(context, R.color.colorPrimaryDark), ContextCompat.getColor(context, R.color.themeTextColorLite)}
                : new int[]{ContextCompat.getColor(context, android.R.color.white), ContextCompat.getColor(context, R.color.themeTextColorLite)};
        return new ColorStateList(states, colors);
    }

    /**
     * Shows the rl_login child when the SDK has no valid login details, and hides it otherwise. A
     * null view, or a view without that child, leaves the screen unchanged.
     */
    public static void handleLoginView(Context context, View view) {
        if (view != null) {
            View viewLogin = view.findViewById(R.id.rl_login);
            if (viewLogin != null && !MockerPaidSdk.isValidLoginDetails())
                viewLogin.setVisibility(View.VISIBLE);
            else if (viewLogin != null)
                viewLogin.setVisibility(View.GONE);

        }

    }

    public static void openDialogStateRank(final Activity context) {
        // Choosing Proceed opens the profile in view mode, not the edit page, through openProfile,
        // which handles the logged-out and offline cases.
        MockerDialogUtil.openDialog(context, "State Rank Missing", "You have not updated your state. Please update your State in Profile.", "Proceed",
                "Close", new Response.Status<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        openProfile(context, false);
                    }
                });
    }

    public static void openLoginDialog(final Activity context, final boolean isOpenEditPage) {
        // When the login dialog reports success, the profile opens, and isOpenEditPage decides
        // whether it starts on the edit page.
        MockerDialogUtil.openDialogLogin(context, new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                openProfile(context, isOpenEditPage);
            }

        });
    }

    public static void openLangDialog(final Activity activity, final OnCustomResponse onCustomResponse) {
        // Passes no language data, so the dialog works from its own defaults. The callback must be
        // non-null because it is called without a check.
        MockerDialogUtil.openDialogLanguageChange(activity, null, new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                onCustomResponse.onCustomResponse(response);
            }

        });
    }

    public static void openLangDialog(final Activity activity, LanguageData languageData,
                                      final OnCustomResponse onCustomResponse) {

        // Same as the overload above, but hands the given language data to the dialog.
        MockerDialogUtil.openDialogLanguageChange(activity, languageData, new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                onCustomResponse.onCustomResponse(response);
            }

        });
    }

    /**
     * @return true if it is success
     * else returns false
     */
    public static boolean isLoginNotNull() {
        // Reads the login SDK's own completion flag, which is separate from
        // MockerPaidSdk.isValidLoginDetails used elsewhere in this class.
        boolean isLoginSuccess = LoginSdk.getInstance().isLoginComplete();
        return isLoginSuccess;
    }

    public static void openUpdateDialog(String versionNum, boolean typeUpdate, final Activity activity) {
        // The Update button sends the user to this app's store page through rateUs.
        MockerDialogUtil.openDialog(activity, "New update is now available.", "Update", "Skip", new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                rateUs(activity);
            }

        });
    }

    public static void initAds(RelativeLayout loutAdsView, Activity activity, int index) {

        // Delegates to the two-argument overload, so every index loads the same adaptive banner.
        initAds(loutAdsView, activity);
    }

    public static void initAds(RelativeLayout loutAdsView, Activity activity) {

        // No banner is loaded when the ads SDK has not been created or the activity is null.
        if (AdsSDK.getInstance() != null && activity != null) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(loutAdsView, activity);
        }
    }

    public static void loadNativeAds(final Activity context, final RelativeLayout rlNativeAd, final int layoutId, final boolean showTitle) {
        // Binding is skipped when ads are turned off in the ads preferences or the SDK is absent.
        if (context != null && AdsPreferences.isAdsEnabled(context)) {
            if (AdsSDK.getInstance() != null) {
                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread that has one, normally the main thread. Binding then happens about
                // 10 ms later, and the container is checked for null only at that point.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rlNativeAd != null) {
                            NativeAdsUIUtil.bindUnifiedNativeAd(context, getNative(rlNativeAd, layoutId), showTitle);
                        }
                    }
                }, 10);
            }
        }
    }

    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout custom_ad_container, int layoutId) {
        // Inflating with a null parent gives the ad view no layout params from the container.
        // Removing existing children first means repeated loads replace the old ad instead of
        // stacking new ones.
        View adView = LayoutInflater.from(custom_ad_container.getContext()).inflate(layoutId, null, false);
        custom_ad_container.removeAllViews();
        custom_ad_container.addView(adView);
        // The holder wraps the container, not the inflated view, so it finds the ad's child views
        // inside whatever layout was just added.
        return new NativeUnifiedAdsFullViewHolder(custom_ad_container);
    }

    public static void share(String cp_name, Context context) {
        // The package name is appended when the extra is set, so the shared link ends with this
        // app's own store id.
        String shareString = cp_name + " \n" + "Download " + context.getString(R.string.app_name) + " app." + " " + "\nLink : http://play.google.com/store/apps/details?id=";
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The intent is started directly, without a chooser, so the context must be able to start
        // activities.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareString + context.getPackageName());
        sharingIntent.setType("text/plain");
        context.startActivity(sharingIntent);
    }

    public static void sharePackage(String link, Context context, String title) {
        // The caller's link is added unchanged at the end of the text, after the app name and
        // package title.
        String shareString = context.getString(R.string.app_name) + "\nClick here on link to see the " + title + " Test Series \nLink : " + link;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareString);
        sharingIntent.setType("text/plain");
        context.startActivity(sharingIntent);
    }

    public static boolean isConnected(Context context) {
        boolean connected = ConfigUtil.isConnected(context);
        return connected;
    }

    public static void showToastInternet(Context context) {
        if (context != null) {
            // Shown in the middle of the screen rather than at the default bottom position. A null
            // context shows nothing.
            Toast toast = Toast.makeText(context, "No internet connection. ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showToastCentre(Context context, String msg) {
        // Nothing is shown for a null context or for a null or empty message.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static int getColor(int colorId, Context context) {
        return ContextCompat.getColor(context, colorId);
    }

    public static void openFacebookIntent(Context context, String url) {
        // If a page id can be taken from the URL, it tries the native app through the fb scheme.
        // getPackageInfo throws when that package is not installed, and that sends control to the
        // catch, which opens the plain URL instead.
        try {
            String facebookPageId = getPageIdFromFBUrl(url);
            if (!TextUtils.isEmpty(facebookPageId)) {
                context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookPageId)));
            } else if (!TextUtils.isEmpty(url)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (Exception e) {
            //Use URI instead of FB app
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private static String getPageIdFromFBUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("https://www.facebook.com/")) {
            String res = url.replace("https://www.facebook.com/", "");
            String[] resArr = res.split("/");
            if (resArr != null && resArr.length > 0) {
                String[] idArr = resArr[0].split("-");
                if (idArr != null && idArr.length > 0)
                    return idArr[idArr.length - 1];
            }
        }
        // Null means no page id was found, and openFacebookIntent then falls back to the plain
        // URL.
        return null;
    }

    public static String getFormattedTime(long millis) {
        // Minutes are not capped at 59, and seconds are what is left after whole minutes. For
        // example, 125000 ms gives "2 min : 5 sec" and 3600000 ms gives "60 min : 0 sec".
        return String.format(
                "%d min : %d sec",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    public static boolean isEmptyOrNull(String str) {
        // True for null and for the zero-length string. A string of spaces counts as non-empty.
        return str == null || TextUtils.isEmpty(str);
    }

    public static void openLinkInWebView(Context context, String url, String tittle) {
        // Passes the URL under "data" and the title under "Title", the same keys openPolicy uses
        // for the same activity.
        Intent i = new Intent(context, BrowserActivity.class);
        i.putExtra("data", url);
        i.putExtra("Title", tittle);
        context.startActivity(i);
    }

    public static void openExamDetail(Context context, int cat_id, boolean isPaid) {
        // Starts the detail page with a null title.
        openExamDetail(context, cat_id, null, isPaid);
    }

    public static void openExamDetail(Context context, int cat_id, String title, boolean isPaid) {
        Intent i = new Intent(context, ExamDetailActivity.class);
        i.putExtra("data", cat_id);
        i.putExtra("Title", title);
        i.putExtra("type", isPaid);
        // NEW_TASK lets this start from a non-activity context such as the application context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(i);
    }

    public static void showDialog(String msg, Context context) {
        if (dialog == null) {
            // Creation failures are only logged. The field then stays null, so the next call tries
            // again.
            try {
                dialog = PopupProgress.newInstance(context, msg).show(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions from dismissing, for example on a window that is already gone, are swallowed on
     * purpose. The reference is cleared even when the user already cancelled the dialog, so a
     * later showDialog shows again.
     */
    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {

        }
        dialog = null;
    }

    /**
     * Returns 0 for null, empty or unparsable input instead of throwing. A parse failure is
     * printed and the default 0 is returned.
     */
    public static float stringToFloat(String str) {
        float number = 0;
        try {

            if (!isEmptyOrNull(str)) {
                number = Float.parseFloat(str);

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return number;
    }

    public static int stringToInt(String str) {
        // Goes through float parsing, so the decimals are cut off toward zero. For example, "7.9"
        // gives 7, "-3.7" gives -3, and "abc" gives 0.
        return (int) stringToFloat(str);
    }

    public static String stringToValidFloat(String str) {
        // Only strings with more than two digits after the first dot are rounded. For example,
        // "3.14159" has five decimals and becomes "3.14", while "3.1" and "42" come back
        // unchanged. US locale keeps the dot as the decimal separator whatever the device locale
        // is.
        if (!TextUtils.isEmpty(str) && str.contains(".")) {
            int length = str.split("\\.")[1].length();
            if (length > 2) {
                return String.format(Locale.US, "%.2f", stringToFloat(str));
            }
        }
        return str;
    }

    public static String stringToValidFloat(Double value) {
        // Always two decimals with a dot, for example 2.0 gives "2.00".
        return String.format(Locale.US, "%.2f", value);
    }

    public static String isValidRank(String rank) {
        // A rank is shown only in "state/total" form with a state part above zero. For example,
        // "12/340" is returned unchanged, while "0/340", "abc/340" and "12" all become "?".
        if (!TextUtils.isEmpty(rank)) {
            // get the state rank
            if (rank.contains("/")) {
                String stateRank = rank.split("/")[0];
                int stateRankNum = stringToInt(stateRank);
                if (stateRankNum > 0) {
                    return rank;
                }
            }
        }

        return "?";
    }

    public static void openExamPageWithoutResult(Context context, boolean isNotify) {

        Intent i = new Intent(context, ExamSelectionActivity.class);
        // NEW_TASK is added only when opening from a notification, where the context may not be an
        // activity.
        if (isNotify) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }
        context.startActivity(i);
    }

    public static void downloadMockTest(int id, DownloadMCQ downloadMCQ, Activity activity) {
        // The overload with no progress callback makes downloadMockTest fall back to the shared
        // progress dialog.
        downloadMockTest(activity, id, downloadMCQ, null);
    }

    public static void downloadMockTest(Activity activity, int id, DownloadMCQ downloadMCQ, Response.Progress progress) {
        // Without valid login details it returns silently, and downloadMCQ is never called, so
        // callers get no result at all.
        if (!MockerPaidSdk.isValidLoginDetails()) {
            return;
        }
        // A caller-supplied progress callback takes the place of the shared dialog. The same
        // choice is made again in onComplete so that the matching hide call is used.
        if (progress != null)
            progress.onStartProgressBar();
        else
            showDialog("Downloading Test...", activity);

        // Request parameters: this app's package, the mock id as a string, and the current user
        // id.
        Map<String, String> paramsMap = new HashMap<>(3);
        paramsMap.put("application_id", MockerPaidSdk.getInstance(activity).getContext().getPackageName());
        paramsMap.put("id", id + "");
        paramsMap.put("user_id", LoginSdk.getInstance().getUserId());
        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "download-mock-test-v2",
                paramsMap, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        // Progress is stopped before the result is examined, so it ends on every
                        // path, including parse errors.
                        if (progress != null)
                            progress.onStopProgressBar();
                        else
                            hideDialog();
                        // Every failure path, whether network, empty body, null parse, false
                        // status or bad JSON, reports false with a null test and shows the error
                        // toast. downloadMCQ must be non-null.
                        if (isSuccess && !isEmptyOrNull(result)) {
                            try {
                                PaidMockResult paidMockResult = ConfigManager.getGson().fromJson(result, PaidMockResult.class);
                                if (paidMockResult != null) {
                                    if (paidMockResult.isStatus()) {
                                        final DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
                                        // The test is saved through the database helper so that
                                        // later openMock calls find it locally. The parsed object
                                        // is also handed straight to the callback.
                                        dbHelper.callDBFunction(new Callable<Void>() {
                                            @Override
                                            public Void call() throws Exception {
                                                dbHelper.insertPaidMock(paidMockResult.getPaidMockTest());

                                                return null;
                                            }
                                        });

                                        downloadMCQ.onResult(true, paidMockResult.getPaidMockTest());
                                    } else if (paidMockResult.isHasUserSubscribed()) {
                                        openDialogMCQDownload(true, activity);
                                        downloadMCQ.onResult(false, null);
                                    } else {
                                        downloadMCQ.onResult(false, null);
                                        openDialogMCQDownload(false, activity);
                                    }
                                } else {
                                    downloadMCQ.onResult(false, null);
                                    openDialogMCQDownload(false, activity);
                                }
                            } catch (JsonSyntaxException e) {
                                downloadMCQ.onResult(false, null);
                                e.printStackTrace();
                                openDialogMCQDownload(false, activity);
                            }
                        } else {
                            downloadMCQ.onResult(false, null);
                            openDialogMCQDownload(false, activity);
                        }

                    }
                });
    }

    public static String getColor(Context context, int colorId) {
        try {
            // The alpha byte is masked off, so 0xFF3366CC gives "#3366cc". If the color cannot be
            // resolved, it returns black by day or white by night as hex text.
            String color = "#" + Integer.toHexString(ContextCompat.getColor(context, colorId) & 0xffffff);
            return color;
        } catch (Exception e) {
            e.printStackTrace();
            return isDayMode() ? "#000000" : "#ffffff";
        }
    }


    public static void loadImage(final Context context, ImageView img, String resultImage, String urlBase) {
        // Nothing loads when either part of the URL is empty or the view is null. The full address
        // is the base joined directly to the image path, so the base must carry any separator it
        // needs.
        if (!isEmptyOrNull(resultImage) && !isEmptyOrNull(urlBase))
            if (img != null) {
                try {
                    Picasso.get().load(urlBase + resultImage).into(img);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
    }

    public static void loadImage(final Context context, ImageView img, String resultImage, String urlBase, int placeholderId) {
        if (!isEmptyOrNull(resultImage) && !isEmptyOrNull(urlBase))
            if (img != null) {
                try {
                    // Same as the overload above, but shows the given placeholder while the image
                    // loads.
                    Picasso.get().load(urlBase + resultImage).placeholder(placeholderId).into(img);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
    }

    public static void loadUserImage(final Context context, String url, ImageView img) {
        // Uses the library's default placeholder drawable.
        loadUserImage(context, url, img, R.drawable.place__holder);

    }

    public static void loadUserImage(final Context context, String url, ImageView img, int placeholderId) {

        // Loading is handed to the login library's helper. The context is not used on this path.
        LoginUtil.loadUserImage(url, img, placeholderId);

    }

    public static String getUserImageUrl() {
        return "https://exam-app.example/paid/users/images/";
    }

    public static String getSecondFromMillis(long millis) {
        // Whole seconds only, as a string, so 1999 ms gives "1".
        return "" + TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    public static boolean isEnglish(Context context) {
        // True only for one specific package name and false for every other build.
        return context.getPackageName().equals("gk.currentaffairs.india");
    }

    private static void openMcq(PaidMockTest paidMockTest, Activity activity, String title, int cat_id, boolean isPractice) {
        // processTest reads and writes the local database, so it runs through the helper's
        // callDBFunction rather than directly on the caller's thread.
        final DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                processTest(paidMockTest, activity, title, cat_id, dbHelper, isPractice);
                return null;
            }
        });
    }

    private static void openMcqInstruction(PaidMockTest paidMockTest, String title, int cat_id, Activity activity) {
        Intent intent = new Intent(activity, MockTestInstructionActivity.class);
        // The test goes in the intent under "data". openMock passes null here and relies on
        // DataHolder instead.
        intent.putExtra("data", paidMockTest);
        intent.putExtra("Title", title);
        intent.putExtra("cat_id", cat_id);
        activity.startActivity(intent);
    }

    private static void processTest(final PaidMockTest paidMockTest, Activity activity, String title, int cat_id, DbHelper dbHelper, boolean isPractice) {
        try {


            final TempResult tempResult;
            // A pending result means an earlier attempt was left unfinished. It is loaded, brought
            // up to date against the current test, and turned into a TempResult so the quiz can
            // resume.
            if (dbHelper.isPaidResultPending(paidMockTest.getId())) {
                PaidResult paidResult = dbHelper.fetchPaidResumeResult(paidMockTest.getId());
                tempResult = getResult(dbHelper.updatePaidResult(paidResult, paidMockTest));

            } else {
                tempResult = null;
                // A fresh attempt is marked as attempted by storing the test id as text, while a
                // practice run stores an empty string instead.
                paidMockTest.setHasUserAttempted(
                        isPractice ? "" : paidMockTest.getId() + ""

                );
            }
            Intent intent = new Intent(activity, PaidMCQActivity.class);
            int id = paidMockTest.getId();

            // Set before the activity starts so the quiz can read it. A fresh attempt stores null,
            // which clears any earlier resume data. Only the test id travels in the intent.
            DataHolder.setTempResult(tempResult);
            intent.putExtra("data", id);
            intent.putExtra("IS_PRACTICE_TEST", isPractice);
            intent.putExtra("Title", title);
            intent.putExtra("cat_id", cat_id);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure is printed and the quiz screen is not opened.
            e.printStackTrace();
        }

    }

    private static TempResult getResult(PaidResult paidResult) {
        // Copies the saved attempt, including the last section and question positions, which is
        // where a resumed quiz continues from.
        TempResult tempResult = new TempResult();
        tempResult.setMockId(paidResult.getMockId());

        tempResult.setPractice(paidResult.isPracticeTest());
        tempResult.setId(paidResult.getId());
        tempResult.setEndTimeStamp(paidResult.getEndTimeStamp());
        tempResult.setSectionCount(paidResult.getSectionCount());
        tempResult.setStartTimeStamp(paidResult.getStartTimeStamp());
        tempResult.setTimeTaken(paidResult.getTimeTaken());
        tempResult.setPaidMockTestResults(paidResult.getPaidMockTestResults());
        tempResult.setLastSectionPos(paidResult.getLastSectionPos());
        tempResult.setLastQuePos(paidResult.getLastQuePos());
        return tempResult;

    }

    public static ArrayList<PaidSectionResult> getSectionResults(ArrayList<PaidSectionResult> secResults) {
        // ArrayList.clone copies only the list, not its elements, so the entries here are the same
        // objects as in secResults. Clearing pie data therefore clears it in the original list's
        // entries too.
        ArrayList<PaidSectionResult> secResultsClone = (ArrayList<PaidSectionResult>) (secResults.clone());
        for (PaidSectionResult paidSectionResult : secResultsClone) {
            paidSectionResult.setPieData(null);
        }
        return secResultsClone;
    }

    public static void openPolicy(Activity activity) {
        Intent i = new Intent(activity, BrowserActivity.class);
        i.putExtra("data", "https://exam-app.example/lederboard-privacy-policy");
        i.putExtra("Title", "Leader Board Privacy Policy");
        activity.startActivity(i);
    }

    public static void openProfile(Activity activity, boolean isEditPage) {
        // A null activity is ignored.
        if (activity == null)
            return;
        // With valid login details the profile window opens through the login callback, with no
        // connectivity check.
        if (MockerPaidSdk.isValidLoginDetails()) {
            MockerPaidSdk.getInstance().getLoginCallback().openProfileWindow(activity, isEditPage);
        } else {
            // When logged out, an offline device only gets the no-internet toast. Otherwise the
            // user is told to log in and the same profile window is opened, but only if the SDK is
            // valid and has a login callback.
            if (!isConnected(activity)) {
                showToastInternet(activity);
                return;
            }
            showToastCentre(activity, "Please login first");
            if (MockerPaidSdk.isValidSdk() && MockerPaidSdk.getInstance().getLoginCallback() != null)
                MockerPaidSdk.getInstance().getLoginCallback().openProfileWindow(activity, isEditPage);
        }
    }

    /**
     * Builds two translucent tints from one RGB value, with alpha 0x20 and 0x05. For example,
     * 0xFF3366CC gives "#203366cc" and "#053366cc". Hex strings are padded to six digits.
     */
    public static int[] getGradientColorValue(int resourceID) {
        try {

            // Dropping the alpha byte and converting to hex loses leading zeros, which the switch
            // below restores. For example, 0x0000FF gives "ff" and is padded to "0000ff".
            String hex = Integer.toHexString(resourceID & 0xffffff);
            if (hex.length() < 6) {
                switch (hex.length()) {
                    case 1:
                        hex = "00000" + hex;
                        break;
                    case 2:
                        hex = "0000" + hex;
                        break;
                    case 3:
                        hex = "000" + hex;
                        break;
                    case 5:
                        hex = "0" + hex;
                        break;
                    case 4:
                        hex = "00" + hex;
                        break;
                }
            }

            // The prefix sets the alpha byte, and Color.parseColor reads eight-digit hex as ARGB.
            String firstColor = "#20" + hex;
            String secondColor = "#05" + hex;

            return new int[]{Color.parseColor(firstColor), Color.parseColor(secondColor)};
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the conversion above throws, and then a fixed pair of colors is
        // returned.
        return new int[]{Color.parseColor("#E9EDF8"), Color.parseColor("#F9FAFD")};
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis(String timestamp) {
        // The expected format is year-month-day then hours, minutes and seconds, read in the
        // device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return currentTimeMillis(dateFormat, timestamp);
    }

    public static long currentTimeMillis(SimpleDateFormat dateFormat, String timestamp) {
        long millis = 0;
        try {
            // Unparsable text is printed and 0 is returned, so callers cannot tell a bad timestamp
            // from the epoch.
            Date mDate = dateFormat.parse(timestamp);
            return mDate.getTime();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static void openAppInPlayStore(Context context, String appId) {
        try {
            // Tries the market scheme first. If no app handles it, the https store page is opened
            // in whatever handles web links.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    /**
     * Opens this app's store page, falling back to the web store page when no store app is installed.
     */
    public static void rateUs(Context context) {
        openAppInPlayStore(context, context.getPackageName());
    }

    public static void openDialogMCQDownload(boolean isSubscribed, final Activity activity) {
        // With a non-null activity it shows the same centered error toast for either flag value.
        if (activity != null)
            SupportUtil.showToastCentre(activity, "Error , Please try later...");
    }

    public static void openSubscriptionPlan(Context activity) {
    }

    public static void openSubscriptionPlanDesc(Context activity, String data, int categoryId) {
        // The offer text goes under "data" and the category under "cat_id".
        Intent intent = new Intent(activity, OfferDescriptionActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("cat_id", categoryId);
        activity.startActivity(intent);
    }

    public static void openMockLeaderBoard(Activity activity) {
        // If the login SDK has not completed, the method does nothing and shows no message. After
        // that, missing login details give a login prompt and no network gives the internet toast.
        if (LoginSdk.getInstance().isLoginComplete()) {
            if (MockerPaidSdk.isValidLoginDetails()) {
                if (!isConnected(activity)) {
                    showToastInternet(activity);
                } else {
                    activity.startActivity(new Intent(activity, MockLeaderBoardActivity.class));
                }
            } else {
                showToastCentre(activity, "Please login first");
            }
        }
    }

    /**
     * Receives the Boolean that the language dialog reports when it succeeds.
     */
    public interface OnCustomResponse {
        void onCustomResponse(boolean response);
    }

    public static void openMock(final int mockId, final Activity activity, final String title, final int cat_id, final boolean isPractice) {
        final DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        // The whole check runs inside callDBFunction because it reads the database.
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                boolean isDownloaded = dbHelper.isPaidMockDownloaded(mockId);
                // Used only when the test has to be downloaded. A fresh download goes to the
                // instruction screen with the test passed through DataHolder, while a local copy
                // skips straight to the quiz.
                DownloadMCQ downloadMCQ = new DownloadMCQ() {
                    @Override
                    public void onResult(boolean isDownloaded, PaidMockTest paidMockTest) {
                        if (isDownloaded) {
                            DataHolder.setPaidMockTest(paidMockTest);
                            openMcqInstruction(null, title, cat_id, activity);
                        }
                    }
                };
                if (isDownloaded) {
                    PaidMockTest paidMockTest = dbHelper.fetchPaidMock(mockId);
                    // A stored copy counts as usable only if it has a cat1 value and at least one
                    // question. Anything else is downloaded again.
                    if (paidMockTest != null && paidMockTest.getCat1() != null && paidMockTest.getNoOfQuestions() > 0) {
                        SupportUtil.openMcq(paidMockTest, activity, title, cat_id, isPractice);
                    } else {
                        SupportUtil.downloadMockTest(mockId, downloadMCQ, activity);
                    }
                } else {
                    SupportUtil.downloadMockTest(mockId, downloadMCQ, activity);
                }
                return null;
            }
        });

    }

    public static void openExamPage(Activity activity) {

        // Uses the SDK's parent category and an empty title.
        openExamPage(activity, MockerPaidSdk.getInstance().getParentId(), "");
    }

    public static void
    openExamPage(Activity activity, int categoryId, String title) {

        Intent intent = new Intent(activity, ExamSelectionActivity.class);
        intent.putExtra("cat_id", categoryId);
        intent.putExtra("Title", title);
        // Opened for a result with request code 1012, which the caller's result handler has to
        // match.
        activity.startActivityForResult(intent, 1012);

    }

    public static void openExamPage(Activity activity, int requestCode) {

        // No category or title extras are sent, and the caller picks the request code.
        activity.startActivityForResult(new Intent(activity, ExamSelectionActivity.class)
                , requestCode);

    }

    public static void share(Context context, Uri path) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Shares the file at the given Uri as a PDF stream through a plain send intent, with no
        // chooser.
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, path);

        context.startActivity(share);

    }


    /**
     * In the shown callers, a true result always comes with the downloaded test, and every false
     * result comes with null.
     */
    public interface DownloadMCQ {
        public void onResult(boolean isDownloaded, PaidMockTest paidMockTest);
    }
}
