/*
 * Fills an already inflated test-result screen with a test's data: a native ad card, an
 * overall-result header, marks and time-distribution headers, and one tab per subject section. The
 * caller passes the data and click callback to the constructor, then must call setView, and
 * usually setGlobal and setFragment, before init, because every load method searches the stored
 * view. The ViewHolder subclasses are never bound by a RecyclerView here; each is built over the
 * whole screen view as a bundle of looked-up widgets and filled at once. isGlobal decides whether
 * the result header and subject tabs are filled or their layouts hidden.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.fragment.PaidResultSectionFragment;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.SectionTimeBean;
import gk.mokerlib.paid.model.ServerTestResultBean;
import gk.mokerlib.paid.model.TestResultBean;
import gk.mokerlib.paid.model.TimeDistributionBean;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WrappingViewPager;

import java.util.ArrayList;
import java.util.List;

public class PaidResultScrollHandler {

    /**
     * Set by the constructor to the most recently built handler and returned by getInstance; it
     * stays null until the first construction.
     */
    private static PaidResultScrollHandler paidResultScrollHandler = null;
    private Activity context;
    private View view;
    private List<PaidSectionResult> sectionResults;
    private ServerTestResultBean serverTestResultBean;
    private Fragment fragment;
    /**
     * Must be set through setGlobal before init, since init and HeaderResultViewHolder both read
     * it at that moment.
     */
    private boolean isGlobal = false;
    private RelativeLayout rlNativeAd;
    Handler handler = new Handler();
    /**
     * Written by setResultHeader: true when the state rank is shown as "?", which lets the
     * state-rank row open its dialog.
     */
    private boolean isStateRank = false;
    private LayoutInflater inflater;
    /**
     * Assigned in order to the ids in tvTitleId, so "NATIONAL RANK" lands on tv_title_5 and "STATE
     * RANK" on tv_title_4.
     */
    private String[] titleString = new String[]{"OVERALL RESULT", "OVERALL SCORE","PERCENTILE","NATIONAL RANK","STATE RANK"};
    /**
     * Offset subtracted from a holder position to index sectionResults; for example position 5
     * maps to section index 1.
     */
    public static int HEADER_COUNT = 4;
    /**
     * Leaves view and fragment unset; they come from setView and setFragment before init.
     */
    public PaidResultScrollHandler(Activity context, List<PaidSectionResult> sectionResults, ServerTestResultBean serverTestResultBean, OnCustomClick onCustomClick) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.serverTestResultBean = serverTestResultBean;
        this.sectionResults = sectionResults;
        this.onCustomClick = onCustomClick;
        paidResultScrollHandler = this;
    }

    public OnCustomClick onCustomClick;
    public interface OnCustomClick{
        void onCustomClick(int position);
    }

    /**
     * Converts the correct and wrong counts from strings before computing the percentage.
     */
    private String accuracyPercentage(TestResultBean testResultBean){
        return accuracyPercentage(SupportUtil.stringToInt(testResultBean.getCorrectAnswer()),SupportUtil.stringToInt(testResultBean.getWrongAnswer()));
    }

    /**
     * Accuracy is correct / (correct + wrong) * 100 as text; 30 correct and 10 wrong give "75.0".
     * With both zero, float division gives NaN, so the text is "NaN".
     */
    private String accuracyPercentage(int totalCorrect,int totalWrong){
        return ((float) (totalCorrect / (float) (totalCorrect + totalWrong)) * 100) + "";
    }

    /**
     * The position field is what SectionViewHolder.onClick maps back to a section.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /*
    Sectionwise result
     */
    class SectionViewHolder extends ViewHolder implements View.OnClickListener {
        TextView tvRank,tvStateRank;
        View vDivider,vPercent;
        TextView correctAnsTime;
        TextView wrongAnsTime;
        TextView tvTitle,tvTime,tvCorrect,tvWrong,tvUnAttended,tvScore,tvPercentile;
        PieChart pieChart;

        public SectionViewHolder(View itemView) {
            super(itemView);

            tvRank = itemView.findViewById(R.id.adapter_tv_rank);
            tvStateRank = (TextView) itemView.findViewById(R.id.adapter_tv_state_rank);

            correctAnsTime = itemView.findViewById(R.id.tv_correct_ans_time);
            wrongAnsTime = itemView.findViewById(R.id.tv_wrong_ans_time);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCorrect = (TextView) itemView.findViewById(R.id.tv_correct);
            tvWrong = (TextView) itemView.findViewById(R.id.tv_wrong);
            tvUnAttended = (TextView) itemView.findViewById(R.id.tv_unattended);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvPercentile = (TextView) itemView.findViewById(R.id.tv_percentile);

            pieChart = itemView.findViewById(R.id.pc_sec);
            // Draws a full pie with no hole in the middle.
            pieChart.setDrawHoleEnabled(false);

            vDivider = itemView.findViewById(R.id.ll_rank);
            vPercent = (View) itemView.findViewById(R.id.ll_percent);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any failure, such as a position below HEADER_COUNT giving a negative index, is
            // caught and printed instead of thrown.
            try{
                if(sectionResults!=null) onCustomClick.onCustomClick(sectionResults.get(position-HEADER_COUNT).getPosition());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /*
    Header Section
     */


    class HeaderResultViewHolder extends ViewHolder {
        TextView tvOption[], tvTitle[];
        /**
         * The seven option views become tvOption[0..6], filled by setResultHeader with marks,
         * percentile, national rank, state rank, max, average and accuracy.
         */
        private int[] tvOptionId = {R.id.tv_opt_1, R.id.tv_opt_2,
                R.id.tv_opt_3, R.id.tv_opt_4, R.id.tv_opt_5,R.id.tv_opt_6,R.id.tv_opt_7};

        private int[] tvTitleId = {
                R.id.tv_title_1,
                R.id.tv_title_2,
                R.id.tv_title_3,
                R.id.tv_title_5,
                R.id.tv_title_4
        };

        public HeaderResultViewHolder(View itemView) {
            super(itemView);
            // Outside global mode nothing is bound and both arrays stay null, so setResultHeader
            // must only run in global mode, as init ensures.
            if(isGlobal){
                tvTitle = new TextView[tvTitleId.length];
                tvOption = new TextView[tvOptionId.length];
                itemView.findViewById(R.id.ll_state_rank).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isStateRank is read at click time, so the value set later by
                        // setResultHeader decides whether the dialog opens.
                        if(isStateRank)SupportUtil.openDialogStateRank(context);
                    }
                });
                for (int i = 0; i < tvTitleId.length; i++) {
                    tvTitle[i] = (TextView) itemView.findViewById(tvTitleId[i]);
                    tvTitle[i].setText(titleString[i]);
                }
                for (int i = 0; i < tvOptionId.length; i++) {
                    tvOption[i] = (TextView) itemView.findViewById(tvOptionId[i]);
                }
            }

        }
    }


    /**
     * Requires setView first; the holder looks up its widgets across the whole screen view.
     */
    private void loadHeaderResult(){
        setResultHeader(new HeaderResultViewHolder(view));
    }
    private void setResultHeader(HeaderResultViewHolder holder){
        TestResultBean testResultBean = serverTestResultBean.getTestResultBean();
        // Shows the formatted score over the maximum, in the form "score/max".
        holder.tvOption[0].setText(SupportUtil.stringToValidFloat(testResultBean.getTotalMarks())+"/" + testResultBean.getMax_marks());
        holder.tvOption[1].setText(SupportUtil.stringToValidFloat(testResultBean.getPercentile()));
        // An empty or null user rank is shown as "?".
        if(!TextUtils.isEmpty(testResultBean.getUserRank())) {
            holder.tvOption[2].setText(testResultBean.getUserRank());
        }else {
            holder.tvOption[2].setText("?");
        }
        // When SupportUtil.isValidRank reports "?", the row shows "?" and the state-rank dialog is
        // enabled; a valid rank disables it.
        if(!SupportUtil.isValidRank(testResultBean.getStateRank()).equals("?")) {
            holder.tvOption[3].setText(testResultBean.getStateRank());
            isStateRank = false;
        }else {
            holder.tvOption[3].setText("?");
            isStateRank = true;
        }
        holder.tvOption[4].setText(SupportUtil.stringToValidFloat(testResultBean.getMaxValue()));
        holder.tvOption[5].setText(SupportUtil.stringToValidFloat(testResultBean.getAvgValue()));
        holder.tvOption[6].setText(SupportUtil.stringToValidFloat(accuracyPercentage(testResultBean)));
    }

    /**
     * The six views are filled from baseResultBean's string list through setTextInView.
     */
    class HeaderMarksViewHolder extends ViewHolder {
        TextView tvOption[];
        private int[] tvOptionId = {R.id.tv_op_1, R.id.tv_op_2,
                R.id.tv_op_3, R.id.tv_op_4, R.id.tv_op_5,R.id.tv_op_6};


        public HeaderMarksViewHolder(View itemView) {
            super(itemView);
            tvOption = new TextView[tvOptionId.length];
            for (int i = 0; i < tvOptionId.length; i++) {
                tvOption[i] = (TextView) itemView.findViewById(tvOptionId[i]);
            }
        }
    }


    private void loadHeaderMark(){
        // Skips the marks header when any link in the chain is null.
        if (serverTestResultBean != null && serverTestResultBean.baseResultBean() != null &&
                serverTestResultBean.baseResultBean().getStringList() != null)
            setTextInView(new HeaderMarksViewHolder(view).tvOption,serverTestResultBean.baseResultBean().getStringList());

    }


    /**
     * Only the first four views are written by setDataTimeDistribution; ll_body receives one
     * appended row per section.
     */
    class HeaderTimeViewHolder extends ViewHolder {
        TextView tvOption[];
        private int[] tvOptionId = {R.id.tv_opt_t_1, R.id.tv_opt_t_2,
                R.id.tv_opt_t_3, R.id.tv_opt_t_4, R.id.tv_opt_5, R.id.tv_opt_6};
        LinearLayout linearLayout;

        public HeaderTimeViewHolder(View itemView) {
            super(itemView);
            tvOption = new TextView[tvOptionId.length];
            for (int i = 0; i < tvOptionId.length; i++) {
                tvOption[i] = (TextView) itemView.findViewById(tvOptionId[i]);
            }
            linearLayout = itemView.findViewById(R.id.ll_body);

        }
    }
    private void loadTimeAnalysis(){
        setDataTimeDistribution(new HeaderTimeViewHolder(view));
    }
    /**
     * The list must hold at least as many entries as there are views, or list.get throws. Entries
     * 0 and 2 pass through stringToValidFloat; the rest are shown as given.
     */
    private void setTextInView(TextView[] views, ArrayList<String> list) {
        for (int i = 0; i < views.length; i++) {
            if(i==0 ||i==2)views[i].setText(SupportUtil.stringToValidFloat(list.get(i)));
            else views[i].setText(list.get(i));
        }
    }

    /**
     * child is the number of sections; the tabs and pager are built as soon as the holder is
     * constructed.
     */
    class SubjectWiseAnalysisViewHolder extends ViewHolder {
        int child;
        private WrappingViewPager viewPager;
        ViewPagerAdapter adapter;
        public SubjectWiseAnalysisViewHolder(View view, int child){
            super(view);
            this.child = child;
            viewPager = view.findViewById(R.id.viewpager);
            setupViewPager();
            TabLayout tabLayout = view.findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // More than three sections switch to scrollable tabs, so four sections scroll while
            // three fit fixed.
            tabLayout.setTabMode(child >3?TabLayout.MODE_SCROLLABLE:TabLayout.MODE_FIXED);
        }


        public void setupViewPager() {
            // With no attached fragment no pager adapter is made and the tabs stay empty, since
            // pages use the fragment's child fragment manager.
            if(fragment!=null && fragment.isAdded() && !fragment.isDetached()){
                adapter = new ViewPagerAdapter(fragment.getChildFragmentManager(), child);
                for (int i = 0; i < child; i++) {
                    // A page is added for index i only when both the section list and the server's
                    // section results have that index, so a length mismatch drops the extra
                    // sections.
                    if(sectionResults!=null && sectionResults.size()>i && serverTestResultBean!=null
                        && serverTestResultBean.getTestResultBean()!=null
                            && serverTestResultBean.getTestResultBean().getSectionResultBeen()!=null
                            && serverTestResultBean.getTestResultBean().getSectionResultBeen().size()>i) {
                        // This local hides the fragment field inside the loop body.
                        Fragment fragment = new PaidResultSectionFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("data", sectionResults.get(i));
                        b.putSerializable("cat_data", serverTestResultBean.getTestResultBean().getSectionResultBeen().get(i));
                        b.putBoolean("type",isGlobal);
                        b.putInt("position",i);
                        fragment.setArguments(b);
                        adapter.addFrag(fragment, sectionResults.get(i).getTitle());
                    }
                }

                // offscreenPageLimit equal to the section count keeps every page alive once
                // created.
                if(viewPager != null && adapter!=null && adapter.getCount()>0) {
                    viewPager.setAdapter(adapter);
                    viewPager.setOffscreenPageLimit(child);
                }
            }

        }
    }

    private void loadSubjectAnalysis(){
        // The holder is built only for its side effect of wiring the tabs; the instance is not
        // kept.
        if(sectionResults!=null) new SubjectWiseAnalysisViewHolder(view,sectionResults.size());
    }

    private void setDataTimeDistribution(HeaderTimeViewHolder holder) {
        // serverTestResultBean is dereferenced without a null check, so it must be set before
        // init.
        TimeDistributionBean timeDistributionBean = serverTestResultBean.getTimeDistributionBean();
        if (timeDistributionBean != null) {
            holder.tvOption[0].setText(timeDistributionBean.getTotalTime());
            holder.tvOption[1].setText(timeDistributionBean.getCorrectAnsTime());
            holder.tvOption[2].setText(timeDistributionBean.getWrongAnsTime());
            holder.tvOption[3].setText(timeDistributionBean.getSkippedAnsTime());


            // A fresh layout holds six children; once rows are appended the count exceeds six, so
            // a repeated init does not add the section rows twice.
            if (holder.linearLayout.getChildCount() == 6) {
                if (timeDistributionBean.getSectionTimeBeen() != null) {
                    for(SectionTimeBean sectionTimeBean:timeDistributionBean.getSectionTimeBeen()){
                        // Inflated without attaching so the row takes the container's layout
                        // params, then added explicitly.
                        View vAtt = inflater.inflate(R.layout.paid_item_header_section_time,holder.linearLayout, false);
                        ((TextView)vAtt.findViewById(R.id.tv_section)).setText(sectionTimeBean.getTitle());
                        ((TextView)vAtt.findViewById(R.id.tv_time)).setText(sectionTimeBean.getTime());
                        holder.linearLayout.addView(vAtt);
                    }
                }
            }
        }
    }

    /**
     * With ads enabled the container's contents are replaced by a unified native card and bound
     * 100 ms later, and only if the SDK instance exists; with ads disabled the container is
     * hidden.
     */
    private void loadNative() {
        rlNativeAd = view.findViewById(R.id.rl_native_ad_1);
        if (AdsSDK.isAdsEnable(context)) {
            View adsView = LayoutInflater.from(rlNativeAd.getContext()).inflate(R.layout.ads_native_unified_card, rlNativeAd, false);
            rlNativeAd.removeAllViews();
            rlNativeAd.addView(adsView);
            NativeUnifiedAdsViewHolder ad = new NativeUnifiedAdsViewHolder(rlNativeAd);
            if (AdsSDK.getInstance() != null) {
                new android.os.Handler().postDelayed(() -> NativeAdsUIUtil.bindUnifiedNativeAd(context, ad, false), 100);
            }
        } else rlNativeAd.setVisibility(View.GONE);
    }
    public static PaidResultScrollHandler getInstance() {
        return paidResultScrollHandler;
    }

    /**
     * Order: ad first, then either the global-only result header and subject tabs or hiding their
     * layouts, then the marks and time headers that every mode shows.
     */
    public void init(){
        loadNative();
        if(isGlobal) {
            loadHeaderResult();
            loadSubjectAnalysis();
        }
        else{
            if(view.findViewById(R.id.ll_header_result)!=null)view.findViewById(R.id.ll_header_result).setVisibility(View.GONE);
            if(view.findViewById(R.id.ll_subject_analysis)!=null) view.findViewById(R.id.ll_subject_analysis).setVisibility(View.GONE);
        }
        loadHeaderMark();
        loadTimeAnalysis();
    }

    public void setGlobal(boolean global) {
        isGlobal = global;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setServerTestResultBean(ServerTestResultBean serverTestResultBean) {
        this.serverTestResultBean = serverTestResultBean;
    }
    /**
     * Without an added fragment, setupViewPager creates no subject tabs.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

}
