/*
 * Shows the user's test-wise performance, first from local data when the report property enables
 * it, then from the server. A server response gets a title entry at index 0. A background task
 * then reads mock test beans from the database and computes the average marks and a summary
 * header. On completion a chart header and the summary header are put at the top of the list,
 * followed by the response. When offline it shows the empty view and registers a connectivity
 * listener keyed by the fragment's hash code that retries the load, and onDestroy removes it. Item
 * clicks open the result screen, and the retake and solution actions go to MCQTestHandler.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.network.ConnectivityListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.R;
import com.landelio.adapter.MCQPerformanceTestListAdapter;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestBean;
import com.landelio.bean.MCQTestEntity;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.model.MCQReportProperty;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.PerformanceHelper;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class MCQPerformanceFragment extends Fragment implements MCQCallback.OnItemClickListener<MCQTestEntity> {
    private Activity activity;
    /**
     * Backing list shared with adapterTestList. Every change to it is followed by
     * notifyDataSetChanged, and entries are only added, never removed.
     */
    private final List<MCQTestEntity> mTestList = new ArrayList<>();
    /**
     * Both are written on the background task in processServerData.
     */
    private int mAverageMarks = 0, mNoOfTestCount = 0;

    private MCQPerformanceTestListAdapter adapterTestList;
    private View viewNoData;
    private ShimmerFrameLayout mShimmerViewContainer;
    private MCQReportProperty reportProperty;
    private String userId;
    private String host;
    private MCQNetworkUtil networkUtil;
    /**
     * Filled on the background task with mock test beans keyed by test id and read in
     * onItemClicked. A test absent from the database maps to null.
     */
    HashMap<Integer,MCQMockHomeBean> homeBeenHashMap=new HashMap<>();
    private MCQTestHandler mcqTestHandler;

    public MCQPerformanceFragment() {
    }

    /**
     * With a missing or wrong-typed argument an error toast is shown and the activity is finished.
     * reportProperty, userId and host stay null.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("cat_property") instanceof MCQReportProperty) {
            reportProperty = (MCQReportProperty) bundle.getSerializable("cat_property");
            userId = reportProperty.getUserId();
            host = reportProperty.getHost();
        } else {
            MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                    Logger.leak("categoryProperty", "Or miss match intent.putExtra flag of categoryProperty, Must be use MCQConstant.CAT_PROPERTY"));
        }

    }

    private void initView(View view) {
        viewNoData = view.findViewById(R.id.ll_no_data);
        MCQUtil.showNoData(viewNoData, View.GONE);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        RecyclerView recyclerViewTest = view.findViewById(R.id.recycler_view_test);
        recyclerViewTest.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapterTestList = new MCQPerformanceTestListAdapter(activity, mTestList, this);
        recyclerViewTest.setAdapter(adapterTestList);
    }

    private void loadDataFromServer() {
        // Offline: the empty view is shown, and the load is retried later through the connectivity
        // listener.
        if (!MCQUtil.isConnected(activity)) {
            showProgressBar(false);
            MCQUtil.showNoData(viewNoData, View.VISIBLE);
            if (MCQSdk.getInstance().getConfigManager() != null) {
                // Registered under this fragment's hash code so onDestroy can remove it; it
                // retries the load once the configuration is loaded and the device connected.
                MCQSdk.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
                        if (isConfigLoaded && isConnected) {
                            // The listener removes itself before reloading, so later network
                            // changes do not start a second load. If the device is offline again,
                            // loadDataFromServer registers a new listener.
                            MCQSdk.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(MCQPerformanceFragment.this.hashCode());
                            showProgressBar(true);
                            loadDataFromServer();
                        }
                    }
                });
            }
            return;
        }
        networkUtil.fetchUserPerformanceData(userId, host, new MCQNetworkCallback<List<MCQTestEntity>>() {
            @Override
            public void onFailure(Exception e) {
                showProgressBar(false);
                MCQUtil.showNoData(viewNoData, View.VISIBLE);
            }

            @Override
            public void onSuccess(List<MCQTestEntity> response) {
                try {
                    // The callback can arrive after the fragment is detached; returning early
                    // avoids calling getString on a detached fragment.
                    if (!isAdded() || activity == null) {
                        return;
                    }
                    // Inserts a type-1 title entity at index 0, whose count is taken before the
                    // insert. For example, 5 tests give a title with 5 and a list of 6 entries,
                    // and processServerData skips this first entry.
                    response.add(0, new MCQTestEntity(1, activity.getString(R.string.mcq_performance_title_top_mcq_tests, response.size())));
                    processServerData(response);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends to mTestList and never clears it. A null or empty response shows the empty view but
     * still refreshes the adapter.
     */
    private void loadList(List<MCQTestEntity> response) {
        if (response != null && response.size() > 0) {
            mTestList.addAll(response);
        }
        if (response == null || response.size() <= 0) {
            MCQUtil.showNoData(viewNoData, View.VISIBLE);
        }

        adapterTestList.notifyDataSetChanged();
    }

    private void loadLocalData() {
        mcqTestHandler.getDbUtil().getTestWisePerformanceList(0, new MCQCallback<List<MCQTestEntity>>() {
            @Override
            public void onCallback(List<MCQTestEntity> list) {
                loadList(list);
                showProgressBar(false);
            }
        });
    }

    private void processServerData(final List<MCQTestEntity> response) {
        // Filled on the background task and read only in onComplete, after the task has finished.
        final List<MCQTestEntity> headers = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<List<MCQTestEntity>>() {
            @Override
            public List<MCQTestEntity> call() throws Exception {
                final MCQDbHelper dbHelper = MCQSdk.getInstance().getDBObject(activity);
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        HashMap<Integer, MCQTestBean> hashTestWisePartSize = dbHelper.getMockTestListWithCategoryNames();

                        // Skips the title entry at index 0: a response of 6 entries gives 5 ids,
                        // taken from indices 1 to 5.
                        int[] testIdArray = new int[response.size() - 1];
                        for (int i = 1; i < response.size(); i++) {
                            testIdArray[i - 1] = response.get(i).testId;
                        }
                        // Arrays.toString gives text like "[3, 7, 9]", which the bracket
                        // replacements turn into the clause "id IN (3, 7, 9)".
                        String mockTestIds = "id IN " + Arrays.toString(testIdArray).replace("[", "(").replace("]", ")");
                        String mockTestIdsSec = "mock_test_id IN " + Arrays.toString(testIdArray).replace("[", "(").replace("]", ")");
                        ArrayList<MCQMockHomeBean> responseMockList = new ArrayList<>();
                        // The id set from fetchTestResumeList, filtered by mock_test_id, goes into
                        // getMockTestList, which fills responseMockList.
                        Set<Integer> integerSet = dbHelper.fetchTestResumeList(mockTestIdsSec);
                        dbHelper.getMockTestList(integerSet, responseMockList, mockTestIds);
                        if(responseMockList.size()>0){
                            for (MCQMockHomeBean mockBean:responseMockList) {
                                homeBeenHashMap.put(mockBean.getId(),mockBean);
                            }
                        }
                        // The average feeds both the summary header and the chart entry below.
                        mAverageMarks = PerformanceHelper.processServerList(response, hashTestWisePartSize);
                        MCQTestEntity resultsHeader = PerformanceHelper.calculateMaxAndMinPercentage(activity, response, mAverageMarks);
                        // With a null header mNoOfTestCount keeps its earlier value, which is 0 on
                        // the first load.
                        if (resultsHeader != null) {
                            mNoOfTestCount = resultsHeader.getNumberOfTestCount();
                            headers.add(0, resultsHeader);
                        }

                        MCQTestEntity fullChart = new MCQTestEntity(4, getString(R.string.mcq_performance_title_top_mcq_performance_chart, mNoOfTestCount));
                        fullChart.setPercentageAverage(mAverageMarks);
                        // subList is a view over response, covering every test except the title
                        // entry.
                        fullChart.setList(response.subList(1, response.size()));
                        // Both inserts go to index 0, so headers ends up as the type-4 chart entry
                        // followed by the summary header.
                        headers.add(0, fullChart);
                        return null;
                    }
                });
                // Returns the same list, title still at index 0, so onComplete appends it after
                // the headers.
                return response;
            }
        }, new TaskRunner.Callback<List<MCQTestEntity>>() {
            @Override
            public void onComplete(List<MCQTestEntity> testEntityList) {
                // The headers go above everything already in the list, including any entries added
                // earlier by loadLocalData.
                mTestList.addAll(0, headers);
                loadList(testEntityList);
                showProgressBar(false);
            }
        });
    }

    private void showProgressBar(boolean show) {
        if (show) {
            startShimmerAnimation();
        } else {
            stopShimmerAnimation();
        }
        // Every call hides the empty view, so callers that need it visible set it afterwards, as
        // onFailure does.
        MCQUtil.showNoData(viewNoData, View.GONE);
    }

    private void startShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
    }

    private void stopShimmerAnimation() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mcq_fragment_performance, container, false);
        activity = getActivity();
        networkUtil = MCQNetworkUtil.getInstance(activity);
        mcqTestHandler = new MCQTestHandler(activity);
        initView(view);

        getIntentData();
        // Local entries are shown first only when the property enables it. The server load runs
        // either way, and both results are appended to mTestList.
        if (reportProperty != null && reportProperty.isEnableTestReformEffect()) {
            loadLocalData();
        }
        loadDataFromServer();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MCQSdk.getInstance().getConfigManager() != null) {
            MCQSdk.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
        }
    }

    @Override
    public void onItemClicked(View view, MCQTestEntity object) {
        MCQTestProperty testProperty = new MCQTestProperty();
        testProperty.setGlobalResult(true);
        testProperty.setResultMaintain(true);
        // The result screen's bottom buttons are hidden for tests that are not downloaded.
        testProperty.setHideBottomButtons(!object.isDownloaded());
        testProperty.setTestId(object.getTestId());
        testProperty.setCategoryProperty(MCQUtil.getCatProperty(host, object.getCategoryId()));
        testProperty.getCategoryProperty().setSubCatId(object.subCatId);
        // Null when the background task found no database bean for this test id.
        testProperty.setMockBean(homeBeenHashMap.get(object.getTestId()));
        MCQSdk.getInstance().openResultActivity(activity, testProperty);
    }

    @Override
    public void onRetakeClicked(View view, MCQTestEntity object) {
        if (mcqTestHandler != null) {
            mcqTestHandler.openMockTestDownloaded(object.getTestId(), false, true);
        }
    }

    @Override
    public void onSolutionClicked(View view, MCQTestEntity object) {
        if (mcqTestHandler != null) {
            mcqTestHandler.openMockTestDownloaded(object.getTestId(), true, false);
        }
    }
}
