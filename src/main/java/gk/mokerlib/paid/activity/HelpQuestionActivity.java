/*
 * Lists the FAQ questions of one category and expands or collapses them on tap. The category id
 * and title come from the intent, and data is fetched on create and on each swipe refresh. A
 * non-empty reply replaces the contents of the list the adapter shares. The first success builds
 * the adapter, and later ones just notify it. Empty or failed replies keep any items already
 * shown. The no-data view, or the retry view, appears only while nothing has been loaded.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.config.util.Logger;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.HelpQuestionAdapter;
import gk.mokerlib.paid.model.HelpQuestionBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpQuestionActivity extends BaseAdAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, HelpQuestionAdapter.OnCustomClick {

    private HelpQuestionAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the empty and retry messages shown instead of the list.
     */
    private View llNoData;
    /**
     * 0 when the intent lacks "cat_id"; the request is still sent with that value.
     */
    private int categoryId;
    /**
     * Final and refilled by every fetch; the adapter holds this same list.
     */
    private final List<HelpQuestionBean> lists = new ArrayList<>();
    private String title;

    private void fetchData(final boolean isLoader) {
        Map<String, String> map = new HashMap<>(1);
        map.put("id", "" + categoryId);
        MockerPaidSdk.getInstance(this).getConfigManager()
                .getData(0, "gk_paid", "get-faq-by-category-id", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String result) {
                        Logger.e("fetchLatestData");
                        if (success && !SupportUtil.isEmptyOrNull(result)) {
                            try {
                                // The whole reply body is a JSON array of questions, not wrapped
                                // in an outer object.
                                List<HelpQuestionBean> list = ConfigManager.getGson().fromJson(result, new TypeToken<List<HelpQuestionBean>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    // Results replace the existing items, so a refresh shows
                                    // the server list once.
                                    lists.clear();
                                    lists.addAll(list);
                                    showData();
                                } else {
                                    showNoData();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                showNoData();
                            }
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable throwable) {
                        if (lists == null || lists.size() <= 0) {
                            BaseUtil.showNoDataRetry(llNoData, retry);
                        }
                    }
                });
    }


    private void initDataFromArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getIntExtra("cat_id", 0);
            title = intent.getStringExtra("Title");
            // The title is set from the intent, and fetching starts only once the views from
            // initViews exist.
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            fetchData(true);
        } else {
            finish();
        }
    }

    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        llNoData = findViewById(R.id.ll_no_data);

    }

    /**
     * The first success hides the no-data view and attaches a recycler with an adapter over lists.
     * Later calls only notify, because the adapter reads the same list object.
     */
    private void showData() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapter == null) {
            BaseUtil.showNoData(llNoData, View.GONE);
            RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new HelpQuestionAdapter(lists, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Always stops the refresh spinner. The empty view is shown only when nothing was ever loaded,
     * so a failed refresh keeps the old items.
     */
    private void showNoData() {
        swipeRefreshLayout.setRefreshing(false);
        if (lists.size() < 1) {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_layout_article_list);
        // Views must be bound before initDataFromArgs starts the fetch, since the callback touches
        // swipeRefreshLayout.
        initViews();
        initDataFromArgs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        fetchData(true);
    }

    /**
     * At most one question is selected. For example, with item 2 selected, tapping 2 clears the
     * selection, while tapping 4 moves it to 4.
     */
    @Override
    public void onCustomClick(int position) {
        if (adapter.isSelection() && adapter.getSelectedPos() == position) {
            adapter.setIsSelection(false);
        } else {
            adapter.setIsSelection(true);
            adapter.setSelectedPos(position);
        }
        // A full refresh redraws both the previously selected row and the new one.
        adapter.notifyDataSetChanged();
    }
}
