/*
 * Shows one category's mock tests in a header-style list, using list, adapter and paging state
 * (homeBeen, mAdapter, isFirstHit, canLoadMore) inherited from MCQMockBaseFragment.
 * onCategoryLoaded stores the category name and image maps and calls the inherited loadData, whose
 * result arrives in onLoadMockTestList. On the first such call that method also requests tests
 * from the server. Server results come back through onFetchedMockTest or
 * onFetchedMockTestException. Paging is driven by the adapter's load-more callback, and isLoaded
 * decides whether onResume and onRefreshFragment run init() again.
 */
package com.landelio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.landelio.R;
import com.landelio.adapter.MCQMockHeaderHomeAdapter;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MCQMockHeaderCategoryFragment extends MCQMockBaseFragment implements MCQNetworkUtil.MockTest {
    /**
     * Set when the category property asks to load the UI or after onRefreshFragment has run
     * init(). Cleared when the category name map is null or a fetch fails.
     */
    private boolean isLoaded = false;

    private void customLoadMore() {
        if (MCQUtil.isConnected(activity)) {
            loadMoreData();
        }
    }

    /**
     * The request is skipped without a presenter, without a category property, or for an offline
     * category, but isFirstHit is cleared in every case. Later list loads therefore go to
     * handleUserTestAttemptList instead of fetching again.
     */
    private void fetchMockTests(long lastId) {
        if (presenter != null && presenter.getCategoryProperty() != null) {
            if (!presenter.getCategoryProperty().isCategoryOffline()) {
                networkUtil.fetchMockTests(getCatId(), getApiHost(), lastId, this);
            }
        }
        isFirstHit = false;
    }

    private void initViews() {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container2);
        super.initAllViews();
    }

    private void loadMoreData() {
        // A visible load-more view means a page request is already pending. Only a gone view lets
        // a new request start, so repeated scroll callbacks do not send duplicate fetches.
        if (viewLoadMore != null && viewLoadMore.getVisibility() == View.GONE) {
            //Call only when has loadMore
            if (canLoadMore) {
                if (presenter != null && presenter.getCategoryProperty() != null) {
                    if (!presenter.getCategoryProperty().isCategoryOffline()) {
                        // The id of the last item in homeBeen is the paging cursor, so this step
                        // relies on homeBeen holding at least one item.
                        fetchMockTests(homeBeen.get(homeBeen.size() - 1).getId());

                        showView(viewLoadMore);
                    }
                }
            }
        }
    }

    private void setupList() {
        // Only the not-attempted tab gets a load-more callback; the other tabs pass null and never
        // page.
        mAdapter = new MCQMockHeaderHomeAdapter(homeBeen, this, isNotAttemptedTab ? new MCQMockHeaderHomeAdapter.OnLoadMore() {
            @Override
            public void onCustomLoadMore() {
                customLoadMore();
            }
        } : null, activity, hashMapCategoryNames, hashMapCategoryImages);

        ((MCQMockHeaderHomeAdapter) mAdapter).setImageRes(presenter.getCategoryProperty().getImageResId());
        ((MCQMockHeaderHomeAdapter) mAdapter).setUseImageResId(presenter.getCategoryProperty().isUseImageResId());
        ((MCQMockHeaderHomeAdapter) mAdapter).setImageUrl(presenter.getCategoryProperty().getImageUrl());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showNoData() {
        hideView(viewLoadMore);
        canLoadMore = false;
        // The empty state appears only after the first hit and with no items; otherwise only the
        // spinner is hidden and paging stops.
        if (!isFirstHit && (homeBeen.size() < 1)) {
            showNoDataViews("No Data");
            stopShimmerAnimation();
        }
    }

    private void showNoDataViews(String msg) {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    @Override
    public void initUI() {
        networkUtil = MCQNetworkUtil.getInstance(activity);
        dbUtil = MCQDbUtil.getInstance(activity);

        initViews();

        //A query without the attempted filter marks the not-attempted tab.
        isNotAttemptedTab = !presenter.getCategoryProperty().getQuery().contains("is_attempted");

        if (presenter.getCategoryProperty().isLoadUI()) {
            isLoaded = true;
        }
    }

    @Override
    public void onCategoryLoaded(ArrayList<MCQCategoryBean> Categories, HashMap<Integer, String> hashMapCategoryNames, HashMap<Integer, String> hashMapCategoryImages) {
        this.hashMapCategoryNames = hashMapCategoryNames;
        this.hashMapCategoryImages = hashMapCategoryImages;
        // Clearing isLoaded makes the next onRefreshFragment call init() again.
        if (this.hashMapCategoryNames == null) {
            isLoaded = false;
        }
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.mcq_layout_header_article_list, container, false);
        activity = getActivity();

        return view;
    }

    @Override
    public void onFetchedMockTest(List<MCQMockBean> mockBeen, boolean load) {
        isTestCategory = load;
        // The callback can arrive after the fragment is detached; the isAdded check keeps it from
        // touching views in that state.
        if (isAdded()) {
            insertMockList(mockBeen, load);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onFetchedMockTestException(Exception e) {
        showNoData();
        isLoaded = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMockTestList(ArrayList<MCQMockHomeBean> mockBeen) {
        hideView(viewLoadMore);

        if (mockBeen != null && mockBeen.size() > 0) {
            hideView(llNoData);
            updateListAdapter(mockBeen);
        } else {
            // On the first hit of the not-attempted tab an empty local list shows no empty state,
            // because the server fetch below may still fill it.
            if (!isFirstHit || !isNotAttemptedTab) {
                showNoDataViews("No Data");
            }
        }

        stopShimmerAnimation();

        // fetchMockTests clears isFirstHit, so on this call the check below is already false and
        // handleUserTestAttemptList runs only on later loads. The shimmer is restarted while the
        // list is still empty.
        if (isFirstHit) {
            fetchMockTests(999999999L);
            if (homeBeen.size() == 0) {
                startShimmerAnimation();
            }
        }
        if (!isFirstHit) {
            handleUserTestAttemptList();
        }
    }

    @Override
    public void onRefresh() {
        //Only the not-attempted tab refreshes from the server.
        if (isNotAttemptedTab) {
            if (presenter != null && presenter.getCategoryProperty() != null) {
                if (!presenter.getCategoryProperty().isCategoryOffline()) {
                    fetchMockTests(999999999L);
                    // Returning leaves the refresh indicator spinning; onFetchedMockTest or
                    // onFetchedMockTestException stops it.
                    return;
                }
            }
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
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
        if (isLoaded) {
            init();
        }
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // The retry prompt is shown only when no items are displayed.
        if (homeBeen == null || homeBeen.size() <= 0) {
            BaseUtil.showNoDataRetry(llNoData, retry);
        }
    }

    /**
     * Replaces the whole list with mockBeen; a null or empty list keeps the current items but
     * still stops the shimmer. The adapter is built on the first non-empty data, and setupList
     * reads the category maps stored by onCategoryLoaded.
     */
    public void updateListAdapter(ArrayList<MCQMockHomeBean> mockBeen) {
        if (mockBeen != null && mockBeen.size() > 0) {
            homeBeen.clear();
            homeBeen.addAll(mockBeen);
            if (mAdapter == null) {
                setupList();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
        stopShimmerAnimation();
    }
}
