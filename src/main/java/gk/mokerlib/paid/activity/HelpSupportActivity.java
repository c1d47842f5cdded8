/*
 * Lists FAQ categories fetched from the server. A tap opens HelpQuestionActivity for that
 * category, and the contact view opens an email chooser. Data loads on create and on each swipe
 * refresh, and a non-empty reply replaces the contents of the list the adapter shares. The adapter
 * is created on the first success and only notified afterwards. Failures keep existing items, and
 * the empty or retry view appears only while the list is empty.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.net.Uri;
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
import gk.mokerlib.paid.adapter.HelpSupportAdapter;
import gk.mokerlib.paid.model.CatBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpSupportActivity extends BaseAdAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, HelpSupportAdapter.OnCustomClick, View.OnClickListener {

    private HelpSupportAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View llNoData;
    /**
     * Shared with the adapter; tap positions from the adapter index into this list.
     */
    private final List<CatBean> lists = new ArrayList<>();

    /**
     * The request takes no parameters, so the map is sent empty.
     */
    private void fetchData(final boolean isLoader) {
        HashMap<String, String> map = new HashMap<>(1);
        MockerPaidSdk.getInstance(this).getConfigManager()
                .getData(0, "gk_paid", "get-faq-categories", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String result) {
                        Logger.e("fetchLatestData");
                        if (success && !SupportUtil.isEmptyOrNull(result)) {
                               try {
                                // The reply body is parsed directly as a JSON array of categories.
                                List<CatBean> list = ConfigManager.getGson().fromJson(result, new TypeToken<List<CatBean>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    // Cleared before adding, so each refresh replaces the
                                    // existing items with the server list.
                                    lists.clear();
                                    lists.addAll(list);
                                    showData();
                                } else {
                                    // An empty array keeps whatever is already listed.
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


    /**
     * Sets a fixed "FAQ" title, and must run before fetchData so the callback finds
     * swipeRefreshLayout bound.
     */
    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        llNoData = findViewById(R.id.ll_no_data);
        findViewById(R.id.tv_contact_us).setOnClickListener(this);
        getSupportActionBar().setTitle("FAQ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The first success builds the recycler and hides the no-data view; later ones notify the
     * existing adapter.
     */
    private void showData() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapter == null) {
            BaseUtil.showNoData(llNoData, View.GONE);
            RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new HelpSupportAdapter(lists, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the spinner, and reveals the empty view only when no categories are held.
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
        setContentView(R.layout.paid_activity_help_support);
        initViews();
        fetchData(true);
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
     * The extras "cat_id" and "Title" match the keys HelpQuestionActivity reads in
     * initDataFromArgs.
     */
    @Override
    public void onCustomClick(int position) {
        Intent intent = new Intent(this, HelpQuestionActivity.class);
        intent.putExtra("cat_id", lists.get(position).getId());
        intent.putExtra("Title", lists.get(position).getTitle());
        startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a mailto URI limits handlers to mail apps; the subject is preset and the
     * user picks the app from a chooser.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Help And Support");
        startActivity(Intent.createChooser(intent, "Send email..."));
    }
}
