/*
 * Shows one section of a test result from values passed in the fragment arguments: time, score,
 * time spent on correct and wrong answers, and the correct, wrong and unattended counts. When the
 * "type" argument is true, the percentile and rank rows are also shown. onCreateView reads the
 * arguments and binds the view right away; the first onRefreshFragment binds it again. A tap on
 * the view sends this fragment's position to the listener held by the PaidResultScrollHandler
 * singleton.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PaidResultScrollHandler;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.SectionResultBean;

/**
 * @desc This fragment is used to load data in different most section
 */
public class PaidResultSectionFragment extends BaseFragment {
    private Activity activity;
    /**
     * isGlobal comes from the "type" argument and defaults to true when that key is missing.
     */
    private boolean isLoaded = false, isGlobal;
    private View view;
    private SectionViewHolder sectionViewHolder;
    private PaidSectionResult result;
    private SectionResultBean sectionResultBean;
    /**
     * The index from the "position" argument, sent back to the scroll handler's listener on a
     * click.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_adapter_paid_result_section, container, false);
        activity = getActivity();
        initDataFromArgs();
        // Binds as soon as the view exists; onRefreshFragment later binds once more.
        init();
        return view;
    }

    @Override
    public void onRefreshFragment() {
        // On the first refresh init runs again, creating a new holder on the same view and setting
        // the same data and click listener a second time.
        if (!isLoaded) {
            isLoaded = true;
            init();
        }
    }


    /**
     * @desc Init views and set data into fields
     */
    private void init() {
        // view is null when a refresh arrives before onCreateView; result is null when no "data"
        // argument was given; in both cases nothing is bound.
        if (view != null) {
            sectionViewHolder = new SectionViewHolder(view);
            if (result != null) {
                setSectionData(result, sectionResultBean);
            }
        }
    }

    private void initDataFromArgs() {
        if (getArguments() != null) {
            result = (PaidSectionResult) getArguments().getSerializable("data");
            if (result != null) {
                // The pie data on the result read from the arguments is cleared, because this
                // fragment does not show it.
                result.setPieData(null);
            }
            sectionResultBean = (SectionResultBean) getArguments().getSerializable("cat_data");
            isGlobal = getArguments().getBoolean("type", true);
            position = getArguments().getInt("position", 0);
        }
    }


    private void setSectionData(PaidSectionResult result, SectionResultBean sectionResultBean) {
        sectionViewHolder.tvTime.setText(result.getTime());
        sectionViewHolder.tvScore.setText(result.getScore());
        sectionViewHolder.correctAnsTime.setText(result.getCorrectAnsTime());
        sectionViewHolder.wrongAnsTime.setText(result.getWrongAnsTime());

        // Appending "" turns each count into a String, so setText takes text; if the getter
        // returns an int, setText(int) would otherwise treat the number as a string resource id.
        sectionViewHolder.tvCorrect.setText(result.getCorrect() + "");
        sectionViewHolder.tvWrong.setText(result.getWrong() + "");
        sectionViewHolder.tvUnAttended.setText(result.getUnattended() + "");

        // vDivider is bound to the ll_rank layout, so this line shows or hides the rank row.
        sectionViewHolder.vDivider.setVisibility(isGlobal ? View.VISIBLE : View.GONE);
        // When isGlobal is false, vPercent keeps the visibility set in the layout.
        if (isGlobal) {
            sectionViewHolder.vPercent.setVisibility(View.VISIBLE);
            // An empty or null percentile leaves the text from the layout unchanged.
            if (!TextUtils.isEmpty(result.getPercentile())) {
                sectionViewHolder.tvPercentile.setText(result.getPercentile());
            }
            // Ranks are filled only when the "cat_data" argument was present.
            if (sectionResultBean != null) {
                sectionViewHolder.tvRank.setText(sectionResultBean.getSectionRank() + "");
                sectionViewHolder.tvStateRank.setText(sectionResultBean.getSectionStateRank() + "");
            }

        }
    }


    /**
     * Looks up the section views once and makes the whole root view clickable.
     */
    class SectionViewHolder implements View.OnClickListener {
        TextView tvRank, tvStateRank, correctAnsTime, wrongAnsTime,
                tvTime, tvCorrect, tvWrong, tvUnAttended, tvScore, tvPercentile;
        View vDivider, vPercent;

        public SectionViewHolder(View itemView) {
            tvRank = itemView.findViewById(R.id.adapter_tv_rank);
            tvStateRank = itemView.findViewById(R.id.adapter_tv_state_rank);
            correctAnsTime = itemView.findViewById(R.id.tv_correct_ans_time);
            wrongAnsTime = itemView.findViewById(R.id.tv_wrong_ans_time);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCorrect = itemView.findViewById(R.id.tv_correct);
            tvWrong = itemView.findViewById(R.id.tv_wrong);
            tvUnAttended = itemView.findViewById(R.id.tv_unattended);
            tvScore = itemView.findViewById(R.id.tv_score);
            tvPercentile = itemView.findViewById(R.id.tv_percentile);
            vDivider = itemView.findViewById(R.id.ll_rank);
            vPercent = itemView.findViewById(R.id.ll_percent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click is dropped when either the handler instance or its listener is null.
            if (PaidResultScrollHandler.getInstance() != null) {
                if (PaidResultScrollHandler.getInstance().onCustomClick != null) {
                    PaidResultScrollHandler.getInstance().onCustomClick.onCustomClick(position);
                }
            }

        }
    }
}
