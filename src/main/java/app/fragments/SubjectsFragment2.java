/*
 * Loads the subject rows for a class id taken from the arguments and sends a tap to one of three
 * activities. Loading has two stages. loadData asks NetworkUtil for subject titles when the device
 * is connected, and the reply in onCustomResponse starts fetchDataFromDB. fetchDataFromDB reads
 * rows through DatabaseHelper on a TaskRunner task and swaps them into the list the adapter shows.
 * onResume always reads the database and also asks the network when the list is empty;
 * onConnectivityChanged does the same once the device is connected and the config is loaded. The
 * options menu drives search filtering, a downloaded-only toggle that reruns the database read,
 * and a diagnostic panel.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.AppStatistics;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.pelvivik.util.PDFFileUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adapter.SubjectAdapter;
import app.database.DatabaseHelper;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

/**
 * Shows the subjects of one class in a vertical list, loaded from the local database after a
 * network refresh, with search and a downloaded-only filter.
 */
public class SubjectsFragment2 extends ConnectivityAwareActivity implements NetworkUtil.OnCustomResponse, SubjectAdapter.ItemClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private View noDataView;
    int classId = 0;
    private String title;
    /**
     * Each launched screen gets this prefix extended with "->" and the subject title; for example,
     * tag "Class 10" with subject "Maths" becomes "Class 10->Maths".
     */
    String downloadTag;
    private Activity activity;
    /**
     * The list the adapter displays; every completed database read clears and refills it in place.
     */
    private ArrayList<SubjectModel> subjects = new ArrayList<>();
    /**
     * Staging list, filled and emptied within each fetchDataFromDB completion.
     */
    private ArrayList<SubjectModel> cachedSubjects = new ArrayList<>();
    private SubjectAdapter adapter;
    /**
     * Starts true and is set false once the device is found offline or a network reply arrives.
     * While it is still true, an empty database read does not show the no-data view.
     */
    private Boolean loadFinished = true;
    /**
     * Passed to each database read; the downloaded-check menu item flips it.
     */
    private Boolean showDownloadedOnly = false;
    /**
     * When true, any tapped subject opens another SubjectsActivity, unless contentArticle is set.
     */
    private Boolean openSubjectAgain = false;
    private Boolean rankingEnabled = false;
    private Handler handler;
    /**
     * Overwritten with the result of every database read; it gates the downloaded-only toggle.
     */
    private boolean hasDownloads = false;
    private SearchView searchView;
    private final AppStatistics statistics = new AppStatistics();

    // TESTING =====================================
    private RelativeLayout testingLayout;
    private TextView testingText;
    /**
     * When true, taps open NcertMcqActivity and never a nested SubjectsActivity.
     */
    private boolean contentArticle = false;


    /**
     * Posts the collapse 800 ms later instead of running it at once; nothing is posted when the
     * search view is missing or already iconified.
     */
    private void collapseSearchView() {

        if (searchView != null && !searchView.isIconified()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchView.onActionViewCollapsed();
                }
            }, 800);
        }
    }

    /**
     * Collects config, network and database state and the sizes of both lists, one value per line.
     * An exception is printed and the lines built so far are still returned, without the closing
     * line.
     */
    private String buildTestingReport() {
        StringBuilder sb = new StringBuilder("Testing Report");

        try {
            sb.append("\n");
            sb.append("Config Status : " + AppComponent.getInstance().getConfigManager());

            sb.append("\n");
            sb.append("Config Status Loaded : " + AppComponent.getInstance().getConfigManager().isConfigLoaded());

            sb.append("\n");
            sb.append("Network Is Connected : " + BaseUtil.isConnected(activity));

            sb.append("\n");
            sb.append("Network Speed : " + SupportUtil.getNetworkSpeed(activity));

            sb.append("\n");
            sb.append("Network Desc : " + SupportUtil.getNetworkDesc(activity));

            sb.append("\n");
            sb.append("Database : " + AppComponent.getInstance().getDatabase());

            sb.append("\n");
            sb.append("Class Data beanArrayList : " + subjects.size());

            sb.append("\n");
            sb.append("Class duplicatebeanArrayList Size : " + cachedSubjects.size());


            sb.append("\n");
            sb.append("Report End");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * True when PDFFileUtil reports no need to ask for permissions; passed to each database read.
     */
    private boolean hasStoragePermission() {
        return !PDFFileUtil.shouldAskPermissions(activity);
    }


    /**
     * The report text is rebuilt each time the panel is shown, so it reflects the state at that
     * moment.
     */
    private void toggleTestingReport() {

        if (testingLayout != null) {
            if (testingLayout.getVisibility() == View.VISIBLE) {
                testingLayout.setVisibility(View.GONE);
            } else {
                testingLayout.setVisibility(View.VISIBLE);
                testingText.setText(buildTestingReport());
            }
        }
    }

    /**
     * Created on first use; the no-argument Handler constructor binds to the calling thread's
     * looper, here the main thread from the click path.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    private void init() {
        // Arguments come first because the adapter built in initView receives downloadTag.
        loadArguments();
        initView();
    }

    private void initView() {
        noDataView = rootView.findViewById(com.midanix.R.id.ll_no_data);
        recyclerView = rootView.findViewById(neet.ug.latest.R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // The third argument, false, keeps items in top-to-bottom order, not reversed.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the subjects list itself, which later reads refill in place.
        adapter = new SubjectAdapter(activity, subjects, 2, this, downloadTag, "subject");
        recyclerView.setAdapter(adapter);

        testingLayout = rootView.findViewById(neet.ug.latest.R.id.rl_testing);
        testingText = rootView.findViewById(neet.ug.latest.R.id.tv_testing);
    }

    /**
     * Offline, it marks loadFinished false, so empty database reads show the no-data view, and
     * shows a toast. Online, it fetches titles with this fragment as the callback, so the reply
     * arrives in onCustomResponse.
     */
    private void loadData() {
        if (!BaseUtil.isConnected(activity)) {
            loadFinished = false;
            SupportUtil.customToast(activity, "Check Internet connection to Download Files");
        } else {
            NetworkUtil.fetchSubjectTitle(classId, this);
        }
    }

    /**
     * Without arguments the host activity is finished and the fields keep their defaults; activity
     * is already set by onCreateView at this point.
     */
    public void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getInt("classid");
            title = bundle.getString("title");
            downloadTag = bundle.getString("tag_download");
            rankingEnabled = bundle.getBoolean("is_ranking_enable", false);
            contentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            openSubjectAgain = bundle.getBoolean("isSubjectAgainOpen", false);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onItemClick(SubjectModel subjectModel) {

        try {
            if (subjectModel != null && activity != null) {
                // The ads helper hears about the click before any screen starts.
                getAdsHelper().onSubjectClicked(String.valueOf(subjectModel.getId()), subjectModel.getTitle());
                // Routing: outside content-article mode, a subject listed in
                // Constants.getSubjects(), or any subject when openSubjectAgain is set, opens
                // SubjectsActivity one level deeper, with the subject id as the new class id.
                // Otherwise content-article mode opens NcertMcqActivity and the rest open
                // BooksActivity.
                if (!contentArticle && (Constants.getSubjects().contains(subjectModel.getId()) || openSubjectAgain)) {
                    Intent i = new Intent(activity, SubjectsActivity.class);
                    i.putExtra("classid", subjectModel.getId());
                    i.putExtra("IS_CONTENT_ARTICLE", contentArticle);
                    i.putExtra("title", subjectModel.getTitle());
                    i.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                    activity.startActivity(i);
                } else {

                    if (contentArticle){
                        Intent i = new Intent(activity, NcertMcqActivity.class);
                        i.putExtra("cat_id", subjectModel.getId());
                        i.putExtra("type", 8);
                        i.putExtra("title", subjectModel.getTitle());
                        i.putExtra("show_date", false);
                        i.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                        activity.startActivity(i);
                    }else {
                        Intent intent = new Intent(activity, BooksActivity.class);
                        intent.putExtra("subjectId", subjectModel.getId());
                        intent.putExtra("subjectName", subjectModel.getTitle());
                        intent.putExtra("miscellaneous", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", contentArticle);
                        intent.putExtra("isShowRecentDownloaded", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", contentArticle);
                        intent.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                        activity.startActivity(intent);
                    }
                }
                // Any open search is collapsed after the launch.
                collapseSearchView();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    public void fetchDataFromDB() {
        // Each load fills its own list, so loads running at once (resume, connectivity, network
        // reply) do not empty or double each other's rows.
        final ArrayList<SubjectModel> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                DatabaseHelper database = AppComponent.getInstance().getDatabase();
                // The read runs inside callDBFunction on the TaskRunner task, so hasDownloads is
                // written off the main thread.
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {

                        hasDownloads = database.loadSubjects(activity,true, loaded, classId, showDownloadedOnly, hasStoragePermission(), rankingEnabled,true);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // A result that arrives after the view is gone or the fragment is detached is
                // dropped.
                if (activity != null && rootView != null && isAdded()) {
                    cachedSubjects.addAll(loaded);

                    // Rows hide the no-data view. An empty read shows it only after the first
                    // network attempt or offline check has set loadFinished false.
                    if (cachedSubjects.size() > 0) {
                        noDataView.setVisibility(View.GONE);
                    } else if (!loadFinished) {
                        SupportUtil.showNoData(noDataView);
                    }
                    // The clear is reported before the refill; then the staging list is copied in
                    // and emptied, leaving exactly this read's rows. For example, 5 shown rows and
                    // a read of 3 leave 3.
                    subjects.clear();
                    adapter.notifyDataSetChanged();
                    subjects.addAll(cachedSubjects);
                    cachedSubjects.clear();
                    adapter.setAllSubjects(subjects);
                    adapter.notifyItemRangeChanged(0, subjects.size());
                }
            }
        });

    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The retained instance keeps its fields and lists when the host activity is recreated for
        // a configuration change.
        setRetainInstance(true);
        if (getActivity() != null) {
            this.statistics.registerLifecycle(this.getLifecycle(), getActivity(), this.getArguments());
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(neet.ug.latest.R.menu.search_menu, menu);

        // The testing item is hidden every time the menu is built.
        MenuItem testItem = menu.findItem(neet.ug.latest.R.id.action_testing);
        if (testItem != null) {
            testItem.setVisible(false);
        }

        MenuItem searchItem = menu.findItem(neet.ug.latest.R.id.app_bar_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false lets the touch continue to the search view after the click is
                // reported.
                getAdsHelper().onSubjectSearchClicked("Search");
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke sets the adapter's query and re-runs its filter, so submit has
                // nothing left to filter.
                adapter.setQuery(newText);
                adapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only drops focus from the search view.
                searchView.clearFocus();
                return false;
            }

        });

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        rootView = layoutInflater.inflate(neet.ug.latest.R.layout.activity_subjects, viewGroup, false);
        // activity is set before init, because loadArguments may finish it and initView builds the
        // adapter with it.
        activity = getActivity();
        setHasOptionsMenu(true);
        init();
        return rootView;
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String message) {

        // Any reply marks the first load as finished. Success re-reads the database; failure shows
        // the no-data view only if nothing is listed yet.
        loadFinished = false;
        if (isSuccess) {
            fetchDataFromDB();
        } else {
            if (subjects.size() == 0) {
                SupportUtil.showNoData(noDataView);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onBackPressed();
            } else {
                activity.onBackPressed();
            }
            return true;
        } else if (id == neet.ug.latest.R.id.action_downloaded_check) {
            // If the filter is on but the last read found no downloads, both flags are forced true
            // so the toggle below can still turn the filter off. Trace: showDownloadedOnly true
            // and hasDownloads false become both true, the flag flips to false, all subjects
            // reload and the icon changes to allpdfs.
            if (showDownloadedOnly && !hasDownloads) {
                hasDownloads = true;
                showDownloadedOnly = true;
            }
            if (hasDownloads) {
                showDownloadedOnly = !showDownloadedOnly;
                fetchDataFromDB();
                if (showDownloadedOnly) {
                    item.setIcon(getResources().getDrawable(neet.ug.latest.R.drawable.downloded));
                    Toast.makeText(activity, "Show Only Downloaded Files", Toast.LENGTH_SHORT).show();
                } else {
                    item.setIcon(getResources().getDrawable(neet.ug.latest.R.drawable.allpdfs));
                    Toast.makeText(activity, "Show All Files", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Download files not found.", Toast.LENGTH_SHORT).show();
            }

        } else if (id == neet.ug.latest.R.id.action_testing) {
            toggleTestingReport();
        }
        // Every branch, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume shows the no-data view and re-reads the database, and that read hides the
        // view when rows exist. The size check runs before the read completes, so it sees the
        // previous contents; only an empty list also asks the network.
        if (rootView != null && activity != null && isAdded()) {
            noDataView.setVisibility(View.VISIBLE);
            fetchDataFromDB();
            if (subjects.size() == 0) {
                loadData();
            }
        }
        // Statistics are recorded only while the fragment is visible.
        if (isVisible()) {
            if (this.statistics != null) {
                this.statistics.addStatistics(statistics.getStatisticsLevel(classId, title));
            }
        }
    }

    @Override
    public void onRetry(final NetworkListener.Retry retry) {
        // The retry view appears only while the list is empty.
        if (subjects == null || subjects.size() <= 0) {

            BaseUtil.showNoDataRetry(noDataView, retry);
        }
    }

    @Override
    public void onConnectivityChanged(boolean isConfigLoaded, boolean isConnected) {

        // A report with the configuration loaded while connected triggers a load, and only when
        // the list is still empty.
        if (isConnected) {
            if (isConfigLoaded) {
                if (subjects == null || subjects.size() == 0) {
                    // The no-data area shows progress while the network load runs.
                    SupportUtil.showNoDataProgress(noDataView);
                    loadData();
                }
            }
        }
    }

}
