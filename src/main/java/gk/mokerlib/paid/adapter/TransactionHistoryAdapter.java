/*
 * Lists payment transactions, one row per bean, showing the title with amount, the update time and
 * the order id. When a payment status exists, the row also shows a success or failure line. Taps
 * on the row or the feedback button go to OnCustomClick with the bound position and a flag saying
 * which view was tapped. Binding the final row calls OnLoadMore so the host can append the next
 * page.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.TransactionHistoryBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder> {
    private OnLoadMore onLoadMore;
    private List<TransactionHistoryBean> children;

    private OnCustomClick onCustomClick;

    /**
     * onLoadMore may be null, which turns off paging requests.
     */
    public TransactionHistoryAdapter(List<TransactionHistoryBean> children, OnCustomClick onCustomClick, OnLoadMore onLoadMore) {
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.onLoadMore = onLoadMore;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Saved so the click handler can report which row was tapped.
        holder.position = position;

        TransactionHistoryBean child = children.get(position);
        if (child != null) {
            // Title and amount are joined with four spaces and a rupee sign, so title "Pass" with
            // amount 99 gives "Pass    ₹99".
            holder.tvTitle.setText(child.getTitle() + "    ₹" + child.getAmount());
            holder.tvDate.setText(child.getUpdatedAt());
            // The status line, colour and feedback visibility are set from the payment status when
            // one exists. Otherwise the status line is cleared and the feedback button hidden.
            if (!SupportUtil.isEmptyOrNull(child.getPaymentStatus())) {
                // Only TXN_SUCCESS, in any letter case, counts as success. Any other non-empty
                // status is shown as failed, with the feedback button and divider visible.
                boolean isSuccess = child.getPaymentStatus().equalsIgnoreCase("TXN_SUCCESS");
                holder.tvStatus.setText("Your order has been " + (isSuccess ? "Successful." : "Failed!"));
                holder.tvStatus.setTextColor(SupportUtil.getColor(isSuccess ? R.color.paid_mcq_green_mcq_paid : R.color.wrong_red, holder.itemView.getContext()));
                holder.llFeedback.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
                holder.vDivider.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
            } else {
                holder.tvStatus.setText("");
                holder.llFeedback.setVisibility(View.GONE);
                holder.vDivider.setVisibility(View.GONE);
            }
            holder.tvOrder.setText("Order Id : " + child.getOrderId());
        }

        // Binding the last row requests the next page.
        if (onLoadMore != null && position >= children.size() - 1) {
            onLoadMore.onLoadMore();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_transaction_history, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvTitle;
        TextView tvDate;
        TextView tvStatus, tvOrder;
        View vDivider;

        View llFeedback;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.adp_tv_status);
            tvOrder = itemView.findViewById(R.id.tv_order_id);

            llFeedback = itemView.findViewById(R.id.ll_feedback);
            llFeedback.setOnClickListener(this);

            vDivider = itemView.findViewById(R.id.v_divider);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The flag is true only when the feedback button was the view clicked. A tap on the
            // rest of the row reports false.
            onCustomClick.onCustomClick(position, v.getId() == R.id.ll_feedback);
        }
    }

    public interface OnCustomClick {
        void onCustomClick(int position, boolean isFeedbackBtn);
    }

    public interface OnLoadMore {
        void onLoadMore();
    }

}
