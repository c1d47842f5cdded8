/*
 * Activity base that adds one to the ads SDK's page count each time an activity is created, so the
 * SDK can base its decisions on how many pages were opened.
 */
package com.midanix;

import android.os.Bundle;

/**
 * Counts opened pages for the ads SDK.
 */
public class PageAdsAppCompactActivity extends AdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count is skipped when the SDK has no instance yet. onCreate also runs again when the
        // activity is recreated, for example after rotation, and that adds one more.
        if (AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().setPageCount(AdsSDK.getInstance().getPageCount() + 1);
        }
    }
}
