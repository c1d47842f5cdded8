/*
 * Lists the user's paid mock results and opens the solution screen for a tapped row, downloading
 * that mock test first if it is not yet stored. Each resume reloads the rows from the database on
 * a background task into a copy, then swaps them into the shared list in the completion callback.
 * A tap goes through handleMock: a stored test is read back directly, otherwise downloadMockTest
 * fetches it and insertMockInDB stores it. Both paths meet in fetchAllResult, which updates the
 * result and launches the solution screen.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.SolutionActivity;
import gk.mokerlib.paid.adapter.PaidResultListAdapter;
import gk.mokerlib.paid.model.PaidMockResult;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Implements OnCustomClick so the adapter reports row taps as a position into lists plus a type.
 */
public class SolutionListFragment extends Fragment implements PaidResultListAdapter.OnCustomClick {


    private Activity activity;
    private PaidResultListAdapter resultListAdapter;
    /**
     * The same instance is handed to the adapter in setEmptyList, so it is cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private final List<PaidResult> lists = new ArrayList<>();
    private View llNoData;
    private View view;
    private DbHelper dbHelper;
    /**
     * Written by fetchAllResult's database step and read in its completion callback to open the
     * solution.
     */
    private PaidResult mResult;
    /**
     * Set to the downloaded test inside insertMockInDB's database step and passed to
     * fetchAllResult once the insert completes.
     */
    private PaidMockTest paidMockTest;
    /**
     * Holds only the latest dialog shown, so hideDialog dismisses that one; each showDialog call
     * replaces the reference.
     */
    private AlertDialog popupProgress;
    public SolutionListFragment() {
        // Required empty public constructor
    }


    /**
     * Returns before showing any dialog when login details are invalid. On a successful response
     * whose parsed status is true, the test goes to insertMockInDB; a failed call, empty body,
     * false status or malformed JSON all end in the same error toast.
     */
    private void downloadMockTest(int pos, boolean isResult, int type) {
        if (!MockerPaidSdk.isValidLoginDetails())
            return;
        showDialog("Fetching Data....");

        Map<String, String> body = new HashMap<>(3);
        body.put("application_id", activity.getPackageName());
        // The mock id is turned into text by concatenation, so an id of 42 is sent as "42".
        body.put("id", lists.get(pos).getMockId() + "");
        body.put("user_id", LoginSdk.getInstance().getUserId());

        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "download-mock-test-v2",
                body, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String response) {
                        // Dismissed before branching so the progress dialog closes whatever the
                        // outcome, including the error toasts.
                        hideDialog();
                        if (isSuccess && !SupportUtil.isEmptyOrNull(response)) {
                            try {
                                PaidMockResult paidResponse = ConfigManager.getGson().fromJson(response, PaidMockResult.class);
                                if (paidResponse != null && paidResponse.isStatus()) {
                                    insertMockInDB(pos, isResult, type, paidResponse.getPaidMockTest());
                                } else {
                                    SupportUtil.showToastCentre(activity, "Error in Downloading.");
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                SupportUtil.showToastCentre(activity, "Error in Downloading.");
                            }

                        } else {
                            SupportUtil.showToastCentre(activity, "Error in Downloading.");
                        }
                    }
                });
    }


    /**
     * Runs the check inside dbHelper.callDBFunction. When the row's mock id is already stored, the
     * test and its result, looked up by the test's id with true, go straight to fetchAllResult;
     * otherwise it falls back to the network download.
     */
    private void handleMock(int pos, boolean isResult, int type) {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (dbHelper.isPaidMockDownloaded(lists.get(pos).getMockId())) {
                    PaidMockTest mockTest = dbHelper.fetchPaidMock(lists.get(pos).getMockId());
                    // This local result shadows the field; the field is set later by
                    // fetchAllResult from updatePaidResult.
                    PaidResult mResult = dbHelper.fetchPaidResult(mockTest.getId(), true);
                    fetchAllResult(mResult, mockTest);
                } else {
                    downloadMockTest(pos, isResult, type);
                }
                return null;
            }
        });

    }

    /**
     * The null check covers a dialog that was never created, and exceptions thrown by dismiss are
     * caught and printed instead of propagating.
     */
    private void hideDialog() {
        try {
            if (popupProgress != null) {
                popupProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both view and activity set, so onCreateView calls it only after assigning them.
     */
    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();

    }

    private void openSolution(PaidResult paidResult) {
        Intent intent = new Intent(activity, SolutionActivity.class);
        // The solution screen receives the updated result under the "data" key.
        intent.putExtra("data", paidResult);
        activity.startActivity(intent);
    }


    private void setEmptyList() {
        // The adapter wraps the lists field itself with the label "Solution", so rows copied in
        // later appear once showData calls notifyDataSetChanged.
        resultListAdapter = new PaidResultListAdapter(lists, this, "Solution");
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(resultListAdapter);
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);
        resultListAdapter.notifyDataSetChanged();
    }


    /**
     * The dialog is not cancelable, so only hideDialog closes it. If building or showing it
     * throws, the error is printed and popupProgress keeps its previous value.
     */
    private void showDialog(String msg) {
        try {
            popupProgress = PopupProgress.newInstance(getContext(), msg)
                    .setCancelable(false).show(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    /**
     * The update runs on the task runner inside callDBFunction and its return value is kept in
     * mResult. The completion callback then hides the progress dialog and opens the solution with
     * that stored result.
     */
    public void fetchAllResult(PaidResult paidResult, PaidMockTest paidMockTest) {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                                  @Override
                                                  public Void call() throws Exception {

                                                      dbHelper.callDBFunction(new Callable<Void>() {
                                                          @Override
                                                          public Void call() throws Exception {
                                                              mResult = dbHelper.updatePaidResult(paidResult, paidMockTest);
                                                              return null;
                                                          }
                                                      });
                                                      return null;
                                                  }
                                              }, new TaskRunner.Callback<Void>() {
                                                  @Override
                                                  public void onComplete(Void result) {
                                                      hideDialog();
                                                      openSolution(mResult);
                                                  }
                                              }
        );

    }


    /**
     * Shows the progress dialog, fills a copy of the current rows in the background, and on
     * completion replaces the contents of lists with it. Zero rows shows the no-data layout;
     * otherwise the layout is hidden and the adapter refreshed.
     */
    public void fetchDataFromDB() {
        showDialog("Fetching Data....");
        final List<PaidResult> fetched = new ArrayList<>(lists);
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                                  @Override
                                                  public Void call() throws Exception {

                                                      dbHelper.callDBFunction(new Callable<Void>() {
                                                          @Override
                                                          public Void call() throws Exception {

                                                              // Fills a copy of lists, which is copied back on the
                                                              // main thread; whether old rows are cleared
                                                              // first is left to fetchPaidSolutionList.
                                                              dbHelper.fetchPaidSolutionList(fetched);

                                                              return null;
                                                          }
                                                      });
                                                      return null;
                                                  }
                                              }, new TaskRunner.Callback<Void>() {
                                                  @Override
                                                  public void onComplete(Void result) {
                                                      hideDialog();
                                                      lists.clear();
                                                      lists.addAll(fetched);
                                                      // With no fetched rows, the adapter keeps an empty
                                                      // list and only the no-data layout is shown.
                                                      if (lists != null && lists.size() > 0) {
                                                          showData();
                                                      } else {
                                                          showNoData();
                                                      }
                                                  }
                                              }
        );
    }

    /**
     * Only the first element of params is stored. When the insert completes, the row at pos is
     * read from lists again, so pos must still fall within the list at that moment.
     */
    public void insertMockInDB(int pos, boolean isResult, int type, PaidMockTest... params) {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                                  @Override
                                                  public Void call() throws Exception {


                                                      dbHelper.callDBFunction(new Callable<Void>() {
                                                          @Override
                                                          public Void call() throws Exception {
                                                              paidMockTest = params[0];
                                                              dbHelper.insertPaidMock(paidMockTest);
                                                              return null;
                                                          }
                                                      });
                                                      return null;
                                                  }
                                              }, new TaskRunner.Callback<Void>() {
                                                  @Override
                                                  public void onComplete(Void result) {
                                                      // The row's existing result is paired with the newly
                                                      // stored test for fetchAllResult.
                                                      PaidResult paidResult = lists.get(pos);
                                                      fetchAllResult(paidResult, paidMockTest);
                                                  }
                                              }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        view = inflater.inflate(R.layout.paid_frag_my_activity, container, false);

        // Captured before initViews and setEmptyList, which both use activity for the database
        // object and the layout manager.
        activity = getActivity();
        initViews();
        setEmptyList();
        return view;
    }

    @Override
    public void onCustomClick(int pos, int type) {
        // A row status of 1 is passed on as isResult, along with the tapped type.
        handleMock(pos, lists.get(pos).getStatus() == 1, type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so results recorded while the user was on another screen appear
        // on return.
        fetchDataFromDB();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start with the root view inflated in onCreateView.
        SupportUtil.handleLoginView(getContext(), view);
    }

}
