/*
 * Base for a mock-test tab. It loads category names and images, reads the tab's tests from the
 * local database off the main thread, stores server pages and reloads, marks tests the server
 * already has results for, and routes a tapped row to the right screen. Subclasses set view and
 * activity, call initAllViews, and receive data through onCategoryLoaded and onLoadMockTestList.
 * Every async result checks isAdded so a detached fragment is left alone.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.helper.task.TaskRunner;
import com.landelio.R;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.bean.MCQTestEntity;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;
import com.login.LoginSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The list side of a mock-test category tab: category names and images, the local test list
 * for the tab's query, storing server pages and opening a tapped test.
 */
public abstract class MCQMockBaseFragment extends MCQBaseStatsFragment implements SwipeRefreshLayout.OnRefreshListener, MCQCallback.OnClick {

    protected Activity activity;
    protected View view;
    protected MCQNetworkUtil networkUtil;
    protected MCQDbUtil dbUtil;
    protected ShimmerFrameLayout mShimmerViewContainer;
    /**
     * onCustomItemClick treats row positions as indexes into this list, and
     * handleUserTestAttemptList edits its beans in place, so it must match what mAdapter shows.
     */
    protected ArrayList<MCQMockHomeBean> homeBeen = new ArrayList<>();
    protected RecyclerView.Adapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected View viewLoadMore;
    protected View llNoData;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * init sets both flags back to true; insertMockList clears canLoadMore when a page comes back
     * null or empty.
     */
    protected boolean isFirstHit = true;
    protected boolean canLoadMore = true;
    protected boolean isNotAttemptedTab;
    protected boolean isTestCategory;
    protected HashMap<Integer, String> hashMapCategoryNames;
    protected HashMap<Integer, String> hashMapCategoryImages;

    /**
     * Receives maps keyed by category id. After a failed fetch the list is empty and both maps are
     * null, so implementations must handle null.
     */
    public abstract void onCategoryLoaded(ArrayList<MCQCategoryBean> categories, HashMap<Integer, String> hashMapCategoryNames, HashMap<Integer, String> hashMapCategoryImages);

    public abstract void onLoadMockTestList(ArrayList<MCQMockHomeBean> list);

    /**
     * Needs view and activity set first. The no-data and load-more views start hidden, and a
     * layout without a swipe layout just gets no refresh listener.
     */
    protected void initAllViews() {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        viewLoadMore = view.findViewById(R.id.ll_load_more);
        llNoData = view.findViewById(R.id.ll_no_data);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        hideView(viewLoadMore);
        hideView(llNoData);
    }

    protected MCQCategoryProperty getCategoryProperty() {
        return presenter.getCategoryProperty();
    }

    protected int getCatId() {
        return getCategoryProperty().getCatId();
    }

    protected String getApiHost() {
        return MCQUtil.getCatHostForDownloading(getCategoryProperty().getHost(), getCatId());
    }

    protected void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    protected void startShimmerAnimation() {
        if (mShimmerViewContainer != null) {
            mShimmerViewContainer.startShimmer();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void stopShimmerAnimation() {
        if (mShimmerViewContainer != null) {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the sub-category names and images (cache, then server) and hands them on.
     */
    protected void init() {
        // Resetting the paging flags lets a refresh start over after an earlier empty page set
        // canLoadMore to false.
        isFirstHit = true;
        canLoadMore = true;
        networkUtil.fetchMockCategoryList(getCategoryProperty(), getCatId(), getCategoryProperty().getImageResId(),
                MCQUtil.getQuery(getCatId()), getApiHost(), "", new MCQNetworkListListener<MCQCategoryBean>() {
                    private boolean delivered;

                    @Override
                    public void onSuccess(ArrayList<MCQCategoryBean> list) {
                        // The delivered flag hands on only the first successful list, so any later
                        // onSuccess for the same request is ignored. isAdded drops results that
                        // arrive after the fragment has left its activity.
                        if (delivered || !isAdded()) {
                            return;
                        }
                        delivered = true;
                        HashMap<Integer, String> names = new HashMap<>();
                        HashMap<Integer, String> images = new HashMap<>();
                        // If two beans share a category id, the last one's name and image win,
                        // since put overwrites.
                        for (MCQCategoryBean bean : list) {
                            names.put(bean.getCategoryId(), bean.getCategoryName());
                            images.put(bean.getCategoryId(), bean.getImage());
                        }
                        onCategoryLoaded(list, names, images);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (isAdded()) {
                            onCategoryLoaded(new ArrayList<>(), null, null);
                        }
                    }

                    @Override
                    public void onDataRefresh(boolean isServerData) {
                    }
                });
    }

    /**
     * The tab's tests from the database, with their resume state.
     */
    protected void loadData() {
        // The query and database object are read on the calling thread before the background task
        // starts, so the task does not touch the fragment.
        final String query = getCategoryProperty().getQuery();
        final MCQDbHelper db = MCQSdk.getInstance().getDBObject(activity);
        TaskRunner.getInstance().executeAsync(() -> {
            ArrayList<MCQMockHomeBean> list = new ArrayList<>();
            // Resume ids are fetched first and passed into getMockTestList, so the list comes back
            // with resume state in the same pass.
            Set<Integer> resumeIds = db.fetchTestResumeList(null);
            db.getMockTestList(resumeIds, list, query);
            return list;
        }, list -> {
            if (isAdded()) {
                onLoadMockTestList(list);
            }
        });
    }

    protected void insertMockList(List<MCQMockBean> list, boolean load) {
        // A null or empty page ends paging, but the local list is still reloaded below so the
        // screen reflects what is stored.
        if (list == null || list.isEmpty()) {
            canLoadMore = false;
        }
        final MCQDbHelper db = MCQSdk.getInstance().getDBObject(activity);
        TaskRunner.getInstance().executeAsync(() -> {
            if (list != null) {
                db.insertMockList(list);
            }
            return true;
        }, result -> {
            if (isAdded()) {
                loadData();
            }
        });
    }

    /**
     * For a logged-in user, tests the server has results for count as attempted and synced.
     */
    protected void handleUserTestAttemptList() {
        // Without valid login details there is no user to ask about, so nothing is fetched.
        if (!MCQNetworkApi.isValidLoginDetails()) {
            return;
        }
        networkUtil.fetchUserPerformanceData(LoginSdk.getInstance().getUserId(), getApiHost(), new MCQNetworkCallback<List<MCQTestEntity>>() {
            @Override
            public void onSuccess(List<MCQTestEntity> response) {
                boolean changed = false;
                // Every server result is compared with every loaded bean. Only beans not yet
                // synced are written to the database and changed in memory, so a repeat run does
                // no extra writes.
                for (MCQTestEntity entity : response) {
                    for (MCQMockHomeBean bean : homeBeen) {
                        if (bean.getId() == entity.getTestId() && !bean.isSync()) {
                            dbUtil.upDateMockDb(bean.getId(), bean.getCatId(), "is_attempted", "is_sync");
                            bean.setAttempted(true);
                            bean.setSync(true);
                            changed = true;
                        }
                    }
                }
                // The adapter is redrawn only when some bean changed and the fragment is still
                // attached.
                if (changed && mAdapter != null && isAdded()) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    @Override
    public void onCustomItemClick(int position, int type) {
        // Positions outside homeBeen, such as -1, are ignored.
        if (position < 0 || position >= homeBeen.size()) {
            return;
        }
        MCQMockHomeBean bean = homeBeen.get(position);
        MCQTestHandler handler = new MCQTestHandler(activity);
        // Type 2 opens the stored test directly and type 3 opens the leaderboard. Type 0 on a test
        // that is synced or attempted and not resumable opens its result. Every other case,
        // including a resumable test, goes to the instruction screen.
        if (type == 2) {
            handler.openMockTestDownloaded(bean.getId(), true, false);
        } else if (type == 3) {
            MCQSdk.getInstance().openLeaderBoard(activity);
        } else if (type == 0 && (bean.isSync() || bean.isAttempted()) && !bean.isResume()) {
            handler.openMockResult(bean.getId());
        } else {
            // The category property is narrowed to this one test by its query; for example,
            // category 5 and test 42 give "cat_id=5 AND mock_test_id=42".
            MCQTestProperty property = new MCQTestProperty()
                    .setTestId(bean.getId())
                    .setTestTitle(bean.getTitle())
                    .setMockBean(bean)
                    .setCategoryProperty(MCQUtil.getCatProperty(getCategoryProperty(), getCatId(),
                            "cat_id=" + getCatId() + " AND mock_test_id=" + bean.getId()));
            MCQClassUtil.openInstructionActivity(activity, property);
        }
    }
}
