/*
 * Shows the child categories of one CategoryBean taken from the arguments, either as plain
 * categories or as a test list. Loading always goes through the database. loadCategories hands any
 * given list to LoadCategoriesTask, which saves it under the parent id and reads the stored rows
 * back off the main thread. The callback then copies those rows into the list the adapter holds.
 * On the first load, and on each pull-to-refresh, fetchData asks the server and feeds a non-empty
 * reply back through loadCategories, while needsFetch keeps that round trip from repeating.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter.McqCategoryAdapter;
import app.callbacks.ResponseCallbackHelper;
import app.database.DatabaseHelper;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.CategoryClickListener;
import letest.ncertbooks.MCQTestListActivity;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class CategoryListFragment extends Fragment implements CategoryClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * showData hands this instance to the adapter and later only calls notifyDataSetChanged, so
     * refills clear it and add to it rather than assigning a new list.
     */
    List<CategoryBean> categories = new ArrayList<>();
    private View rootView;
    private View progressBar;
    CategoryBean category;
    DatabaseHelper dataStore;
    private View noDataText;
    private boolean fromNotification;
    private McqCategoryAdapter adapter;
    private boolean isTestList;
    private View noDataLayout;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True until the first fetch starts. initViews clears it for screens opened from a
     * notification, so those show only stored rows until the user pulls to refresh.
     */
    private boolean needsFetch = true;

    public CategoryListFragment() {
        // Required empty public constructor
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(neet.ug.latest.R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        noDataLayout = rootView.findViewById(com.midanix.R.id.ll_no_data);
        noDataText = rootView.findViewById(com.landelio.R.id.tv_no_data);

        progressBar = rootView.findViewById(com.midanix.R.id.player_progressbar);
        dataStore = AppComponent.getInstance().getDatabase();
        // The "title" entry carries the parent CategoryBean and the "cat_id" entry carries the
        // test-list flag. Without a "title" entry, category stays null, yet every load reads
        // category.getId().
        if (getArguments() != null && getArguments().getSerializable("title") != null) {
            category = (CategoryBean) getArguments().getSerializable("title");
            isTestList = getArguments().getBoolean("cat_id", false);
            fromNotification = getArguments().getBoolean("from_notification", false);
            if (fromNotification) {
                needsFetch = false;
            }
        }
    }

    /**
     * Builds the adapter only on the first call; later calls just signal that the shared list
     * changed. If the fragment is detached, getActivity() is null and it returns before creating
     * one, so the next call tries again.
     */
    private void showData() {
        refreshLayout.setRefreshing(false);
        if (adapter == null) {
            noDataLayout.setVisibility(View.GONE);
            RecyclerView itemsRecyclerView = rootView.findViewById(neet.ug.latest.R.id.itemsRecyclerView);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            if (getActivity() == null)
                return;
            adapter = new McqCategoryAdapter(categories, this, isTestList, getActivity());
            itemsRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //[1] Load categories
    public void loadCategories(List<CategoryBean> categories) {
        // Passing null, as onCreateView does, skips the save and only reads the rows already
        // stored for the current category.
        final LoadCategoriesTask task = new LoadCategoriesTask(this, categories);
        TaskRunner.getInstance().executeAsync(task, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void unused) {
                // An empty load keeps the rows already listed, as loadCategories does.
                if (task.loaded.size() > 0) {
                    CategoryListFragment.this.categories.clear();
                    CategoryListFragment.this.categories.addAll(task.loaded);
                }
                // An empty result shows nothing here; the no-data message comes only from
                // fetchData's paths.
                if (CategoryListFragment.this.categories != null && CategoryListFragment.this.categories.size() > 0) {
                    showData();
                }
                // On the first open, needsFetch is true, so fetchData clears it and on success
                // calls loadCategories with the reply. That second callback sees false and stops.
                if (needsFetch) {
                    fetchData();
                }
            }
        });
    }

    private void fetchData() {
        // Cleared before the connection check, so an offline first open is not retried on its own;
        // only onRefresh calls fetchData again.
        needsFetch = false;
        if (SupportUtil.isNotConnected(activity)) {
            refreshLayout.setRefreshing(false);
            // Offline with rows already listed, the list stays and only the refresh spinner stops.
            if (categories == null || categories.size() <= 0)
                showNoData();
            return;
        }
        // Both requests differ only in the endpoint used. Either reply goes through
        // loadCategories, so it is stored before it is shown.
        if (isTestList) {
            NetworkUtil.getTestListMCQ(category.getId(), 999999999, new Response.Callback<List<CategoryBean>>() {
                @Override
                public void onSuccess(List<CategoryBean> testList) {
                    if (testList != null && testList.size() > 0) {
                        loadCategories(testList);
                    } else {
                        showNoData();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    showNoData();
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    // The retry view appears only when nothing is listed, so a failed refresh
                    // keeps existing rows visible.
                    if (categories.size() <= 0)
                        BaseUtil.showNoDataRetry(noDataLayout, retry);
                }

                @Override
                public void onProgressUpdate(Boolean aBoolean) {
                    ResponseCallbackHelper.notifyFlag(this, aBoolean);
                }
            });
        } else {
            NetworkUtil.getSubCatForMCQ(category.getId(), new Response.Callback<List<CategoryBean>>() {
                @Override
                public void onSuccess(List<CategoryBean> testList) {
                    if (testList != null && testList.size() > 0) {
                        loadCategories(testList);
                    } else {
                        showNoData();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    showNoData();
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    if (categories.size() <= 0)
                        BaseUtil.showNoDataRetry(noDataLayout, retry);
                }

                @Override
                public void onProgressUpdate(Boolean aBoolean) {
                    ResponseCallbackHelper.notifyFlag(this, aBoolean);
                }
            });
        }
    }

    /**
     * Leaves any list already shown in place; it only stops the spinners and reveals the message.
     */
    private void showNoData() {
        refreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    private void downloadCategory(int position, CategoryBean position1) {
    }

    private void openCategory(CategoryBean categoryId) {
    }

    private void openTestList(CategoryBean categoryId) {
        // Passes the tapped bean under "title", the same key this fragment reads its parent from.
        Intent intent = new Intent(activity, MCQTestListActivity.class);
        intent.putExtra("title", categoryId);
        activity.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(neet.ug.latest.R.layout.frag_list_no_data, container, false);
        activity = getActivity();
        initViews();
        // Shows stored rows first; the network fetch follows from the load callback.
        loadCategories(null);
        return rootView;
    }

    private void handleItemClick(CategoryBean category2, int position) {
        // Status 1 opens at once. Any other status needs a connection, and when offline it only
        // shows a toast.
        if (category2.getStatus() == 1) {
            openCategory(category2);
        } else {
            if (SupportUtil.isNotConnected(activity)) {
                SupportUtil.showToastCentre(activity, "No internet connection.");
            } else
                downloadCategory(position, category2);
        }
    }

    @Override
    public void onCustomClick(int position) {
        // position indexes categories, the list the adapter shows. In test-list mode a tap goes
        // through handleItemClick; otherwise it opens the test list for that category.
        if (isTestList) {
            handleItemClick(categories.get(position), position);
        } else {
            openTestList(categories.get(position));
        }
    }

    @Override
    public void onRefresh() {
        // Ignores needsFetch, so a pull always goes to the network, or ends at once when offline.
        fetchData();
    }
}
