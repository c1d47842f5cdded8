/*
 * Shows the subjects of a class in a one- or three-column list, with search, a downloaded-only
 * filter and navigation to the next level of content. onCreateView stores the host activity, then
 * readArguments sets classId, the flags and grid mode before initView builds the adapter over the
 * subjects list. Each onResume reloads from the database and, while the list is still empty, asks
 * NetworkUtil for the subjects; onCustomResponse clears isLoading and reloads from the database
 * again. Each database load also records whether downloaded files exist, which gates the
 * downloaded-only toggle.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SubjectAdapter;
import app.database.DatabaseHelper;

import com.config.statistics.BaseStatsFragment;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;
import com.pelvivik.util.PDFFileUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

/**
 * Lists the subjects of one class. The network fetch refreshes the local database, then the list
 * is read from the database into a list of its own and swapped into the adapter's list.
 */
public class SubjectsFragment extends BaseStatsFragment implements NetworkUtil.OnCustomResponse, SubjectAdapter.ItemClickListener {

    private Activity activity;

    private int classId = 0;
    private ArrayList<SubjectModel> subjects = new ArrayList<>();
    private String tagDownload, title;
    private SubjectAdapter subjectAdapter;

    private RecyclerView recyclerView;
    private View noDataView;
    /**
     * Stays true until the network call answers or is skipped offline; while true, an empty result
     * does not show the empty-state view.
     */
    private Boolean isLoading = true;
    /**
     * downloadedOnly is flipped by the menu toggle and passed to every database load.
     */
    private Boolean downloadedOnly = false, subjectAgainOpen = false, rankingEnabled = false;
    /**
     * hasDownloads holds the last database load's return value and is rewritten by each load.
     */
    private boolean hasDownloads = false, isContentArticle = false;
    private Handler handler;
    private SearchView searchView;
    private View rootView;
    private HomeBeanData homeBean = null;
    /**
     * True only when the home bean's type is 1041; it picks three columns over one and is passed,
     * inverted, to the database load.
     */
    private boolean gridMode = false;

    /**
     * Collapses the search box 800 ms after an item click, and only if it is expanded.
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
     * True when PDFFileUtil reports that no permission request is needed.
     */
    private boolean hasStoragePermission() {
        return !PDFFileUtil.shouldAskPermissions(activity);
    }

    /**
     * Created lazily on first use; the no-argument Handler binds to the looper of the thread that
     * first calls this.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    private void init() {
        readArguments();
        initView();
    }

    private void initView() {
        noDataView = rootView.findViewById(com.midanix.R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager;
        if (gridMode) {
            gridLayoutManager = new GridLayoutManager(activity, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(activity, 1);
        }
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter gets the same subjects list, so fetchDataFromDB must refill it in place.
        subjectAdapter = new SubjectAdapter(activity, subjects, 2, this, tagDownload, "SubjectName");
        subjectAdapter.setClassMode(gridMode);
        if (AppStyle.isApplySelfStudyDesign(activity)) {
            recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
        }
        recyclerView.setAdapter(subjectAdapter);

    }

    /**
     * Offline, isLoading is cleared so the next database load may show the empty state; online,
     * the result arrives through onCustomResponse.
     */
    private void loadData() {
        if (!BaseUtil.isConnected(activity)) {
            isLoading = false;
            SupportUtil.customToast(activity, "Check Internet connection to Download Files");
        } else {
            NetworkUtil.fetchSubjectTitle(classId, this);
        }
    }

    /**
     * Without arguments the host activity is finished, so activity must be set before this runs,
     * as onCreateView does.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getInt("classid");
            title = bundle.getString("title");
            tagDownload = bundle.getString("tag_download");
            isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            rankingEnabled = bundle.getBoolean("is_ranking_enable", false);
            subjectAgainOpen = bundle.getBoolean("isSubjectAgainOpen", false);
            // getSerializable may throw while reading the bundle; a failure only leaves grid mode
            // off and homeBean null.
            try {
                if (bundle.getSerializable("data") != null &&
                        bundle.getSerializable("data") instanceof HomeBeanData) {
                    homeBean = (HomeBeanData) bundle.getSerializable("data");
                    if (homeBean != null) {
                        gridMode = homeBean.getType() == 1041;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Records statistics for this screen from the class id and title.
            addStatistics(getStatisticsLevel(classId, title));
        } else activity.finish();
    }

    @Override
    public void onItemClick(SubjectModel subjectModel) {
        try {
            if (subjectModel != null && activity != null) {
                Intent intent;
                if (!isContentArticle) {
                    if (subjectModel.getIs_content() == 0) {
                        intent = new Intent(activity, NewSubjectsActivity.class);
                        intent.putExtra("classid", subjectModel.getId());
                        intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                        intent.putExtra("is_ranking_enable", rankingEnabled);
                        intent.putExtra("title", subjectModel.getTitle());
                        intent.putExtra("tag_download", tagDownload + "->" + subjectModel.getTitle());
                        this.activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, BooksActivity.class);
                        intent.putExtra("subjectId", subjectModel.getId());
                        intent.putExtra("subjectName", subjectModel.getTitle());
                        intent.putExtra("miscellaneous", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                        intent.putExtra("isShowRecentDownloaded", false);
                        intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                        intent.putExtra("tag_download", tagDownload + "->" + subjectModel.getTitle());
                        this.activity.startActivity(intent);
                    }
                } else {
                    intent = new Intent(activity, NcertMcqActivity.class);
                    intent.putExtra("cat_id", subjectModel.getId());
                    intent.putExtra("type", 8);
                    intent.putExtra("title", subjectModel.getTitle());
                    intent.putExtra("show_date", false);
                    intent.putExtra("tag_download", tagDownload + "->" + subjectModel.getTitle());
                    this.activity.startActivity(intent);
                }
                collapseSearchView();
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {

        }

    }

    /**
     * Rows go into a local list in the background and are swapped into subjects only in the
     * callback, after checking the fragment is still attached.
     */
    public void fetchDataFromDB() {
        final ArrayList<SubjectModel> pending = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(
                new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        DatabaseHelper db = AppComponent.getInstance().getDatabase();
                        db.callDBFunction(
                                new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        // Also stores whether downloaded files exist, which the
                                        // downloaded-only toggle checks.
                                        hasDownloads = db.loadSubjects(activity, true, pending, classId,
                                                downloadedOnly, hasStoragePermission(), rankingEnabled, !gridMode);
                                        return null;
                                    }
                                }
                        );
                        return null;
                    }
                },
                new TaskRunner.Callback<Void>() {
                    @Override
                    public void onComplete(Void result) {
                        if (activity != null && rootView != null && isAdded()) {
                            // Rows hide the empty view; with no rows it is shown only after
                            // loading has finished and when the current list is empty too.
                            if (pending.size() > 0)
                                noDataView.setVisibility(View.GONE);
                            else if (!isLoading) {

                                if (subjects.size() < 1 && pending.size() < 1) {
                                    SupportUtil.showNoData(noDataView);
                                }
                            }

                            // The adapter is told the list is empty before the new rows go in,
                            // then setAllSubjects gets the new full list and the whole range is
                            // refreshed.
                            subjects.clear();
                            subjectAdapter.notifyDataSetChanged();
                            subjects.addAll(pending);
                            pending.clear();
                            subjectAdapter.setAllSubjects(subjects);
                            subjectAdapter.notifyItemRangeChanged(0, subjects.size());
                        }
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so fields such as subjects and the
        // flags survive, while onCreateView still rebuilds the views.
        setRetainInstance(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.search_menu, menu);
        // The testing entry is hidden when the menu has one.
        MenuItem item = menu.findItem(R.id.action_testing);
        if (item != null) {
            item.setVisible(false);
        }
        MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        searchView = (SearchView) searchItem.getActionView();
        // Submitting only clears focus; each text change sets the adapter's query and filters its
        // list. Returning false leaves the default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (searchView != null)
                    searchView.clearFocus();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                subjectAdapter.setQuery(newText);
                subjectAdapter.getFilter().filter(newText);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_subjects, container, false);
        activity = getActivity();
        setHasOptionsMenu(true);
        init();
        return rootView;
    }


    @Override
    public void onCustomResponse(boolean success, String message) {
        isLoading = false;
        fetchDataFromDB();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (activity instanceof BaseActivity)
                activity.onBackPressed();
            else
                activity.onBackPressed();
            return true;
        }
        if (id == R.id.action_downloaded_check) {
            // Trace: a load with the filter on can set hasDownloads false; then downloadedOnly
            // true and hasDownloads false become both true here, so the toggle below turns the
            // filter off and reloads all files instead of showing the not-found toast.
            if (downloadedOnly == true && !hasDownloads) {
                hasDownloads = true;
                downloadedOnly = true;
            }
            if (hasDownloads) {
                // The reload started here already uses the new setting; the icon and toast follow
                // the new value.
                downloadedOnly = !downloadedOnly;
                fetchDataFromDB();
                if (downloadedOnly) {
                    item.setIcon(getResources().getDrawable(R.drawable.downloded));
                    Toast.makeText(activity, "Show Only Downloaded Files", Toast.LENGTH_SHORT).show();
                } else {
                    item.setIcon(getResources().getDrawable(R.drawable.allpdfs));
                    Toast.makeText(activity, "Show All Files", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Download files not found.", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty view is shown first and hidden by the load if rows arrive; the network fetch
        // starts only while the list is still empty.
        if (rootView != null && activity != null && isAdded()) {
            noDataView.setVisibility(View.VISIBLE);
            fetchDataFromDB();
            if (subjects.size() == 0)
                loadData();
        }
    }
}
