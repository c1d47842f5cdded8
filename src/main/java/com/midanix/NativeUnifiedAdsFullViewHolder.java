/*
 * Ad row holder for the larger native ad template; it adds nothing to its parent and only takes
 * the already filled container view.
 */
package com.midanix;

import android.view.View;

/**
 * Holder of the larger native ad template.
 */
public class NativeUnifiedAdsFullViewHolder extends NativeUnifiedAdsViewHolder {

    public NativeUnifiedAdsFullViewHolder(View container) {
        super(container);
    }
}
