/*
 * Lists the subcategories under one category and turns the user's pick into a mock test. loadData
 * fetches the list through the app's test handler, and setUpList shows it together with a parallel
 * selected array. In single-select mode a tap puts that one category id into selectedIds and
 * downloads at once; in multi-select mode taps toggle ticks and the submit button collects every
 * ticked id. handleMCQ builds an IN query from selectedIds and downloads, then launchTest opens
 * the test and closes the screen.
 */
package letest.ncertbooks.mcq.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.adapter.MCQSelectCatAdapter;

import com.midanix.PageAdsAppCompactActivity;
import com.midanix.R;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;

import gk.mokerlib.paid.util.DbHelper;

import java.util.ArrayList;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.CategoryProperty;
import com.helper.util.Logger;
import letest.ncertbooks.utils.SupportUtil;

import app.network.retry.NetworkListRetry;
import app.network.retry.RetryHandler;

public class SelectCategoryActivity extends PageAdsAppCompactActivity implements MCQSelectCatAdapter.OnCustomClick, View.OnClickListener {

    private int catId = 0;
    private ArrayList<MCQCategoryBean> categories;
    /**
     * One flag per loaded category, aligned by index with categories and passed to the adapter,
     * which is notified after each toggle.
     */
    private boolean[] selected;
    private boolean multiSelect, useMainHost;
    /**
     * Category ids for the next download; each tap or submit clears and refills it rather than
     * adding to it.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private String title, hostKey, imageUrl, query;
    private int imageResId;
    private CategoryProperty categoryProperty;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;

    /**
     * No negative marking, test marks 0, one mark per question, answers visible and test time 0.
     */
    private MCQMockHomeBean buildMockBean() {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0);
        mockHomeBean.setTestMarks(0);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setTestTime(0);
        mockHomeBean.setQuestMarks(1);
        mockHomeBean.setTitle(title);
        mockHomeBean.setId(catId);
        return mockHomeBean;
    }

    private void hideNoData() {
        if (findViewById(R.id.ll_no_data) != null)
            findViewById(R.id.ll_no_data).setVisibility(View.GONE);
    }

    private void launchTest(String query) {
        McqApplication.getInstance().openMockTest2(categoryProperty, catId, query, buildMockBean(), false);
        finish();
    }

    /**
     * Hides the progress bar and the submit button and shows the no-data text, worded by the
     * connection state at the time of the failure.
     */
    private void showEmptyState() {
        if (findViewById(R.id.player_progressbar) != null)
            findViewById(R.id.player_progressbar).setVisibility(View.GONE);
        if (findViewById(neet.ug.latest.R.id.bt_submit) != null)
            findViewById(neet.ug.latest.R.id.bt_submit).setVisibility(View.GONE);
        if (findViewById(com.landelio.R.id.tv_no_data) != null) {
            ((TextView) findViewById(com.landelio.R.id.tv_no_data)).setText(SupportUtil.isNotConnected(this) ? "No internet connection." : "No data");
            findViewById(com.landelio.R.id.tv_no_data).setVisibility(View.VISIBLE);
        }
    }

    private void getDataFromArg() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        // The caller's "data" extra decides between ticks with a submit button and single-tap
        // selection.
        multiSelect = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        getIntent().getIntExtra("position", 0);
        // categoryProperty is used here without a null check, so the intent must carry
        // "cat_property".
        imageResId = categoryProperty.getImageResId();
        imageUrl = categoryProperty.getImageUrl();
        title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // catId 6 picks the "translater_host" key; any other id picks "gk_main_host".
        useMainHost = catId == 6 ? false : true;
        hostKey = useMainHost ? "gk_main_host" : "translater_host";
    }

    private String getQuery() {
        // For example, selectedIds [4, 9] gives DbHelper.COLUMN_SUB_CAT_ID + " IN (4,9)".
        return DbHelper.COLUMN_SUB_CAT_ID + " IN " + toString(selectedIds.toArray());
    }

    private void handleMCQ() {
        // The query is kept in the field so the download callback launches the test with the same
        // string.
        query = getQuery();
        BaseUtil.showDialog(this, "Downloading...", true);
        // selectedIds.get(0) needs at least one id, which both callers ensure; the first selected
        // id and catId are passed as the two ids.
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(), query, selectedIds.get(0), catId, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean b, String e) {
                BaseUtil.hideDialog();
                if (b) {
                    launchTest(query);
                } else
                    SupportUtil.showToastCentre(SelectCategoryActivity.this, "Error , Please try later");
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                RetryHandler.retry(this, retry);
            }
        });
    }

    private void initViews() {
        recyclerView = findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        // A one-column grid lays the categories out as a single list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        if (multiSelect) {
            findViewById(neet.ug.latest.R.id.bt_submit).setOnClickListener(this);
            findViewById(neet.ug.latest.R.id.bt_submit).setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        if (categoryProperty != null) {
            MCQCategoryProperty catProperty = MCQUtil.getCatProperty(categoryProperty.getHost(), catId);
            catProperty.setImageRes(null);
            // The request filters by "cat_id=" plus catId, for example "cat_id=12", on the
            // category's host.
            McqApplication.getInstance().getTestHandler().fetchMockCategoryList(catProperty, catId, imageResId, "cat_id=" + catId, categoryProperty.getHost(), "", new MCQNetworkListListener<MCQCategoryBean>() {
                @Override
                public void onFailure(Exception e) {
                    Logger.e(e.toString());
                    showEmptyState();
                }

                @Override
                public void onSuccess(ArrayList<MCQCategoryBean> data) {
                    // A null or empty result leaves the screen as it is; only onFailure shows the
                    // empty state.
                    if (data != null && data.size() > 0) {
                        hideNoData();
                        categories = data;
                        setUpList();
                    }
                }

                @Override
                public void onDataRefresh(boolean b) {

                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    NetworkListRetry.retry(this, retry);
                }
            });

        }
    }


    private void setUpList() {
        if (findViewById(neet.ug.latest.R.id.bt_submit) != null)
            findViewById(neet.ug.latest.R.id.bt_submit).setVisibility(View.VISIBLE);
        // A fresh array starts with every category unticked, so a reload drops earlier ticks.
        selected = new boolean[categories.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        adapter = new MCQSelectCatAdapter(categories, this, selected, imageUrl, false);
        ((MCQSelectCatAdapter) adapter).setMultiSelect(multiSelect);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_select_cat);
        getDataFromArg();
        initViews();
        loadData();
    }

    // Joins the values as "(v1,v2,...)" for an SQL IN clause
    public String toString(Object[] a) {
        // A null array gives "null" and an empty one "()"; otherwise elements are joined by commas
        // with no spaces, so [4, 9] gives "(4,9)".
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "()";

        StringBuilder b = new StringBuilder();
        b.append('(');
        // The loop has no condition; it ends through the return once the last index, iMax, is
        // appended.
        for (int i = 0; ; i++) {
            b.append(a[i]);
            if (i == iMax)
                return b.append(')').toString();
            b.append(",");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(neet.ug.latest.R.menu.paid_share_menu, menu);
        return true;
    }

    @Override
    public void onCustomItemClick(int index) {
        // index is the tapped row and indexes both selected and categories.
        if (multiSelect) {
            selected[index] = !selected[index];
            adapter.notifyDataSetChanged();
        } else {
            // Single-select replaces any earlier id, so only the tapped category is downloaded.
            selectedIds.clear();
            selectedIds.add(categories.get(index).getCategoryId());
            handleMCQ();
        }
    }

    @Override
    public void onClick(View v) {
        // selectedIds is rebuilt from the current ticks on each submit.
        selectedIds.clear();
        // selected stays null until a list has loaded, so a submit before then finds no ids and
        // shows the toast.
        if (selected != null && selected.length > 0) {
            for (int i = 0; i < selected.length; i++) {
                if (selected[i])
                    selectedIds.add(categories.get(i).getCategoryId());
            }
        }
        if (selectedIds.size() > 0)
            handleMCQ();
        else
            Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
