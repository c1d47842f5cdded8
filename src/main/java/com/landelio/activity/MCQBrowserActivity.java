/*
 * Loads the URL from the "data" extra into a WebView and hides the progress indicator when the
 * page finishes loading.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.landelio.R;
import com.landelio.util.MCQUtil;

/**
 * Shows a web page ("data") under a title ("Title").
 */
public class MCQBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_browser);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MCQUtil.setupToolBar(getSupportActionBar(), getIntent().getStringExtra("Title"));
        final View progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.webView);
        // Setting a client keeps link navigation inside this WebView instead of handing it to an
        // outside browser. Its onPageFinished hides the spinner.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("data");
        // With no URL nothing is loaded, so onPageFinished never runs and the progress bar stays
        // visible.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button finishes the activity directly, without setting a result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
