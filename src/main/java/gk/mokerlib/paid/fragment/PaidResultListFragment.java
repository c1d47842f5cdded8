/*
 * Shows the stored mock-test results, or the resumable tests when the "type" argument is true, and
 * opens the one the user taps. Nothing loads until onRefreshFragment first runs init, which binds
 * the views, gets the database object and runs the first fetch; after that each onResume fetches
 * again. fetchDataFromDB fills a local list through TaskRunner and DbHelper.callDBFunction, then
 * copies it into the list the adapter holds in the completion callback. A tap either reopens the
 * test, or makes sure its questions are stored locally (downloading them if not), refreshes the
 * result with updatePaidResult, and starts the solution screen or the result screen followed by a
 * full-screen ad.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;
import com.helper.widget.PopupProgress;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidResultActivity;
import gk.mokerlib.paid.activity.ShowFullAdActivity;
import gk.mokerlib.paid.activity.SolutionActivity;
import gk.mokerlib.paid.adapter.PaidResultListAdapter;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @desc Create for loading my activity of any user
 */
public class PaidResultListFragment extends BaseFragment implements PaidResultListAdapter.OnCustomClick {
    /**
     * Passed to fetchPaidResult and sent as the "type" extra to PaidResultActivity; this class
     * never changes it from false.
     */
    private boolean isGlobal = false;
    /**
     * Read from the "type" argument; true lists resumable tests through fetchPaidTestResume, false
     * lists results through fetchPaidResult.
     */
    private boolean isResume;
    /**
     * The adapter holds this same instance, so it is only changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<PaidResult> lists = new ArrayList<>();
    private PaidResultListAdapter resultListAdapter;
    private DbHelper dbHelper;
    private RecyclerView recyclerView;
    private View view, llNoData;
    private Activity activity;
    private AlertDialog popupProgress;
    /**
     * Set after the first init so that init never runs twice, and so that onResume does not fetch
     * before dbHelper and the views exist.
     */
    private boolean isLoaded = false;
    /**
     * Written inside the database callable in fetchAllResult and read in its completion callback
     * to pick the screen to open.
     */
    private PaidResult mResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_my_activity, container, false);
        activity = getActivity();
        // getArguments() must be non-null here, because the Bundle is used without a check.
        isResume = getArguments().getBoolean("type", false);
        return view;
    }

    @Override
    public void onCustomClick(int position, int type) {
        // A status of 0 hands the row to SupportUtil.openMock; any other status goes through
        // openResult with the adapter's click type.
        if (lists.get(position).getStatus() == 0) {
            SupportUtil.openMock(lists.get(position).getMockId(), activity, lists.get(position).getPackageTitle(), lists.get(position).getPackageId(), false);
        } else {
            openResult(position, type);
        }
    }

    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first onRefreshFragment, dbHelper is still null, so this check keeps the
        // fetch from running too early.
        if (isLoaded)
            fetchDataFromDB();
    }

    /**
     * @desc Init User Activity Fragment for all views and DB Obj
     */
    private void init() {
        initViews();
        // The adapter must exist before the fetch, because the fetch callback calls
        // notifyDataSetChanged on it.
        setEmptyList();
        fetchDataFromDB();
    }

    /**
     * @desc Init Views and DB Obj
     */
    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void openResult(int position, int type) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // When the test is stored locally it is read from the database; otherwise it is
                // downloaded first, and both paths end in fetchResultAndOpen.
                if (dbHelper.isPaidMockDownloaded(lists.get(position).getMockId())) {
                    // if test downloaded in local storage
                    PaidMockTest mockTest = dbHelper.fetchPaidMock(lists.get(position).getMockId());
                    // call function to get all detail of result obj and mcq obj
                    fetchResultAndOpen(mockTest, type, lists.get(position));
                } else {
                    SupportUtil.downloadMockTest(lists.get(position).getMockId(), new SupportUtil.DownloadMCQ() {
                        @Override
                        public void onResult(boolean isSuccess, PaidMockTest paidMockTest) {
                            // When the download fails nothing else happens: no dialog has been
                            // shown yet and no screen opens.
                            if (isSuccess) {
                                fetchResultAndOpen(paidMockTest, type, lists.get(position));
                            }
                        }
                    }, activity);
                }
                return null;
            }
        });
    }

    private void fetchResultAndOpen(PaidMockTest mockTest, int type, PaidResult paidResult) {
        // Reloads the result by its id instead of using the list row, so the screen gets the full
        // stored record.
        PaidResult result = dbHelper.fetchPaidResultById(paidResult.getId());
        fetchAllResult(result, mockTest, true, type);
    }

    private void openSolution(PaidResult result) {
        Intent intent = new Intent(activity, SolutionActivity.class);
        intent.putExtra("data", result);
        activity.startActivity(intent);
    }

    private void setEmptyList() {
        resultListAdapter = new PaidResultListAdapter(lists, this, "Practice Result");
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
        recyclerView.setAdapter(resultListAdapter);
    }

    /**
     * Shows a progress dialog, runs updatePaidResult, then opens a screen. For example, type 1
     * opens SolutionActivity; any other type with isResult true opens PaidResultActivity; with
     * isResult false and another type, the dialog only appears and closes.
     */
    public void fetchAllResult(PaidResult result, PaidMockTest mockTest, boolean isResult, int type) {
        showDialog("Fetching Data....");
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The refreshed result is kept in a field because the callable returns
                        // Void and the callback has to read it.
                        mResult = dbHelper.updatePaidResult(result, mockTest);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                // The dialog is closed before either activity starts.
                hideDialog();
                if (type == 1) {
                    openSolution(mResult);
                } else if (isResult) {
                    openResult(mResult, type);
                }
            }
        });
    }

    private void hideDialog() {
        // popupProgress stays null when showDialog failed before any dialog was created.
        if (popupProgress != null)
            popupProgress.dismiss();
    }

    /**
     * Starts the result screen and then ShowFullAdActivity, so the ad screen opens on top of the
     * result.
     */
    private void openResult(PaidResult result, int type) {
        Intent resultIntent = new Intent(activity, PaidResultActivity.class);
        resultIntent.putExtra("data", result);
        resultIntent.putExtra("type", isGlobal);
        activity.startActivity(resultIntent);
        Intent intent = new Intent(activity, ShowFullAdActivity.class);
        activity.startActivity(intent);
    }

    /**
     * @desc Fetch my result list from DB
     */
    public void fetchDataFromDB() {
        // The background callable fills this local list, not the adapter's, and only the
        // completion callback touches the shown list.
        final ArrayList<PaidResult> fetched = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if (isResume) {
                            // Both fetch methods fill the local list passed in; onComplete copies
                            // it into the list the adapter shows.
                            dbHelper.fetchPaidTestResume(fetched);
                        } else {
                            dbHelper.fetchPaidResult(fetched, isGlobal);
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                lists.clear();
                lists.addAll(fetched);
                // An empty fetch clears the list and shows the no-data layout in place of the
                // RecyclerView.
                if (lists != null && lists.size() > 0) {
                    showData();
                } else {
                    showNoData();
                }
            }
        });
    }

    /**
     * @desc Show Alert dialog with message
     */
    private void showDialog(String message) {
        try {
            // Exceptions from building or showing the dialog are only printed; popupProgress then
            // keeps whatever value it had before.
            popupProgress = PopupProgress.newInstance(activity, message).setCancelable(true).show(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc If data is exist
     */
    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);
        // Both showData and showNoData notify the adapter, so a list that was just emptied is also
        // redrawn.
        resultListAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * @desc View visibility if no data is found
     */
    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
        resultListAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
    }

}
