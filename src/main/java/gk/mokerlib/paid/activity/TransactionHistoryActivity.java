/*
 * Shows the signed-in user's order history, loaded from the server in pages and refreshed by
 * swipe. fetchData sends the user id, the last loaded id (0 for a fresh load) and the package name
 * to the get-user-order-history call, then parses the JSON array response into lists. showData or
 * showNoData then stops the spinner, hides the load-more footer and resets the isNetWorkCall and
 * canLoadMore flags that gate onLoadMore. A click reported with isSuccess true opens
 * PaymentFeedbackActivity for that order.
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
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.TransactionHistoryAdapter;
import gk.mokerlib.paid.model.TransactionHistoryBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionHistoryActivity extends BaseAdAppCompatActivity implements TransactionHistoryAdapter.OnCustomClick,
        TransactionHistoryAdapter.OnLoadMore, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Backing list for the adapter; it is final so the adapter keeps the same instance across
     * refreshes and pages.
     */
    private final List<TransactionHistoryBean> lists = new ArrayList<>();
    private TransactionHistoryAdapter adapter;
    private View llNoData;
    /**
     * Set false after an empty or failed response, so scrolling stops requesting pages until
     * showData runs again.
     */
    private boolean canLoadMore = true;
    /**
     * True while a request is outstanding; onLoadMore checks it to avoid overlapping page
     * requests.
     */
    private boolean isNetWorkCall;
    private View viewLoadMore;
    private SwipeRefreshLayout swipeRefreshLayout;

    private void fetchData(final boolean newData) {
        // Without valid login details no request is made, so the spinner and footer are left as
        // they are.
        if (!MockerPaidSdk.isValidLoginDetails()) {
            return;
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("user_id", LoginSdk.getInstance().getUserId());
        // Paging key: 0 fetches from the start, otherwise the id of the last loaded item; with
        // newData false, lists must be non-empty.
        final int id = newData ? 0 : lists.get(lists.size() - 1).getId();
        map.put("id", id + "");
        map.put("application_id", getPackageName());
        isNetWorkCall = true;
        MockerPaidSdk.getInstance(this).getConfigManager().getData(0, "gk_paid", "get-user-order-history", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                // The retry view is only shown when nothing is loaded yet, so existing rows stay
                // visible.
                if (lists == null || lists.size() <= 0) {
                    BaseUtil.showNoDataRetry(llNoData, retry);
                }
            }

            @Override
            public void onComplete(boolean success, String response) {
                isNetWorkCall = true;
                if (!success || SupportUtil.isEmptyOrNull(response)) {
                    showNoData();
                    return;
                }
                try {
                    List<TransactionHistoryBean> articles = ConfigManager.getGson().fromJson(response, new TypeToken<List<TransactionHistoryBean>>() {
                    }.getType());
                    if (articles == null || articles.size() <= 0) {
                        showNoData();
                    } else {
                        // A refresh replaces the rows only after a non-empty response, so a failed
                        // refresh keeps the old list.
                        if (newData) lists.clear();
                        lists.addAll(articles);
                        showData();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showNoData();
                }
            }
        });
    }

    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        viewLoadMore = findViewById(R.id.ll_load_more);
        llNoData = findViewById(R.id.ll_no_data);
        getSupportActionBar().setTitle("Order History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void openFeedback(int position) {
        Intent in = new Intent(this, PaymentFeedbackActivity.class);
        in.putExtra("Title", lists.get(position).getPaymentStatus());
        in.putExtra("cat_id", lists.get(position).getOrderId());
        in.putExtra("type", "1");
        startActivity(in);
    }

    private void showData() {
        swipeRefreshLayout.setRefreshing(false);
        viewLoadMore.setVisibility(View.GONE);
        canLoadMore = true;
        isNetWorkCall = false;
        // The first data creates and attaches the adapter and hides the no-data view; later loads
        // only notify, since the adapter holds lists itself.
        if (adapter == null) {
            llNoData.setVisibility(View.GONE);
            RecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new TransactionHistoryAdapter(lists, this, this);
            itemsRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showNoData() {
        swipeRefreshLayout.setRefreshing(false);
        viewLoadMore.setVisibility(View.GONE);
        isNetWorkCall = false;
        canLoadMore = false;
        // The no-data view appears only when nothing is loaded; an empty later page just ends
        // further paging.
        if (lists.size() < 1) {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_layout_article_list);
        initViews();
        fetchData(true);
    }

    @Override
    public void onCustomClick(int pos, boolean isSuccess) {
        if (isSuccess) {
            openFeedback(pos);
        }
    }

    @Override
    public void onLoadMore() {
        if (ConfigUtil.isConnected(this)) {
            // A page is requested only when no call is running, the footer is hidden and paging
            // has not ended; the visible footer acts as a second guard until showData or
            // showNoData hides it.
            if (!isNetWorkCall && viewLoadMore.getVisibility() == View.GONE && canLoadMore) {
                viewLoadMore.setVisibility(View.VISIBLE);
                fetchData(false);
            }
        } else {
            // When offline, the footer is hidden and nothing is fetched.
            viewLoadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from id 0 and ignores canLoadMore.
        fetchData(true);
    }
}
