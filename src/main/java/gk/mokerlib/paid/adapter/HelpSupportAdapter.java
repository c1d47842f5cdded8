/*
 * Lists help categories by title and passes the tapped row's position to OnCustomClick, leaving
 * the response to the caller.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.CatBean;

import java.util.List;

public class HelpSupportAdapter extends RecyclerView.Adapter<HelpSupportAdapter.ViewHolder> {
    private List<CatBean> children;
    private OnCustomClick onCustomClick;

    public HelpSupportAdapter(List<CatBean> children, OnCustomClick onCustomClick) {
        this.children = children;
        this.onCustomClick = onCustomClick;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is stored at bind time. The click handler reports this index, not the
        // holder's current adapter position.
        holder.position = position;
        CatBean bean = children.get(position);
        // A null bean leaves the recycled row's earlier title in place.
        if (bean != null) {
            holder.tvTitle.setText(bean.getTitle());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_help_support, parent, false);
        return new ViewHolder(view);
    }


    public interface OnCustomClick {
        public void onCustomClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // onCustomClick comes from the constructor and is called without a null check, so it
            // must be set.
            onCustomClick.onCustomClick(position);
        }

    }

}
