/*
 * Shows a web page in an in-app WebView, taking the address and action-bar title from the
 * launching intent's "url" and "name" extras and falling back to a fixed policy page and a title
 * resource. onCreate must call readIntentExtras before initDataFromIntent, because the latter
 * loads whatever pageUrl holds at that moment. The inner client hides the progress bar once a page
 * shows or finishes, and keeps link navigation inside the same WebView. Banner and native ad slots
 * are filled after the page has started loading.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midanix.AdsAppCompactActivity;
import com.midanix.R;

import letest.ncertbooks.utils.SupportUtil;

public class BrowserActivity extends AdsAppCompactActivity {

    /**
     * Replaced by readIntentExtras in both of its branches, so this initial value matters only if
     * a load happened before that call.
     */
    private String pageUrl = "https://policy-host.example/privacy-policy";
    private String pageTitle;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    private void initDataFromIntent() {
        progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(neet.ug.latest.R.id.webView);
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(pageUrl);
    }

    public void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString returns the default when the key is missing or mapped to null, so
            // pageUrl and pageTitle both get a value.
            pageUrl = extras.getString("url", "https://policy-host.example/privacy-policy");
            pageTitle = extras.getString("name", getResources().getString(neet.ug.latest.R.string.title_policy));
        } else {
            pageUrl = "https://policy-host.example/privacy-policy";
            pageTitle = getResources().getString(neet.ug.latest.R.string.title_policy);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_browser);
        readIntentExtras();
        initDataFromIntent();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(pageTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SupportUtil.initAds((RelativeLayout) findViewById(neet.ug.latest.R.id.adViewtop), this);
        SupportUtil.loadNativeAd(this, (RelativeLayout) findViewById(neet.ug.latest.R.id.rl_native_ads), true, com.midanix.R.layout.ads_native_unified_card);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // Hiding the bar here as well as in onPageFinished removes the spinner as soon as the
            // first content is drawn, without waiting for every subresource.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view1, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into this same view and returning true keeps navigation in-app
            // instead of handing links to another app; the super call's result is ignored.
            super.shouldOverrideUrlLoading(view, url);
            view.loadUrl(url);
            return true;
        }
    }
}
