/*
 * Shows one daily-update article inside a collapsing-toolbar screen. The activity reads the
 * article and category ids from the intent, fills a shared model from the local database, and if
 * the model gets an id it shows the title, date, view count, HTML body and header image, then
 * saves the article with DailyUpdateStore. If the article is not stored locally, it asks the
 * network for it, either at once or when connectivity returns, and the response callback reloads
 * from the database. Links tapped in the body open in a browser or a PDF screen, and a floating
 * button menu offers sharing and a font-size dialog. A native ad is shown from cache or once the
 * ads SDK reports one cached.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.midanix.AdsSDK;
import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.config.util.ConfigUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Callable;

import app.database.DatabaseHelper;
import store.DailyUpdateStore;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.stats.AppStatsManager;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.stats.article.ArticleStatsModel;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.ResponseHandler;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import neet.ug.latest.R;

public class DailyUpdateFullDesActivity extends BaseActivity implements NetworkUtil.OnCustomResponse, View.OnClickListener, AdsCallBack {

    private String TAG = "DailyUpdateFullDesActivity";
    /**
     * Article id from the intent extra "id"; it stays 0 when there are no extras.
     */
    private int id = 0;
    private int catId;
    /**
     * Created up front and filled in place by the database helper, so it is never null here; an
     * unset id means "not found locally".
     */
    private DailyUpdatesModel model = new DailyUpdatesModel();
    private WebView webView;
    private TextView dateView, viewCountView;
    private ImageView expandedImage;
    private CollapsingToolbarLayout collapsingToolbar;
    private FloatingActionButton fabMain, fabShare, fabFont;
    /**
     * Set once any network response arrives, so a second miss in loadArticle ends the screen
     * instead of fetching again.
     */
    private Boolean responseReceived = Boolean.FALSE;
    private boolean isDayMode;
    private View contentView;
    private DynamicUrlCreator urlCreator;
    private String description = "";
    /**
     * Cleared on the network fallback path, so stats are saved only when the article was already
     * in the local database on first load.
     */
    private boolean shouldLogStats = true;
    /**
     * Set when the ads SDK reports a cached native ad; it stops loadNativeAds from registering the
     * callback again.
     */
    private boolean nativeAdLoaded = false;

    public void readIntentExtras() {
        if (null != getIntent().getExtras()) {
            id = getIntent().getExtras().getInt("id");
            catId = getIntent().getExtras().getInt("cat_id");
        } else {
            // finish() does not return from onCreate; initViews and loadArticle still run
            // afterwards with id and catId at 0.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_update_full_des);
        RelativeLayout rootView = findViewById(R.id.adViewtop);
        // Only after setContentView can the banner container and, later, every other view be
        // found.
        SupportUtil.initAds(rootView, this);
        loadNativeAds();
        // The intent extras must be read before loadArticle, which needs id and catId, and the
        // views must be bound first because loadArticle writes into them.
        readIntentExtras();
        initViews();
        loadArticle();
    }

    private void loadArticle() {
        AppStatsManager.getInstance(AppComponent.getContext())
                .getArticleStatsData(new ArticleStatsModel(id, catId, "content"));

        DatabaseHelper databaseHelper = AppComponent.getAppDependencies().getDatabaseHelper();
        // The model is read right after this call returns, so the rest of the method relies on the
        // fill having been done by then.
        databaseHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() {
                databaseHelper.loadDailyUpdateDetail(model, id);
                return null;
            }
        });

        // A found article is shown and cached, and the method returns; otherwise control falls
        // through to the network path below.
        if (this.model != null && this.model.getId() != null) {
            setupToolbar(model.getTitle());
            description = model.getDescription();

            if (!TextUtils.isEmpty(model.getUpdatedAt())) {
                dateView.setText(model.getUpdatedAt());
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }

            int viewCount = model.getViewCount();
            if (viewCount > 0) {
                viewCountView.setText(model.getViewCountFormatted());
                viewCountView.setText(getString(R.string.views, model.getViewCountFormatted()));
                viewCountView.setVisibility(View.VISIBLE);
            } else {
                viewCountView.setVisibility(View.GONE);
            }

            loadHtmlContent(description);
            String cleanUrl = buildImageUrl(model.getImage());
            // The same placeholder drawable is shown while loading and on a failed load.
            Picasso.get().load(cleanUrl).placeholder(R.drawable.test_img).error(R.drawable.test_img).into(expandedImage);
            DailyUpdateStore.from(this).save(this.model, catId);

            // Log stats on success
            if (shouldLogStats) {
                ArticleStatsCreator.saveStatsData(this,
                        new ArticleStatsModel(id, catId, "content"));
            }
            return;
        }

        // Fallback logic
        if (ConfigUtil.isConnected(DailyUpdateFullDesActivity.this)) {
            // The stats lookup's return value is passed to the fetch as the category slug.
            String catSlug = AppStatsManager.getInstance(AppComponent.getContext())
                    .getArticleStatsData(new ArticleStatsModel(id, catId, "content"));

            shouldLogStats = false;
            if (!responseReceived) {
                if (AppComponent.isConnectedToInternet()) {
                    // On reply, onCustomResponse sets responseReceived and calls loadArticle
                    // again, which either shows the now-stored article or finishes.
                    NetworkUtil.fetchDailyUpdatesID(this, id, catSlug, this);
                } else {
                    // The listener is keyed by this activity's hashCode, the same key
                    // onConnectionAvailable uses to remove it before fetching.
                    McqApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(),
                            (active, isAvailable) -> onConnectionAvailable(catSlug, active, isAvailable));
                }
            } else {
                SupportUtil.customToast(DailyUpdateFullDesActivity.this, "Check Internet connection to Download Files");
                finish();
            }
        } else {
            SupportUtil.customToast(DailyUpdateFullDesActivity.this, "Check Internet connection to Download Files");
            finish();
        }
    }


    /**
     * Builds the share helper lazily on first share and reuses it after that.
     */
    private DynamicUrlCreator getUrlCreator() {
        if (urlCreator == null)
            urlCreator = new DynamicUrlCreator(this);
        return urlCreator;
    }

    /**
     * Strips the "api/v7/" segment from the stored base URL and appends the image path; for a base
     * of "X/api/v7/" and "pic.jpg" the result is "X/uploads/images/pic.jpg".
     */
    public static String buildImageUrl(String str) {
        String baseUrl = AppPreferences.getBaseUrl(AppComponent.getContext());
        return baseUrl.replace("api/v7/", "") + "uploads/images/" + str;
    }



    /**
     * Returns the name between the last '/' and the last '.', without its extension, so
     * ".../notes.pdf" gives "notes". Empty, non-PDF or slash-free input gives "error.pdf".
     */
    private String extractFileName(String url) {
        String fileName = "error.pdf";
        if (TextUtils.isEmpty(url) || isNotPdf(url) || !url.contains("/"))
            return fileName;
        int startIndex = url.lastIndexOf('/');
        int lastIndex = url.lastIndexOf('.');
        return url.substring(startIndex + 1, lastIndex);
    }

    /**
     * Uses the share button's visibility as the open/closed state of the menu and swaps the main
     * icon to match.
     */
    private void toggleFabMenu() {
        if (fabShare.getVisibility() == View.VISIBLE) {
            fabMain.setImageResource(R.drawable.plus_white);
            setFabVisibility(View.GONE);
        } else {
            fabMain.setImageResource(com.landelio.R.drawable.cross);
            setFabVisibility(View.VISIBLE);
        }
    }

    /**
     * The new size is stored first, so later loads and the next ±10 step both start from it.
     */
    private void changeFontSize(int textSize) {
        AppPreferences.setWebFontSize(this, textSize);
        webView.getSettings().setTextZoom(textSize);
    }

    private void initViews() {
        webView = findViewById(R.id.tv_full_des);
        webView.setBackgroundColor(Color.TRANSPARENT);
        expandedImage = findViewById(R.id.expandedImage);
        fabMain = findViewById(R.id.fb_main);
        fabShare = findViewById(R.id.fb_share);
        fabFont = findViewById(R.id.fb_font);
        viewCountView = findViewById(com.midanix.R.id.tv_view_count);
        dateView = findViewById(R.id.tv_date);

        fabMain.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabFont.setOnClickListener(this);
        contentView = findViewById(R.id.content_main);
        isDayMode = AppPreferences.isDayMode(this);


    }

    private boolean isNotPdf(String url) {
        return !url.toLowerCase().endsWith(".pdf");
    }

    private void onConnectionAvailable(String catSlug, boolean active, boolean isAvailable) {
        // Fetches only when the network is both active and available and the content view is
        // showing; otherwise the listener stays registered for the next change.
        if (active && isAvailable && contentView != null && contentView.getVisibility() == View.VISIBLE) {
            McqApplication.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
            NetworkUtil.fetchDailyUpdatesID(DailyUpdateFullDesActivity.this, id, catSlug, DailyUpdateFullDesActivity.this);
        }
    }

    private void showFontDialog() {

        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder = new AlertDialog.Builder(this, com.landelio.R.style.DialogTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_font, null);
        // Both dialog buttons route to this activity's onClick, which tells them apart by view id.
        dialogView.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        dialogView.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        builder.setView(dialogView);

        // The OK button only closes the dialog, because each size change is already applied when
        // its button is pressed.
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    private void openInBrowser(String link, String title) {
        BaseUtil.openLinkInBrowserChrome(this, link);
    }

    @SuppressLint("RestrictedApi")
    private void setFabVisibility(int visibility) {
        fabShare.setVisibility(visibility);
        fabFont.setVisibility(visibility);
    }

    private void loadHtmlContent(String data) {
        // The page colours come from the day-mode flag read in initViews: black text on white by
        // day and white on black otherwise, which matches the container behind the transparent
        // WebView.
        contentView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);
        webView.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));
        String mimeType = "text/html";
        String encoding = "utf-8";
        String bodyColor = isDayMode ? "#000" : "#FFF";
        String bodyBackgroundColor = isDayMode ? "#FFF" : "#000";

        String style = "<style type=\"text/css\">body{color: " + bodyColor + "; background-color: " + bodyBackgroundColor + "}</style>";
        String head = "<head>" + style + "</head>";
        String htmlData = "<html>" + head + "<body>" + data + "</body></html>";

        // A null base URL loads the string as standalone content, so relative links in the body
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, htmlData, mimeType, encoding, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                // Both overloads may be called, so each acts only on its own API level (24 and up
                // here, below 24 in the older one) to handle a link just once.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (isNotPdf(request.getUrl().toString())) {
                        openInBrowser(request.getUrl().toString(), model.getTitle());
                    } else {
                        openPDF(request.getUrl().toString());
                    }
                }
                // Returning true keeps the WebView from navigating; every link leaves through the
                // browser or the PDF screen.
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (Build.VERSION.SDK_INT < 24) {
                    if (isNotPdf(url)) {
                        openInBrowser(url, model.getTitle());
                    } else {
                        openPDF(url);
                    }
                }

                return true;
            }
        });

    }


    private void shareArticle() {
        if (model != null && !TextUtils.isEmpty(model.getTitle())) {
            String shareText = Html.fromHtml(model.getTitle()).toString();
            getUrlCreator().shareUpdatesArticleV1(this, model.getId(), model.getCategory_id(), shareText, false);
        }
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(com.pelvivik.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(title);
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);

        AppBarLayout mAppBarLayout = findViewById(R.id.app_bar_layout);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int i) {
                // The offset reaches minus the total scroll range only when the bar is fully
                // collapsed; then the toolbar is tinted white, and black at any other position.
                if (Math.abs(i) - layout.getTotalScrollRange() == 0) {
                    if (toolbar != null) colorizeToolbar(toolbar, Color.WHITE);
                } else {
                    if (toolbar != null) colorizeToolbar(toolbar, Color.BLACK);
                }
            }
        });
    }


    private void loadNativeAds() {
        // When a native ad is already cached it is shown now. Otherwise the activity registers for
        // the SDK callback, keyed by class name, unless onNativeAdsCache has already fired.
        if (NativeAdManager.getInstance() != null && NativeAdManager.getInstance().isNativeAdCache()) {
            RelativeLayout nativeView = findViewById(R.id.rl_native_ads);
            SupportUtil.loadNativeAd(this, nativeView, true, com.midanix.R.layout.ads_native_unified_card);
        } else if (AdsSDK.getInstance() != null && !nativeAdLoaded) {
            AdsSDK.getInstance().setAdsCallBack(this.getClass().getName(), this);
        }
    }


    public void colorizeToolbar(Toolbar toolbar, int color) {
        try {
            // A MULTIPLY filter scales each drawable pixel by the colour, so white keeps the
            // icon's own colours and black darkens it fully.
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                final View childView = toolbar.getChildAt(i);
                if (childView instanceof ImageButton) {
                    //Action Bar back button
                    ((ImageButton) childView).getDrawable().setColorFilter(porterDuffColorFilter);
                }
            }
            toolbar.setTitleTextColor(color);
            toolbar.setSubtitleTextColor(color);
            if (collapsingToolbar != null) collapsingToolbar.setCollapsedTitleTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPDF(String pdfLink) {
        try {
            // Passes the article title both as the screen title and as a second label, together
            // with the file name worked out from the link and the view count.
            if (null != model) {

                SupportUtil.openPdfDownloadActivity(
                        this, id, model.getTitle(), extractFileName(pdfLink),
                        pdfLink, model.getTitle(), true, false, model.getViewCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // This local id is the clicked view's resource id and shadows the article id field inside
        // this method.
        int id = view.getId();


        if (id == R.id.fb_main) {
            toggleFabMenu();
        } else if (id == R.id.fb_share) {
            shareArticle();
        } else if (id == R.id.fb_font) {
            showFontDialog();
        } else if (id == R.id.dlg_minus_font) {
            // Each step moves the stored zoom by 10 percent, so 100 becomes 90 here or 110 with
            // the plus button; no bound is checked.
            changeFontSize(AppPreferences.getWebFontSize(this) - 10);
        } else if (id == R.id.dlg_plus_font) {
            changeFontSize(AppPreferences.getWebFontSize(this) + 10);
        }
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String message, boolean status) {
        ResponseHandler.handleCustomResponse(this, isSuccess, message, status);
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String message) {
        // The flag is set whatever isSuccess says, so if the reload still finds nothing the
        // fallback branch shows the toast and finishes.
        responseReceived = Boolean.TRUE;
        loadArticle();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        ResponseHandler.handleRetry(this, retry);
    }


    @Override
    public void onNativeAdsCache() {
        // Runs once: it marks the ad loaded, drops the SDK callback and reloads, and the cached ad
        // is then shown.
        if (!nativeAdLoaded) {
            nativeAdLoaded = true;
            if (AdsSDK.getInstance() != null)
                AdsSDK.getInstance().removeAdsCallBack(this.getClass().getName());
            loadNativeAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like the system back action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
