/*
 * Lists the per-question results of one mock-test section in a RecyclerView, using a question list
 * and a result list passed in the intent. The display language starts from the "paid_lang_eng"
 * preference. A background TaskFetchMockTest for the mock id loads the test's language data, which
 * decides whether the language menu item is shown and forces English when no second language is
 * offered. The menu item opens a language dialog whose OnCustomResponse callback rereads the
 * preference, retitles the item and refreshes the adapter. The onCreate steps share one try block,
 * so an exception in any step skips the remaining ones.
 */
package gk.mokerlib.paid.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.SectionResultAdapter;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.tasks.TaskFetchMockTest;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;

public class SectionResultActivity extends BaseAdAppCompatActivity implements SupportUtil.OnCustomResponse {
    private Activity activity;
    private ArrayList<PaidQuestion> paidQuestions;
    private boolean isLangEng;
    private String title;
    private ArrayList<PaidMockTestResult> paidMockTestResults;
    private int mockId;
    private SectionResultAdapter sectionResultAdapter;

    private LanguageData mLanguageData;
    private MenuItem menuLang;


    private void initData() {
        PaidResult paidResyult = (PaidResult) getIntent().getSerializableExtra("data");
        PaidSectionResult result = (PaidSectionResult) getIntent().getSerializableExtra("_Click_Article");
        int position = getIntent().getIntExtra("position", 0);
        if (paidResyult != null) {
            paidMockTestResults = new ArrayList<>(paidResyult.getPaidMockTestResults().get(position).size());
            paidQuestions = new ArrayList<>(paidResyult.getTestCats().get(position).getPaidQuestions().size());
            paidQuestions.addAll(paidResyult.getTestCats().get(position).getPaidQuestions());
            paidMockTestResults.addAll(paidResyult.getPaidMockTestResults().get(position));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout includes a no-data panel, which setDataInList hides because the list always
        // gets an adapter.
        setContentView(R.layout.paid_frag_list_no_data);
        try {
            // The activity must be assigned before initDataFromArgs, which uses it for the error
            // toast and finish.
            activity = this;
            initDataFromArgs();
            setDataInList();
            setupToolbar();
            updateLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDataFromArgs() throws Exception {
        title = getIntent().getStringExtra("Title");
        mockId = getIntent().getIntExtra("mock_id", 0);
        // Here "data" carries the question list and "_Click_Article" the matching result list;
        // both are unchecked casts from Serializable extras.
        paidQuestions = (ArrayList<PaidQuestion>) getIntent().getSerializableExtra("data");
        paidMockTestResults = (ArrayList<PaidMockTestResult>) getIntent().getSerializableExtra("_Click_Article");
        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        if (paidMockTestResults == null || paidQuestions == null) {
            SupportUtil.showToastCentre(activity, "Error, please try again");
            // finish does not end onCreate, so setDataInList and the later steps still run.
            activity.finish();
        }
    }

    private void setDataInList() throws Exception {
        findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        RecyclerView itemRecyclerView = findViewById(R.id.itemsRecyclerView);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        sectionResultAdapter = new SectionResultAdapter(this, mockId, "", "", paidQuestions, paidMockTestResults, isLangEng, activity);
        itemRecyclerView.setAdapter(sectionResultAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_mcq_menu_lang, menu);
        menuLang = menu.findItem(R.id.mcq_action_lang);
        // The item starts hidden; updateMenuVisibility can show it only once menuLang has been
        // assigned here.
        menuLang.setVisible(false);
        setMenuTitle();
        return true;
    }

    private void setMenuTitle() {
        if (menuLang != null) {
            // Before language data arrives the title is "En" or "Hi". After that it is the first
            // two characters of lang1 or lang2, for example "English" gives "En", so those names
            // need at least two characters.
            if (mLanguageData == null) {
                String lang = isLangEng ? "En" : "Hi";
                menuLang.setTitle(lang);
            } else {
                String lang = isLangEng ? mLanguageData.getLang1() : mLanguageData.getLang2();
                menuLang.setTitle(lang.substring(0, 2));
            }
        }
    }

    private void setupToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onCustomResponse(boolean hasChanges) {
        // The stored flag is read again and hasChanges is ignored, so the menu title and adapter
        // always follow the saved preference.
        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        setMenuTitle();
        try {
            refreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLanguage() {
        new TaskFetchMockTest(mockId, new TaskRunner.Callback<PaidMockTest>() {
            @Override
            public void onComplete(PaidMockTest mockTest) {
                // There are three outcomes: no language data shows the menu; data without a second
                // language hides it and forces English; data with a second language shows it.
                if (mockTest != null && mockTest.getLanguageData() != null) {
                    mLanguageData = mockTest.getLanguageData();
                    if (!mockTest.getLanguageData().isShowLanguage2()) {
                        updateMenuVisibility(false);
                        // English is forced here whatever the saved preference, and refreshData
                        // reaches the same result from mLanguageData.
                        isLangEng = true;
                        try {
                            refreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        updateMenuVisibility(true);
                    }
                } else {
                    updateMenuVisibility(true);
                }
            }
        });
    }

    private void updateMenuVisibility(boolean visible) {
        if (menuLang != null) {
            menuLang.setVisible(visible);
            if (visible) {
                setMenuTitle();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.mcq_action_lang) {
            // This activity is passed as the dialog's callback, so the choice comes back through
            // onCustomResponse.
            SupportUtil.openLangDialog(this, mLanguageData, this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the language preference from storage; when only one language is offered, the
     * display stays in English.
     */
    public void refreshData() throws Exception {
        // For example, with a single-language test this is true even if the preference says false;
        // before language data has loaded only the preference counts.
        isLangEng = (mLanguageData != null && !mLanguageData.isShowLanguage2())
                || SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        sectionResultAdapter.setLangEng(isLangEng);
        // The whole list is rebound, so every visible row is redrawn in the new language.
        sectionResultAdapter.notifyDataSetChanged();
    }

}
