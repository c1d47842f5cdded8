/*
 * Shows one home section as a vertical list of its children, with a native-ad placeholder row
 * after the first child when ads are enabled. PaidHomeFragment supplies the section and image path
 * as arguments; onCreateView reads them, builds the adapter and, if no native ad is cached yet,
 * registers for the ad-cache callback. On each onStart it asks the current PaidHomeFragment to
 * recompute the "new test" flags on its rows and then redraws them.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.midanix.util.AdsPreferences;
import com.helper.widget.RecyclerViewCardMargin;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.Child;
import gk.mokerlib.paid.model.SectionAdapter;
import gk.mokerlib.paid.model.SectionData;

import java.util.ArrayList;
import java.util.List;

public class PaidHomeListFragment extends Fragment implements AdsCallBack {
    private Activity activity;
    private View view;
    private RecyclerView recyclerView;
    private SectionData sectionData;
    private String imagePath;
    /**
     * Rows given to the adapter, built once from the section's children by getChildWithAds.
     */
    List<Child> childWithAds = new ArrayList<>();
    private SectionAdapter adapter;
    /**
     * Set when the native-ad cache callback first fires, so that callback unregisters and redraws
     * only once.
     */
    private boolean isNativeCallBack = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_paid_home_list, container, false);
        activity = getActivity();
        initViews();
        initObjects();
        initNativeAds();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.setActive(false);
    }

    private List<Child> getChildWithAds() {
        // Built only while empty, so an empty section is scanned again on each call and stays
        // empty. For example, children A, B, C with ads enabled give A, ad row, B, C.
        if (childWithAds.size() < 1) {
            int size = sectionData.getChildren().size();
            for (int i = 0; i < size; i++) {
                childWithAds.add(sectionData.getChildren().get(i));
                // placeholder row for a native ad after the first item
                if (i == 0 && activity != null && AdsPreferences.isAdsEnabled(activity)) {
                    Child ad = new Child();
                    // Model id 1 marks this row as the ad slot; it carries no section data.
                    ad.setModelId(1);
                    childWithAds.add(ad);
                }
            }
        }
        return childWithAds;
    }

    private void initObjects() {
        if (sectionData == null) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerViewCardMargin(activity, 12, 4));
        adapter = new SectionAdapter(activity, getChildWithAds(), imagePath, sectionData.getSlidersBeanList());
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            sectionData = (SectionData) getArguments().getSerializable("data");
            imagePath = getArguments().getString("image");
        }
    }

    private void initNativeAds() {
        // Registers only when no native ad is cached and the callback has not fired; the key joins
        // the class name and section id, so each tab's fragment keeps its own registration.
        if (AdsSDK.getInstance() != null && NativeAdManager.getInstance() != null
                && !NativeAdManager.getInstance().isNativeAdCache() && !isNativeCallBack) {
            AdsSDK.getInstance().setAdsCallBack(getClass().getName() + sectionData.getId(), this);
        }
        // Redraws in either case, so an ad that is already cached can fill the placeholder right
        // away.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNativeAdsCache() {
        if (isNativeCallBack) return;
        isNativeCallBack = true;
        if (AdsSDK.getInstance() != null) {
            // Unregisters with the same key used in initNativeAds, then redraws so the placeholder
            // can show the ad.
            AdsSDK.getInstance().removeAdsCallBack(getClass().getName() + sectionData.getId());
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the flags follow click times recorded while the list was off
        // screen; the ad row is passed along with the rest.
        if (getChildWithAds() != null && getChildWithAds().size() > 0 && PaidHomeFragment.getInstance() != null) {
            PaidHomeFragment.getInstance().computeChildData(getChildWithAds());
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
