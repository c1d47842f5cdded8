// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: no ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code for a request that succeeded but got no ad back. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
