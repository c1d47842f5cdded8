/*
 * Has no layout of its own. onCreate asks the SDK's interstitial to show over this activity and
 * then finishes in the same call. If the SDK or its interstitial is null, the ad is skipped.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midanix.AdsSDK;

import gk.mokerlib.paid.MockerPaidSdk;

/**
 * Shown over the next screen to give a full-screen ad; closes at once when ads are off or none is
 * ready.
 */
public class ShowFullAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsSDK adsSDK = MockerPaidSdk.getInstance(this).getAdsSDK();
        if (adsSDK != null && adsSDK.getAdsInterstitial() != null) {
            adsSDK.getAdsInterstitial().showInterstitial(this);
        }
        finish();
    }
}
