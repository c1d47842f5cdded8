// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: no ad ever fills.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
