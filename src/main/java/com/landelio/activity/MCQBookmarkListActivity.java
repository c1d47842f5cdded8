/*
 * Shows the saved bookmarked questions in a list. Each time it resumes, it loads them in the
 * background and refreshes the adapter, which shares the list field. Tapping a row opens the
 * viewer with the whole list. Deleting runs a background update and removes that item when the
 * update calls back. Leaving, by back or by the home arrow, reports an OK result to the caller.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQBookmarkListAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.tasks.TaskBookmarkFetch;
import com.landelio.tasks.TaskBookmarkUpdate;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MCQBookmarkListActivity extends PageAdsAppCompactActivity {
    private MCQBookmarkListAdapter adapter;
    private MCQDbHelper dbHelper;
    /**
     * The adapter holds this same list object. It is only cleared and refilled, never reassigned,
     * so the notify calls reflect its contents.
     */
    private ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
    // Items whose delete is still running; toggling one again would store it again.
    private final Set<MCQBaseMockTestBean> deleting = new HashSet<>();

    /**
     * position only picks the item to delete. Both callbacks look that item up again when the
     * delete task finishes, since rows may shift while the update runs.
     */
    private void deleteQuestion(final int position) {
        // Positions past the end are ignored: with 3 items, position 3 does nothing.
        if (list.size() > position) {
            final MCQBaseMockTestBean item = list.get(position);
            // add returns false when the item is already pending, so a second tap during a delete
            // stops here.
            if (!deleting.add(item)) {
                return;
            }
            // Both callbacks remove the item whatever the result, so a finished update always
            // clears its pending mark.
            new TaskBookmarkUpdate(dbHelper, item, item.getMockTestId(), item.getCatId(), item.getSubCatId(), new MCQResponseCallback<Boolean>() {
                public void onCallback(Boolean result) {
                    removeDeleted(item);
                }

                public void onResponseCallback(Boolean result, String message) {
                    removeDeleted(item);
                }
            }).execute(new String[0]);
        }
    }

    /**
     * The pending mark is cleared first, so the item can be deleted again later even when it is no
     * longer listed.
     */
    private void removeDeleted(MCQBaseMockTestBean item) {
        deleting.remove(item);
        int index = list.indexOf(item);
        // indexOf gives -1 when no element of the list equals the item any more, for example after
        // a reload cleared the list; nothing is removed then.
        if (index < 0) {
            return;
        }
        list.remove(index);
        adapter.notifyItemRemoved(index);
        // Rows after the removed one are rebound so the positions they report match the list
        // again.
        adapter.notifyItemRangeChanged(index, list.size());
        if (list.size() == 0) {
            showNoData();
        }
    }

    private void initObjects() {
        dbHelper = MCQSdk.getInstance().getDBObject(this);
    }

    private void loadData() {
        new TaskBookmarkFetch(dbHelper, new MCQCallback<ArrayList<MCQBaseMockTestBean>>() {
            public void onCallback(ArrayList<MCQBaseMockTestBean> items) {
                // A null or empty result clears the list so that the empty view shows.
                if (items == null || items.size() <= 0) {
                    list.clear();
                    showData();
                } else if (list.size() != items.size()) {
                    list.clear();
                    list.addAll(items);
                    showData();
                }
            }
        }).execute(new String[0]);
    }

    private void openQuestion(int position) {
        Intent intent = new Intent(this, MCQBookmarkViewActivity.class);
        // The list goes into the extra as a Serializable ArrayList, so its elements must be
        // serializable.
        intent.putExtra("data", list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MCQTemplate.get().getActionBarColor(this));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Bookmark Questions");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showData() {
        // The adapter and layout manager are set up on the first load only. Later loads just
        // notify the adapter.
        if (adapter == null) {
            // Hides the empty view until the list is known to be empty.
            BaseUtil.showNoData(findViewById(R.id.ll_no_data), View.GONE);
            RecyclerView rv = findViewById(R.id.itemsRecyclerView);
            rv.setLayoutManager(new LinearLayoutManager(this));
            MCQBookmarkListAdapter newAdapter = new MCQBookmarkListAdapter(list, this, new Response.OnListClickListener<MCQBaseMockTestBean>() {

                public void onItemClicked(View view, MCQBaseMockTestBean bean) {
                }

                // Row taps open the viewer through this callback; onItemClicked above does
                // nothing.
                public void onUpdateListItem(View view, int position, MCQBaseMockTestBean bean) {
                    openQuestion(position);
                }

                public void onDeleteClicked(View view, int position, MCQBaseMockTestBean bean) {
                    deleteQuestion(position);
                }
            });
            adapter = newAdapter;
            rv.setAdapter(newAdapter);
        } else {
            BaseUtil.showNoData(findViewById(R.id.ll_no_data), View.GONE);
            adapter.notifyDataSetChanged();
        }
        // Runs after either branch, so an empty list always ends with the empty view shown.
        if (list.size() == 0) {
            showNoData();
        }
    }

    private void showNoData() {
        BaseUtil.showNoData(findViewById(R.id.ll_no_data), View.VISIBLE);
    }

    /**
     * -1 is the value of Activity.RESULT_OK.
     */
    public void onBackPressed() {
        // The result has to be set before the activity finishes to reach the caller
        setResult(-1);
        super.onBackPressed();
    }

    /**
     * Data is loaded in onResume, not here, and initObjects runs before it so the database helper
     * exists by then.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(MCQTemplate.get().getActivityLayoutBookmark());
        setupToolbar();
        initObjects();
        MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow goes through onBackPressed, so it also sets the result.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Reloads every time the screen comes to the front, though the shown list changes only when
     * the count differs.
     */
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
