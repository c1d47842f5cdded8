/*
 * Lists ResultBean test attempts, each showing its title, subject and date, and either its score
 * and time or a not-completed label. Every row uses ResultViewHolder. A click becomes
 * onCustomItemClick(position, mode), where the mode says which control was tapped. The subject
 * name given at construction appears on every row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.model.ResultBean;

import neet.ug.latest.R;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.BaseViewHolder> {

    private ArrayList<ResultBean> items;
    private OnResultClickListener clickListener;
    private String subjectName;

    public ResultAdapter(ArrayList<ResultBean> items, OnResultClickListener listener, String subject) {
        this.items = items;
        this.clickListener = listener;
        this.subjectName = subject;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every holder built here is a ResultViewHolder, so this check always passes.
        if (holder instanceof ResultViewHolder) {
            ResultViewHolder holder1 = (ResultViewHolder) holder;
            ResultBean resultBean = items.get(position);
            holder1.position = position;
            holder1.titleView.setText(resultBean.getTitle().trim());
            // The category line joins the fixed subject name and the item's date, for example
            // "Physics | " followed by the date.
            holder1.categoryView.setText(subjectName + " | " + resultBean.getDate());
            if (resultBean.isCompleted()) {
                // The score is correct answers over question count, so 7 correct out of 10 shows
                // "7/10".
                holder1.scoreView.setText(resultBean.getCorrectAns() + "/" + resultBean.getNumberQue());
                holder1.timeView.setText(resultBean.getTimeTaken());
                holder1.resultDataView.setVisibility(View.VISIBLE);
                holder1.notCompletedView.setVisibility(View.GONE);
                holder1.solutionButton.setVisibility(View.VISIBLE);
            } else {
                holder1.resultDataView.setVisibility(View.GONE);
                holder1.solutionButton.setVisibility(View.GONE);
                holder1.notCompletedView.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * There is a single view type, so viewType is ignored.
     */
    @Override
    public ResultAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
            return new ResultViewHolder(view, clickListener);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * mode 0 means retake, 1 means a tap on the row, and 2 means view solution.
     */
    public interface OnResultClickListener {
        void onCustomItemClick(int position,int mode);
    }

    class ResultViewHolder extends BaseViewHolder implements View.OnClickListener {
        TextView titleView, categoryView, scoreView, timeView;
        View resultDataView, notCompletedView, solutionButton;
        OnResultClickListener clickListener;
        /**
         * Set on each bind, and used by onClick to pick the item.
         */
        int position;

        public ResultViewHolder(View itemView, OnResultClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            titleView = itemView.findViewById(R.id.item_tv_title);
            categoryView = itemView.findViewById(R.id.item_tv_cat);
            scoreView = itemView.findViewById(R.id.item_tv_score);
            timeView = itemView.findViewById(R.id.item_tv_time);
            notCompletedView = itemView.findViewById(R.id.item_tv_not_complete);
            resultDataView = itemView.findViewById(R.id.ll_result_data);
            // The row, the solution button and the retake button all share this holder as their
            // click listener. onClick tells them apart by view id.
            itemView.setOnClickListener(this);
            solutionButton = itemView.findViewById(R.id.bt_solution);
            solutionButton.setOnClickListener(this);
            itemView.findViewById(R.id.bt_retake).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Retake gives mode 0 and solution gives mode 2. Any other tap on the row gives mode
            // 1, but only when the attempt is completed. On an incomplete attempt a row tap does
            // nothing.
            if(view.getId() == R.id.bt_retake)
            clickListener.onCustomItemClick(position,0);
            else if(view.getId() == R.id.bt_solution)
                clickListener.onCustomItemClick(position,2);
            else if(items.get(position).isCompleted())
                clickListener.onCustomItemClick(position,1);

        }

    }


}
