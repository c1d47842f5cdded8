/*
 * Lists a package's mock tests from a serialized PackageInfo argument, and opens a test,
 * re-downloads it or shows its results when it is tapped. Setup reads the arguments first. A
 * TaskRunner task then updates the database state for the package's mocks, and only after that is
 * the list built, with an optional leading ad slot. Each tap passes a connectivity check and then
 * the login flow. Attempted tests lead to the result screen and the others open through
 * SupportUtil.openMock. testAttemptLists is shared by these steps and decides which path a tap
 * takes.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.util.AdsPreferences;
import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.RecyclerViewCardMargin;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidResultActivity;
import gk.mokerlib.paid.activity.ShowFullAdActivity;
import gk.mokerlib.paid.adapter.PaidMockAdapter;
import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.model.PackageInfo;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.ServerMockTestList;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.Login;
import gk.mokerlib.paid.util.SupportUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PackageMockFragment extends BaseFragment implements PaidMockAdapter.OnCustomClick {

    private Activity activity;
    private View view;
    private DbHelper dbHelper;
    private PackageInfo packageInfo;
    /**
     * Ids of tests the user has attempted. It stays null until filled from the package or from the
     * server, and it is only filled from a non-empty list.
     */
    private ArrayList<Integer> testAttemptLists;
    private String mImageUrl = null;
    private String mImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_package_mock, container, false);
        activity = getActivity();
        initViews();
        return view;
    }

    private void initObjects() {
        // An empty or missing mock list shows the no-data view and skips the database step.
        if (packageInfo != null && packageInfo.getMockInfoList() != null && packageInfo.getMockInfoList().size() > 0) {
            // Only a non-empty attempted list replaces testAttemptLists; otherwise the current
            // value is kept.
            if (packageInfo.getUserAttemptedTests() != null && packageInfo.getUserAttemptedTests().size() > 0) {
                testAttemptLists = packageInfo.getUserAttemptedTests();
            }
            fetchDataFromDB();
        } else {
            showNoData();
        }
    }

    private void initViews() {
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            packageInfo = (PackageInfo) getArguments().getSerializable("data");
            mImageUrl = getArguments().getString("image");
            mImage = getArguments().getString("image_name");
            // dbHelper is assigned before initObjects because fetchDataFromDB and the adapter both
            // use it.
            dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
            initObjects();
        } else {
            Toast.makeText(activity, "Error, Please try Again", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    private void fetchData(final Integer id) {
        // When attempted ids are already known the network call is skipped, and handleResultData
        // opens results only if id is among them.
        if (testAttemptLists != null) {
            handleResultData(id);
            return;
        }
        // Without valid login details no request is sent and only the "No Data" toast appears.
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> request = new HashMap<>(2);
            request.put("user_id", LoginSdk.getInstance().getUserId());
            request.put("application_id", activity.getPackageName());
            request.put("parent_id", MockerPaidSdk.getInstance().getParentId() + "");
            MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "get-my-mocktest", request, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String data) {
                    if (success && !SupportUtil.isEmptyOrNull(data)) {
                        try {
                            Gson gson = ConfigManager.getGson();
                            Type listType = new TypeToken<List<ServerMockTestList>>() {
                            }.getType();
                            // The response is parsed as a JSON array of ServerMockTestList.
                            // Malformed JSON and an empty array both end in the same "No Data"
                            // toast as a failed call.
                            List<ServerMockTestList> lists = gson.fromJson(data, listType);
                            if (lists != null && lists.size() > 0) {
                                // Only the ids are kept; if id is not among them, handleResultData
                                // does nothing.
                                testAttemptLists = getIntegerList(lists);
                                handleResultData(id);
                            } else {
                                showNoDataInList();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showNoDataInList();
                        }
                    } else {
                        showNoDataInList();
                    }
                }
            });
        } else {
            showNoDataInList();
        }
    }

    private ArrayList<Integer> getIntegerList(List<ServerMockTestList> lists) {
        ArrayList<Integer> data = new ArrayList<>();
        for (ServerMockTestList list : lists) {
            data.add(list.getId());
        }
        return data;
    }

    private void showNoDataInList() {
        Toast.makeText(activity, "No Data", Toast.LENGTH_SHORT).show();
    }

    private void handleResultData(Integer id) {
        // Results open only for an id in the attempted list; any other id is ignored with no
        // message.
        if (testAttemptLists != null && testAttemptLists.size() > 0 && testAttemptLists.contains(id)) {
            handleResult(id);
        }
    }

    private void handleResult(int id) {
        Intent intent = new Intent(activity, PaidResultActivity.class);
        PaidResult result = new PaidResult();
        result.setMockId(id);
        result.setPackageId(packageInfo.getId());
        result.setPackageTitle(packageInfo.getTitle());
        intent.putExtra("data", result);
        intent.putExtra("type", true);
        activity.startActivity(intent);
        // This starts after the result screen, so the full-screen ad activity opens on top of it.
        activity.startActivity(new Intent(activity, ShowFullAdActivity.class));
    }

    private List<MockInfo> getChildWithAds() {
        List<MockInfo> children = new ArrayList<>();
        int size = packageInfo.getMockInfoList().size();
        for (int i = 0; i < size; i++) {
            // There is at most one ad placeholder, placed before the first mock and only when ads
            // are enabled. Three mocks with ads on give ad, m0, m1, m2; with ads off they give m0,
            // m1, m2.
            if (i == 0 && activity != null && AdsPreferences.isAdsEnabled(activity)) {
                // placeholder item marking an ad slot
                MockInfo adModel = new MockInfo();
                adModel.setModelId(1);
                children.add(adModel);
            }
            // The stored position is the index into getMockInfoList(), the list that
            // onCustomClick, refreshMock and downloadMockTest index, so it stays the same when the
            // ad slot shifts items in this list.
            packageInfo.getMockInfoList().get(i).setPosition(i);
            children.add(packageInfo.getMockInfoList().get(i));
        }
        return children;
    }

    private void setupList() {
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerViewCardMargin(activity, 12, 4));
        recyclerView.setAdapter(new PaidMockAdapter(getActivity(), mImageUrl, mImage, dbHelper, getChildWithAds(), this));
        BaseUtil.showNoData(view.findViewById(R.id.ll_no_data), View.GONE);
    }

    private void showNoData() {
        // view is null if this runs before onCreateView has inflated the layout, for example
        // through onRefreshFragment.
        if (view != null) {
            BaseUtil.showNoData(view.findViewById(R.id.ll_no_data), View.VISIBLE);
        }
    }

    public void fetchDataFromDB() {
        // The database work runs as a TaskRunner async task. setupList runs in its completion
        // callback, so the list is built from the updated mock entries.
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The ids from fetchPaidTestResume are passed, together with the package's
                        // mocks and attempted tests, to updateDownloadedTestList, which finishes
                        // before setupList reads the mocks.
                        List<Integer> testIds = dbHelper.fetchPaidTestResume();
                        dbHelper.updateDownloadedTestList(testIds, packageInfo.getMockInfoList(), packageInfo.getUserAttemptedTests());
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                setupList();
            }
        });
    }

    private void refreshMock(final int pos) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The stored copy is deleted before the new download starts, inside the same
                // callDBFunction call.
                dbHelper.deletePaidMock(packageInfo.getMockInfoList().get(pos).getId());
                downloadMockTest(pos, false);
                return null;
            }
        });
    }

    private void downloadMockTest(int pos, boolean isFree) {
        SupportUtil.downloadMockTest(packageInfo.getMockInfoList().get(pos).getId(), new SupportUtil.DownloadMCQ() {
            @Override
            public void onResult(boolean isDownloaded, PaidMockTest paidMockTest) {

            }
        }, activity);
    }

    private boolean isTestAttempted(Integer id) {
        return testAttemptLists != null && testAttemptLists.size() > 0 && testAttemptLists.contains(id);
    }

    public void handleFreeMock() {
        // Only the first mock's price is checked, so the mock list must not be empty. A price of 0
        // opens that mock as a normal tap, not a refresh.
        if (packageInfo.getMockInfoList().get(0).getPrice() == 0) {
            onCustomClick(0, false);
        } else {
            SupportUtil.showToastCentre(activity, "Sorry, No free test.");
        }
    }

    @Override
    public void onRefreshFragment() {
        // A refresh repeats the whole load: the attempted ids, the database update and the list
        // rebuild.
        initObjects();
    }

    @Override
    public void onCustomClick(final int pos, final boolean isRefresh) {
        // When offline, a tap only shows the internet toast and the login flow is skipped.
        if (SupportUtil.isConnected(activity)) {
            Login.handleLogin(activity, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (isRefresh) {
                        refreshMock(pos);
                    } else {
                        // If the id counts as attempted, testAttemptLists is non-null, so
                        // fetchData goes straight to handleResultData and the result screen
                        // without a network call.
                        boolean isTestAttempted = isTestAttempted(packageInfo.getMockInfoList().get(pos).getId());
                        if (isTestAttempted) {
                            fetchData(packageInfo.getMockInfoList().get(pos).getId());
                        } else {
                            SupportUtil.openMock(packageInfo.getMockInfoList().get(pos).getId(), activity, packageInfo.getTitle(), packageInfo.getId(), isTestAttempted);
                        }
                        // The analytics event is logged for both attempted and new tests, but not
                        // for refreshes.
                        Integer mockId = packageInfo.getMockInfoList().get(pos).getId();
                        String title = packageInfo.getMockInfoList().get(pos).getTitle();
                        MockerPaidSdk.getInstance(activity).getAnalyticsUtil().setCategoryEvent(String.valueOf(mockId), title);
                    }
                    return null;
                }
            });
        } else {
            SupportUtil.showToastInternet(activity);
        }
    }
}
