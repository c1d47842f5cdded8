/*
 * Shows a RecyclerView list of test results, one row per MCQResultBean, using the row layout that
 * MCQTemplate supplies. onCreateViewHolder builds an ArticleViewHolder, which looks up its views
 * and registers itself as the click listener. onBindViewHolder fills those views and records the
 * row position that the holder later reports. Clicks become OnCustomClick calls tagged with a type
 * code, so the host decides whether to retake a test, show a result or show a solution.
 */
package com.landelio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.SocialUtil;
import com.landelio.R;
import com.landelio.bean.MCQResultBean;
import com.landelio.util.MCQTemplate;

import java.util.ArrayList;

public class MCQResultAdapter extends RecyclerView.Adapter<MCQResultAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, with no copy; counts, binding and the completed check
     * on click all read it directly.
     */
    private ArrayList<MCQResultBean> resultBeen;
    private OnCustomClick onCustomClick;
    private final int resourceLayout;
    private String catName;

    /**
     * Returns its argument unchanged, so the built strings reach setText as they are.
     */
    private static String getValidString(String content) {
        return content;
    }

    /**
     * Type codes passed as the second argument of onCustomItemClick: the retake button, a row tap
     * on a completed test, and the solution button.
     */
    public interface OnCustomClick {
        int TYPE_TEST = 0;
        int TYPE_RESULT = 1;
        int TYPE_SOLUTION = 2;
        void onCustomItemClick(int position, int typeClick);
    }

    public MCQResultAdapter(Activity context, ArrayList<MCQResultBean> resultBeen, OnCustomClick onCustomClick, String catName) {
        this.resultBeen = resultBeen;
        this.onCustomClick = onCustomClick;
        this.catName = catName;
        // The layout resource is read once here and used for every row created by
        // onCreateViewHolder.
        resourceLayout= MCQTemplate.get().getAdapterLayoutResult();
    }

    @Override
    public int getItemCount() {
        return resultBeen .size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(holder instanceof ArticleViewHolder){
            ArticleViewHolder myHolder= (ArticleViewHolder) holder;
            MCQResultBean categoryBean = resultBeen.get(position);

            // Stored so that onClick can report which row was tapped and look up its bean.
            myHolder.position =position;

            myHolder.title.setText(categoryBean.getTitle().trim());

            // With a category name the subtitle joins it to the date, e.g. "Physics" gives
            // "Physics | " followed by the date; with a null or empty name the date is shown
            // alone.
            if(!TextUtils.isEmpty(catName)){
                myHolder.category.setText(getValidString(catName + " | " + categoryBean.getDate()));
            }else{
                myHolder.category.setText(categoryBean.getDate());
            }

            // A completed test shows correct answers over question count, e.g. 7 of 10 gives
            // "7/10", with time taken and the solution button. Otherwise those are hidden and the
            // not-completed label is shown. Both branches set every visibility, so a recycled row
            // does not keep the previous row's state.
            if(categoryBean.isCompleted()) {
                myHolder.score.setText(getValidString(categoryBean.getCorrectAns() + "/" + categoryBean.getNumberQue()));
                myHolder.time.setText(categoryBean.getTimeTaken());
                myHolder.resultData.setVisibility(View.VISIBLE);
                myHolder.notCompleted.setVisibility(View.GONE);
                myHolder.btSolution.setVisibility(View.VISIBLE);
            }else {
                myHolder.resultData.setVisibility(View.GONE);
                myHolder.btSolution.setVisibility(View.GONE);
                myHolder.notCompleted.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(resourceLayout, parent, false),onCustomClick);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds one result row and routes clicks on the row and its buttons to the adapter's
     * OnCustomClick.
     */
    private class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        private View btSolution, resultData, notCompleted;
        private TextView title, category, score, time;
        private int position;
        private OnCustomClick onClick;
        @Override
        public void onClick(View v) {
            // Matches the clicked view's id in order; any other view, in practice the row itself,
            // reports TYPE_RESULT only when that row's test is completed, so taps on unfinished
            // rows do nothing.
            if(v.getId()==R.id.bt_retake)
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_TEST);
            else if(v.getId()==R.id.bt_solution)
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_SOLUTION);
            else if (v.getId()==R.id.iv_update_share)
                SocialUtil.share(v.getContext(), "");
            else if(resultBeen.get(position).isCompleted()) {
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_RESULT);
            }
        }

        /**
         * The layout must contain bt_solution and bt_retake, because their listeners are set
         * without a null check; the share icon is wired only when it is present.
         */
        private ArticleViewHolder(View mainView, OnCustomClick onItemClick) {
            super(mainView);
            this.onClick = onItemClick;
            this.title = mainView.findViewById(R.id.item_tv_title);
            this.category = mainView.findViewById(R.id.item_tv_cat);
            this.score = mainView.findViewById(R.id.item_tv_score);
            this.time = mainView.findViewById(R.id.item_tv_time);
            this.notCompleted = mainView.findViewById(R.id.item_tv_not_complete);
            this.resultData = mainView.findViewById(R.id.ll_result_data);
            mainView.setOnClickListener(this);

            this.btSolution =mainView.findViewById(R.id.bt_solution);
            this.btSolution.setOnClickListener(this);

            if(null!=mainView.findViewById(R.id.iv_update_share))
                mainView.findViewById(R.id.iv_update_share).setOnClickListener(this);
            mainView.findViewById(R.id.bt_retake).setOnClickListener(this);
        }
    }
}
