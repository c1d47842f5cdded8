/*
 * Fills leaderboard rows with name, rank and marks. The picture comes from SupportUtil's user
 * image base URL followed by the bean's image value. Each bind compares the row's user id with the
 * logged-in id from LoginSdk to choose the background.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.login.LoginSdk;

import java.util.List;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidLeaderBoardUserBean;
import gk.mokerlib.paid.util.SupportUtil;

/**
 * Rank, name, picture and marks of each user; the logged-in user's row is highlighted.
 */
public class PaidLeaderBoardAdapter extends RecyclerView.Adapter<PaidLeaderBoardAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Held by reference, so the caller must notify the adapter after changing this list.
     */
    private final List<PaidLeaderBoardUserBean> list;

    public PaidLeaderBoardAdapter(Activity activity, List<PaidLeaderBoardUserBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_adapter_leader_board, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaidLeaderBoardUserBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // The rank is turned into a string because setText with an int would be read as a resource
        // id.
        holder.tvRank.setText(String.valueOf(bean.getRank()));
        holder.tvPoints.setText(bean.getMarks());
        // With a null image, no load is started.
        if (bean.getImage() != null) {
            SupportUtil.loadUserImage(activity, SupportUtil.getUserImageUrl() + bean.getImage(), holder.ivImage);
        }
        String userId = LoginSdk.getInstance().getUserId();
        // The bean id is turned into a string so that a numeric 42 matches a login id of "42". A
        // null bean id never matches.
        boolean isUser = bean.getUserId() != null && String.valueOf(bean.getUserId()).equals(userId);
        // Set on every bind, with 0 as transparent, so a recycled row that once showed the user
        // loses the highlight.
        holder.llHolder.setBackgroundColor(isUser ? SupportUtil.getColor(R.color.mcq_paid_color_blue_lite, activity) : 0);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvRank, tvPoints;
        final ImageView ivImage;
        final View llHolder;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_title);
            tvRank = itemView.findViewById(R.id.item_tv_rank);
            tvPoints = itemView.findViewById(R.id.item_tv_points);
            ivImage = itemView.findViewById(R.id.item_iv_main);
            llHolder = itemView.findViewById(R.id.ll_holder);
        }
    }
}
