/*
 * Fills a horizontal list of slider banners: each item shows an image loaded through SupportUtil
 * and a counter such as "2/5", and a tap opens a destination chosen by the item's page type. The
 * adapter keeps the list, the image path and the context. Binding records the item position in the
 * holder, and the holder's click handler reads that position back to pick the action. Page type 1
 * opens PackageActivity with the page id as category; types 2 to 6 go to SupportUtil helpers; any
 * other type does nothing.
 */
package gk.mokerlib.paid.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class PaidSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PaidSlidersBean> children;
    private String imagePath;
    private Context context;

    public PaidSliderAdapter(Context context, List<PaidSlidersBean> children, String imagePath) {
        this.context = context;
        this.children = children;
        this.imagePath = imagePath;
    }

    @Override
    public int getItemCount() {
        // One row per list entry, with no extra header or footer rows.
        return children.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = ((ViewHolder) viewHolder);
            // The bound position is stored so that onClick can find the same entry later.
            holder.position = position;
            PaidSlidersBean paidChild = children.get(position);
            // Java evaluates this left to right, so the int addition runs before the
            // concatenation: position 0 in a list of 5 gives 0 + 1 = 1 and then "1/5".
            holder.tvCount.setText(position + 1 + "/" + children.size());
            // A null entry still gets its counter, but no image load is started for it.
            if (paidChild != null) {
                SupportUtil.loadImage(context, holder.ivProfile, paidChild.getImage(), imagePath);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_slider, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        ImageView ivProfile;
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.iv_profile);
            tvCount = itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores the tap when the list is null or the stored position is no longer inside it.
            if (children != null && children.size() > position) {
                switch (children.get(position).getPageType()) {
                    case 1:
                        openPackage(children.get(position).getPageId());
                        break;
                    case 2:
                        SupportUtil.openSubscriptionPlan(context);
                        break;

                    case 3:
                        SupportUtil.openSubscriptionPlanDesc(context, children.get(position).getAndroidAppId(), children.get(position).getPageId());
                        break;

                    case 4:
                        SupportUtil.openExamDetail(context, children.get(position).getPageId(), null, true);
                        break;

                    case 5:
                        SupportUtil.openAppInPlayStore(context, children.get(position).getAndroidAppId());
                        break;

                    case 6:
                        SupportUtil.openLinkInWebView(context, children.get(position).getWebUrl(), children.get(position).getAndroidAppId());
                        break;

                }
            }
        }
    }

    /**
     * The slider's image path goes under "image" and the category id under "cat_id".
     */
    private void openPackage(int catId) {
        Intent intent = new Intent(context, PackageActivity.class);
        intent.putExtra("image", imagePath);
        intent.putExtra("cat_id", catId);
        context.startActivity(intent);
    }
}
