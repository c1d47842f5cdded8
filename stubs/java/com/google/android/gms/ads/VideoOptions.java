// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: no ad ever fills.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    /**
     * This builder has no setters, unlike the SDK builder, which offers setStartMuted.
     */
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
