/*
 * Gates features on login state and places adaptive banner ads through the ads SDK that MCQSdk
 * holds.
 */
package com.landelio.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.landelio.MCQSdk;
import com.login.LoginSdk;

public class MCQNetworkApi {

    public static boolean isValidLoginDetails() {
        // Needs both a LoginSdk instance and a non-empty user id, so a null or empty id counts as
        // logged out.
        return LoginSdk.getInstance() != null && !TextUtils.isEmpty(LoginSdk.getInstance().getUserId());
    }

    public static void setSmartBannerAdsOnView(RelativeLayout container, Activity activity) {
        if (container != null && MCQSdk.getInstance().getAdsSDK() != null) {
            MCQSdk.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(container, activity);
        }
    }

    public static void setSmartBannerAdsOnViewForChild(RelativeLayout container, Activity activity) {
        // Does exactly the same as setSmartBannerAdsOnView.
        setSmartBannerAdsOnView(container, activity);
    }
}
