/*
 * Lists the subcategories of one MCQ category, first from the local database and then from the
 * network. onCreate calls persistAndDisplay(null), which saves nothing, loads the stored
 * categories sorted on a background task and shows them. Because shouldFetch starts true, that
 * first pass also starts fetchData, which waits for config if needed. A non-empty network reply
 * goes through persistAndDisplay again: it prunes and saves rows for catId, reloads them and
 * redisplays. shouldFetch is false by then, so no second fetch happens. Tapping a row opens the
 * mock category screen through the application.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.R;
import com.config.network.ConnectivityListener;
import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.model.StatisticsLevel;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;

import app.adapter.SubjectCategoryAdapter;
import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class MCQSubjectActivity extends BaseStatsAdsActivity implements SubjectCategoryAdapter.OnItemClickListener2 {

    private RecyclerView recyclerView;
    private TextView noDataText;
    private View noDataLayout;
    private View progressBar;
    private ArrayList<CategoryBean> categories = new ArrayList<>();
    /**
     * Volatile handoff from the background task to onCategoriesSaved, which clears it after
     * copying it into categories.
     */
    private volatile ArrayList<CategoryBean> loadedCategories;
    private int catId;
    private String subjectTitle;
    private SubjectCategoryAdapter adapter;
    private DatabaseHelper dbHelper;
    /**
     * Ensures the network request is started at most once, after the first database load.
     */
    private boolean shouldFetch = true;
    private boolean fromNotification = false;
    private boolean isSubCat = true;

    /**
     * A null or empty reply is treated like a failure; the retry view is shown only when no
     * categories are already listed.
     */
    private void requestCategories() {
        NetworkUtil.getSubCatForMCQ(catId, new Response.Callback<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> data) { // data is List<CategoryBean>

                if (data != null && data.size() > 0)
                    persistAndDisplay(data);
                else showNoData();
            }

            @Override
            public void onFailure(Exception e) {
               showNoData();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                if (categories == null || categories.size() <= 0) {
                    BaseUtil.showNoDataRetry(noDataLayout, retry);
                }
            }

            @Override
            public void onProgressUpdate(Boolean progress) {
                Response.Callback.super.onProgressUpdate(progress);
            }
        });
    }

    /**
     * With null or empty data nothing is written and the stored rows are only read back; this is
     * the first pass from onCreate. It returns Void to fit the Callable passed to callDBFunction.
     */
    private Void saveCategoriesToDb(List data) throws Exception {

        if (data != null && data.size() > 0) {
            // Stale rows for catId that are not in the new data are deleted before the new data is
            // saved.
            dbHelper.deleteExtraCategory(data, catId, BaseDatabaseHelper.DataType.CATEGORY);
            dbHelper.saveCategories(data, catId);
        }
        ArrayList<CategoryBean> loaded = new ArrayList<>();
        dbHelper.loadCategoriesSorted(true, catId, loaded);
        loadedCategories = loaded;
        return null;
    }

    private Void runDbTask(List data) throws Exception {
        dbHelper.callDBFunction(() -> saveCategoriesToDb(data));
        return null;
    }

    /**
     * Copies the loaded list into the existing categories list rather than replacing it, then
     * rebuilds the adapter through loadData whenever there is something to show.
     */
    private void onCategoriesSaved(Void result) {
        ArrayList<CategoryBean> loaded = loadedCategories;
        if (loaded != null) {
            loadedCategories = null;
            categories.clear();
            categories.addAll(loaded);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        if (categories != null && categories.size() > 0)
            loadData();
        if (shouldFetch)
            fetchData();
    }

    private void persistAndDisplay(List<CategoryBean> data) {
        TaskRunner.getInstance().executeAsync(() -> {
            return runDbTask(data);
        }, result -> {
            onCategoriesSaved(result);
        });
    }


    private void fetchData() {
        // Cleared before the connectivity check, so even an offline attempt is not repeated by
        // later saves.
        shouldFetch = false;
        if (SupportUtil.isNotConnected(this)) {
            showNoData();
        } else {
            if (AppComponent.getInstance().getConfigManager().isConfigLoaded()) {
                requestCategories();
            } else
                AppComponent.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(this.hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
                        AppComponent.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(MCQSubjectActivity.this.hashCode());
                        if (isConnected && isConfigLoaded)
                            requestCategories();
                    }
                });
        }
    }

    /**
     * dbHelper is assigned here, so this must run before persistAndDisplay. A launch from a
     * notification opens the test list for the CategoryBean in the "notification" extra on top of
     * this screen.
     */
    private void initDataFromArg() {
        subjectTitle = getIntent().getStringExtra("title");
        catId = getIntent().getIntExtra("cat_id", 0);
        fromNotification = getIntent().getBooleanExtra("from_notification", false);
        isSubCat = getIntent().getBooleanExtra("is_mcq_sub_cat", true);
        StatisticsLevel level = new StatisticsLevel(catId, subjectTitle);
        addStatistics(level);
        if (fromNotification) {
            Intent data = getIntent();
            CategoryBean bean = (CategoryBean) data.getSerializableExtra("notification");
            openTestList(bean);
        }
        dbHelper = AppComponent.getRepositoryComponent().getDatabaseHelper();
    }

    private void initView() {
        noDataLayout = findViewById(R.id.ll_no_data);
        noDataText = findViewById(com.landelio.R.id.tv_no_data);
        progressBar = findViewById(R.id.player_progressbar);
        recyclerView = findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void loadData() {
        noDataLayout.setVisibility(View.GONE);
        setUpList();
    }


    private void setUpList() {
        adapter = new SubjectCategoryAdapter(this, categories, this);
        recyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(subjectTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_subject_cat);
        SupportUtil.initAds((RelativeLayout) findViewById(neet.ug.latest.R.id.ll_ad), this);
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        }
        initDataFromArg();
        setupToolbar();
        initView();
        // Starts the database-then-network sequence described above.
        persistAndDisplay(null);
    }

    private void showNoData() {
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        // The message depends on connectivity at the moment it is shown.
        noDataText.setText(SupportUtil.isNotConnected(this) ? "No internet connection." : "No Data");
    }

    @Override
    public void onCustomItemClick(int position) {

        // The toast only warns; the category still opens while offline.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        }
        // Carries the tapped item's id and title, the isSubCat flag from the intent and a fixed
        // host and image, for the application's openMockCategory2.
        CategoryProperty property=new CategoryProperty();
        property.setHost("translater_host_2");
        property.setId(categories.get(position).getId());
        property.setSubCat(isSubCat);
        property.setImageResId(neet.ug.latest.R.drawable.mcq_test);
        property.setTitle(categories.get(position).getTitle());
        McqApplication.getInstance().openMockCategory2(MCQSubjectActivity.this,property);
    }

    private void openTestList(CategoryBean bean) {
        Intent testList = new Intent(this, MCQTestListActivity.class);
        // Passed under the "title" key, where MCQTestListActivity reads it as a Serializable
        // CategoryBean.
        testList.putExtra("title", bean);
        startActivity(testList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
