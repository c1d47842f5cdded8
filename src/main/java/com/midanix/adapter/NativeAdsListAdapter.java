/*
 * RecyclerView adapter that puts native ad rows between a subclass's own rows. getItemViewType
 * marks ad items with a private type, onCreateViewHolder and onBindViewHolder deal with that type
 * themselves, and every other row goes to the two abstract methods. The list is shared with the
 * caller and is never copied, so the caller changes it and then notifies the adapter. Each bind
 * also checks whether it reached the last row and fires the load-more callback.
 */
package com.midanix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.model.base.BaseHelperAdModelClass;
import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.OnCustomLoadMore;
import com.midanix.nativead.NativeAdsUIUtil;

import java.util.List;

/**
 * List adapter whose items with modelId {@link AdsSDK#NATIVE_ADS_MODEL_ID} are native ad rows:
 * those get the ad layout (collapsed while no ad is cached) and never reach the subclass. Binding
 * the last row asks the load-more listener for more items.
 */
public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A negative value, so it can't clash with the 0 returned for normal rows.
     */
    private static final int TYPE_NATIVE_AD = -1;

    private final Activity activity;
    private final List<?> list;
    private final int nativeAdLayoutRes;
    private final OnCustomLoadMore onLoadMore;

    public NativeAdsListAdapter(Activity activity, List<?> list, int nativeAdLayoutRes, OnCustomLoadMore onLoadMore) {
        this.activity = activity;
        this.list = list;
        this.nativeAdLayoutRes = nativeAdLayoutRes;
        this.onLoadMore = onLoadMore;
    }

    /**
     * Gets only non-ad rows, with the adapter position taken from the shared list.
     */
    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Only reached for types other than TYPE_NATIVE_AD, which means 0 unless a subclass changes
     * getItemViewType.
     */
    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position or a null list gives a null item, and a null item falls through
        // to the normal type 0.
        Object item = list != null && position < list.size() ? list.get(position) : null;
        // Only BaseHelperAdModelClass items whose modelId equals NATIVE_ADS_MODEL_ID count as ads.
        // Other objects, whatever their class, are normal rows.
        if (item instanceof BaseHelperAdModelClass
                && ((BaseHelperAdModelClass) item).getModelId() == AdsSDK.NATIVE_ADS_MODEL_ID) {
            return TYPE_NATIVE_AD;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NATIVE_AD) {
            // The ad layout goes inside a full-width, wrap-height RelativeLayout, so collapse can
            // hide the whole row through itemView without touching the ad layout itself.
            RelativeLayout container = new RelativeLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // attachToRoot is false, so the inflated view takes container's layout params and is
            // then added once, explicitly.
            View adView = LayoutInflater.from(parent.getContext()).inflate(nativeAdLayoutRes, container, false);
            container.addView(adView);
            return new NativeUnifiedAdsViewHolder(container);
        }
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_NATIVE_AD) {
            // The ad path never calls the subclass. isSmall is always true here.
            NativeAdsUIUtil.bindUnifiedNativeAd(activity, (NativeUnifiedAdsViewHolder) holder, true);
        } else {
            onAbstractBindViewHolder(holder, position);
        }
        // This runs on every bind of the last position, ad row or not. For a list of 10 items,
        // binding position 9 fires it, and a later re-bind of position 9 fires it again, so the
        // listener has to ignore calls while a load is already running.
        if (onLoadMore != null && position == getItemCount() - 1) {
            onLoadMore.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which matches the null guard in getItemViewType.
        return list != null ? list.size() : 0;
    }
}
