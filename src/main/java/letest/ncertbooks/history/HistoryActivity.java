/*
 * Shows the history list fetched from DailyUpdateStore and lets the user narrow it by item type
 * from the menu, search it, remove rows and clear it all. Two lists are kept in step:
 * itemsArrayList holds every loaded item, while the adapter's adapterList holds the rows it
 * currently shows, so each removal or clear touches both. loadData fills both through loadList,
 * while filter and search changes only re-run the adapter's filter. Opening a row records it
 * through onUpdateListItem, and the next onResume raises that item's row count after a short
 * delay.
 */
package letest.ncertbooks.history;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryAdapter;
import app.callbacks.ResponseCallbackHelper;

import com.midanix.R;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.util.BaseUtil;
import com.landelio.listeners.MCQCallback;

import historycore.BaseHistoryAdapter;
import historycore.HistoryUtil;

import java.util.ArrayList;
import java.util.List;

import store.DailyUpdateStore;

public class HistoryActivity extends AppCompatActivity implements BaseHistoryAdapter.OnEmptyStateListener {
    /**
     * Full, unfiltered history; it is final, so the adapter and the callbacks keep referring to
     * this same list object.
     */
    private final List<HistoryModelResponse> itemsArrayList = new ArrayList<>();
    private View noDataView;
    private HistoryAdapter adapter;
    private MenuItem mcqMenuItem, pdfMenuItem, articleMenuItem, videosMenuItem;
    /**
     * Current type filter, kept so each search can reapply it; 0 is the value set by the show-all
     * menu item.
     */
    private int mFilterType = 0;
    private Handler handler;
    /**
     * Item and row position last reported by onUpdateListItem; the delayed update in onResume
     * reads them and resets the item.
     */
    private HistoryModelResponse clearPendingComment;
    private int clearPendingPosition;

    /**
     * Empties both lists, refreshes the view and shows the no-data view; used once the store
     * reports that history was cleared.
     */
    private void clearData() {
        if (itemsArrayList != null) {
            itemsArrayList.clear();
        }
        if (adapter != null) {
            if (adapter.adapterList != null) {
                adapter.adapterList.clear();
            }
            adapter.notifyDataSetChanged();
        }
        BaseUtil.showNoData(noDataView, View.VISIBLE);
    }

    private void setFilterType(int filterType) {
        this.mFilterType = filterType;
        if (adapter != null) {
            adapter.setFilterType(filterType);
            // Re-running the filter with an empty query makes the new type take effect at once
            // rather than on the next search keystroke.
            adapter.getFilter().filter("");
        }
    }

    /**
     * Created lazily; the no-argument Handler binds to the looper of the creating thread, here the
     * main thread from onResume, so posted runnables may touch views.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Each filter item is hidden when the store's matching disable flag is set; the null checks
     * let this run even if some items are missing from the menu.
     */
    private void disableMenu() {
        if (mcqMenuItem != null) {
            mcqMenuItem.setVisible(!DailyUpdateStore.getInstance(this).disableMcq);
        }
        if (pdfMenuItem != null) {
            pdfMenuItem.setVisible(!DailyUpdateStore.getInstance(this).disablePdf);
        }
        if (articleMenuItem != null) {
            articleMenuItem.setVisible(!DailyUpdateStore.getInstance(this).disableArticle);
        }
        if (videosMenuItem != null) {
            videosMenuItem.setVisible(!DailyUpdateStore.getInstance(this).disableVideos);
        }
    }

    private void initView() {
        noDataView = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(neet.ug.latest.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new HistoryAdapter(itemsArrayList, new Response.OnListUpdateListener<HistoryModelResponse>() {
            @Override
            public void onRemovedListItem(View view, int position, HistoryModelResponse result) {
                // The range check is against the full list, while the adapterList removal below
                // has its own bound check because the shown list may be shorter.
                if (position >= 0 && position < itemsArrayList.size()) {
                    // The position is the row's in the filtered adapterList, so the full list
                    // loses the removed item itself.
                    itemsArrayList.remove(result);
                    if (position < adapter.adapterList.size()) {
                        adapter.adapterList.remove(position);
                    }
                    adapter.notifyItemRemoved(position);
                    // Rebinds the rows from the removed position on so their bound positions shift
                    // down by one.
                    adapter.notifyItemRangeChanged(position, itemsArrayList.size());
                    if (itemsArrayList.size() == 0) {
                        BaseUtil.showNoData(noDataView, View.VISIBLE);
                    }
                }
            }

            @Override
            public void onUpdateListItem(View view, int position, HistoryModelResponse result) {
                // Only remembers the row here; the count itself changes in onResume once the user
                // comes back.
                clearPendingComment = result;
                clearPendingPosition = position;
            }
        });
        // Lets the adapter report its item count back through onEmptyStateChanged.
        adapter.setOnEmptyStateListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Results arrive through loadList; progress and retry events are passed on to
        // ResponseCallbackHelper.
        DailyUpdateStore.getInstance(this).fetchHistory(true, new Response.Callback<List<HistoryModelResponse>>() {

            @Override
            public void onSuccess(List<HistoryModelResponse> data) {
                loadList(data);
            }

            // A failed fetch leaves the list and the no-data view as they were.
            @Override
            public void onFailure(Exception error) {

            }

            @Override
            public void onProgressUpdate(Boolean isLoading) {
                ResponseCallbackHelper.notifyFlag(this, isLoading);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                ResponseCallbackHelper.notifyRetry(this, retry);
            }
        });
    }

    private void loadList(List<HistoryModelResponse> items) {
        BaseUtil.showNoData(noDataView, View.GONE);
        // The first notify drops the old rows from the view before the new data goes in; the
        // second one below shows the refilled list.
        itemsArrayList.clear();
        adapter.notifyDataSetChanged();
        if (items != null && items.size() > 0) {
            itemsArrayList.addAll(items);
            adapter.setItems(items);
        }
        adapter.notifyDataSetChanged();
        // A null or empty result shows the no-data view, so loading zero items leaves only that
        // view on screen.
        if (items == null || items.size() <= 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
        }
    }

    private void setUpToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onEmptyStateChanged(int count) {
        // A count of 0 shows the no-data view; any other count hides it.
        BaseUtil.showNoData(noDataView, count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_history);
        // initView must run before loadData, because loadList uses the adapter it creates.
        setUpToolBar();
        initView();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(neet.ug.latest.R.menu.share_filter, menu);
        mcqMenuItem = menu.findItem(neet.ug.latest.R.id.menu_show_mcq);
        pdfMenuItem = menu.findItem(neet.ug.latest.R.id.menu_show_pdf);
        articleMenuItem = menu.findItem(neet.ug.latest.R.id.menu_show_article_updates);
        videosMenuItem = menu.findItem(neet.ug.latest.R.id.menu_show_videos);
        // Runs after the four filter items are looked up, so the store's disable flags can hide
        // them.
        disableMenu();
        MenuItem searchItem = menu.findItem(neet.ug.latest.R.id.app_bar_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    // The saved filter type is set again before each search, so the query runs
                    // with the type last chosen from the menu.
                    adapter.setFilterType(mFilterType);
                    adapter.setSearchText(newText);
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Each filter item maps to a type number: menu_show_all 0, menu_show_mcq 3, menu_show_pdf
        // 2, menu_show_article_updates 5 and menu_show_videos 6.
        if (id == neet.ug.latest.R.id.menu_show_all) {
            setFilterType(0);
        } else if (id == neet.ug.latest.R.id.menu_show_mcq) {
            setFilterType(3);
        } else if (id == neet.ug.latest.R.id.menu_show_pdf) {
            setFilterType(2);
        } else if (id == neet.ug.latest.R.id.menu_show_article_updates) {
            setFilterType(5);
        } else if (id == neet.ug.latest.R.id.menu_show_videos) {
            setFilterType(6);
        } else if (id == neet.ug.latest.R.id.menu_clear_all) {
            // The store is asked to clear only when something is loaded; otherwise a "No Data"
            // toast is shown.
            if (itemsArrayList != null && itemsArrayList.size() > 0) {
                DailyUpdateStore.getInstance(this).clearHistory(this, new MCQCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean) {
                        // The local lists are emptied once the store calls back, whatever Boolean
                        // it passes.
                        clearData();
                    }
                });
            } else {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
            }
        }
        // Filter and clear items fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bump the row count of the item that was opened last
        if (clearPendingComment != null) {
            // The update needs a pending item of a countable type and a recorded position inside
            // the full list; if any check fails, clearPendingComment stays set and is checked
            // again on the next resume.
            if (HistoryUtil.isCountableType(clearPendingComment.getItemType())) {
                if (itemsArrayList != null && itemsArrayList.size() > 0) {
                    if (itemsArrayList.size() > clearPendingPosition) {
                        // Runs 500 ms later on the main-thread handler, and the adapter is checked
                        // again at that point.
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    // The stored position indexes the full list; for example, an
                                    // item at position 1 with row count 2 gets 3, and the whole
                                    // list is rebound.
                                    HistoryModelResponse responseItem = itemsArrayList.get(clearPendingPosition);
                                    responseItem.setRowCount(responseItem.getRowCount() + 1);
                                    itemsArrayList.set(clearPendingPosition, responseItem);
                                    // Clearing the pending item stops later resumes from counting
                                    // the same visit again.
                                    clearPendingComment = null;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    }


}
