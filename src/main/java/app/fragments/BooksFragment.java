/*
 * Lists the PDF books of one subject, the miscellaneous group or the recently downloaded files, by
 * asking the network layer for a page of entries and then reading the rows back from the local
 * database into a RecyclerView adapter. onCreateView runs init, which reads the arguments,
 * requests the first page and builds the list. Each network reply calls fetchDataFromDB, which
 * loads rows on a background task, records the smallest id as the paging cursor and swaps the rows
 * into the adapter's shared list on completion. Scrolling calls onLoadMore, which requests the
 * page below that cursor. Deleting goes through a confirmation dialog, clears the database path
 * and then removes the file once storage permission (request code 200) is granted.
 */
package app.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.OnCustomLoadMore;
import com.midanix.util.AdsCallBack;
import com.config.statistics.AppStatistics;
import com.config.util.ConfigUtil;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.model.DatabaseModel;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.pelvivik.PDFViewer;
import com.pelvivik.util.PDFFileUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adapter.SubjectAdapter;
import app.database.DatabaseHelper;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.model.SubjectModel;
import com.helper.util.Logger;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;
import neet.ug.latest.R;

public class BooksFragment extends    ConnectivityAwareActivity implements SubjectAdapter.ItemClickListener, SubjectAdapter.DeleteListener, NetworkUtil.OnCustomResponse,
OnCustomLoadMore, AdsCallBack {
    private SubjectAdapter adapter;
    private View            loadMoreView;
    private RecyclerView    recyclerView;
    private View            noDataView, rootView;
    private int             subjectId = 0;
    private String          subjectName = "";
    private ArrayList<SubjectModel> subjects = new ArrayList<>();
    private ArrayList<SubjectModel> fetchedSubjects = new ArrayList<>();
    private boolean isContentArticle=false;
    private SearchView searchView;
    private SubjectModel selectedModel;
    private Activity activity2;
    /**
     * isLoadPending stays true until the first network reply arrives or the device is found
     * offline, and while it is true an empty result does not show the no-data view; hasMorePages
     * holds the flag from the last reply and gates onLoadMore.
     */
    private Boolean isLoadPending = true, isMiscellaneous = false, showDownloadedOnly = false, isShowRecentDownloaded=false, hasMorePages=true;
    /**
     * Set by every database load and checked before the downloaded-only toggle is allowed.
     */
    private boolean hasDownloads = false;
    private Handler handler;
    private String downloadTag;

    private final AppStatistics statistics = new AppStatistics();
    /**
     * Smallest id among the last non-empty load, used as the cursor for the next page; while it is
     * 0, loadMoreData never requests a page.
     */
    private int     lowestId = 0;
    private boolean backButtonEnabled = true;
    /**
     * Makes only the first native-ad cache event refresh the list and unregister the callback.
     */
    private boolean adsCacheHandled = false;



    /**
     * Created on first use, so it binds to the looper of the thread that first calls this method.
     */
    private Handler getHandler() {
        if (handler == null) {handler = new Handler();}
        return handler;
    }

    private void collapseSearchView() {
        // When searchView is focused then click on item not responding so need to remove focus.
        // following is removing focus
        if(searchView != null && !searchView.isIconified()) {
            // The collapse is delayed by 800 ms rather than run at once.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchView.onActionViewCollapsed();
                }
            }, 800);
        }
    }

    /**
     * Deletes the file matched by id and PDF name, shows the result in a toast and reloads from
     * the database so the row's state is refreshed; a null model does nothing.
     */
    private void deleteSubjectPdf(SubjectModel subjectDetailModel) {
        if(subjectDetailModel != null) {
            PDFViewer.deletePdfByFileName(activity2, subjectDetailModel.getId(), subjectDetailModel.getPdf(), new TaskRunner.Callback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    SupportUtil.showToastCentre(activity2, result ? "File is deleted" : "Error, File is not deleted");
                    fetchDataFromDB();
                }
            });
        }
    }

    // We need at lest 9 Items
    private void loadMoreData() {
        // A visible load-more view marks a request already in flight, so repeated scroll events do
        // not send duplicates. Example: 12 rows with ids 40 to 51 give lowestId 40, so the next
        // page is requested with 40.
        if (!isLoadMoreVisible() && lowestId != 0 && subjects != null && subjects.size() >= 9) {
            showLoadMore();
            NetworkUtil.fetchBooksPdfName(subjectId, lowestId, this);
        }
    }
    private void showLoadMore() { if (loadMoreView != null) {loadMoreView.setVisibility(View.VISIBLE); } }
    private void hideLoadMore()  { if (loadMoreView != null){ loadMoreView.setVisibility(View.GONE);    } }
    /**
     * The view's visibility doubles as the in-flight flag for paging.
     */
    private boolean isLoadMoreVisible() { return (loadMoreView != null && loadMoreView.getVisibility() == View.VISIBLE); }

    /**
     * True when the PDF utility reports that no permission prompt is needed.
     */
    private boolean isStoragePermissionGranted(){ return !PDFFileUtil.shouldAskPermissions(activity2);}

    private void openArticle(SubjectModel subjectDetailModel) {
        if(activity2 != null) {
            Intent intent = new Intent(activity2, ImportantInfoDesActivity.class);
            // The article text is read from the model's pdf field and passed under "des".
            intent.putExtra("des", subjectDetailModel.getPdf());
            intent.putExtra("title", subjectDetailModel.getTitle());
            intent.putExtra("id", subjectDetailModel.getId());
            activity2.startActivity(intent);
        }
    }

    /**
     * When a prompt is needed, the file deletion waits for onRequestPermissionsResult with request
     * code 200.
     */
    private void requestPermissionAndDelete() {
        if(PDFFileUtil.shouldAskPermissions(activity2)) {
            requestStoragePermissions();
        }
        else {
            deleteSubjectPdf(selectedModel);
        }
    }

    private void showDeleteConfirmation() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity2, com.landelio.R.style.DialogTheme);
        alertDialog.setMessage("Are you sure you want to delete this PDF?")
        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The database entry is cleared at once, even if the file deletion still has to
                // wait for permission.
                deleteFromDatabase();
                requestPermissionAndDelete();
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the dialog closes only through Delete or Cancel.
        alertDialog.setCancelable(false);
        alertDialog.create().show();
    }

    ///////////////////////////////// DATABASE Operations ///////////////////////////////////////////

    private void deleteFromDatabase() {
        // Resets the selected model's download path to empty with flag 0 inside callDBFunction; if
        // the component or helper is null nothing is changed.
        if(AppComponent.getInstance() != null) {
            DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabaseHelper();
            if (databaseHelper != null) {
                databaseHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        databaseHelper.updatePdfDownloadPath(selectedModel.getId(), "", 0); // Making update entry
                        return null;
                    }
                });
            }
        }
    }


    private void init() {
        // Arguments are read first because loadData and initView depend on subjectId, the mode
        // flags and downloadTag.
        readArguments();
        if(rootView != null && activity2 !=null) {
            SupportUtil.initAds(rootView.findViewById(R.id.adViewtop), activity2);
            loadData();
            initView();
        }

    }
    private void initView() {
        noDataView = rootView.findViewById(com.midanix.R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the subjects list itself, so the later refills in fetchDataFromDB
        // change what it shows.
        adapter = new SubjectAdapter(activity2, subjects, 3, this, downloadTag, subjectName, this);
        adapter.setInfoMode(isContentArticle);
        adapter.setDeleteListener(this);
        // When the adapter reports success, any open search view is collapsed.
        adapter.setStatusCallback(new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean param) {
                collapseSearchView();
            }
        });

        // Adapters and NoData View //
        recyclerView.setAdapter(adapter);
        // Until this view is found, showLoadMore and hideLoadMore do nothing because of their null
        // checks.
        loadMoreView = rootView.findViewById(R.id.ll_load_more);
    }
    private void loadData() {
        // Recent-downloads mode makes no network request; its rows come only from the database.
        if(!isShowRecentDownloaded) {
            if (ConfigUtil.isConnected(activity2)) {
                // The first page passes 99999999 where later pages pass lowestId.
                if (isMiscellaneous)
                    NetworkUtil.fetchMiscellaneousPdfName(1466, 99999999, this);
                else
                    NetworkUtil.fetchBooksPdfName(subjectId, 99999999, this);
            }
            else {
                SupportUtil.customToast(activity2, "Check Internet connection to Download Files");
                // Clearing the pending flag lets an empty database result show the no-data view.
                isLoadPending = false;
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    protected void requestStoragePermissions() {
        // Request code 200 is the one matched in onRequestPermissionsResult.
        requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 200);
    }



    public void readArguments() {
        // Without a bundle the host activity is finished. Missing keys fall back to subjectId 0, a
        // null subjectName and an empty downloadTag.
        Bundle bundle   = getArguments();
        if(bundle!=null) {
            backButtonEnabled = bundle.getBoolean("back_button", true);
            subjectId       = bundle.getInt("subjectId");
            subjectName     = bundle.getString("subjectName");
            isContentArticle= bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            isMiscellaneous = bundle.getBoolean("miscellaneous");
            isShowRecentDownloaded = bundle.getBoolean("isShowRecentDownloaded");
            downloadTag     = bundle.getString("tag_download", "");
            if(statistics!=null) {
                // Records one statistics entry for this subject id and name.
                statistics.addStatistics(statistics.getStatisticsLevel(subjectId,subjectName));
            }
        } else { activity2.finish(); }
    }

    @Override 
    public void onItemClick(SubjectModel subjectDetailModel) {
        // Clicks open an article only in article mode; other modes ignore them here.
        if (isContentArticle) {
            openArticle(subjectDetailModel);
        }
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String message, boolean hasMorePages) {
        // The rows are reread from the database whatever isSuccess says, so stored rows still
        // appear after a failed request.
        isLoadPending = false;
        this.hasMorePages=hasMorePages;
        fetchDataFromDB();
    }
    /**
     * Reads the rows on a background task and applies them on completion, guarded by view and
     * attachment checks.
     */
    public void fetchDataFromDB() {
        // Each load fills its own list, so loads running at once (start, network reply) do not
        // empty or double each other's rows.
        final ArrayList<SubjectModel> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final DatabaseHelper database = AppComponent.getInstance().getDatabaseHelper();
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // Recent mode loads subject 0 with the downloaded-only flag forced on;
                        // otherwise the subject and the user's toggle are used.
                        if(isShowRecentDownloaded) { hasDownloads = database.loadBooks(true, loaded, 0, true, isStoragePermissionGranted()); }
                        else { hasDownloads = database.loadBooks(true, loaded, subjectId, showDownloadedOnly, isStoragePermissionGranted()); }
                        // An empty load keeps the previous lowestId. Example: ids 57, 42 and 63
                        // start from 999999999 and end at 42.
                        if(loaded.size() > 0) {
                            lowestId = 999999999;
                            for(DatabaseModel databaseModel : loaded) {
                                if(lowestId > databaseModel.getId())
                                {
                                    lowestId = databaseModel.getId();
                                }
                            }
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The load-more view is hidden on every completion, even when the fragment is no
                // longer attached.
                hideLoadMore();
                if(rootView!=null && activity2!=null && isAdded()) {
                    fetchedSubjects.addAll(loaded);
                    Logger.e("fetchDataFromDB", " size : " +fetchedSubjects.size());
                    if (fetchedSubjects.size() > 0) {
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        noDataView.setVisibility(View.GONE);
                    } else {
                        // An empty list shows the no-data view only once the network step is done
                        // or offline, or in recent mode; otherwise the current view is left while
                        // the first reply is awaited.
                        if (!isLoadPending || isShowRecentDownloaded) {
                            if (recyclerView != null) {
                                recyclerView.setVisibility(View.GONE);
                            }
                            SupportUtil.showNoData(noDataView);
                        }
                    }

                    subjects.clear();
                    adapter.notifyDataSetChanged(); // Clearing Coming from different DB with Same List Reference
                    subjects.addAll(fetchedSubjects);
                    // Emptied after copying so the next load starts from an empty buffer.
                    fetchedSubjects.clear();
                    adapter.setAllSubjects(subjects);
                    adapter.notifyItemRangeChanged(0, subjects.size());
                    // Clearing the pool makes recycled rows rebind instead of keeping old content.
                    recyclerView.getRecycledViewPool()
                            .clear();
                    adapter.setLabel(downloadTag);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override 
    public void onDelete(SubjectModel subjectDetailModel) {
        // Kept for both the database update and the permission callback that run after the dialog.
        selectedModel = subjectDetailModel;
        showDeleteConfirmation();
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps these fields across configuration changes.
        setRetainInstance(true);
        if(this.getActivity() != null)
            statistics.registerLifecycle(getLifecycle(), getActivity(), getArguments());
    }
    @Override 
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);

        MenuItem testing = menu.findItem(R.id.action_testing);
        if (testing != null) {
            // The testing item from the shared menu is hidden here.
            testing.setVisible(false);
        }
        MenuItem item = menu.findItem(R.id.app_bar_search);
        searchView =(SearchView) item.getActionView();
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) { getAnalytics().onSubjectSearchClicked("Search"); return false; }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String st) {
                // The adapter receives the query before filtering runs; returning false keeps the
                // default handling.
                adapter.setQuery(st);
                adapter.getFilter().filter(st);
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchView.clearFocus();
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_subjects, container, false);
        // Captured before init, which needs the activity for ads, network checks and the adapter.
        activity2 = getActivity();
        setHasOptionsMenu(true);
        init();
        return rootView;
    }
    @Override 
    public void onCustomResponse(boolean isSuccess, String message) { Logger.e("BooksFragment", "onCustomResponse old : called");  }
    @Override 
    public void onLoadMore() {
        // Paging stops once the last reply said there are no more pages.
        if(hasMorePages) { loadMoreData(); }
    }
    @Override
    public void onNativeAdsCache() {
        if(!adsCacheHandled) {
            adsCacheHandled=true;
            if (AdsSDK.getInstance() != null) {
                // The callback key is the class name plus subjectId.
                AdsSDK.getInstance().removeAdsCallBack(getClass().getName() + subjectId);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button is passed to the activity's back handling.
        if (id == android.R.id.home) {
            activity2.onBackPressed();
            return true;
        }
        else if (id == R.id.action_downloaded_check) {
            // The toggle flips only when the last load found downloads; it reloads with the new
            // flag and updates the icon and toast to match.
            if (hasDownloads) {
                showDownloadedOnly = !showDownloadedOnly;
                fetchDataFromDB();
                if (showDownloadedOnly) {
                    item.setIcon(getResources().getDrawable(R.drawable.downloded));
                    Toast.makeText(activity2, "Show Only Downloaded Files", Toast.LENGTH_SHORT).show();
                } else {
                    item.setIcon(getResources().getDrawable(R.drawable.allpdfs));
                    Toast.makeText(activity2, "Show All Files", Toast.LENGTH_SHORT).show();
                }
            }
            else { Toast.makeText(activity2, "Download files not found.", Toast.LENGTH_SHORT).show(); }
        }

        // The superclass result is returned even after the toggle is handled.
        return super.onOptionsItemSelected(item);
    }

    @Override 
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            // Denial finishes the host activity instead of deleting.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { deleteSubjectPdf(selectedModel); }
            else { activity2.finish(); }
        }
    }
    @Override 
    public void onRetry(NetworkListener.Retry task) {
        // The retry view is shown only while nothing is listed.
        if(subjects == null || subjects.size() <= 0) {
            BaseUtil.showNoDataRetry(noDataView, task);
        }
    }
    @Override 
    public void onStart() {
        super.onStart();
        // The database is reread every time the fragment starts, so changes made while it was
        // hidden are shown.
        fetchDataFromDB();
    }

    @Override
    public void onConnectivityChanged(boolean isConfigLoaded, boolean isConnected) {
        // The reload runs only when the configuration is loaded and the device connected, and only
        // if nothing is listed yet, so a non-empty list is never refetched.
        if(isConfigLoaded && isConnected) {
            if(subjects == null || subjects.size() == 0) {
                loadData();
            }
        }
    }
}
