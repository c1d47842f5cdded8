/*
 * Takes the "data" extra and renders it in a WebView with the theme's text and background colours,
 * behind an up arrow that closes the screen.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WebViewUtil;

/**
 * Shows the description of a subscription plan ("data"; "cat_id" is the plan id). It only shows
 * the plan: buying happens with the server, nothing here unlocks a test.
 */
public class OfferDescriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_frag_package_detail);
        // No toolbar is set here, so an action bar exists only if the theme provides one; hence
        // the null check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Plan Details");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String data = getIntent().getStringExtra("data");
        WebView webView = findViewById(R.id.web_view);
        // A missing extra renders as empty content instead of passing null.
        WebViewUtil.setDataWebView(webView, data == null ? "" : data,
                SupportUtil.getColor(this, R.color.themeTextColor), SupportUtil.getColor(this, R.color.themeWindowBackground));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
