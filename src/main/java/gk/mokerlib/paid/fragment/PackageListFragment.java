/*
 * Shows the packages of a serialized Child, passed as the "data" argument, in a two-column grid
 * with ad placeholder items mixed in, and toggles a no-data view. The mixed list is built once
 * into the children field and reused. onStart also hands that list to
 * PaidHomeFragment.computePackageData when that fragment exists, then refreshes the adapter.
 * onCreateView finds the no-data view before reading the arguments, because showData and
 * showNoData both use it.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PackageAdapter;
import gk.mokerlib.paid.model.Child;
import gk.mokerlib.paid.util.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PackageListFragment extends Fragment {

    private Activity activity;
    private View view;
    private PackageAdapter adapter;
    private List<gk.mokerlib.paid.model.Package> packageLists;
    private String imagePath;
    private View llNoData;
    List<gk.mokerlib.paid.model.Package> children = new ArrayList<>();

    private void getDataFromIntent() {
        Bundle extras = getArguments();
        // With no bundle or no "data" entry neither branch runs, so the no-data view keeps the
        // visibility the layout gives it.
        if (extras != null && extras.getSerializable("data") != null) {
            Child data = (Child) extras.getSerializable("data");
            if (data != null) {
                packageLists = data.getPackages();
                imagePath = extras.getString("image");
                showData();
            } else {
                showNoData();
            }
        }
    }

    private List<gk.mokerlib.paid.model.Package> getPackageListsWithAds() {
        // The size guard builds the list only once. onStart calls this up to three times and
        // showData once, and each rebuild would append the packages again. If packageLists is
        // empty nothing is added, and the empty list is returned.
        if (children.size() < 1 && packageLists != null) {
            int size = packageLists.size();
            for (int i = 0; i < size; i++) {
                children.add(packageLists.get(i));
                // Ad slots follow the first and fifth packages. Six packages p0..p5 give p0, ad,
                // p1, p2, p3, p4, ad, p5; a single package gives p0, ad.
                if (i == 0 || i == 4) {
                    // placeholder item marking an ad slot
                    gk.mokerlib.paid.model.Package adModel = new gk.mokerlib.paid.model.Package();
                    adModel.setModelId(1);
                    children.add(adModel);
                }
            }
        }
        return children;
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        // Span count 2 matches the two columns of the GridLayoutManager set on the next line.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 16, true));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new PackageAdapter(activity, getPackageListsWithAds(), imagePath, false);
        recyclerView.setAdapter(adapter);
    }

    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_list_no_data, container, false);
        activity = getActivity();
        initViews();
        getDataFromIntent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // packageLists is set only when getDataFromIntent reaches showData. With no "data"
        // argument it stays null, and getPackageListsWithAds then returns an empty list.
        if (getPackageListsWithAds() != null && getPackageListsWithAds().size() > 0 && PaidHomeFragment.getInstance() != null)
            PaidHomeFragment.getInstance().computePackageData(getPackageListsWithAds());
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

}
