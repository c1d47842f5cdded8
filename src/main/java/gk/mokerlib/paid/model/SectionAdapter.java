/*
 * Lists package sections vertically; each row has a title header and a horizontal, page-snapping
 * strip of packages. When sliders are supplied, an extra first row shows them instead and scrolls
 * through them on a timer. The slider flag and row count are fixed in the constructor, and with a
 * slider row every later position is shifted down by one before it indexes children, both in
 * binding and in the view type asked of the NativeAdsListAdapter parent. The timer runs on a
 * Handler created with the adapter every 8000 ms and stops when setActive(false) is called.
 */
package gk.mokerlib.paid.model;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.widget.RecyclerViewCardMargin;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PackageAdapter;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class SectionAdapter extends NativeAdsListAdapter {

    private List<Child> children;
    private String imagePath;
    private Activity activity;
    List<PaidSlidersBean> slidersBeanList;
    int maxCount;
    private final boolean isSlider;
    private final int count;

    public SectionAdapter(Activity activity, List<Child> children, String imagePath, List<PaidSlidersBean> slidersBeanList) {
        super(activity, children, R.layout.ads_native_unified_card, null);
        this.activity = activity;
        this.children = children;
        this.imagePath = imagePath;
        this.slidersBeanList = slidersBeanList;
        // A null or empty slider list both mean no slider row.
        isSlider = slidersBeanList != null && slidersBeanList.size() > 0;
        // For example, 3 sections plus sliders gives 4 rows, with row 0 as the slider.
        count = isSlider ? children.size() + 1 : children.size();
    }

    /**
     * Index of the slider page last scrolled to; it persists across rebinds and is not reset when
     * the loop is restarted.
     */
    int countPos = 0;

    private boolean isActive = true;
    final int speedScroll = 8000;
    final Handler handler = new Handler();

    /**
     * Clearing every pending callback first leaves at most one loop on this handler. Each tick
     * advances countPos, wraps it to 0 at maxCount and scrolls there, then posts itself again;
     * with 3 sliders the pages go 1, 2, 0, 1, each 8000 ms apart. When isActive is false a tick
     * neither scrolls nor re-posts, so the loop ends.
     */
    private void startAutoScroll(RecyclerView recyclerView) {
        handler.removeCallbacksAndMessages(null);
        final Runnable r = new Runnable() {
            public void run() {
                if (recyclerView != null && isActive) {
                    countPos++;
                    if (countPos >= maxCount) countPos = 0;
                    recyclerView.smoothScrollToPosition(countPos);
                    handler.postDelayed(this, speedScroll);
                }
            }
        };

        handler.postDelayed(r, speedScroll);
    }

    @Override
    protected void onAbstractBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int getPos) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = ((ViewHolder) viewHolder);
            if (isSlider) {
                // The slider row hides the title and header and returns before the section code,
                // so it never reads children.
                if (getPos == 0) {
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.viewHeader.setVisibility(View.GONE);
                    holder.recyclerView.setAdapter(new PaidSliderAdapter(activity, slidersBeanList, imagePath));
                    // maxCount is set before the loop starts so that the wrap bound matches this
                    // slider list.
                    maxCount = slidersBeanList.size();
                    // Each rebind of row 0 replaces any loop already running on the handler.
                    startAutoScroll(holder.recyclerView);
                    return;
                } else {
                    // A recycled holder may have hidden these while showing the slider, so section
                    // rows make them visible again.
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.viewHeader.setVisibility(View.VISIBLE);
                    // Turns the row into a section index: row 1 maps to children index 0.
                    getPos -= 1;
                }
            }
            holder.position = getPos;
            final Child paidChild = children.get(getPos);
            // A section with no packages collapses its header and strip, leaving an empty row.
            if (paidChild != null && paidChild.getPackages() != null && paidChild.getPackages().size() > 0) {
                holder.viewHeader.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(paidChild.getTitle());
                // A new PackageAdapter is built on every bind of this row.
                PackageAdapter packageAdapter = new PackageAdapter(activity, paidChild.getPackages(), imagePath, true);
                holder.recyclerView.setAdapter(packageAdapter);
                holder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                holder.viewHeader.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_section, parent, false));
    }

    @Override
    public int getItemCount() {
        // Uses the count fixed in the constructor.
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The slider row shifts each section row down by one.
        return isSlider ? (position == 0 ? 0 : super.getItemViewType(position - 1)) : super.getItemViewType(position);
    }

    /**
     * Setting this to false ends the loop at its next tick; setting it true again does not restart
     * it, and only a rebind of the slider row does.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        View viewHeader;
        RecyclerView recyclerView;
        TextView tvTitle, tvViewAll;


        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.itemsRecyclerView);
            // Layout manager, snap helper and margin decoration are set up once when the holder is
            // created, so binding only swaps adapters.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.addItemDecoration(new RecyclerViewCardMargin(activity, 8, 8, 0));
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvViewAll = itemView.findViewById(R.id.tv_view_all);
            viewHeader = itemView.findViewById(R.id.ll_header);
            tvViewAll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_view_all) {
                // Uses the section index stored at bind time, already shifted past the slider row.
                SupportUtil.openExamDetail(activity, children.get(position).getId(), children.get(position).getTitle(), false);
            }
        }
    }
}
