/*
 * Shows exams as selectable cards. Each tap flips the tapped bean's hasSubscribe flag, redraws
 * that one row as active or default, and passes the bean to the click listener. The selection
 * state lives in the beans, so any number of exams can be selected at once.
 */
package gk.mokerlib.paid.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.ExamBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class ExamSelectionAdapter extends RecyclerView.Adapter<ExamSelectionAdapter.ViewHolder> {
    private final List<ExamBean> children;
    private final Response.OnClickListener<ExamBean> clickListener;

    public ExamSelectionAdapter(List<ExamBean> children, Response.OnClickListener<ExamBean> clickListener) {
        this.children = children;
        this.clickListener = clickListener;
    }

    private void updateSelection(int position) {
        // Toggles the flag. A null or empty value becomes "1", and "1" or any other text becomes
        // null. Then only this row is redrawn.
        children.get(position).setHasSubscribe(SupportUtil.isEmptyOrNull(children.get(position).getHasSubscribe())? "1" : null);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.position = position;
        ExamBean bean = children.get(position);
        // A null bean leaves the recycled row as it was last drawn.
        if (bean != null) {
            holder.tvTitle.setText(bean.getTitle());
            // Any non-empty value counts as selected and is shown with the active background and
            // white text. Otherwise the row gets the default background and the theme text color.
            if (!TextUtils.isEmpty(bean.getHasSubscribe())) {
                holder.cardView.setBackgroundResource(R.drawable.bg_mcq_paid_exam_selection_active);
                holder.tvTitle.setTextColor(Color.WHITE);
            } else {
                holder.cardView.setBackgroundResource(R.drawable.bg_mcq_paid_exam_selection_default);
                holder.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.themeTextColor));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_exam_selection2, parent, false));
    }

   class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvTitle;
        private final View cardView;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            cardView = itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(this);
        }

       @Override
       public void onClick(View v) {
           // Runs only when the bind-time position is still inside the list. This skips stale taps
           // after the list shrinks.
           if (children.size() > 0 && children.size() > position && position >= 0) {
               // The flag is toggled before the listener runs, so the listener sees the bean's new
               // state.
               updateSelection(position);
               clickListener.onItemClicked(v, children.get(position));
           }
       }
    }

    public interface OnCustomClick {
        void onCustomClick(int position);
    }
}
