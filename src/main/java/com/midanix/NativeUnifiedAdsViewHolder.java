/*
 * View holder for a native ad row; it only wraps the container that the adapter builds, so all ad
 * binding works on itemView.
 */
package com.midanix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a native ad container (the container already holds the inflated ad layout).
 */
public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {

    public NativeUnifiedAdsViewHolder(View container) {
        super(container);
    }
}
