/*
 * Shows one article's HTML description in a WebView, with day or night colours, an adjustable text
 * zoom, sharing and a native ad slot. onCreate reads the intent extras, sets up ads and the action
 * bar, then calls setupViews. setupViews renders the description straight away if the extras
 * carried one. Otherwise loadContent reads it from the local database on a background task, and if
 * that is still empty, fetchContent asks the network and onCustomResponse renders the reply. Links
 * tapped inside the page never navigate the WebView: PDF links open the PDF download screen and
 * every other link opens BrowserActivity.
 */
package letest.ncertbooks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanix.AdsSDK;
import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.model.StatisticsLevel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;

import java.util.concurrent.Callable;

import app.database.DatabaseHelper;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import neet.ug.latest.R;

public class ImportantInfoDesActivity extends BaseStatsAdsActivity implements View.OnClickListener, NetworkUtil.OnCustomResponse, AdsCallBack {

    /**
     * fabMain opens and closes the other two buttons; the visibility of fabShare is the open or
     * closed state that toggleFabs tests.
     */
    private FloatingActionButton fabMain, fabShare, fabFont;
    private View contentView;
    private WebView webView;
    /**
     * Read once in setupViews before anything is rendered; loadHtmlContent uses it for both the
     * page colours and the container background.
     */
    private boolean dayMode;
    private int articleId = 0;
    /**
     * Starts as an empty string so the equalsIgnoreCase checks have a value even when no extras
     * arrive; loadContent may overwrite it from a background thread.
     */
    private String description = "";
    private String title = "";
    private String showDate = "";
    /**
     * Set once by onNativeAdsCache, so the ad-ready callback is handled only once and
     * loadNativeAds does not register again.
     */
    private boolean nativeAdCached = false;

    /**
     * Every value falls back to an empty string or 0; statistics are recorded only when the intent
     * carries extras.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            description = extras.getString("des", "");
            title = extras.getString("title", "");
            showDate = extras.getString("show_date", "");
            articleId = extras.getInt("id", 0);
            StatisticsLevel level = getStatisticsLevel(articleId, title);
            addStatistics(level);
            setEnableOnDestroyMethod();
        }
    }

    private String extractFileName(String fileLink) {
        if (TextUtils.isEmpty(fileLink) || isNotPdf(fileLink) || !fileLink.contains("/")) {
            return "error.pdf";
        }
        return fileLink.substring(fileLink.lastIndexOf('/') + 1, fileLink.lastIndexOf('.'));
    }

    /**
     * Switches the main icon between plus and cross and shows or hides the share and font buttons
     * together.
     */
    private void toggleFabs() {
        if (fabShare.getVisibility() == View.VISIBLE) {
            fabMain.setImageResource(R.drawable.plus_white);
            setFabVisibility(View.GONE);
        } else {
            fabMain.setImageResource(com.landelio.R.drawable.cross);
            setFabVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the zoom before applying it, so later pages and later visits use it; no bounds are
     * applied here.
     */
    private void changeFontSize(int size) {
        AppPreferences.setWebFontSize(this, size);
        webView.getSettings().setTextZoom(size);
    }

    /**
     * Must run after readIntentExtras, because it reads title, showDate and description, and it
     * decides whether content comes from the extras or from loadContent.
     */
    private void setupViews() {
        findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
        if (AppStyle.isApplySelfStudyDesign(this)) {
            findViewById(R.id.rl_article_header).setVisibility(View.VISIBLE);
            TextView tvTitle = findViewById(com.alrelor.R.id.tv_title);
            TextView tvDate = findViewById(R.id.tv_date);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(showDate)) {
                tvDate.setText(showDate);
                tvDate.setVisibility(View.VISIBLE);
            } else {
                tvDate.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.rl_article_header).setVisibility(View.GONE);
        }
        webView = findViewById(R.id.tv_full_des);
        // A value of 0 is a fully transparent colour, so the contentView background set in
        // loadHtmlContent shows behind the page.
        webView.setBackgroundColor(0);
        fabMain = findViewById(R.id.fb_main);
        fabShare = findViewById(R.id.fb_share);
        fabFont = findViewById(R.id.fb_font);
        fabMain.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabFont.setOnClickListener(this);
        contentView = findViewById(R.id.content_main);
        dayMode = AppPreferences.isDayMode(this);
        // A description passed in the extras skips both the database read and the network request.
        if (!description.equalsIgnoreCase("")) {
            loadHtmlContent(description);
        } else {
            loadContent();
        }
    }

    /**
     * Case-insensitive suffix test, so "a.PDF" counts as a PDF, but a link with a query string
     * such as "a.pdf?x=1" does not.
     */
    private boolean isNotPdf(String fileLink) {
        return !fileLink.toLowerCase().endsWith(".pdf");
    }

    /**
     * Builds a new dialog on each call. Its minus and plus buttons are wired to this activity's
     * onClick, so font changes apply while the dialog stays open; only OK or cancelling closes it.
     */
    private void showFontDialog() {
        final Dialog dialog;
        if (AppStyle.isApplySelfStudyDesign(this)) {
            dialog = new BottomSheetDialog(this, com.landelio.R.style.DialogThemeFullScreen);
        } else {
            dialog = new Dialog(this, com.landelio.R.style.DialogThemeFullScreen);
        }
        dialog.setCancelable(true);
        // Android requires the window feature to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setContentView(R.layout.dialog_font);
        dialog.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        dialog.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openBrowser(String fileLink, String title) {
        Intent openURL = new Intent(ImportantInfoDesActivity.this, BrowserActivity.class);
        openURL.putExtra("url", fileLink);
        openURL.putExtra("name", title);
        openURL.putExtra("type", true);
        openURL.putExtra("_Click_Article", title);
        startActivity(openURL);
    }

    /**
     * The result arrives through onCustomResponse(boolean, String).
     */
    private void fetchContent() {
        NetworkUtil.fetchContentImportantID(articleId, this);
    }

    private void setFabVisibility(int visibility) {
        fabShare.setVisibility(visibility);
        fabFont.setVisibility(visibility);
    }

    /**
     * Wraps the HTML fragment in a page whose body colours follow dayMode, e.g. day mode gives
     * text #000 on #FFF and night mode gives #FFF on #000. The stored text zoom is applied again
     * on each call.
     */
    private void loadHtmlContent(String des) {
        contentView.setBackgroundColor(dayMode ? Color.WHITE : Color.BLACK);
        webView.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));
        String color = "#FFF";
        String bg_color = "#000";
        if (dayMode) {
            color = "#000";
            bg_color = "#FFF";
        }
        String header = "<html><head><style type=\"text/css\">body{color: " + color + "; background-color: " + bg_color + "}"
                + "</style></head><body>";
        String footer = "</body></html>";
        des = header + des + footer;
        webView.loadDataWithBaseURL(null, des, "text/html", "utf-8", null);
        // Both overloads are overridden because newer platforms call the request-based one and
        // older ones call the string one. Each overload acts only under its own SDK check, so a
        // link is never handled twice. Returning true keeps the WebView on the current page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (Build.VERSION.SDK_INT >= 24) {
                    if (isNotPdf(request.getUrl().toString())) {
                        openBrowser(request.getUrl().toString(), title);
                    } else {
                        openPDF(request.getUrl().toString());
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (Build.VERSION.SDK_INT < 24) {
                    if (isNotPdf(url)) {
                        openBrowser(url, title);
                    } else {
                        openPDF(url);
                    }
                }
                return true;
            }
        });
    }

    private void shareContent() {
        // Html.fromHtml strips any markup from the title, so only plain text is shared.
        SupportUtil.share(Html.fromHtml(title).toString(), this);
    }

    /**
     * A cached ad is shown at once; otherwise the activity registers under its class name, and
     * onNativeAdsCache calls back here when an ad is ready.
     */
    private void loadNativeAds() {
        if (NativeAdManager.getInstance() != null && NativeAdManager.getInstance().isNativeAdCache())
            SupportUtil.loadNativeAd(this, (RelativeLayout) findViewById(R.id.rl_native_ads), true, com.midanix.R.layout.ads_native_unified_card);
        else if (AdsSDK.getInstance() != null && !nativeAdCached) {
            AdsSDK.getInstance().setAdsCallBack(getClass().getName(), this);
        }
    }

    /**
     * Nothing opens when the title is empty; any exception from opening the download screen is
     * only printed.
     */
    private void openPDF(String fileLink) {
        try {
            if (!TextUtils.isEmpty(title))
                SupportUtil.openPdfDownloadActivity(this,
                        articleId, title,
                        extractFileName(fileLink), fileLink, title,
                        true, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the description inside the database helper's callDBFunction on a TaskRunner background
     * task. onComplete then renders it, or falls back to the network request when the database has
     * nothing.
     */
    public void loadContent() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                                            @Override
                                                            public Void call() throws Exception {

                                                                DatabaseHelper db = AppComponent.getRepositoryComponent().getDatabaseHelper();
                                                                db.callDBFunction(new Callable<Void>() {
                                                                    @Override
                                                                    public Void call() {
                                                                        // Written on the background task and read in
                                                                        // onComplete, which is where this value is handed
                                                                        // over.
                                                                        description = db.getImportantInfoDescription(articleId);
                                                                       return null;
                                                                    }
                                                                });
                                                                return null;
                                                            }
                                                        },
                new TaskRunner.Callback<Void>() {
                    @Override
                    public void onComplete(Void aVoid) {
                        if (!description.equalsIgnoreCase("")) {
                            loadHtmlContent(description);
                        } else {
                            fetchContent();
                        }
                    }
                });
    }

    /**
     * Serves both the floating buttons and the font dialog buttons, because showFontDialog
     * registers this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_main:
                toggleFabs();
                break;
            case R.id.fb_share:
                shareContent();
                break;
            case R.id.fb_font:
                showFontDialog();
                break;
            case R.id.dlg_minus_font:
                // Each tap moves the stored zoom by 10 from its current value, e.g. 100 becomes 90
                // here and 110 on the plus button.
                changeFontSize(AppPreferences.getWebFontSize(this) - 10);
                break;
            case R.id.dlg_plus_font:
                changeFontSize(AppPreferences.getWebFontSize(this) + 10);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_info_des2);
        readIntentExtras();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), this);
        loadNativeAds();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_imp_info, menu);
        return true;
    }

    @Override
    public void onCustomResponse(boolean success, String message) {
        // A failed request renders nothing, so the page stays empty.
        if (success) {
            loadHtmlContent(message);
        }
    }

    @Override
    public void onNativeAdsCache() {
        if (!nativeAdCached) {
            nativeAdCached = true;
            // Removed under the same class-name key used when registering in loadNativeAds.
            if (AdsSDK.getInstance() != null)
                AdsSDK.getInstance().removeAdsCallBack(getClass().getName());
            // The ad is now cached, so this call takes the branch that shows it.
            loadNativeAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == com.midanix.R.id.action_share) {
            shareContent();
            return true;
        } else if (id == R.id.action_font) {
            showFontDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCustomResponse(boolean success, String message, boolean isJson) { NetworkUtil.OnCustomResponse.super.onCustomResponse(success, message, isJson); }

    @Override
    public void onRetry(NetworkListener.Retry retry) { NetworkUtil.OnCustomResponse.super.onRetry(retry); }
}
