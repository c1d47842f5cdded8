/*
 * Shows subscription offers as cards with price, duration and an optional title. A discount block
 * is filled only when the offer has a positive discount percentage. Each holder remembers its
 * bound position. Taps on the card and on its buy button are both reported through OnCustomClick
 * with that position and a flag based on which view was tapped.
 */
package gk.mokerlib.paid.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.SubscriptionOffersBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class ViewOffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SubscriptionOffersBean> children;

    private OnCustomClick onCustomClick;

    public ViewOffersAdapter(List<SubscriptionOffersBean> children, OnCustomClick onCustomClick) {
        this.children = children;
        this.onCustomClick = onCustomClick;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {

        // Any holder type other than this adapter's ViewHolder is skipped.
        if (vHolder instanceof ViewHolder) {

            ViewHolder holder = (ViewHolder) vHolder;
            holder.position = position;

            SubscriptionOffersBean child = children.get(position);
            if (child != null) {

                // An empty or null title hides the title view, so the card drops that line.
                if (!SupportUtil.isEmptyOrNull(child.getTitle())) {
                    holder.tvTitle.setText(child.getTitle());
                    holder.tvTitle.setVisibility(View.VISIBLE);
                } else
                    holder.tvTitle.setVisibility(View.GONE);

                // With a discount of 20 percent on a regular price of 249, the card shows "SAVE
                // 20%", a struck-through "₹249" and "20% off".
                if (child.getDiscountPercentage() > 0){
                    holder.tvDiscountDesc.setVisibility(View.VISIBLE);
                    holder.tvRegularPrice.setVisibility(View.VISIBLE);
                    holder.tvDiscount.setText("SAVE " + child.getDiscountPercentage() + "%");
                    holder.tvDiscountDesc.setText("₹" + child.getRegularPrice());
                    holder.tvRegularPrice.setText(child.getDiscountPercentage() + "% off");
                } else {
                    holder.tvRegularPrice.setVisibility(View.GONE);
                    holder.tvDiscount.setText(""); //always show discount place after price DO NOT use GONE for an element
                    holder.tvDiscountDesc.setVisibility(View.GONE);
                }

                // The cost is made bold through HTML. A cost of 199 for 30 days renders as a bold
                // "₹199" followed by "for 30 Days Pass".
                holder.tvDesc.setText(BaseUtil.fromHtml("<b>₹" + child.getScost() + "</b> for " + child.getSdays() + " Days Pass"));
                holder.tvDay.setText(child.getSdays() + " Days Pass");
                holder.tvOfferDesc.setText(child.getOfferDiscription());


            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_view_offers, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvTitle;
        TextView tvDay;
        TextView tvDiscount;
        TextView tvDesc;
        TextView tvOfferDesc;
        TextView tvDiscountDesc;
        TextView tvRegularPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.adp_tv_title);
            tvDay = itemView.findViewById(R.id.adp_tv_days);
            tvDiscount = itemView.findViewById(R.id.adp_tv_discount);
            tvDesc = itemView.findViewById(R.id.adp_tv_desc);
            tvOfferDesc = itemView.findViewById(R.id.adp_tv_offer_desc);
            tvDiscountDesc = itemView.findViewById(R.id.adp_tv_disc_desc);
            tvRegularPrice = itemView.findViewById(R.id.adp_tv_regular_price);
            // The strike-through flag is set once here, so every reuse of this holder keeps the
            // regular price struck out.
            tvDiscountDesc.setPaintFlags(tvDiscountDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The buy button and the whole card share one listener, and onClick tells them apart
            // by view id.
            itemView.findViewById(R.id.adp_bt_buy_pass).setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onCustomClick.onCustomClick(position, v.getId() != R.id.adp_bt_buy_pass);
        }
    }

    public interface OnCustomClick {
        void onCustomClick(int position, boolean isBuyNowClicked);
    }

}
