/*
 * Shows leaderboard entries in a RecyclerView, one row per bean with photo, name, rank out of a
 * total and points. The current user's row, matched by user id, gets a highlight colour resolved
 * once in the constructor. Other rows alternate two slot colours in the self-study theme and are
 * transparent otherwise. Rows read preImageUrl and totalCount at bind time, so their setters take
 * effect only on rows bound afterwards.
 */
package com.landelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.List;

public class MCQLeaderBoardAdapter extends RecyclerView.Adapter<MCQLeaderBoardAdapter.ViewHolder> {
    private final Context context;
    private final MCQTemplate mcqTemplate;
    /**
     * Held by reference, so its size at each call drives getItemCount.
     */
    private List<MCQLeaderBoardBean> children;
    private int userId;
    /**
     * Passed to the image loader with each photo URL; null until setPreImageUrl is called.
     */
    private String preImageUrl;
    /**
     * Denominator of the rank text; it stays 0 until setTotalCount, giving e.g. "3/0".
     */
    private int totalCount;
    private int colorBlueSelection;

    public MCQLeaderBoardAdapter(Context context, List<MCQLeaderBoardBean> leaderBoard, int userId) {
        children = leaderBoard;
        this.context = context;
        this.userId = userId;
        mcqTemplate = MCQTemplate.get();
        colorBlueSelection = MCQUtil.getColor(mcqTemplate.getLeaderboardBackgroundColorUserSelection(), context);
    }


    @Override
    public int getItemCount() {
        return children.size();
    }

    public void setPreImageUrl(String imageUrl) {
        preImageUrl = imageUrl;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvRank;
        TextView tvPoint;
        ImageView ivMain;
        View view;
        int position;

        ViewHolder(View containerView) {
            super(containerView);
            tvTitle = containerView.findViewById(R.id.item_tv_title);
            tvRank = containerView.findViewById(R.id.item_tv_rank);
            tvPoint = containerView.findViewById(R.id.item_tv_points);
            ivMain = containerView.findViewById(R.id.item_iv_main);
            view = containerView.findViewById(R.id.ll_holder);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static String getValidString(String userName) {
        return userName;
    }

    /**
     * Returns resource ids that the caller resolves: positions 0, 2, 4 get slot_bg and 1, 3, 5 get
     * slot_bg2.
     */
    private int getSlotBGColor(int position) {
        if (mcqTemplate.isSelfStudyThemeSelected())
            return position % 2 == 0 ? R.color.mcq_color_self_study_leaderboard_slot_bg : R.color.mcq_color_self_study_leaderboard_slot_bg2;
        return android.R.color.transparent;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        MCQLeaderBoardBean bean = children.get(position);
        // A null entry leaves the recycled row's views as they were.
        if (bean != null) {
            MCQUtil.loadUserImage(context, bean.getPhoto_url(), holder.ivMain, MCQTemplate.get().getProfileDrawable(), preImageUrl);
            String userName = bean.getName();
            // Empty or null names show "User".
            if (MCQUtil.isEmptyOrNull(userName)) userName = "User";
            holder.tvTitle.setText(userName);
            // Rank 3 with totalCount 50 shows "3/50".
            holder.tvRank.setText(getValidString("" + bean.getRank() + "/" + totalCount));
            holder.tvPoint.setText(getValidString("" + bean.getPoints()));
            // Both branches set a colour, so a recycled row that was highlighted is reset.
            if (bean.getUser_id() == userId) {
                holder.view.setBackgroundColor(colorBlueSelection);
            } else {
                holder.view.setBackgroundColor(ContextCompat.getColor(context, getSlotBGColor(position)));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mcqTemplate.getAdapterLayoutLeaderBoard(), parent, false));
    }

}
