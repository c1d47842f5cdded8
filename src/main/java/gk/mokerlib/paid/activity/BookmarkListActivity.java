/*
 * Lists the user's bookmarked questions, reloading them from the SDK database on every resume.
 * initObjects reads the database handle and language flag in onCreate, and loadData later runs
 * TaskBookmarkFetch with them. The fetched items are copied into the single list field, and
 * showData builds the RecyclerView adapter on first use or refreshes it afterwards. The activity
 * always returns RESULT_OK when the user leaves with back or the toolbar home button.
 */
package gk.mokerlib.paid.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.BookmarkListAdapter;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.tasks.TaskBookmarkFetch;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;

public class BookmarkListActivity extends PageAdsAppCompactActivity {

    private final ArrayList<PaidQuestion> list = new ArrayList<>();
    private BookmarkListAdapter adapter;
    private boolean isLangEng;
    private DbHelper dbHelper;

    /**
     * Runs from onCreate, so both values are set before onResume first calls loadData; isLangEng
     * is read once and handed to the adapter when showData creates it.
     */
    private void initObjects() {
        dbHelper = MockerPaidSdk.getInstance().getDBObject();
        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
    }

    private void loadData() {
        new TaskBookmarkFetch(dbHelper, new PaidResponse.Callback<ArrayList<PaidQuestion>>() {
            @Override
            public void onSuccess(ArrayList<PaidQuestion> response) {
                // Only the item counts are compared: with 3 items shown and 3 fetched, the list
                // and view stay as they are. On the first resume, an empty response matches the
                // still-empty list, so showData is not reached and no adapter is created.
                if (list.size() != response.size()) {
                    list.clear();
                    list.addAll(response);
                    showData();
                }
            }

            @Override
            public void onError(Exception error) {
                // A failed fetch empties the list so showData falls through to the no-data view.
                list.clear();
                showData();
            }
        }).execute();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            String actionBarTitle = "Bookmark Questions";
            getSupportActionBar().setTitle(actionBarTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showData() {
        // The adapter is created once and given the list field itself; later loads change that
        // same list with clear and addAll before calling notifyDataSetChanged.
        if (adapter == null) {
            BaseUtil.showNoData(findViewById(R.id.ll_no_data), View.GONE);
            RecyclerView itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            itemsRecyclerView.addItemDecoration(new ItemDecorationCardMargin(this));
            itemsRecyclerView.setAdapter(adapter = new BookmarkListAdapter(list, isLangEng, this));
        } else {
            BaseUtil.showNoData(findViewById(R.id.ll_no_data), View.GONE);
            adapter.notifyDataSetChanged();
        }

        // The no-data view is hidden in both branches above and shown again here only when the
        // list is empty.
        if (list.size() == 0)
            showNoData();
    }

    private void showNoData() {
        BaseUtil.showNoData(findViewById(R.id.ll_no_data), View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Called before super.onBackPressed(), which starts finishing the activity, so the
        // RESULT_OK is delivered.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SupportUtil.setStatusBarColor(this);

        setContentView(R.layout.paid_layout_toolbar_list);

        setupToolbar();

        initObjects();
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed so it also sets RESULT_OK, and the call still
        // falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, which is what triggers the
        // initial load.
        loadData();
    }
}
