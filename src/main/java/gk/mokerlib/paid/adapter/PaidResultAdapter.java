/*
 * Binds section cards and, in global mode, attaches ranks from the server result. Each card's rank
 * is found by the item's own position value, not by its adapter row. Taps report that same stored
 * position.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.SectionResultBean;
import gk.mokerlib.paid.model.ServerTestResultBean;

/**
 * One row per section result (items with model id 1 are ad slots and stay empty); the global
 * mode also shows the section ranks from the server.
 */
public class PaidResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION = 0, TYPE_AD = 1;

    private final Activity activity;
    private final List<PaidSectionResult> list;
    /**
     * If this is null or has no test result, getSectionRank finds nothing and the rank row stays
     * hidden.
     */
    private final ServerTestResultBean serverTestResultBean;
    private final OnCustomClick onCustomClick;
    /**
     * Off by default and read at bind time, so set it before attaching or notify afterwards.
     */
    private boolean isGlobal;

    public PaidResultAdapter(Activity activity, List<PaidSectionResult> list, ServerTestResultBean serverTestResultBean,
                             OnCustomClick onCustomClick) {
        this.activity = activity;
        this.list = list;
        this.serverTestResultBean = serverTestResultBean;
        this.onCustomClick = onCustomClick;
    }

    public void setGlobal(boolean global) {
        isGlobal = global;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getModelId() == 1 ? TYPE_AD : TYPE_SECTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps a bare
            // View that shows nothing.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_result_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof SectionViewHolder)) {
            return;
        }
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        PaidSectionResult item = list.get(position);
        holder.tvTime.setText(item.getTime());
        // The counts are ints and go through String.valueOf, because setText with an int would
        // look up a string resource.
        holder.tvCorrect.setText(String.valueOf(item.getCorrect()));
        holder.tvWrong.setText(String.valueOf(item.getWrong()));
        holder.tvUnattended.setText(String.valueOf(item.getUnattended()));
        holder.tvScore.setText(item.getScore());
        holder.tvPercentile.setText(item.getPercentile());
        holder.tvCorrectTime.setText(item.getCorrectAnsTime());
        holder.tvWrongTime.setText(item.getWrongAnsTime());
        // Indexing by item.getPosition() keeps ad rows from shifting the match. For example, rows
        // [section position 0, ad, section position 1] read ranks 0 and 1.
        SectionResultBean rank = getSectionRank(item.getPosition());
        // The rank row needs both global mode and a rank, while the percent row needs only global
        // mode. Both are set on every bind because holders are recycled.
        holder.llRank.setVisibility(isGlobal && rank != null ? View.VISIBLE : View.GONE);
        holder.llPercent.setVisibility(isGlobal ? View.VISIBLE : View.GONE);
        if (isGlobal && rank != null) {
            holder.tvRank.setText(rank.getSectionRank());
            holder.tvStateRank.setText(rank.getSectionStateRank());
        }
    }

    /**
     * Returns null when the server result, its test result or its section list is missing, or when
     * the index is out of range. With 3 ranks, positions 0 to 2 resolve, and -1 or 3 give null.
     */
    private SectionResultBean getSectionRank(int position) {
        if (serverTestResultBean == null || serverTestResultBean.getTestResultBean() == null) {
            return null;
        }
        List<SectionResultBean> ranks = serverTestResultBean.getTestResultBean().getSectionResultBeen();
        return ranks != null && position >= 0 && position < ranks.size() ? ranks.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnCustomClick {
        void onCustomClick(int position);
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRank, tvStateRank, tvCorrectTime, tvWrongTime, tvTime, tvCorrect, tvWrong, tvUnattended,
                tvScore, tvPercentile;
        final View llRank, llPercent;

        SectionViewHolder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.adapter_tv_rank);
            tvStateRank = itemView.findViewById(R.id.adapter_tv_state_rank);
            tvCorrectTime = itemView.findViewById(R.id.tv_correct_ans_time);
            tvWrongTime = itemView.findViewById(R.id.tv_wrong_ans_time);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCorrect = itemView.findViewById(R.id.tv_correct);
            tvWrong = itemView.findViewById(R.id.tv_wrong);
            tvUnattended = itemView.findViewById(R.id.tv_unattended);
            tvScore = itemView.findViewById(R.id.tv_score);
            tvPercentile = itemView.findViewById(R.id.tv_percentile);
            llRank = itemView.findViewById(R.id.ll_rank);
            llPercent = itemView.findViewById(R.id.ll_percent);
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // The caller gets the item's stored position, the same index used for ranks,
                    // not the adapter row.
                    onCustomClick.onCustomClick(list.get(pos).getPosition());
                }
            });
        }
    }
}
