/*
 * Lists the signed-in user's mock tests from the server and opens a result screen when one is
 * tapped. onCreateView reads parent ids from the arguments, finds the views and registers a
 * connectivity listener. onResume fetches on every resume, and onRefreshFragment fetches only
 * while nothing has loaded. fetchData posts the user id, the package name and the parent ids, then
 * parses the reply into lists. showData rebuilds the adapter from listWithAds, which inserts an ad
 * entry after the first item, so click positions index listWithAds rather than lists.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.config.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.model.base.BaseHelperAdModelClass;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidResultActivity;
import gk.mokerlib.paid.activity.ShowFullAdActivity;
import gk.mokerlib.paid.adapter.MyMockTestAdapter;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.ServerMockTestList;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMockTestFragment extends BaseFragment implements MyMockTestAdapter.OnCustomClick {


    private View view;
    private RecyclerView recyclerView;
    private View llNoData;
    private Activity activity;
    /**
     * Holds the last non-empty server result. While it is non-empty, later failed fetches leave
     * the no-data and progress views hidden.
     */
    private List<ServerMockTestList> lists;
    /**
     * Holds lists plus one ad entry at index 1. It is rebuilt by each showData and used to resolve
     * click positions.
     */
    private List<ServerMockTestList> listWithAds;

    /**
     * Optional parent_ids argument. If it is null or empty, the SDK's own parent id is sent
     * instead.
     */
    private String parentIds;

    private void fetchData() {
        // Progress shows only while nothing is listed, so a refetch keeps the current list on
        // screen.
        showProgressBar();
        // Without valid login details no request is made, and showNoData shows the empty view
        // unless an earlier list is held.
        if (!MockerPaidSdk.isValidLoginDetails()) {
            showNoData();
            return;
        }

        // Fall back to the SDK's parent id when none was passed in the arguments
        String ids = TextUtils.isEmpty(parentIds) ? "" + MockerPaidSdk.getInstance().getParentId() : parentIds;

        // The capacity of 3 matches the three request fields put below.
        Map postParam = new HashMap(3);
        postParam.put("user_id", LoginSdk.getInstance().getUserId());
        postParam.put("application_id", activity.getPackageName());
        postParam.put("parent_ids", "" + ids);
        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "get-my-mocktest-by-multiple-parent-ids", postParam, new ConfigManager.OnNetworkCall() {

            @Override
            public void onComplete(boolean success, String data) {
                // A failure or an empty body keeps any earlier list, because showNoData hides the
                // empty view when lists is non-empty.
                if (!success || SupportUtil.isEmptyOrNull(data)) {
                    showNoData();
                    Logger.e("showNoData");
                    return;
                }
                Gson gson = ConfigManager.getGson();
                try {
                    // The TypeToken keeps the generic element type, so Gson builds
                    // ServerMockTestList items.
                    List<ServerMockTestList> packageList = gson.fromJson(data, new TypeToken<List<ServerMockTestList>>() {
                    }.getType());
                    // An empty array counts as no data. lists is not replaced, so an earlier
                    // result survives.
                    if (packageList == null || packageList.size() <= 0) {
                        showNoData();
                        return;
                    }
                    // Stored before showData because getChildWithAds reads lists.
                    MyMockTestFragment.this.lists = packageList;
                    showData();

                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    showNoData();
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retryListener, Throwable error) {
                // The retry prompt appears only while nothing is shown yet.
                if (lists == null || lists.size() <= 0) {
                    BaseUtil.showNoDataRetry(llNoData, retryListener);
                }
            }
        });
    }

    /**
     * Walks lists once and copies each item. Right after index 0 it appends a new
     * ServerMockTestList with model id 1 as the ad slot. For example, tests A, B and C give A, ad,
     * B, C, and a single test gives the test followed by the ad.
     */
    private List<ServerMockTestList> getChildWithAds() {
        listWithAds = new ArrayList<>();
        int size = lists.size();
        ServerMockTestList mT;
        for (int i = 0; i < size; i++) {
            mT = lists.get(i);
            listWithAds.add(mT);
            if (i == 0) {
                // Typed as the base ad model. The raw List cast lets it enter the typed list.
                BaseHelperAdModelClass adModel = new ServerMockTestList();
                adModel.setModelId(1);
                ((List) listWithAds).add(adModel);
            }
        }
        return listWithAds;
    }

    private void handleResult(int position) {
        // Positions index listWithAds, ad row included, and anything past its end is ignored.
        if (position >= listWithAds.size()) return;

        Intent intent = new Intent(activity, PaidResultActivity.class);
        PaidResult paidResult = new PaidResult();
        paidResult.setMockId(listWithAds.get(position).getId());
        paidResult.setPackageId(listWithAds.get(position).getPackageId());
        paidResult.setPackageTitle(listWithAds.get(position).getPackageTitle());
        intent.putExtra("data", paidResult);
        intent.putExtra("type", true);
        activity.startActivity(intent);

        // Started on every result tap, right after the result activity.
        activity.startActivity(new Intent(activity, ShowFullAdActivity.class));
    }

    private void init() {
        initViews();
        fetchData();
    }

    private void initConnectivityListener() {
        // Registration is skipped when the fragment has no activity.
        if (activity != null) MockerPaidSdk.getInstance(activity).setConnectivityListener(hashCode(), new ConnectivityListener() {

            @Override
            public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
                // If the network comes back before config has loaded, the progress view is shown
                // and the fetch runs again after 3000 ms.
                if (!isConfigLoaded && isConnected) {
                    showProgressBar();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchData();
                        }
                    }, 3000);
                }
            }
        });
    }

    private void initDataFromArgs() {
        // Without arguments parentIds stays null, and fetchData falls back to the SDK parent id.
        if (getArguments() == null) return;

        parentIds = getArguments().getString("parent_ids");
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        // Adds one card-margin decoration each time it runs.
        recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);

        // A new layout manager and adapter are set on every successful fetch, so each resume
        // rebuilds the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        MyMockTestAdapter adapter = new MyMockTestAdapter(activity, getChildWithAds(), this);
        recyclerView.setAdapter(adapter);
    }


    private void showNoData() {
        // Keeps the list visible after a failed refetch when earlier data exists.
        if (lists != null && lists.size() > 0) {
            BaseUtil.showNoData(llNoData, View.GONE);
        } else {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }
    }

    private void showProgressBar() {
        if (lists == null || lists.size() <= 0) {
            BaseUtil.showNoDataProgress(llNoData);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_list_no_data, container, false);
        activity = getActivity();
        initDataFromArgs();
        initViews();
        initConnectivityListener();

        return view;
    }

    @Override
    public void onCustomClick(int position, int position1) {
        // Only the first position is used, and it indexes listWithAds.
        handleResult(position);
    }

    @Override
    public void onRefreshFragment() {
        // Fetches only while nothing has loaded. onResume already fetches on every resume.
        if (lists == null || lists.size() == 0) fetchData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches on every resume, including the first one after onCreateView.
        fetchData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
