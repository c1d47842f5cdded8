/*
 * Displays a list of ClassModel titles as items that can be toggled on and off, and reports taps
 * to an optional callback. Each row's look follows its model's selected flag. A tap in the view
 * holder flips the tapped model's flag through updateSelection, rebinds every row so the new
 * colors show, and then passes the model to the callback. Selection is stored in the ClassModel
 * objects of the list given to the constructor, so the caller reads the choices from that same
 * list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.List;

import letest.ncertbooks.model.ClassModel;

import neet.ug.latest.R;

public class UserPreferenceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ClassModel> classModels;
    private final Response.OnClickListener<ClassModel> clickListener;

    public UserPreferenceAdapter2(Context context, List<ClassModel> classModels, Response.OnClickListener<ClassModel> clickListener) {
        this.context = context;
        this.classModels = classModels;
        this.clickListener = clickListener;
    }

    /**
     * Flips the flag rather than setting it, and clears no other item, so any number of items can
     * be selected at once. The range check ignores positions such as NO_POSITION (-1).
     * notifyDataSetChanged rebinds all rows, and each row then picks its colors from its flag.
     */
    private void updateSelection(int selectedPosition) {
        if (selectedPosition >= 0 && classModels.size() > selectedPosition) {
            ClassModel classModel = classModels.get(selectedPosition);
            classModel.setSelected(!classModel.isSelected());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return classModels == null ? 0 : classModels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserPreferenceViewHolder userPreferenceViewHolder = (UserPreferenceViewHolder) holder;
        userPreferenceViewHolder.titleView.setText(classModels.get(position).getTitle());
        // Both branches set the text color and the background, because a recycled row keeps
        // whatever style its previous item had.
        if (classModels.get(position).isSelected()) {
            userPreferenceViewHolder.titleView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            userPreferenceViewHolder.backgroundView.setBackgroundResource(R.drawable.bg_user_pref_selected);
        } else {
            userPreferenceViewHolder.titleView.setTextColor(ContextCompat.getColor(context, com.midanix.R.color.themeHintColor));
            userPreferenceViewHolder.backgroundView.setBackgroundResource(R.drawable.bg_user_pref_default);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserPreferenceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_preference, parent, false));
    }

    private class UserPreferenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final View backgroundView;

        private UserPreferenceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.alrelor.R.id.tv_title);
            backgroundView = itemView.findViewById(com.alrelor.R.id.main_view);
            // With no callback, no click handler is attached, so tapping a row does not toggle its
            // selection either.
            if (clickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position >= 0 && position < classModels.size()) {
                // The selection is flipped before the callback runs, so the callback sees the
                // item's new state.
                updateSelection(position);
                if (clickListener != null) {
                    clickListener.onItemClicked(v, classModels.get(position));
                }
            }
        }
    }
}
