/*
 * Offers three choices for one category and turns them into a mock test. The "data" extra picks
 * the labels and icons: types (Individual, Group, All) when true, levels (Beginner, Intermediate,
 * Advanced) when false. In type mode the first two choices open SelectCategoryActivity and the
 * third downloads all questions of catId; in level mode every choice sets a test time and then
 * downloads. A successful download builds a mock bean, opens the test through McqApplication and
 * closes this screen.
 */
package letest.ncertbooks.mcq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;

import app.database.DatabaseHelper;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

import app.network.retry.RetryHandler;

import neet.ug.latest.R;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    private String query = "";
    private boolean dataFlag;
    /**
     * catId, title and categoryProperty come from the starting intent and feed the query, the mock
     * bean and the next screen.
     */
    private int catId, position;
    /**
     * Put into the mock bean and passed on as the "_Click_Article" extra; it stays 0 unless a
     * level choice sets it.
     */
    private int testTime = 0;
    private String title;
    private CategoryProperty categoryProperty;
    private DatabaseHelper configuration;
    /**
     * The label and icon arrays line up by index with the three rows, and each holds three
     * entries.
     */
    private String[] typeStr = {"Individual", "Group", "All"};
    private String[] levelStr = {"Beginner", "Intermediate", "Advanced"};
    private int[] typeImages = {R.drawable.ic_individual, R.drawable.ic_group, R.drawable.ic_all};
    private int[] level = {R.drawable.ic_beginner, R.drawable.ic_intermediate, R.drawable.ic_advance};
    private TextView[] tvMCQ;
    private ImageView[] ivMCQ;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_inter);
        activity = this;
        // Intent data must be read before the views are filled, since setDataInView depends on
        // dataFlag.
        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();
        SupportUtil.initAds(findViewById(R.id.ll_ad), this);
    }


    private void getDataFromArg() {
        dataFlag = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        configuration = AppComponent.getInstance().getDatabaseHelper();
        // Selects questions by category; for example, catId 12 gives DatabaseHelper.catIdColumn +
        // "=12".
        query = DatabaseHelper.catIdColumn + "=" + catId;
    }

    private void handleMCQ() {
        BaseUtil.showDialog(this, "Downloading...", true);
        // catId is passed for both ids the download takes; on success the same query opens the
        // test, and on failure a centred error toast is shown and the screen stays open.
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(), query, catId, catId, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean b, String e) {
                BaseUtil.hideDialog();
                if (b) {
                    launchTest(query);
                } else
                    SupportUtil.showToastCentre(MCQIntermediateActivity.this, "Error , Please try later");
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                RetryHandler.retry(this, retry);
            }
        });
    }

    private void initView() {
        tvMCQ = new TextView[3];
        ivMCQ = new ImageView[3];
        tvMCQ[0] = (TextView) findViewById(R.id.tv_mcq_one);
        tvMCQ[1] = (TextView) findViewById(R.id.tv_mcq_two);
        tvMCQ[2] = (TextView) findViewById(R.id.tv_mcq_three);

        ivMCQ[0] = (ImageView) findViewById(R.id.iv_mcq_one);
        ivMCQ[1] = (ImageView) findViewById(R.id.iv_mcq_two);
        ivMCQ[2] = (ImageView) findViewById(R.id.iv_mcq_three);

    }

    private void openCategory(boolean isMock, String title) {
        Intent categoryIntent = new Intent(this, SelectCategoryActivity.class);
        categoryIntent.putExtra("cat_id", catId);
        // The "data" extra becomes the multi-select flag in SelectCategoryActivity, so Group opens
        // a list with ticks and Individual a single-tap list.
        categoryIntent.putExtra("data", isMock);
        categoryIntent.putExtra("cat_property", categoryProperty);
        categoryIntent.putExtra("title", title);
        categoryIntent.putExtra("_Click_Article", testTime);
        startActivity(categoryIntent);
    }

    private void setDataInView() {
        String[] str;
        int[] url;
        if (dataFlag) {
            str = typeStr;
            url = typeImages;
        } else {
            str = levelStr;
            url = level;
        }
        // The loop length of three relies on tvMCQ and ivMCQ holding three views each.
        for (int i = 0; i < str.length; i++) {
            tvMCQ[i].setText(str[i]);
            ivMCQ[i].setImageResource(url[i]);
        }
    }

    private void setOnClickOnView() {
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no connection the toast is shown, but the click still goes on to the chosen action.
        if (SupportUtil.isNotConnected(this))
            SupportUtil.showToastInternet(this);
        int id = view.getId();
        // Level mode sets the time by row (ll_one 20, ll_two 15, ll_three 10); type mode leaves
        // testTime as it is for the all-questions download.
        if (id == R.id.ll_three) {
            if (dataFlag)
                handleMCQ();
            else {
                testTime = 10;
                handleMCQ();
            }
        } else if (id == R.id.ll_two) {
            if (dataFlag)
                openCategory(true, typeStr[1]);
            else {
                testTime = 15;
                handleMCQ();
            }
        } else if (id == R.id.ll_one) {
            if (dataFlag)
                openCategory(false, typeStr[0]);
            else {
                testTime = 20;
                handleMCQ();
            }
        }

    }

    private void launchTest(String query) {
        // The mock bean carries this screen's title, catId and chosen test time.
        McqApplication.getInstance().openMockTest2(categoryProperty, catId, query, buildMockBean(),false);
        // Finishing takes this screen off the back stack once the test is opened.
        finish();
    }

    private MCQMockHomeBean buildMockBean() {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        // Scoring is fixed: no negative marking, test marks 0, one mark per question and answers
        // visible; for example, ll_two in level mode yields a bean with test time 15.
        mockHomeBean.setNegativeMarking(0);
        mockHomeBean.setTestMarks(0);
        mockHomeBean.setTestTime(testTime);
        mockHomeBean.setQuestMarks(1);
        mockHomeBean.setTitle(title);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setId(catId);
        return mockHomeBean;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == com.midanix.R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
