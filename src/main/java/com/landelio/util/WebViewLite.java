/*
 * WebView subclass in which every constructor runs the same setup: JavaScript and file access on,
 * wide viewport with overview mode, hardware layer, transparent background, and zoom without
 * on-screen controls. destroy clears history, blanks the page and removes child views before the
 * platform teardown.
 */
package com.landelio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewLite extends WebView {

    private static final String WEB_VIEW_TAG = WebViewLite.class.getName();

    public WebViewLite(Context context) {
        super(context);

        init();
    }

    public WebViewLite(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public WebViewLite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Wide viewport together with overview mode makes pages fit the view's width. Zoom stays
     * available by gesture while both built-in and on-screen zoom controls are off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        enableHardwareAcceleration();
        setBackgroundColor(Color.TRANSPARENT);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
    }

    /**
     * The view cannot be used after super.destroy, so history, content and children are cleared
     * first.
     */
    @Override
    public void destroy() {
        clearHistory();
        loadUrl("about:blank");
        removeAllViews();
        super.destroy();
    }

    public void enableHardwareAcceleration() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

}
