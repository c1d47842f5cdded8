/*
 * Static helpers shared by the app's screens: they open activities with the extras those screens
 * expect, launch store, browser, share and clipboard actions, load images and native or banner ads
 * into containers, and format dates, numbers and file names. Most calls into the app reach its
 * single application object through McqApplication.getInstance() or AppComponent, where the MCQ,
 * login and ads SDK instances live. Notification payloads enter through handleNotification, which
 * checks connectivity, parses the JSON extra and hands it to handleNotificationJson. That method
 * routes by the numeric type field and then, on its own, by any board, app or web link keys. Some
 * checks compare the running package name against fixed names, so one code base can behave
 * differently per app flavour.
 */
package letest.ncertbooks.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.config.util.ConfigUtil;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseDynamicUrlCreator;
import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.login.util.CircleTransform;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;
import com.pelvivik.PDFViewer;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import letest.ncertbooks.BrowserActivity;
import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.SubCategoryTreeActivity;
import letest.ncertbooks.DashboardItems;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.MockTestBean;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.utils.NetworkUtils;
import com.helper.util.SocialUtil;

import neet.ug.latest.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every public member is static and works only from its arguments and the
 * application singletons.
 */
public class SupportUtil extends BaseUtil {
    /**
     * Reports true when there is no connectivity service, no active network, or the active network
     * is neither connected nor connecting. A network that is still connecting therefore counts as
     * connected.
     */
    @TargetApi(19)
    public static boolean isNotConnected(Context ctx) {
        boolean networkConnected;
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;

        if (connMgr != null) {
            activeNetwork = connMgr.getActiveNetworkInfo();
        }
        networkConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        return !networkConnected;
    }

    /**
     * The extras cat_id, host_type and title are read by the receiving screen, so their keys and
     * types must match what it reads. A null activity does nothing.
     */
    public static void openSubCategoryTreeActivity(Activity activity, int catId, String title, String mcqHost) {
        if(activity != null) {
            Intent go = new Intent(activity, SubCategoryTreeActivity.class);
            go.putExtra("cat_id", catId);
            go.putExtra("host_type", mcqHost);
            go.putExtra("title", title);
            activity.startActivity(go);
        }
    }

    /**
     * Opens the MCQ SDK leaderboard only when a network is up; otherwise it shows the centred
     * no-internet toast and opens nothing.
     */
    public static void openMockLeaderBoard(Activity activity) {
        if(activity != null) {
            if (isNotConnected(activity)) {
                showToastInternet(activity);
            } else {
                McqApplication.getInstance().getMcqSdk().openLeaderBoard(activity);
            }
        }
    }

    /**
     * Uses NetworkUtils for the connectivity check and its toast rather than isNotConnected in
     * this class. The page title is passed under the key name.
     */
    public static void callBrowserActivity(Activity activity, String url, String title) {
        if(activity != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("name", title);
                activity.startActivity(intent);
            } else
                NetworkUtils.showToastInternet(activity);
        }
    }

    /**
     * Mutates the bean passed in: an empty host is replaced by the default host name, and the type
     * is always forced to 7 before the SDK opens the category. Both a null activity and a null
     * bean are ignored.
     */
    public static void callMcqListActivity(Activity activity, CategoryProperty bean) {
        if(activity != null && bean != null) {
            if(TextUtils.isEmpty(bean.getHost())) {
                bean.setHost("translater_host");
            }
            bean.setType(7);
            McqApplication.getInstance().getMcqSdk().openMockCategory(activity, bean);
        }
    }

    public static void insertMCQListInSDK(List<MCQBaseMockTestBean> parentMock, int catId, int subcatId, int queSize, MCQTest.DownloadWithQuery onProgress) {
    }

    /**
     * The null check comes first, so TextUtils.isEmpty is reached only for non-null strings.
     */
    public static boolean isEmptyOrNull(String url) {
        return url == null || TextUtils.isEmpty(url);
    }

    private static void callNewMcqSubCatActivity(int position, int subCatId, String title, Activity activity) {
    }

    /**
     * Removes any earlier child so the container holds only the freshly inflated ad layout. The
     * holder is built from the container, so it finds its views inside the inflated layout.
     */
    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout relativeLayoutParent, Context context) {
        View selectAdView = LayoutInflater.from(context).inflate(com.landelio.R.layout.native_pager_ad_app_install, null, false);
        relativeLayoutParent.removeAllViews();
        relativeLayoutParent.addView(selectAdView);
        return new NativeUnifiedAdsViewHolder(relativeLayoutParent);
    }

    /**
     * Same replace-and-wrap steps as the context overload, but the layout id is chosen by the
     * caller. The full-view holder is returned through the base holder type.
     */
    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout relativeLayoutParent, int layout) {
        View selectAdView = LayoutInflater.from(relativeLayoutParent.getContext()).inflate(layout, null, false);
        relativeLayoutParent.removeAllViews();
        relativeLayoutParent.addView(selectAdView);
        return new NativeUnifiedAdsFullViewHolder(relativeLayoutParent);
    }

    public static String getUserImageUrl() {
        return "https://app-host.example/paid/users/images/";
    }

    /**
     * Uses the library placeholder drawable for both the loading state and an empty URL.
     */
    public static void loadUserImage(String imageUrl, ImageView imageView) {
        loadUserImage(imageUrl, imageView, com.landelio.R.drawable.place__holder);
    }

    public static void loadUserImage(String imageUrl, ImageView imageView, int errorImagePic) {
        if(!isEmptyOrNull(imageUrl)) {
            if(!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://"))
                imageUrl = getUserImageUrl() + imageUrl;
            Picasso.get().load(imageUrl).resize(80, 80).centerCrop().placeholder(errorImagePic).transform(new CircleTransform()).into(imageView);
        } else {
            imageView.setImageResource(errorImagePic);
        }
    }

    /**
     * Hashes each signing certificate with the SHA digest and Base64-encodes it without line
     * breaks. The loop overwrites key_hash each time, so with several signatures the last one's
     * hash is returned. Either caught exception leaves the result null.
     */
    public static String getSecurityCode(Context context) {
        String key_hash = null;
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = null;

            packageInfo = pm.getPackageInfo(packageName, flags);

            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                MessageDigest md = null;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key_hash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }

        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {
        }
        return key_hash;
    }
    /**
     * Returns the raw SHA-256 bytes rather than text and logs a URL-safe Base64 form. Null comes
     * back when the package lookup or digest fails, or when there are no signatures.
     */
    public static byte[] getSecurityCodeByte(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(signature.toByteArray());

                byte[] signingKeyHash = md.digest();
                Logger.e("printHashKey ff", Base64.encodeToString(signingKeyHash, Base64.URL_SAFE));
                return signingKeyHash;
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * Runs at most once per install and only for a user with a non-empty login id. It clears the
     * stored login fields and marks login and registration as incomplete, which brings the user
     * back through login. The flag is written last, so if the app stops before that point the
     * clearing repeats on the next call.
     */
    public static void migrateUserProfileSelfStudyToTopCoaching() {
        if(McqApplication.getInstance().getLoginSdk() != null) {
            if(!isEmptyOrNull(McqApplication.getInstance().getLoginSdk().getUserId())) {
                boolean isMigrated = LoginSharedPrefUtil.getBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING");
                if(!isMigrated) {
                    LoginUtil.updatePref("auto_id", null);
                    LoginUtil.updatePref("userEmail", null);
                    LoginUtil.updatePref("userName", null);
                    LoginUtil.updatePref("userUid", null);
                    LoginUtil.updatePref("photoUrl", null);

                    McqApplication.getInstance().getLoginSdk().setLoginComplete(false);
                    McqApplication.getInstance().getLoginSdk().setRegComplete(false);

                    LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);
                }
            }
        }
    }

    /**
     * Groups the list by sub-category id and keeps the input order inside each group. For example,
     * items with sub-category ids 4, 9 and 4 give key 4 holding the first and third items, and key
     * 9 holding the second. The list must not be null.
     */
    public static SparseArray<List<MCQBaseMockTestBean>> getListFilterWithSubcat(List<MCQBaseMockTestBean> list) {
        SparseArray<List<MCQBaseMockTestBean>> subcatList = new SparseArray<>();
        for(MCQBaseMockTestBean item : list) {
            if(subcatList.get(item.getSubCatId()) == null) {
                subcatList.put(item.getSubCatId(), new ArrayList<>());
            }
            subcatList.get(item.getSubCatId()).add(item);
        }
        return subcatList;
    }

    /**
     * Passes the file format through and fixes the host to the default host name.
     */
    public static void openPdfDownloadActivity(Activity activity, int mediaId, String title, String fileName, String summaryText, String fileSize, String fileFormate, boolean hasSubCategory, boolean isSeeAnswer, int itemType) {
        PDFViewer.openPdfDownloadActivity(activity, mediaId, title, fileName, summaryText, fileSize, fileFormate, hasSubCategory, isSeeAnswer, itemType, "translater_host");
	}

    /**
     * Same as the other overload, minus the file format argument.
     */
    public static void openPdfDownloadActivity(Activity activity, int mediaId, String title, String fileName, String summaryText, String fileSize, boolean hasSubCategory, boolean isSeeAnswer, int itemType) {
        PDFViewer.openPdfDownloadActivity(activity, mediaId, title, fileName, summaryText, fileSize, hasSubCategory, isSeeAnswer, itemType, "translater_host");
    }

    /**
     * Formats the current date as year-month-day, parses that text back, and formats it again as
     * day-month-year with dashes. A ParseException leaves the empty string. Both formatters use
     * the default locale and time zone.
     */
    public static String TodayTime() {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String inputDateStr=inputFormat.format(new Date());
        Date date = null;
        String str = "";
        try {
            date = inputFormat.parse(inputDateStr);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Copies the question text, the four options, the answer and the descriptions into the SDK
     * bean. Note that parent_id becomes the category id. A null input returns null.
     */
    public static MCQBaseMockTestBean convertMCQListToMCQSdkData(MockTestBean mockTestBean) {
        if(mockTestBean != null) {
            MCQBaseMockTestBean mcqMockTestBean = new MCQBaseMockTestBean();
            mcqMockTestBean.setId(mockTestBean.getId());
            mcqMockTestBean.setCategoryId(mockTestBean.getParent_id());
            mcqMockTestBean.setDescription(mockTestBean.getDescription());
            mcqMockTestBean.setSmall_description(mockTestBean.getSmall_description());
            mcqMockTestBean.setOptionQuestion(mockTestBean.getOptionQuestion());
            mcqMockTestBean.setOptionA(mockTestBean.getOptionA());
            mcqMockTestBean.setOptionB(mockTestBean.getOptionB());
            mcqMockTestBean.setOptionC(mockTestBean.getOptionC());
            mcqMockTestBean.setOptionD(mockTestBean.getOptionD());
            mcqMockTestBean.setOptionAns(mockTestBean.getOptionAns());
            return mcqMockTestBean;
        }
        return null;
    }

    public static MCQMockHomeBean getMCQMockHomeBean(CategoryBean categoryBean) {
        new MCQMockHomeBean();
        // Always ends in a NullPointerException.
        throw null;
    }
    /**
     * Shows the container in its loading state: the progress bar is visible and the no-data text
     * is hidden. Either view may be absent from the container, and a missing one is skipped.
     */
    public static void showNoDataProgress(View container) {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            TextView noData = container.findViewById(com.landelio.R.id.tv_no_data);
            if (container.findViewById(com.midanix.R.id.player_progressbar) != null)
                container.findViewById(com.midanix.R.id.player_progressbar).setVisibility(View.VISIBLE);
            if (noData != null) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reverse of showNoDataProgress: hides the progress bar and shows the no-data text. The text
     * is filled by getNoDataMessage, so it reads differently when offline.
     */
    public static void showNoData(View container) {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            TextView noData = container.findViewById(com.landelio.R.id.tv_no_data);
            if (container.findViewById(com.midanix.R.id.player_progressbar) != null)
                container.findViewById(com.midanix.R.id.player_progressbar).setVisibility(View.GONE);
            if (noData != null) {
                noData.setVisibility(View.VISIBLE);
                noData.setText(getNoDataMessage(container.getContext()));
            }
        }
    }

    /**
     * Chooses between the two messages from the library's connectivity check at the moment the
     * view is shown.
     */
    private static String getNoDataMessage(Context context) {
        return !ConfigUtil.isConnected(context) ? "No Internet Connection" : "No Data";
    }

    /**
     * A null context is ignored. Gravity CENTER with zero offsets places the toast in the middle
     * of the screen.
     */
    public static void showToastCentre(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Compares the host case-insensitively to flag the main GK host. The host must not be null,
     * since equalsIgnoreCase is called on it.
     */
    public static void downloadNormalMcqQue20(String host,int catId, String title, MCQTest.DownloadWithQuery downloadWithQuery) {
        boolean isGkMainHost = host.equalsIgnoreCase("gk_main_host");
        McqApplication.getInstance().getMcqSdk().handleNormalMcqQue20(host, isGkMainHost, catId, title, downloadWithQuery);
    }

    /**
     * Tries the store app's market URI first and, if no activity handles it, falls back to the web
     * store page for the same package.
     */
    public static void downloadPdfReader(Context context) {
        Uri uri = Uri.parse("market://details?id=" + "com.google.android.apps.pdfviewer");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + "com.google.android.apps.pdfviewer")));
        }
    }

    /**
     * Opens the leaderboard policy page in the in-app browser. There is no null check, so activity
     * must be non-null.
     */
    public static void openPolicy(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", "https://app-host.example/lederboard-privacy-policy");
        intent.putExtra("name", "Leader Board Rank Calculation");
        activity.startActivity(intent);
    }

    /**
     * ColorStateList uses the first state set that matches. The selected entry therefore comes
     * first, and the negated attribute covers every unselected item.
     */
    public static ColorStateList getNavColor(Context context) {
        int[][] states = new int[][] {
            new int[] { android.R.attr.state_selected },
            new int[] { -android.R.attr.state_selected },
        };

        int[] colors = new int[] {
            ContextCompat.getColor(context, R.color.color_bottom_bar_active),
            ContextCompat.getColor(context, R.color.view_hide_color)
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Replaces the action bar background with the shared drawable. Both arguments must be
     * non-null.
     */
    public static void actionBarColor(Activity activity, ActionBar actionBar) {
        actionBar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.action_bar_bg));
    }

    /**
     * If the ads SDK is not yet created, it asks AppComponent to initialise ads and tries once
     * more. When the SDK is still null after that, no banner is shown.
     */
    public static void initAds(RelativeLayout adViewContainer, Activity activity) {
        if(AppComponent.getApplication().getAdsSDK() != null) {
            AppComponent.getApplication().getAdsSDK().setAdoptiveBannerAdsOnView(adViewContainer, activity);
        } else {
            AppComponent.getInstance().initAds();
            if(AppComponent.getApplication().getAdsSDK() != null) {
                AppComponent.getApplication().getAdsSDK().setAdoptiveBannerAdsOnView(adViewContainer, activity);
            }
        }
    }

    /**
     * getMcqCategoryProperties returns null for a position out of range, and callMcqListActivity
     * then ignores the null bean.
     */
    private static void callNewMcqCatActivity(int position, Activity activity) {
        callMcqListActivity(activity, getMcqCategoryProperties(position));
    }

    /**
     * NEW_TASK allows a non-activity context to start the store. NEW_DOCUMENT is added only from
     * Lollipop, the API level that introduced it. When the market URI cannot be handled, the web
     * store page for this package opens instead.
     */
    public static void rateUs(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Same flag handling as rateUs, but it opens the developer page named by the account_name
     * string resource. The fallback start is wrapped in its own try, so a device with no browser
     * only prints the error.
     */
    public static void accountAppOpens(Context context) {
        if (context != null) {
            Uri uri = Uri.parse("market://developer?id=" + context.getString(R.string.account_name));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/developer?id=" + context.getString(R.string.account_name))));
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        }
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
     * Resources.NotFoundException.
     */
    private Drawable findDrawableByName(Context context, String pictureName){
        Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(pictureName, "drawable", context.getPackageName());
        return resources.getDrawable(resourceId);
    }

    /**
     * Returns 0 for a null context, a null name, or a name with no matching drawable in this
     * package.
     */
    public static int findImageResourceByName(Context context, String iconName){
        if(context != null && iconName != null) {
            return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        }
        return 0;
    }

    /**
     * Returns an empty string while the application object is not yet set. Otherwise it returns
     * the raw string resource as stored.
     */
    public static String getDailyUpdateIds() {
        return AppComponent.getApplication() == null ? "" : AppComponent.getApplication().getString(R.string.daily_updates_ids);
    }

    /**
     * Returns 1 for the Hindi NCERT package and 2 for every other package.
     */
    public static int getDataHolderType(Context context) {
        return isAppNCERTHindi(context) ? 1 : 2;
    }

    /**
     * Registers only when the base helper accepts the activity's intent. A resolved link opens the
     * matching screen through DynamicUrlCreator, and errors are only logged.
     */
    public static void registerDynamicUrl(Activity activity) {
        if(BaseDynamicUrlCreator.isValidIntent(activity)) {
            DynamicUrlCreator dynamicUrlCreator = new DynamicUrlCreator(activity);
            dynamicUrlCreator.register(new BaseDynamicUrlCreator.DynamicUrlResult() {
                @Override
                public void onDynamicUrlResult(Uri longLink, String referData) {
                    DynamicUrlCreator.openActivity(activity, longLink, referData);
                }

                @Override
                public void onError(Exception e) {
                    Log.d("DynamicUrlCreator", "onError" + e.toString());
                }
            });
        }
    }

    /**
     * Order matters here. Dynamic link registration comes first when the application asks for it,
     * then the handled flag is set, and then the json_data extra from the launching intent is
     * routed.
     */
    public static void handleNotification(Activity activity) {
        if(McqApplication.getInstance().shouldRegisterDynamicUrl()) {
            registerDynamicUrl(activity);
        }
        McqApplication.getInstance().setNotificationHandled(true);
        handleNotification(activity, activity.getIntent().getStringExtra("json_data"));
    }

    /**
     * Greedy conversion: the largest value that still fits is subtracted repeatedly, and the
     * paired symbols include the subtractive pairs such as CM and IV. For example, 1994 gives M
     * (994 left), CM (94), XC (4) and IV, which is MCMXCIV. Zero or negative input returns an
     * empty string.
     */
    public static String integerToRoman(int num) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] romanLetters = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

        StringBuilder numeral = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (num >= values[i]) {
                num -= values[i];
                numeral.append(romanLetters[i]);
            }
        }
        return numeral.toString();
    }
    /**
     * The bind is posted 100 ms later on the calling thread's Looper, so this must be called from
     * a thread that has one, such as the main thread. Nothing is scheduled while the ads SDK
     * instance is null. The container is checked when the post runs.
     */
    public static void loadNativeAd(final Activity activity, final RelativeLayout nativeContainer, final boolean isSmallAds, final int layout) {
        if(AdsSDK.getInstance() != null) {
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(nativeContainer != null) {
                        NativeAdsUIUtil.bindUnifiedNativeAd(activity, getNative(nativeContainer, layout), isSmallAds);
                    }
                }
            }, 100);
        }
    }

    /**
     * Prefixes every id with a comma and then drops the first character. For example, {3, 7, 9}
     * builds ",3,7,9" and returns "3,7,9". The array must hold at least one element for
     * substring(1) to succeed.
     */
    public static String getCommaSeprateList(int[] arrayCatId) {
        String placeId = "";
        for (int anArrayCatId : arrayCatId) {
            placeId += ("," + anArrayCatId);
        }
        return placeId.substring(1);
    }

    /**
     * Delegates with isAddAtStart set to true.
     */
    public static ArrayList<ClassModel> getClassModels(String[] nestedTitle, int[] nestedIds) {
        return getClassModels(nestedTitle, nestedIds, true);
    }

    /**
     * Pairs titles and ids by index, so arrayId needs at least as many entries as bookName, and
     * extra ids are ignored. A null or empty array on either side gives an empty list.
     */
    public static ArrayList<ClassModel> getClassModels(String[] bookName, int[] arrayId, boolean isAddAtStart) {
        ArrayList<ClassModel> classModels;
        if(bookName != null && bookName.length > 0) {
            if(arrayId != null && arrayId.length > 0) {
                classModels = new ArrayList<>(bookName.length);
                for(int i = 0; i < bookName.length; i++) {
                    ClassModel x = new ClassModel();
                    x.setId(arrayId[i]);
                    x.setTitle(bookName[i]);
                    classModels.add(x);
                }
            } else {
                classModels = new ArrayList<>();
            }
        } else {
            classModels = new ArrayList<>();
        }
        return classModels;
    }

    /**
     * Builds a category from the parallel DashboardItems arrays. Only itemIds' length is checked,
     * so the other arrays must be at least as long. Returns null when position is negative or past the end.
     */
    private static CategoryProperty getMcqCategoryProperties(int position) {
        CategoryProperty bean = null;
        int[] itemIds = DashboardItems.categoryIds;
        if(position >= 0 && itemIds.length > position) {
            bean = new CategoryProperty();
            bean.setImageResId(DashboardItems.icons[position]);
            bean.setTitle(DashboardItems.titles[position]);
            bean.setId(itemIds[position]);
            bean.setMockWithDirection(true);
            bean.setSubCat(DashboardItems.isSubCategory[position]);
            // DashboardItems has no other per-tile flag; the grid tiles are the ones that show answers.
            bean.setSeeAnswer(DashboardItems.isGridView[position]);
        }
        return bean;
    }

    /**
     * Reads the whole asset in a single read of available() bytes and decodes it as UTF-8. On an
     * IOException it returns the exception's text rather than null, so callers cannot tell an
     * error from content by a null check.
     */
    public static String getAssets(Context context, String path){
        String content;
        try {
            InputStream is = context.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            content = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return ex.toString();
        }
        return content;
    }

    /**
     * Resolves the colour against the context's theme, so theme-dependent colour resources return
     * the themed value.
     */
    public static int getColor(int id, Context context) {
        return ResourcesCompat.getColor(context.getResources(), id, context.getTheme());
    }

    /**
     * Always requests 20 questions. The wrapper forwards openMCQ to the caller's callback, while
     * retries use the interface's default handling rather than the caller's.
     */
    public static void downloadMCQWithGrandCatID(String mcqHost, String grandCatList, int catIdType, int seeAnswer, MCQTest.DownloadWithQuery callback) {
        McqApplication.getInstance().getMcqSdk().downloadMCQCategoryForGrandCatID(mcqHost, grandCatList, catIdType, seeAnswer, 20, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isDownloaded, String query) {
                callback.openMCQ(isDownloaded, query);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                MCQTest.DownloadWithQuery.super.onRetry(retry);
            }
        });
    }

    /**
     * Opens the store page for this package and falls back to the web page when no market handler
     * exists. No NEW_TASK flag is added, so the context should be an activity.
     */
    public static void updateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))); //Go to Google Play
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Puts the text on the clipboard as plain text under a fixed label and confirms with a short
     * toast.
     */
    public static void copyText(Context context, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Text is Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends a download line with the app name and the web store link after a blank line. A null
     * text becomes the word null in front of it. Any failure to start the share sheet is only
     * printed.
     */
    public static void share(String text, Context context) {
        try {
            Intent sendIntent;
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String shareMessage = "Download " + context.getString(com.midanix.R.string.app_name) + " app. \nLink : http://play.google.com/store/apps/details?id=" + context.getPackageName();
            text += "\n\n" + shareMessage;
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            context.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android N it passes legacy mode, which separates block elements the same way the
     * single-argument call does.
     */
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(html);
    }

    /**
     * True only when the running package is one of those listed in AppConstant for gradient
     * toolbars.
     */
    public static boolean isApplyGradientToolbarBackgroundColor(Activity activity) {
        return Arrays.asList(AppConstant.gradientToolbarColorPackages).contains(activity.getPackageName());
    }

    /**
     * Per-flavour switch: stats are enabled only for packages listed in AppConstant.
     */
    public static boolean isEnableStatsInCurrentFlavour(Context context) {
        return Arrays.asList(AppConstant.statsEnabledPackages).contains(context.getPackageName());
    }

    public static boolean isSelfStudyConfig(String packageNname) {
        return Arrays.asList(AppConstant.PACKAGE_SELF_STUDY_CONFIG).contains(packageNname);
    }

    /**
     * Returns 0 for null, empty or unparseable text. For example, "12a" gives 0 and "42" gives 42.
     */
    public static int parseInt(String data) {
        try {
            if(TextUtils.isEmpty(data)) return 0;
            return Integer.parseInt(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void openPayActivity(boolean isPremium) {
        if (isPremium) {
            McqApplication.getInstance().openPremiumPayActivity();
        } else {
            McqApplication.getInstance().openPayActivity();
        }
    }

    /**
     * Unlike the other openers, cat_id goes in as a String extra here, so the receiving screen
     * must read it as a string.
     */
    public static void openUpdatesActivity(Activity activity, String catId, String title, int bookmark) {
        Intent i = new Intent(activity, NcertNewsUpdatesActivity.class);
        i.putExtra("cat_id", catId);
        i.putExtra("title", title);
        i.putExtra("isbookmark", bookmark);
        activity.startActivity(i);
    }

    public static void openDailyUpdatesActivity(Context context, int id, int cat_id) {
        Intent intent = new Intent(context, DailyUpdateFullDesActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("cat_id", cat_id);
        context.startActivity(intent);
    }

    /**
     * Nothing happens when offline or when the payload is empty. Malformed JSON is printed and
     * dropped.
     */
    public static void handleNotification(Activity activity, String json_data) {
        if (isConnected(activity)) {
            if (!TextUtils.isEmpty(json_data)) {
                    try {
                        handleNotificationJson(activity, new JSONObject(json_data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * NEW_TASK is set because the start may come from a notification path. The CategoryBean is
     * passed as a Serializable extra.
     */
    private static void handleMCQNotification(String title, int cat_id, CategoryBean notification, Activity activity) {
        Intent go = new Intent(activity, MCQSubjectActivity.class);
        go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        go.putExtra("title", title);
        go.putExtra("cat_id", cat_id);
        go.putExtra("from_notification", true);
        go.putExtra("notification", notification);
        activity.startActivity(go);
    }

    /**
     * Routes the type first: 1 opens the MCQ subject screen, 2 and 6 open a daily update (6 only
     * when pref_id is in the user's saved list), and 5 opens an MCQ category or sub-category. For
     * any other non-zero type, a non-zero id opens a daily update when cat_id is 999, or an info
     * page for three fixed category ids. The link keys below are checked even after a type branch
     * has started a screen. For example, {"type":2,"id":15,"cat_id":3} opens daily update 15 and
     * then matches no link key.
     */
    public static void handleNotificationJson(Activity activity, JSONObject json_data) {
        if(json_data.optInt("type", 0) != 0) {
            String title = "";
            int catId = 0, mcqType = -1;

            int type = json_data.optInt("type", 0);
            if (type == 1) {
                // For type 1 only the title and cat_id come from the JSON; the CategoryBean is
                // read from the launching intent's extras.
                if (json_data.optBoolean("from_notification", false)) {
                    title = json_data.optString("title");
                    catId = json_data.optInt("cat_id", 0);
                    CategoryBean notification = (CategoryBean) activity.getIntent().getSerializableExtra("notification");
                    handleMCQNotification(title, catId, notification, activity);
                }
            } else if (type == 6) {
                int id = json_data.optInt("id", 0);
                int cat_id = json_data.optInt("cat_id", 0);
                int pref_id = json_data.optInt("pref_id", 0);
                // Both id and pref_id must be positive; a missing key defaults to 0 and skips the
                // launch.
                if (id > 0 && pref_id > 0) {
                    boolean isSelected = UserPreferenceManager.isCategoryIdExistsInList(AppComponent.getApplication(), pref_id);
                    if (isSelected) {
                        Intent i = new Intent(activity, DailyUpdateFullDesActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("id", id);
                        i.putExtra("cat_id", cat_id);
                        activity.startActivity(i);
                    }
                }
            } else if (type == 2) {
                int cat_id = json_data.optInt("cat_id", 0);
                int id = json_data.optInt("id", 0);
                if (id > 0) {
                    Intent i = new Intent(activity, DailyUpdateFullDesActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("id", id);
                    i.putExtra("cat_id", cat_id);
                    activity.startActivity(i);
                }
            } else if (type == 5) {
                // An absent mcq_type stays -1 and skips both the category and the sub-category
                // branches.
                mcqType = json_data.optInt("mcq_type", -1);
                if (json_data.optBoolean("from_notification", false)) {
                    if (mcqType != -1) {
                        // The -1 default for position is passed on unchanged.
                        // getMcqCategoryProperties returns null for it, so a missing position is
                        // screened out there rather than here.
                        int position = json_data.optInt("position", -1);
                        if (mcqType == 0) {
                            callNewMcqCatActivity(position, activity);
                        } else if (mcqType == 1) {
                            title = json_data.optString("title");
                            int subCategoryId = json_data.optInt("sub_cat_id", 0);
                            callNewMcqSubCatActivity(position, subCategoryId, title, activity);
                        }
                    }
                }
            } else if (json_data.optInt("id", 0) != 0) {
                int id = json_data.optInt("id", 0);
                int cat_id = json_data.optInt("cat_id", 0);
                if (cat_id == 999) {
                    Intent i = new Intent(activity, DailyUpdateFullDesActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("id", id);
                    i.putExtra("cat_id", cat_id);
                    activity.startActivity(i);
                } else if (cat_id == 4952 || cat_id == 4951 || cat_id == 7315) {
                    Intent intent = new Intent(activity, ImportantInfoDesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("des", "");
                    intent.putExtra("title", json_data.optString("title"));
                    intent.putExtra("id", id);
                    activity.startActivity(intent);
                }
            }
        }

        // optString gives an empty string for a missing key, so these checks work as a priority
        // order: board category, then app id, then in-app web URL, then outer browser URL, with
        // only the first present key used.
        if(!TextUtils.isEmpty(json_data.optString("board_category_id"))) {
            String boardCategoryId = json_data.optString("board_category_id");
            Intent intent = new Intent(activity, ContentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // A board_category_id that is not an integer is printed and no screen opens.
                intent.putExtra("board_category_id", Integer.parseInt(boardCategoryId));
                activity.startActivity(intent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            if(!TextUtils.isEmpty(json_data.optString("app_id"))) {
                SocialUtil.openAppInPlayStore(activity, json_data.optString("app_id"));
            } else {
                if (!TextUtils.isEmpty(json_data.optString("web_url"))) {
                    SocialUtil.openLinkInWebView(activity, json_data.optString("web_url"), "Notification");
                } else if (!TextUtils.isEmpty(json_data.optString("web_outer_url"))) {
                    SocialUtil.openLinkInBrowser(activity, json_data.optString("web_outer_url"));
                }
            }
        }
    }

    /**
     * These package checks ignore case and are false for a null context.
     */
    public static boolean isAppPunjabBoard(Context context) {
        return context != null && context.getPackageName().equalsIgnoreCase("punjabboard.books");
    }

    public static boolean isAppClass10(Context context) {
        return context != null && context.getPackageName().equalsIgnoreCase("tenth.class.cbse");
    }

    public static boolean isAppNCERTEnglish(Context context) {
        return context != null && context.getPackageName().equalsIgnoreCase("letest.ncertbooks");
    }

    public static boolean isAppNCERTMain(Context context) {
        // True for both the English and the Hindi NCERT packages.
        return context != null && (context.getPackageName().equalsIgnoreCase("letest.ncertbooks") || context.getPackageName().equalsIgnoreCase("latest.ncert.hindi.books"));
    }

    public static boolean isAppNCERTHindi(Context context) {
        return context != null && context.getPackageName().equalsIgnoreCase("latest.ncert.hindi.books");
    }

    public static void showToastWrongData(Context context) {
        SupportUtil.showToastCentre(context, "Error, Sorry please try later");
    }

    public static void customToast(Context context, String toastMsg) {
        Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike showToastCentre, there is no null check on the context.
     */
    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Parses year-month-day strictly, because lenient parsing is off, and reformats it as day,
     * abbreviated month and year. Null, the text null in any case, or an unparseable value returns
     * an empty string.
     */
    public static String convertTime(String date) {

        String convertedDate = "";
        if (date != null && !date.equalsIgnoreCase("null")) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            df.setLenient(false);
            DateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");
            df1.setLenient(false);
            Date newday;
            try {
                newday = df.parse(date);
                convertedDate = df1.format(newday);
                System.out.println( df1.format(newday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return convertedDate;
    }

    /**
     * Returns the meta-data value as text, or an empty string when the key is absent or the
     * package lookup fails.
     */
    public static String getManifestMetaData(Context context, String key){
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(key);
            if(value != null) {
                return value.toString();
            }
            return "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Describes the active network's capabilities from API 23 on. Older devices, or no active
     * network, give Not Found.
     */
    public static String getNetworkDesc(Context context) {
        String desc = "Not Found";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                desc = networkCapabilities.toString();
            }
        }
        return desc;
    }
    /**
     * Returns the active network's estimated downstream bandwidth in kbps, from API 23 on. Older
     * devices, or no active network, give 0.
     */
    public static int getNetworkSpeed(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities == null) {
                return 0;
            }
            int downSpeed = networkCapabilities.getLinkDownstreamBandwidthKbps();
            return downSpeed;
        }
        return 0;
    }

    /**
     * Width in physical pixels of the default display, read through WindowManager metrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * For a value starting with http and containing a slash, it returns the text after the last
     * slash. For example, a URL ending in /books/ch1.pdf gives ch1.pdf. Because split drops
     * trailing empty strings, a trailing slash returns the segment before it. Any other value is
     * returned unchanged.
     */
    public static String getDownloadFileName(String url) {
        String fileName = url;
        if(!TextUtils.isEmpty(url) && url.startsWith("http") && url.contains("/")) {
            fileName = url.split("/")[url.split("/").length - 1];
        }
        return fileName;
    }
}
