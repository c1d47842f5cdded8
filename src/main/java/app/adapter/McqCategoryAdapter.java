/*
 * Adapts CategoryBean items to rows with a coloured initial badge, a title and an optional
 * download-state icon. Construction, the native-ad card layout and the list go to the
 * NativeAdsListAdapter base, and this class supplies the abstract create and bind hooks for its
 * own rows. A row tap reports the stored position to the CategoryClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.R;
import com.midanix.adapter.NativeAdsListAdapter;

import java.util.List;
import java.util.Random;

import letest.ncertbooks.CategoryClickListener;
import letest.ncertbooks.model.CategoryBean;

public class McqCategoryAdapter extends NativeAdsListAdapter {

    private CategoryClickListener clickListener;
    private List<CategoryBean> categories;
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57","#f6624e", "#e7486b", "#9c4274"};
    private boolean showDownloadStatus;

    public McqCategoryAdapter(List<CategoryBean> categories, CategoryClickListener listener,boolean showDownloadStatus, Activity activity) {
        super(activity, categories, R.layout.ads_native_unified_card, null);
        this.categories = categories;
        this.clickListener = listener;
        this.showDownloadStatus = showDownloadStatus;
    }

    /**
     * Returns an index from 0 to 6 into colors. A new Random is made on each call.
     */
    private int getRandomNum() {
        return new Random().nextInt(7);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding applies only to McqCategoryViewHolder. Any other holder the base class binds
        // through this hook is left untouched.
        if (holder instanceof McqCategoryViewHolder) {
            McqCategoryViewHolder childHolder = (McqCategoryViewHolder) holder;
            // The position is saved on the holder so onClick can report it later.
            childHolder.position = position;
            // The badge shows the first character of the title, so an empty title makes charAt
            // throw.
            childHolder.headerText.setText(categories.get(position).getTitle().charAt(0) + "");
            childHolder.titleView.setText(categories.get(position).getTitle());
            ((GradientDrawable) childHolder.headerText.getBackground()).setColor(Color.parseColor(colors[getRandomNum()]));
            // Status 0 shows the download icon, and any other status shows the checkmark. When
            // showDownloadStatus is false the icon is not touched, since the holder has already
            // hidden it.
            if(showDownloadStatus){
                int downloadedRes = categories.get(position).getStatus() == 0 ? neet.ug.latest.R.drawable.download : com.landelio.R.drawable.checkmark ;
                childHolder.downloadIcon.setImageResource(downloadedRes);
            }

        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(neet.ug.latest.R.layout.adapter_mcq_category, parent, false);
        return new McqCategoryViewHolder(view);
    }

    public class McqCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView headerText;
        TextView titleView;
        ImageView downloadIcon;
        public McqCategoryViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(neet.ug.latest.R.id.tv_header);
            titleView = itemView.findViewById(com.alrelor.R.id.tv_title);
            downloadIcon = itemView.findViewById(neet.ug.latest.R.id.iv_downloaded);
            // Visibility is set once per holder from the flag fixed at construction.
            downloadIcon.setVisibility(showDownloadStatus? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the position from the last bind, not the holder's live adapter position.
            clickListener.onCustomClick(position);
        }
    }

}
