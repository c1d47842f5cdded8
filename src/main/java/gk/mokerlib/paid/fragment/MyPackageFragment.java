/*
 * Shows the packages owned by the signed-in user. onCreateView inflates the shared list layout,
 * finds the no-data view and fetches once; nothing refetches on resume. fetchData posts only the
 * user id, parses the reply as a single PackageList object and keeps it in packageList. showData
 * then passes its packages and image path to PackageAdapter. Failures show the empty view, and a
 * retry prompt appears only while no packages are held.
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

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PackageAdapter;
import gk.mokerlib.paid.model.PackageList;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.HashMap;
import java.util.Map;

public class MyPackageFragment extends Fragment {

    private View view;
    private Activity activity;
    private View llNoData;
    /**
     * Holds the latest non-empty server result. onRetry also reads it to decide whether a retry
     * prompt is needed.
     */
    private PackageList packageList;

    private void fetchData() {
        // Without valid login details no request is sent and the no-data view is left unchanged.
        if (!MockerPaidSdk.isValidLoginDetails()) return;

        Map postParam = new HashMap(1);
        postParam.put("user_id", LoginSdk.getInstance().getUserId());
        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "get-my-packages", postParam, new ConfigManager.OnNetworkCall() {

            @Override
            public void onComplete(boolean success, String data) {
                // A failure shows the empty view whether or not earlier packages are held.
                if (!success || SupportUtil.isEmptyOrNull(data)) {
                    showNoData();
                    return;
                }
                Gson gson = ConfigManager.getGson();
                try {
                    // The reply is read as one object carrying both the packages and an image
                    // path, not as a bare array.
                    PackageList packageList = gson.fromJson(data, PackageList.class);
                    // A null object, a null package list or zero packages all count as no data.
                    if (packageList == null || packageList.getPackages() == null || packageList.getPackages().size() <= 0) {
                        showNoData();
                        return;
                    }
                    MyPackageFragment.this.packageList = packageList;
                    showData();

                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    showNoData();
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retryListener, Throwable error) {
                if (packageList == null || packageList.getPackages() == null || packageList.getPackages().size() <= 0) {
                    BaseUtil.showNoDataRetry(llNoData, retryListener);
                }
            }
        });
    }


    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);

        // The recycler view is looked up here on each successful fetch rather than in initViews.
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        PackageAdapter adapter = new PackageAdapter(activity, packageList.getPackages(), packageList.getImagePath(), false);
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
        fetchData();


        return view;
    }

}
