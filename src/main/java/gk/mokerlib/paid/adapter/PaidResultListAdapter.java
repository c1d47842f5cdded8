/*
 * Each row shows the title, the package title, and a line joining the date with the time taken as
 * formatted by the SDK's DbHelper. The button and the whole row share one listener, so both report
 * the same position and type.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidResult;

/**
 * The user's attempts (the caller's list). The button gives type 0 (result, or resume for a paused
 * attempt) in a result list, and type 1 in the "Solution" list.
 */
public class PaidResultListAdapter extends RecyclerView.Adapter<PaidResultListAdapter.ViewHolder> {

    /**
     * Compared with equals, so any other type string, including "solution" in lower case, gives
     * the result mode.
     */
    private static final String TYPE_SOLUTION = "Solution";

    private final List<PaidResult> list;
    private final OnCustomClick onCustomClick;
    private final String type;

    public PaidResultListAdapter(List<PaidResult> list, OnCustomClick onCustomClick, String type) {
        this.list = list;
        this.onCustomClick = onCustomClick;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_my_mock_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaidResult result = list.get(position);
        holder.tvTitle.setText(result.getTitle());
        holder.tvPackage.setText(result.getPackageTitle());
        // The SDK's DbHelper formats the time taken, which is reached through the SDK singleton.
        String time = MockerPaidSdk.getInstance().getDbHelper().timeTaken(result.getTimeTaken());
        // With a null date only the time shows. Otherwise two spaces separate the date from the
        // time.
        holder.tvDate.setText((result.getDate() == null ? "" : result.getDate() + "  ") + time);
        if (TYPE_SOLUTION.equals(type)) {
            holder.btResult.setText("Solution");
        } else {
            // Any status other than 0, such as 1, shows Result.
            holder.btResult.setText(result.getStatus() == 0 ? "Resume" : "Result");
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnCustomClick {
        /**
         * position is the adapter position, and type is 1 from a "Solution" list, 0 otherwise.
         */
        void onCustomClick(int position, int type);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvDate, tvPackage, btResult;
        final ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPackage = itemView.findViewById(R.id.tv_package);
            btResult = itemView.findViewById(R.id.bt_result);
            ivImage = itemView.findViewById(R.id.iv_image);
            // The position is read at tap time, and taps at NO_POSITION are ignored.
            View.OnClickListener listener = v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onCustomClick.onCustomClick(getAdapterPosition(), TYPE_SOLUTION.equals(type) ? 1 : 0);
                }
            };
            btResult.setOnClickListener(listener);
            itemView.findViewById(R.id.layout_main).setOnClickListener(listener);
        }
    }
}
