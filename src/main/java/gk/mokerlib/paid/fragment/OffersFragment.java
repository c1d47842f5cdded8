/*
 * Lists subscription plans for this app and, after login, opens a plan's description when it is
 * tapped. Loading starts in onCreateView only when the arguments carry type true. Otherwise it
 * waits for the first onRefreshFragment, such as the one MyActivityFragment sends on tab
 * selection. fetchData posts the package name and parses an array of SubscriptionOffersBean, and
 * showData keeps that array in list for click handling. Clicks pass through Login.handleLogin,
 * which receives handleClick wrapped in a Callable.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewOffersAdapter;
import gk.mokerlib.paid.model.SubscriptionOffersBean;
import gk.mokerlib.paid.util.Login;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class OffersFragment extends BaseFragment implements ViewOffersAdapter.OnCustomClick {

    private View view;
    private Activity activity;
    private View llNoData;
    /**
     * Set only in showData. onRetry and handleClick read it, and it stays null until a non-empty
     * reply arrives.
     */
    List<SubscriptionOffersBean> list;
    /**
     * Set by the first onRefreshFragment and never reset. The type-true load in onCreateView does
     * not set it, so on that path the first refresh loads again.
     */
    private boolean isLoaded = false;


    /**
     * No login check or user id is involved; only the package name is posted.
     */
    private void fetchData() {
        Map postParam = new HashMap(1);
        postParam.put("application_id", activity.getPackageName());
        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "get-subscription-plans", postParam, new ConfigManager.OnNetworkCall() {

            @Override
            public void onComplete(boolean success, String data) {
                // A failure or an empty body shows the empty view, whatever was loaded before.
                if (!success || SupportUtil.isEmptyOrNull(data)) {
                    showNoData();
                    return;
                }
                Gson gson = ConfigManager.getGson();
                try {
                    // The TypeToken keeps the element type so Gson builds SubscriptionOffersBean
                    // items.
                    List<SubscriptionOffersBean> subscriptionOffersBeanList = gson.fromJson(data, new TypeToken<List<SubscriptionOffersBean>>() {
                    }.getType());
                    if (subscriptionOffersBeanList == null || subscriptionOffersBeanList.size() <= 0) {
                        showNoData();
                        return;
                    }
                    showData(subscriptionOffersBeanList);

                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    showNoData();
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retryListener, Throwable error) {
                if (list == null || list.size() <= 0) {
                    BaseUtil.showNoDataRetry(llNoData, retryListener);
                }
            }
        });
    }

    private void getDataFromIntent() {
        if (getArguments() == null) {
            return;
        }
        // Missing arguments or type false leave loading to onRefreshFragment.
        if (getArguments().getBoolean("type", false)) {
            init();
        }
    }

    private void handleClick(int position, boolean isDesc) {
        if (isDesc) {
            // Opens the description only when the position is in range and the description is
            // non-empty. A click with isDesc false does nothing.
            if (list != null && list.size() > position && !SupportUtil.isEmptyOrNull(list.get(position).getDiscription()))
                SupportUtil.openSubscriptionPlanDesc(activity, list.get(position).getDiscription(), list.get(position).getId());
        }
    }

    private void init() {
        // Before onCreateView the view is null, so an early refresh does nothing here, yet
        // onRefreshFragment still sets isLoaded.
        if (view == null) return;

        initViews();
        fetchData();
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
    }

    private void showData(List<SubscriptionOffersBean> subscriptionOffersBeanList) {
        BaseUtil.showNoData(llNoData, View.GONE);

        list = subscriptionOffersBeanList;
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // This fragment receives the adapter's clicks, and each position indexes list.
        ViewOffersAdapter adapter = new ViewOffersAdapter(subscriptionOffersBeanList, this);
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
        getDataFromIntent();
        return view;
    }


    @Override
    public void onCustomClick(final int position, final boolean isDesc) {
        // handleClick runs from the Callable, and Login.handleLogin decides whether and when that
        // happens.
        Login.handleLogin(activity, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                handleClick(position, isDesc);
                return null;
            }
        });

    }

    @Override
    public void onRefreshFragment() {
        // Runs init at most once per fragment instance.
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
    }
}
