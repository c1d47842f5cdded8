/*
 * Builds a tabbed pager of class categories. When "tabs_show" is set, the tab list is fetched from
 * the network by category id; otherwise it is a single default tab. onCreate finds the views,
 * reads extras, sets the toolbar and then loads data. The activity is its own Response.Callback,
 * so onSuccess, onFailure, onProgressUpdate and onRetry decide what is shown. The first applied
 * list fills classes and builds the adapter; later lists replace the tabs only when isChanged
 * reports a difference, and every tab receives the same arguments bundle from setExtras.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.midanix.R;
import com.config.util.ConfigUtil;
import com.google.android.material.tabs.TabLayout;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import app.adapter.ClassPagerAdapter;
import app.callbacks.ResponseCallbackHelper;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class ClassesDynamicActivity extends base.BaseStatisticsActivity implements Response.Callback<ClassModel> {

    /**
     * The tabs currently shown. An empty list means nothing has been applied yet, which
     * applyClasses, onFailure and onRetry each test.
     */
    private final List<ClassModel> classes = new ArrayList<>();
    private ClassPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View noDataView;
    private NetworkUtil networkUtil;
    private int langIds;
    private int position;
    private int type;
    private String title;
    private String hostType;
    private String tagDownload;
    /**
     * readIntentExtras resets this to false when extras exist but lack "tabs_show".
     */
    private boolean tabsShow = true;
    private boolean contentArticle;
    private boolean isMcqSubject;
    private boolean isMcqSubCat;
    private boolean rankingEnabled;
    private boolean isPypType;
    private boolean isMappingCategory;

    private Bundle setExtras() {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("host_type", ClassesUtil.getHost(type, langIds, hostType));
        args.putString("tag_download", tagDownload);
        args.putBoolean("is_mcq_subject", ClassesUtil.isMcqSubject(langIds, isMcqSubject));
        args.putBoolean("is_mcq_sub_cat", ClassesUtil.isMcqSubCat(langIds, isMcqSubCat));
        args.putBoolean("is_ranking_enable", rankingEnabled);
        args.putBoolean("is_pyp_type", isPypType);
        // args is new and has no "tab_selected" key at this point, so the content-article flag is
        // decided once for all tabs rather than per tab.
        args.putBoolean("IS_CONTENT_ARTICLE", ClassesUtil.isContentArticle(langIds, contentArticle, args.getString("tab_selected")));
        args.putBoolean("is_sub_category", ClassesUtil.isSubCategory(type));
        args.putBoolean("is_mapping_category", isMappingCategory);

        return args;
    }

    /**
     * Fallback of one tab whose id is the requested category id and whose title is "ENGLISH". It
     * is used when tabs are off, the response is null, or the response carries no tabs.
     */
    private List<ClassModel> getDefaultClasses() {
        List<ClassModel> data = new ArrayList<>();
        ClassModel model = new ClassModel();
        model.setId(langIds);
        model.setTitle("ENGLISH");
        data.add(model);
        return data;
    }

    private boolean isChanged(List<ClassModel> data) {
        boolean isChanged = false;
        // Any exception while comparing, such as one from a null title, is printed and the lists
        // are reported as unchanged.
        try {
            if (this.classes.size() == data.size()) {
                for (int i = 0; i < this.classes.size(); i++) {
                    if (!this.classes.get(i).getTitle().equalsIgnoreCase(data.get(i).getTitle()) &&
                            this.classes.get(i).getId() != data.get(i).getId()) {
                        isChanged = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isChanged;
    }

    private void populateAdapter() {
        pagerAdapter = new ClassPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setClassTabs(classes, type, setExtras());
        if (pagerAdapter.getCount() > 0) {
            // Three or fewer tabs get fixed widths and more tabs scroll; for example, 4 classes
            // gives MODE_SCROLLABLE.
            tabLayout.setTabMode(this.classes.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
            viewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the page count, so once created, every tab's fragment is
            // kept instead of being rebuilt on swipe.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * flag 0 shows the strip only when tabsShow is set; any other value, such as the 8 passed by
     * setupViewPager, hides it.
     */
    private void setTabsVisibility(int flag) {
        if (flag == 0) {
            tabLayout.setVisibility(tabsShow ? View.VISIBLE : View.GONE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }


    private void applyClasses(List<ClassModel> data) {
        // An empty list means first load: the data is taken as-is and the pager is built.
        // Otherwise the existing adapter is updated in place, and only if isChanged returns true.
        if (this.classes.size() < 1) { // New
            classes.addAll(data);
            noDataView.setVisibility(View.GONE);
            setupViewPager();
        } else { // Compare
            boolean isChanged = isChanged(data);
            if (isChanged) {
                classes.clear();
                classes.addAll(data);
                pagerAdapter.setClassTabs(classes, type, setExtras());
                pagerAdapter.notifyDataSetChanged();
                setTabsVisibility(0);
            }
        }
    }

    private void initViews() {
        noDataView = findViewById(R.id.ll_no_data);
        viewPager = findViewById(com.landelio.R.id.container);
        tabLayout = findViewById(neet.ug.latest.R.id.tabs);
        // Hidden until data has been applied, so an empty tab strip never shows.
        tabLayout.setVisibility(View.GONE);
    }

    private void loadData() {
        if (tabsShow) {
            // The activity is passed as the callback, so the result arrives through onSuccess or
            // onFailure.
            networkUtil.getCategoryDataById("translater_host", langIds, this);
        } else {
            applyClasses(getDefaultClasses());
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(com.pelvivik.R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
            if (SupportUtil.isApplyGradientToolbarBackgroundColor(this)) {
                SupportUtil.actionBarColor(this, actionBar);
            }
        }
    }

    private void setupViewPager() {
        if (tabsShow) {
            tabLayout.setupWithViewPager(viewPager);
            setTabsVisibility(0);
        } else {
            setTabsVisibility(8);
        }
        populateAdapter();
    }

    public void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tabsShow = extras.getBoolean("tabs_show", false);
            langIds = extras.getInt("langids");
            type = extras.getInt("type");
            position = extras.getInt("position", 0);
            title = extras.getString("title");
            hostType = extras.getString("host_type");
            contentArticle = extras.getBoolean("IS_CONTENT_ARTICLE", false);
            isMcqSubject = extras.getBoolean("is_mcq_subject", false);
            isMcqSubCat = extras.getBoolean("is_mcq_sub_cat", true);
            rankingEnabled = extras.getBoolean("is_ranking_enable", false);
            isPypType = extras.getBoolean("is_pyp_type", false);
            isMappingCategory = extras.getBoolean("is_mapping_category", false);
            final String tagDownload1 = extras.getString("tag_download", "");
            addNewStatistics(getStatisticsLevel(langIds, title));
            setEnableOnDestroyMethod();
            if (tagDownload1.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }
            tagDownload = tagDownload1;

        } else {
            finish();
        }
    }

    @Override
    public void onSuccess(ClassModel response) {
        if (response != null) {
            if (response.getProperty() != null && response.getProperty().getTabsList().size() > 0) {
                applyClasses(response.getProperty().getTabsList());
            } else {
                applyClasses(getDefaultClasses());
            }
        } else {
            applyClasses(getDefaultClasses());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_classes_dynamic);
        networkUtil = new NetworkUtil(this);
        SupportUtil.initAds((RelativeLayout) findViewById(neet.ug.latest.R.id.adViewtop), this);
        initViews();
        // Must come before loadData, which branches on tabsShow and requests data for the langIds
        // set here.
        readIntentExtras();
        setupToolbar();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(neet.ug.latest.R.menu.menu_classes, menu);
        return true;
    }

    @Override
    public void onFailure(Exception error) {
        // After tabs have been shown, a failure keeps them and only hides the no-data view. With
        // no tabs yet, the no-data view is shown and the strip hidden, with a toast if the device
        // is offline.
        if (classes.size() > 0)
            noDataView.setVisibility(View.GONE);
        else {
            if (!ConfigUtil.isConnected(this)) {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            if (tabLayout != null)
                tabLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onProgressUpdate(Boolean isBusy) {
        ResponseCallbackHelper.notifyFlag(ClassesDynamicActivity.this, isBusy);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRetry(NetworkListener.Retry callback) {
        // The retry prompt appears only while no tabs have been applied.
        if (classes.size() <= 0)
            BaseUtil.showNoDataRetry(noDataView, callback);
    }
}
