/*
 * RecyclerView adapter that shows preference titles as single-select chips. Clicking a row marks
 * it selected and clears the rest, then rebinds every row, and the bind step restyles each row
 * from its model's selected flag. The click listener then receives the clicked model.
 */
package com.login.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.helper.callback.Response;

import java.util.List;

public class UserPreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caller's list; selection is stored by mutating each model's selected flag in place, so the
     * caller sees the changes.
     */
    private final List<UserPreferenceModel> mList;
    private final Response.OnClickListener<UserPreferenceModel> clickListener;

    public UserPreferenceAdapter(List<UserPreferenceModel> list, Response.OnClickListener<UserPreferenceModel> itemClickListener) {
        mList = list;
        clickListener = itemClickListener;
    }

    private void clearSelection() {
        for (UserPreferenceModel screen : mList) {
            screen.setSelected(false);
        }
    }

    /**
     * Out-of-range positions are ignored. Everything is cleared before the toggle, so the toggle
     * always reads false and sets true. For example, clicking an already selected item at position
     * 2 clears it and then reselects it, so it stays selected.
     */
    private void updateSelection(int selectedPosition) {
        if (selectedPosition < 0 || mList.size() <= selectedPosition) {
            return;
        }
        clearSelection();
        mList.get(selectedPosition).setSelected(!mList.get(selectedPosition).isSelected());
        // A full rebind is used because the previously selected row, wherever it was, also needs
        // restyling.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tvTitle.setText(mList.get(i).getTitle());
        // Selected rows get black text and the selected background; all others get the hint color
        // and the default background.
        if(mList.get(i).isSelected()) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), android.R.color.black));
            holder.mainView.setBackgroundResource(R.drawable.lib_bg_user_pref_selected);
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.themeHintColor));
            holder.mainView.setBackgroundResource(R.drawable.lib_bg_user_pref_default);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.login_user_preference, viewGroup, false));
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvTitle;
        private final View mainView;

        @Override
        public void onClick(View view) {
            // The position can be -1 (NO_POSITION) while the adapter is updating, so it is
            // range-checked before use.
            int adapterPosition = getAbsoluteAdapterPosition();
            if (adapterPosition < 0 || adapterPosition >= mList.size()) {
                return;
            }
            // Selection is updated before the callback, so the listener receives a model whose
            // flag is already true.
            updateSelection(adapterPosition);
            if (clickListener != null) {
                clickListener.onItemClicked(view, mList.get(adapterPosition));
            }
        }

        private ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            mainView=itemView.findViewById(R.id.main_view);
            itemView.setOnClickListener(this);
        }
    }
}
