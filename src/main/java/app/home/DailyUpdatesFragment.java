/*
 * Shows a paged, pull-to-refresh list of updates for one category, or of bookmarks. The list is
 * filled only from the database: fetchUpdates asks NetworkUtil for a page, and onCustomResponse
 * then calls fetchDataFromDB, which reloads the list on a background task and refreshes the
 * adapter. The loading flag blocks overlapping requests, hasMoreData stops paging, and initialLoad
 * keeps the no-data view hidden until a first attempt ends. onCreateView reads the arguments
 * before initView, since the adapter's listeners depend on bookmarkMode.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.util.ConfigUtil;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.adapter.DailyUpdatesAdapter;
import app.database.DatabaseHelper;
import app.fragments.ConnectivityAwareActivity;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.HidingScrollListener;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

import neet.ug.latest.R;

public class DailyUpdatesFragment extends ConnectivityAwareActivity implements View.OnClickListener,
        NetworkUtil.OnCustomResponse,
        DailyUpdatesAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, DailyUpdatesAdapter.ListChangeListener {
    private Activity activity4;
    private RecyclerView.Adapter adapter;
    /**
     * fetchDataFromDB refills this list in place with clear and addAll, then notifies the adapter
     * built from it. The id of its last item is the paging point for the next request.
     */
    ArrayList<DailyUpdatesModel> updates = new ArrayList<>();
    /**
     * Set from the start of a network request until onCustomResponse; fetchUpdates, loadNextPage
     * and loadMoreData send nothing while it is true.
     */
    private boolean loading = false;
    /**
     * Cleared when a response fails or carries "load_more_false"; loadMoreData then stops asking
     * for pages.
     */
    private boolean hasMoreData = true;
    private View loadMoreView;
    private View noDataView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;
    private Response.SlideListener slideListener;
    /**
     * Read from the "isbookmark" argument. 0 means the news list, with adapter paging callbacks;
     * any other value means bookmarks, with no network fetch.
     */
    private int bookmarkMode;
    private String categoryId;
    public DailyUpdatesFragment() {
    }

    /**
     * Requests one page, sending id 0 for the first page and otherwise the id of the last listed
     * update. The parameter shadows the initialLoad field. Offline, nothing is sent and the field
     * is cleared, so an empty result can show the no-data view. An empty categoryId only shows a
     * toast; the request is still sent.
     */
    private void fetchUpdates(boolean initialLoad) {
        if (getActivity() != null) {
            AppNetworkStatus appNetworkStatus = AppNetworkStatus.getInstance(getActivity());
            if (appNetworkStatus.isOnline()) {
                int id = 0;
                if (!initialLoad) {
                    id = updates.get(updates.size() - 1).getId();
                }
                if (!loading) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                    BaseUtil.showNoDataProgress(noDataView);
                    loading = true;
                    if (TextUtils.isEmpty(categoryId)) {
                        SupportUtil.showToastCentre(activity4, "Invalid Daily Updates Id");
                    }
                    NetworkUtil.fetchDailyUpdates(categoryId, id, this, getActivity());
                }
            } else {
                this.initialLoad = false;
                SupportUtil.customToast(getActivity(), "Check Internet connection to Download Files");
                if(swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * While a request runs, no second one starts and the load-more row is hidden instead.
     */
    private void loadNextPage() {
        if (!loading) {
            fetchUpdates(false);
        } else {
            hideView(loadMoreView);
        }
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter gets this fragment as its load-more and list-change listener only when
     * bookmarkMode is 0; bookmarks get null for both. Scroll hide and show events go to
     * slideListener when the host provides one.
     */
    private void initView(View view) {
        this.rootView = view;
        noDataView = view.findViewById(com.midanix.R.id.ll_no_data);
        loadMoreView = view.findViewById(R.id.ll_load_more);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity4));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new DailyUpdatesAdapter(getActivity(), updates, R.layout.daily_update_list,
                bookmarkMode == 0 ? this: null,
                bookmarkMode == 0 ? this:null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new HidingScrollListener(3) {
            @Override
            public void onHideView() {
                if (slideListener != null) {
                    slideListener.onSlideDown();
                }
            }

            @Override
            public void onShowView() {
                if (slideListener != null) {
                    slideListener.onSlideUp();
                }
            }
        }); 
    }

    /**
     * Starts a page only when connected, idle, with the load-more row hidden and hasMoreData true.
     * Showing the row first makes repeated calls do nothing while it is visible; onCustomResponse
     * hides it again.
     */
    private void loadMoreData() {
        if (ConfigUtil.isConnected(activity4)) {
            if (!loading && loadMoreView != null && loadMoreView.getVisibility() == View.GONE && hasMoreData) {
                showView(loadMoreView);
                loadNextPage();
            }
        } else {
            hideView(loadMoreView);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes straight to loadNextPage, skipping the connectivity, row and hasMoreData checks of
     * loadMoreData.
     */
    @Override
    public void onNearEnd() {
        loadNextPage();
    }

    public void fetchDataFromDB() {
        // Fills a copy of the updates list off the calling thread; the callback then copies it into
        // the shared list and refreshes the adapter that shows it.
        final ArrayList<DailyUpdatesModel> loaded = new ArrayList<>(updates);
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                DatabaseHelper database = AppComponent.getInstance()
                        .getDatabase();
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        database.loadDailyUpdates(true, loaded, bookmarkMode, categoryId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                updates.clear();
                updates.addAll(loaded);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // A non-empty list hides the no-data view. An empty one shows it only once
                // initialLoad is false, no request is running and the view exists.
                if (updates.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else if (!initialLoad && !loading && rootView != null) {
                    SupportUtil.showNoData(noDataView);
                }
            }
        });
    }

    public void loadData() {
        // 0: news list, anything else: bookmarks
        if (bookmarkMode == 0) {
            fetchUpdates(true);
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept only if the host implements SlideListener; onDetach clears it so a detached
        // fragment no longer calls the host.
        if (context instanceof Response.SlideListener) {
            slideListener = (Response.SlideListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_ncert_news_update, container, false);
        activity4 = getActivity();
        // Bookmark mode 1 clears initialLoad at once, so an empty bookmark list shows the no-data
        // view without waiting for a network response.
        if(getArguments()!=null){
            bookmarkMode =  getArguments().getInt("isbookmark");
            if(bookmarkMode == 1){
                initialLoad = false;
            }
            categoryId = getArguments().getString("cat_id");
        }
        initView(view);
        return view;
    }

    @Override
    public void onCustomLoadMore() {
        if (ConfigUtil.isConnected(activity4)) {
            loadMoreData();
        }
    }

    /**
     * Boxed flag that stays true until the first response, an offline attempt or bookmark mode 1;
     * while it is true, fetchDataFromDB keeps the no-data view hidden.
     */
    private Boolean initialLoad = true;

    /**
     * Ends a request in this order: hide the load-more row, mark the first attempt done, then
     * reload from the database on success or show the no-data view if the list is empty.
     * hasMoreData follows state unless message is "load_more_false": true with "load_more_false"
     * gives false, true with any other message gives true. loading is cleared last.
     */
    @Override
    public void onCustomResponse(boolean state, String message) {
        hideView(loadMoreView);
        initialLoad = false;
        if (state) {
            fetchDataFromDB();
        } else {
            if (updates == null || updates.size() < 1) {
                if (rootView != null) {
                    SupportUtil.showNoData(noDataView);
                }
            }
        }
        if (message.equalsIgnoreCase("load_more_false")) {
            hasMoreData = false;
        } else {
            hasMoreData = state;
        }
        loading = false;
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        slideListener = null;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // An empty list first starts a network load. The database reload below runs on every
        // resume, so stored entries show even offline.
        if (updates != null && updates.size() < 1) {
            loadData();
        }
        fetchDataFromDB();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        if (updates.size() <= 0) {
            BaseUtil.showNoDataRetry(noDataView, retry);
        }
    }

    @Override
    public void onConnectivityChanged(boolean isConfigLoaded, boolean isConnected) {
        // Reloads only when config and network are both ready and the list is still empty, so a
        // reconnect does not refetch a filled list.
        if (isConfigLoaded && isConnected) {
            if (updates == null || updates.size() < 1) {
                loadData();
            }
        }
    }

}
