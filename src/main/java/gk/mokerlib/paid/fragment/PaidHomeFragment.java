/*
 * Shows the paid home screen: it waits until the SDK's app config is loaded, requests the home
 * page data, and turns each returned section into a tab backed by a PaidHomeListFragment. Loading
 * starts from onResume or onRefreshFragment, or from the config-loaded broadcast when the config
 * was not ready yet. fetchData blocks overlapping requests through apiStatus, and isFragLoaded
 * stops automatic reloads after the first success. The llNoData view serves as progress, retry and
 * message area until data arrives. The fragment also decides for each package whether a "new test"
 * flag applies, by comparing the server's latest test time with a window saved from the response
 * and with per-package click times kept as JSON in shared preferences.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.model.Child;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.model.PaidHomeBean;
import gk.mokerlib.paid.model.SectionData;
import gk.mokerlib.paid.util.APIStatus;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaidHomeFragment extends BaseFragment {
    public Activity activity;
    // Reloads the data once the app config has been loaded
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            init();
        }
    };
    private View view, llNoData;
    /**
     * Set by loadData after a successful response; while it is false, each onResume and
     * onRefreshFragment tries loading again.
     */
    private boolean isFragLoaded = false;
    private ViewPagerAdapter adapter;
    private PaidHomeBean paidHomeBean;
    /**
     * Lets setupViewPager create and attach the adapter only the first time and just refresh it on
     * later loads.
     */
    private boolean isAdapterAttached;
    /**
     * Static handle set in onCreateView so the list fragments inside the tabs can call
     * computeChildData; it holds the most recently created instance.
     */
    private static PaidHomeFragment instance;
    /**
     * Only NOT_STARTED lets fetchData send a request; it is RUNNING while a call is in flight and
     * reset in onComplete, so resume, broadcast and refresh triggers that overlap collapse into
     * one call.
     */
    private APIStatus apiStatus = APIStatus.NOT_STARTED;
    /**
     * Maps package id to the time in milliseconds when the user last opened it; null until first
     * read, then loaded lazily from preferences.
     */
    private HashMap<Integer, Long> mapPackageLocalClickTime = null;
    /**
     * Cached "new" window in milliseconds; 0 means it was not read yet or no positive value is
     * stored.
     */
    private long TEST_TIME_TO_REMAINS_NEW = 0;

    public static PaidHomeFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_paid_home, container, false);
        activity = getActivity();
        instance = this;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is registered only from onResume, so unregistering can throw if that
            // never ran; the exception is caught and printed.
            activity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshFragment() {
        if (!isFragLoaded) {
            init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFragLoaded) {
            initViews();
            init();
        }
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
        activity.registerReceiver(broadcastReceiver, new IntentFilter(activity.getPackageName() + "_config_loaded"));
    }

    private void init() {
        // Guards callbacks such as the broadcast that arrive after the fragment is detached, since
        // getString and the views need an attached fragment.
        if (activity != null && isAdded()) {
            // Without the SDK or its config manager no request can be made, so the login-required
            // message is shown instead.
            if (MockerPaidSdk.getInstance(activity) == null || MockerPaidSdk.getInstance(activity).getConfigManager() == null) {
                showNoData(getString(R.string.login_required_message));
            } else {
                // If the config is not loaded yet nothing happens here; the config-loaded
                // broadcast calls init again later.
                if (MockerPaidSdk.getInstance(activity).getConfigManager().isConfigLoaded()) {
                    fetchData();
                }
            }
        }
    }

    private void loadData() {
        // Set before the isAdded check, so even a response that arrives while detached stops
        // further automatic reloads.
        isFragLoaded = true;
        if (isAdded()) {
            if (llNoData != null) {
                llNoData.setVisibility(View.GONE);
                setupViewPager();
            }
        }
    }

    private void setupViewPager() {
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab tab;
        // Each tab gets a custom layout whose title comes from the adapter, replacing the label
        // that setupWithViewPager created.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tab = tabLayout.getTabAt(i);
            if (tab != null && adapter != null) {
                tab.setCustomView(R.layout.paid_layout_tab_packages);
                if (tab.getCustomView() != null) {
                    TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                    tv_title.setText(adapter.getPageTitle(i));
                }
            }
        }
    }

    private void showNoData(String message) {
        BaseUtil.showNoData(llNoData, message, View.VISIBLE);
    }

    private void showProgress() {
        BaseUtil.showNoDataProgress(llNoData);
    }

    private void hideProgress() {
        // Hides the spinner and message inside llNoData but leaves the container itself visible;
        // loadData hides it on success and showNoData reuses it on failure.
        if (llNoData.findViewById(R.id.player_progressbar) != null) {
            llNoData.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
        }
        if (llNoData.findViewById(R.id.tv_no_data) != null) {
            llNoData.findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        }
    }


    private void saveMapPackageLocalClickTime() {
        // The whole map is serialized on every save, so the preference always holds every recorded
        // package.
        SharedPrefUtil.setString(activity, "user_package_click_time", ConfigManager.getGson().toJson(getMapPackageLocalClickTime()));
    }

    private HashMap<Integer, Long> getMapPackageLocalClickTime() {
        if (mapPackageLocalClickTime == null) {
            String maps = SharedPrefUtil.getString(activity, "user_package_click_time");
            if (!TextUtils.isEmpty(maps)) {
                // Gson turns the JSON object keys back into Integer ids through the TypeToken.
                mapPackageLocalClickTime = ConfigManager.getGson().fromJson(maps, new TypeToken<HashMap<Integer, Long>>() {
                }.getType());
            } else {
                mapPackageLocalClickTime = new HashMap<>();
            }
        }
        return mapPackageLocalClickTime;
    }

    private long getTEST_TIME_TO_REMAINS_NEW() {
        if (TEST_TIME_TO_REMAINS_NEW < 1) {
            int min = SharedPrefUtil.getInt(activity, "test_time_to_remains_new");
            // A missing or non-positive stored value leaves the window at 0, so isNewTestAvail is
            // false for any past test time; once a positive value is cached it is not read again.
            // For example, 24 becomes 24 * 60 * 60 * 1000 = 86,400,000 ms.
            if (min > 0) {
                // stored value is in hours, kept in milliseconds
                TEST_TIME_TO_REMAINS_NEW = min * 60L * 60L * 1000L;
            }
        }
        return TEST_TIME_TO_REMAINS_NEW;
    }

    private long getPackageLocalClickTime(int packageId) {
        if (getMapPackageLocalClickTime() != null) {
            // No entry yields 0, which is older than any positive latest test time, so a package
            // that was never opened counts as unseen.
            if (getMapPackageLocalClickTime().get(packageId) != null)
                return getMapPackageLocalClickTime().get(packageId);
        }
        return 0;
    }

    public void updateUserPackageClickTime(int idPackage) {
        // The current time is later than the package's latest test time, so isNewTestAvail returns
        // false for it on the next computation.
        getMapPackageLocalClickTime().put(idPackage, System.currentTimeMillis());
        saveMapPackageLocalClickTime();
    }

    public boolean isNewTestAvail(Package b) {
        Logger.e("Package New Testing");
        Logger.e("Title ID : ", b.getTitle() + " : " + b.getId());
        long packageLatestTestTime = b.getLatestTestTimeMillis();
        Logger.e("packageLatestTestTime : " + b.getLatestTestTime());
        Logger.e("packageLatestTestTime : " + packageLatestTestTime);
        // A package without a positive latest test time is never new.
        if (packageLatestTestTime < 1) return false;
        long currentMilliSecond = System.currentTimeMillis();
        Logger.e("currentMilliSecond : " + currentMilliSecond);
        Logger.e("getTEST_TIME_TO_REMAINS_NEW : " + getTEST_TIME_TO_REMAINS_NEW());
        boolean isNew_server_resp = false;
        // True while the latest test is younger than the window; with a 24-hour window, a test
        // added 2 hours ago gives 7,200,000 < 86,400,000.
        isNew_server_resp = (currentMilliSecond - packageLatestTestTime) < getTEST_TIME_TO_REMAINS_NEW();
        if (isNew_server_resp) {
            Logger.e("server package latest time : " + isNew_server_resp);
            // Continuing the example, a last click 5 hours ago is earlier than that test, so the
            // package is new; a click after the test was added clears the flag.
            if (getPackageLocalClickTime(b.getId()) < packageLatestTestTime) {
                return true;
            }
        }
        return false;
    }

    public void computeChildData(List<Child> list) {
        // Called from each list fragment's onStart with its rows; a null or empty list, or a row
        // with no packages, changes nothing.
        if (list != null && list.size() > 0) {
            for (Child c : list) {
                computePackageData(c.getPackages());
            }
        }
    }

    private void computePackageData() {
        if (paidHomeBean.getSectionDataList() != null && paidHomeBean.getSectionDataList().size() > 0) {
            for (SectionData sd : paidHomeBean.getSectionDataList()) {
                computeChildData(sd.getChildren());
            }
        }
    }

    public void computePackageData(List<Package> bs) {
        if (bs != null && bs.size() > 0) {
            for (Package b : bs) {
                // The flag is overwritten each time, so a package turns old again once its window
                // expires or it is clicked.
                b.setNewTest(isNewTestAvail(b));
            }
        }
    }

    public void fetchData() {
        if (activity == null || MockerPaidSdk.getInstance() == null) return;
        // Returns while a request is running, or before initViews has found llNoData, since
        // progress and errors are shown there.
        if (apiStatus != APIStatus.NOT_STARTED || llNoData == null) {
            return;
        }
        apiStatus = APIStatus.RUNNING;
        showProgress();
        String url = "get-home-page-data";
        Map<String, String> params = new HashMap<>(1);
        params.put("application_id", activity.getPackageName());
        params.put("parent_id", "" + MockerPaidSdk.getInstance().getParentId());
        // Sends an empty user id when the login details are not valid.
        params.put("user_id", MockerPaidSdk.isValidLoginDetails() ? LoginSdk.getInstance().getUserId() : "");

        // In CATEGORY home-page mode with exam ids set, the request switches to the by-ids
        // endpoint and passes those ids.
        if (MockerPaidSdk.getInstance() != null && MockerPaidSdk.getInstance().getAdvanceMCQProperty() != null && MockerPaidSdk.getInstance().getAdvanceMCQProperty().getAdMCQHomePageType() == AdMCQHomePageType.CATEGORY && !TextUtils.isEmpty(MockerPaidSdk.getInstance().getAdvanceMCQProperty().getExamIds())) {
            params.put("ids", MockerPaidSdk.getInstance().getAdvanceMCQProperty().getExamIds());
            url = "get-home-page-data-by-ids";
        }

        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", url, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                // Retry UI appears only when nothing has loaded yet, so a failing refresh does not
                // cover tabs already on screen.
                if (paidHomeBean == null) {
                    BaseUtil.showNoDataRetry(llNoData, retry);
                }
            }

            @Override
            public void onComplete(boolean status, String response) {
                // Reset first so a later trigger can request again, whether this call succeeded or
                // failed.
                apiStatus = APIStatus.NOT_STARTED;
                hideProgress();

                String msg = "No Data";
                if (status && !SupportUtil.isEmptyOrNull(response)) {
                    try {
                        PaidHomeBean bean = ConfigManager.getGson().fromJson(response, PaidHomeBean.class);
                        // A response with no sections is treated like a failure and shows "No
                        // Data" rather than empty tabs.
                        if (bean != null && bean.getSectionDataList() != null && bean.getSectionDataList().size() > 0) {
                            paidHomeBean = bean;
                            if (activity != null)
                                SharedPrefUtil.setInt(activity, "test_time_to_remains_new", paidHomeBean.getTestTimeToRemainsNew());
                            loadData();
                            if (activity instanceof PaidHomeActivity) {
                                ((PaidHomeActivity) activity).setImagePath(paidHomeBean.getImagePath());
                            }
                            // Skips the showNoData at the end, which serves only the failure
                            // paths.
                            return;
                        } else {
                            msg = "No Data";
                        }
                    } catch (JsonSyntaxException e) {
                        msg = "No Data";
                        e.printStackTrace();
                    }
                } else if (!SupportUtil.isConnected(activity)) {
                    msg = "No Internet Connection";
                }
                showNoData(msg);
            }
        });
    }


    private void setupViewPager(ViewPager viewPager) {
        if (this.isDetached()) {
            return;
        }
        if (!isAdapterAttached) {
            // The adapter is sized by the section count; on a reload, refreshDataSet gets the new
            // count before the fragments are added again.
            adapter = new ViewPagerAdapter(getChildFragmentManager(), paidHomeBean.getSectionDataList().size());
        } else {
            adapter.refreshDataSet(paidHomeBean.getSectionDataList().size());
        }

        PaidHomeListFragment fragment;
        Bundle bundle = null;
        for (SectionData sd : paidHomeBean.getSectionDataList()) {
            fragment = new PaidHomeListFragment();
            bundle = new Bundle();
            // Every section carries the same home-level slider list, so each tab receives it
            // through its own arguments.
            sd.setSlidersBeanList(paidHomeBean.getSlidersBeanList());
            bundle.putSerializable("data", sd);
            bundle.putSerializable("image", paidHomeBean.getImagePath());
            fragment.setArguments(bundle);

            adapter.addFrag(fragment, sd.getTitle());
        }
        // The adapter is attached once; later loads only notify it of the changed pages.
        if (!isAdapterAttached) {
            viewPager.setAdapter(adapter);
            isAdapterAttached = true;
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
