/*
 * Shows a category's important notes in a vertical list. onCreateView reads the arguments, builds
 * the adapter around the shared notes list, loads the database rows and starts a network fetch for
 * the same category. Any fetch response calls onCustomResponse, which reloads from the database so
 * the list shows whatever the fetch stored. canShowEmpty gates the no-data view: it starts true
 * and turns false only when the device is offline or the fetch has answered, so an empty first
 * load while the fetch is running leaves the view blank.
 */
package app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsFragment;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adapter.ImportantInfoAdapter;
import app.database.DatabaseHelper;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

import neet.ug.latest.R;

/**
 * List of important notes for one category. Local database rows are shown first, then
 * the list is reloaded after the network fetch responds.
 */
public class ImportantNotesFragment extends BaseStatsFragment implements NetworkUtil.OnCustomResponse, ImportantInfoAdapter.OnLoadMoreListener {
    /**
     * Only notifyDataSetChanged is used through this reference, so the base adapter type is
     * enough.
     */
    private RecyclerView.Adapter adapter;
    private int catId;
    /**
     * The adapter holds this same list instance, so loads must clear and refill it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<HomeModel> notes = new ArrayList<>();
    private View rootView, noDataView;
    private Activity activity;
    private boolean isBookmark = false, showDate;
    /**
     * The no-data view is shown for an empty load only after this becomes false.
     */
    private Boolean canShowEmpty = true;

    /**
     * catId defaults to 0 and showDate to true. The title is used only for the statistics level.
     */
    private void readArguments() {
        Bundle b = getArguments();
        if (b != null) {
            catId = b.getInt("cat_id", 0);
            String title = b.getString("title");
            isBookmark = b.getBoolean("isbookmark", false);
            showDate = b.getBoolean("show_date", true);
            addStatistics(getStatisticsLevel(catId, title));
            setEnableOnDestroyMethod();
        }
    }

    public static ImportantNotesFragment newInstance() {
        ImportantNotesFragment fragment = new ImportantNotesFragment();
        return fragment;
    }

    public ImportantNotesFragment() {
    }

    /**
     * With no activity nothing is built and adapter stays null, so a later load skips the notify.
     */
    private void initView(View v) {
        if (activity != null) {
            rootView = v;
            noDataView = v.findViewById(com.midanix.R.id.ll_no_data);
            RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            // showDate is read by readArguments, which must run before this.
            adapter = new ImportantInfoAdapter(activity, notes, this, showDate);
            if(AppStyle.isApplySelfStudyDesign(activity)){
                recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
            }
            recyclerView.setAdapter(adapter);
        }
    }

    private void fetchQuotes() {
        if (activity != null) {
            // When offline, emptiness is allowed to show at once, since no fetch response will
            // come to trigger a reload.
            if (AppNetworkStatus.getInstance(activity).isOnline()) {
                NetworkUtil.fetchHomeQuotes(catId, 999999999, ImportantNotesFragment.this);
            } else {
                canShowEmpty = false;
                SupportUtil.customToast(activity, "Check Internet connection to Download Files");
            }
        }
    }

    /**
     * The load fills a separate list on a worker thread, and the callback copies it into the notes
     * list the adapter holds. Only the callback notifies the adapter, which keeps the UI update in onComplete.
     */
    public void fetchDataFromDB() {
        final ArrayList<HomeModel> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            public Void call() {
                final DatabaseHelper database = AppComponent.getInstance().getDatabase();
                database.callDBFunction(new Callable<Void>() {
                    public Void call() {
                        database.loadImportantInfo(loaded, catId, isBookmark);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            public void onComplete(Void result) {
                notes.clear();
                notes.addAll(loaded);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // A non-empty load hides the no-data view; an empty one changes nothing until
                // canShowEmpty is false.
                if (notes.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    if (!canShowEmpty) {
                        // rootView is null when initView ran without an activity.
                        if (rootView != null) {
                            SupportUtil.showNoData(noDataView);
                        }
                    }
                }
            }
        });
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_important_notes, container, false);
        activity = getActivity();
        readArguments();
        initView(view);
        fetchDataFromDB();
        fetchQuotes();
        return view;
    }

    public void onCustomResponse(boolean isSuccess, String message) {
        // isSuccess and message are ignored; success or failure both reload from the database, now
        // with the empty state allowed.
        canShowEmpty = false;
        fetchDataFromDB();
    }

    @Override
    public void onCustomLoadMore() {

    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // The retry prompt appears only when no notes are listed.
        if (notes == null || notes.size() <= 0) {
            BaseUtil.showNoDataRetry(noDataView, retry);
        }
    }

}
