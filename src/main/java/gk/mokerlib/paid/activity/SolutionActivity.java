/*
 * Shows one row per section of a finished mock test read from the "data" intent extra, and lets
 * the user open that section's questions filtered as all, correct, wrong or unattempted. initData
 * builds three parallel lists: per-section tallies, row titles and each row's original section
 * index. It skips any section that lacks a category or results, so a row position must be mapped
 * through sectionIndexes before indexing paidResult. A row click opens a chooser dialog. The
 * choice fills the shared paidQuestions and paidMockTestResults lists, and if anything matched,
 * SectionResultActivity is launched with them.
 */
package gk.mokerlib.paid.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.CategoryListAdapter;
import gk.mokerlib.paid.bean.CategoryBean;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.PaidTestCat;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class SolutionActivity extends BaseAdAppCompatActivity implements CategoryListAdapter.OnCustomClick{

    /**
     * Tallies for each shown row, in the same order as sectionListTitles and sectionIndexes.
     */
    private ArrayList<PaidSectionResult> sectionResults;
    PaidResult paidResult;
    private ArrayList<CategoryBean> sectionListTitles;
    /**
     * For each shown row, the section's index in paidResult's lists; it differs from the row
     * position once any earlier section has been skipped.
     */
    private ArrayList<Integer> sectionIndexes = new ArrayList<>();
    /**
     * Filtered questions and their matching results for the last chosen row and filter;
     * openSolution(int,int) clears and refills them in step, so both stay index-aligned when sent
     * as extras.
     */
    private ArrayList<PaidQuestion> paidQuestions = new ArrayList<>();
    private ArrayList<PaidMockTestResult> paidMockTestResults = new ArrayList<>();
    String title;
    /**
     * Result count of the chosen section, set in openSolution(int,int) before the get*Data helpers
     * loop up to it.
     */
    private int length;

    /**
     * Dialog choices; the picked index is the type handled by openSolution(int,int)'s switch and
     * also picks the word used in the no-data toast.
     */
    private String []titles = new String[]{"All","Correct","Wrong","UnAttempted"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_frag_list_no_data);
        // initData runs after setContentView because it may look up views in this layout to show
        // the list.
        initData();
        setupToolbar();
    }

    private void initListView(){
        findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        RecyclerView itemsRecyclerView= (RecyclerView)findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CategoryListAdapter adapter=new CategoryListAdapter(sectionListTitles,this, R.layout.paid_item_list_image_text);
        adapter.setTextual(true);
        itemsRecyclerView.setAdapter(adapter);
    }

    private void openDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(sectionListTitles.get(position).getCategoryName())

                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // title is stored before openSolution is called so the launched screen
                        // receives this label.
                        title = titles[which];
                        openSolution(position,which);
                    }
                })
                .setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the current filtered lists; it is only reached when paidQuestions is non-empty.
     */
    private void openSolution(){
        Intent in = new Intent(this, SectionResultActivity.class);
        in.putExtra("Title",title);
        in.putExtra("mock_id",paidResult.getMockId());
        in.putExtra("data", paidQuestions);
        in.putExtra("_Click_Article",paidMockTestResults);
        startActivity(in);
    }

    private void initData(){
        paidResult = (PaidResult) getIntent().getSerializableExtra("data");
        // With no result or zero sections, initListView is never called and no adapter is set.
        if (paidResult == null || paidResult.getSectionCount() <= 0){
            return;
        }
        sectionResults = new ArrayList<>(paidResult.getSectionCount());
        int m = paidResult.getSectionCount();
        sectionListTitles= new ArrayList<>();
        // Sections with no category, no result list, or an empty one are skipped, so row positions
        // and section indexes can diverge.
        for (int i=0; i<m; i++){
            if (paidResult.getTestCats() == null || paidResult.getTestCats().size() <= i || paidResult.getTestCats().get(i) == null
                    || paidResult.getPaidMockTestResults() == null || paidResult.getPaidMockTestResults().size() <= i){
                continue;
            }
            if (paidResult.getPaidMockTestResults().get(i) == null || paidResult.getPaidMockTestResults().get(i).size() <= 0){
                continue;
            }
            PaidTestCat paidTestCat = paidResult.getTestCats().get(i);
            PaidSectionResult sectionResult = parseSectionData(paidTestCat,paidResult.getPaidMockTestResults().get(i));
            sectionResults.add(sectionResult);
            sectionIndexes.add(i);
            CategoryBean bean = new CategoryBean();
            bean.setCategoryName(paidTestCat.getTitle());
            sectionListTitles.add(bean);
        }
        // The list is only built when at least one section was kept.
        if (sectionListTitles.size() > 0){
            initListView();
        }
    }

    @Override
    public void onCustomItemClick(int position) {
        openDialog(position);
    }

    /**
     * Counts each result once: status below 20 and equal to actualAns is correct, below 20
     * otherwise is wrong, and 20 or above is unattended. E.g. statuses {2,3,20} with actual
     * answers {2,1,4} give 1 correct, 1 wrong, 1 unattended.
     */
    private PaidSectionResult parseSectionData(PaidTestCat testCat, List<PaidMockTestResult> mockTestResults){
        PaidSectionResult sectionResult = new PaidSectionResult();
        sectionResult.setTitle(testCat.getTitle());
        int correct = 0;
        int wrong = 0;
        int unattended = 0;
        for (PaidMockTestResult paidMockTestResult : mockTestResults){
            paidMockTestResult.getTimeTaken();
            // status 20 marks an unattempted question
            if (paidMockTestResult.getStatus() < 20){
                if (paidMockTestResult.getStatus() == paidMockTestResult.getActualAns()){
                    correct++;
                    paidMockTestResult.getTimeTaken();
                }
                else {
                    wrong++;
                    paidMockTestResult.getTimeTaken();
                }
            }
            else {
                unattended++;
            }
        }
        sectionResult.setCorrect(correct);
        sectionResult.setWrong(wrong);
        sectionResult.setUnattended(unattended);
        return sectionResult;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button behaves like back; the superclass call still runs afterwards.
        if(id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Solution");
    }

    /**
     * Keeps results whose status equals 20, plus the question at the same index; the category's
     * question list is read up to length entries.
     */
    private void getUnAttemptedData(int pos){
        for(int i=0;i<length;i++){
            if(paidResult.getPaidMockTestResults().get(pos).get(i).getStatus() == 20) {
                paidMockTestResults.add(paidResult.getPaidMockTestResults().get(pos).get(i));
                paidQuestions.add(paidResult.getTestCats().get(pos).getPaidQuestions().get(i));
            }
        }
    }

    /**
     * Keeps indexes whose status equals actualAns, copying the result and the question at the same
     * index.
     */
    private void getCorrectData(int pos){
        for(int i=0;i<length;i++){
            if (paidResult.getPaidMockTestResults().get(pos).get(i).getStatus() ==
                    paidResult.getPaidMockTestResults().get(pos).get(i).getActualAns()){
                paidMockTestResults.add(paidResult.getPaidMockTestResults().get(pos).get(i));
                paidQuestions.add(paidResult.getTestCats().get(pos).getPaidQuestions().get(i));
            }
        }
    }

    /**
     * Wrong means status below 20 and different from actualAns, the same rule parseSectionData
     * uses for its tally.
     */
    private void getWrongData(int pos){
        for(int i=0;i<length;i++){
            if(paidResult.getPaidMockTestResults().get(pos).get(i).getStatus() < 20 &&
                    paidResult.getPaidMockTestResults().get(pos).get(i).getStatus() !=
                            paidResult.getPaidMockTestResults().get(pos).get(i).getActualAns()) {
                paidMockTestResults.add(paidResult.getPaidMockTestResults().get(pos).get(i));
                paidQuestions.add(paidResult.getTestCats().get(pos).getPaidQuestions().get(i));
            }
        }
    }

    private void openSolution(int pos, int type){
        // Clearing first keeps items from a previous choice out of this one.
        paidMockTestResults.clear();
        paidQuestions.clear();
        // pos is the row position; it is mapped to the section's index in the unfiltered
        // paidResult lists before the result and category lookups below.
        PaidSectionResult paidSectionResult = sectionResults.get(pos);
        // E.g. with sections 0, 1 and 2 where section 1 had no results, sectionIndexes is [0,2],
        // so row 1 reads section 2.
        pos = sectionIndexes.get(pos);
        // length is the section's result count; the helpers also index the question list with it.
        length = paidResult.getPaidMockTestResults().get(pos).size();
        switch (type){
            case 0:
                // All copies both lists whole, with no tally check.
                paidQuestions.addAll(paidResult.getTestCats().get(pos).getPaidQuestions());
                paidMockTestResults.addAll(paidResult.getPaidMockTestResults().get(pos));
                break;
            case 1:
                // A zero tally skips the scan, leaving paidQuestions empty so the toast below is
                // shown.
                if(paidSectionResult.getCorrect() > 0) {
                    getCorrectData(pos);
                }
                break;
            case 2:
                if(paidSectionResult.getWrong() > 0) {
                    getWrongData(pos);
                }
                break;
            case 3:
                if(paidSectionResult.getUnattended() > 0) {
                    getUnAttemptedData(pos);
                }
                break;
        }
        // Only opens when something matched; otherwise the toast names the filter, e.g. type 2
        // gives "There is no data in Wrong".
        if(paidQuestions.size() > 0) {
            openSolution();
        }
        else {
            SupportUtil.showToastCentre(SolutionActivity.this,"There is no data in " + titles[type]);
        }
    }
}
