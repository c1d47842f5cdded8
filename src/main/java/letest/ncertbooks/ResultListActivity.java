/*
 * Lists the stored results of one category, taken from a CategoryBean passed in the "data" extra.
 * onCreate reads the category, sets the toolbar title, builds the adapter (which reads that title)
 * and then gets the database helper. Each onResume reloads the rows off the main thread, copies
 * them into the list the adapter holds, and switches between the list and the no-data views.
 * Adapter clicks arrive through onCustomItemClick with a type code.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.helper.task.TaskRunner;

import app.adapter.ResultAdapter;
import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ResultBean;
import letest.ncertbooks.utils.SupportUtil;

public class ResultListActivity extends BaseActivity implements ResultAdapter.OnResultClickListener {
    private View noDataView;
    ResultAdapter adapter;
    /**
     * A where-clause on the category column; for category 4519 it is catIdColumn + "=" + 4519.
     */
    private String resultQuery;
    private DatabaseHelper dbHelper;
    private Activity activity;
    private CategoryBean selectedCategory;
    private int categoryId;
    /**
     * Refilled on the main thread after each load and shared with the adapter, so the adapter must
     * be notified after every load.
     */
    private ArrayList<ResultBean> resultList = new ArrayList<>();

    /**
     * Must run before loadResults; onCreate finishes before the first onResume, so dbHelper is set
     * in time.
     */
    private void initData() {
        dbHelper = AppComponent.getInstance().getDatabaseHelper();
    }

    /**
     * With no category in the intent, a toast is shown and the activity finishes; onCreate checks
     * isFinishing to stop there.
     */
    private void initDataFromArg() {
        if (getIntent() != null) {
            selectedCategory = (CategoryBean) getIntent().getSerializableExtra("data");
            if (selectedCategory != null) {
                categoryId = selectedCategory.getId();
                resultQuery = DatabaseHelper.catIdColumn + "=" + categoryId;
            } else {
                SupportUtil.showToastCentre(this, "Error, please try later.");
                finish();
            }
        }
    }

    private void initView() {
        RecyclerView resultRecyclerView = findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        SwipeRefreshLayout swipeRefreshLayout = findViewById(neet.ug.latest.R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off; reloading happens only in onResume.
        swipeRefreshLayout.setEnabled(false);
        noDataView = findViewById(com.midanix.R.id.ll_no_data);
        // Passes the action bar title, so setupToolbar must run first or getTitle() may be null.
        adapter = new ResultAdapter(resultList, this, ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
        resultRecyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        getSupportActionBar().setTitle(selectedCategory.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs the query off the main thread and updates the views in the callback. The list is
     * replaced with the loaded rows on the main thread.
     */
    public void loadResults() {
        // Filled on the background thread and read only in onComplete, so the adapter's list is
        // never changed off the main thread.
        final ArrayList<ResultBean> loadedList = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        dbHelper.getResultList(loadedList, resultQuery);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Clears and refills the same list instance the adapter holds, instead of
                // replacing it.
                resultList.clear();
                resultList.addAll(loadedList);
                adapter.notifyDataSetChanged();
                // A non-empty result hides the no-data container. An empty one shows tv_no_data
                // and hides the progress bar.
                if (resultList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    return;
                }
                findViewById(com.landelio.R.id.tv_no_data).setVisibility(View.VISIBLE);
                findViewById(com.midanix.R.id.player_progressbar).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a toast only when there is no access and the row's data is empty; in every other case
     * nothing happens.
     */
    public void onResultClick(int position, boolean hasAccess) {
        ResultBean resultBean = resultList.get(position);
        if (!hasAccess && SupportUtil.isEmptyOrNull(resultList.get(position).getData())) {
            SupportUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.layout_article_list);
        activity = this;
        initDataFromArg();
        if (isFinishing()) {
            return;
        }
        setupToolbar();
        initView();
        initData();
        SupportUtil.initAds((RelativeLayout) findViewById(neet.ug.latest.R.id.adViewtop), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(neet.ug.latest.R.menu.menu_result, menu);
        return true;
    }

    @Override
    public void onCustomItemClick(int position, int type) {
        if (type == 2) {
            onReviewClick(position);
        } else {
            onResultClick(position, type == 1);
        }
    }

    private void onReviewClick(int position) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes the screen and share sends an empty string. Both cases still fall through to
        // super.
        if (id == android.R.id.home) {
            finish();
        } else if (id == com.midanix.R.id.action_share) {
            SupportUtil.share("", this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen shows fresh rows.
        loadResults();
    }
}
