// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), which no registry serves: no network; links are read locally.
package com.google.firebase.dynamiclinks.internal;

public class DynamicLinkUTMParams {
    private final DynamicLinkData data;

    public DynamicLinkUTMParams(DynamicLinkData data) {
        this.data = data;
    }
}
