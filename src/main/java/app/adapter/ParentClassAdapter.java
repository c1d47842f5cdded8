/*
 * Shows each parent ClassModel as a title over a nested three-column grid of its tab list, built
 * with ClassListAdapter in circle-badge mode without icons. Taps inside a grid are turned back
 * into the tapped child model and passed to the outer listener.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

import neet.ug.latest.R;

public class ParentClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<ClassModel> classes;
    private final Activity activity;
    private final Response.OnClickListener<ClassModel> classClickListener;

    public ParentClassAdapter(ArrayList<ClassModel> classes, Activity activity, Response.OnClickListener<ClassModel> classClickListener) {
        this.classes = classes;
        this.activity = activity;
        this.classClickListener = classClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return classes == null ? 0 : classes.size() ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_data_parent, parent, false);
        return new ParentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        ParentViewHolder holder = (ParentViewHolder) h;
        holder.titleView.setText(classes.get(position).getTitle());

        // Parents without tabs hide the nested grid so a recycled row shows no stale children.
        if (classes.get(position).getTabList() != null && classes.get(position).getTabList().size() > 0) {
            // A new child adapter is built on every bind, with layoutType 2 and icons off; its
            // class listener is null, so taps reach only the sub-item listener.
            ClassListAdapter classListVAdapter = new ClassListAdapter(classes.get(position).getTabList(), activity, null,2, false);
            // The parent id serves as the category id; ClassListAdapter forwards sub-item taps
            // only when it is above zero, so taps under a parent with id 0 have no effect.
            classListVAdapter.setCategoryId(classes.get(position).getId());
            classListVAdapter.setSubItemClickListener(new ClassListAdapter.SubItemClickListener() {
                @Override
                public void onSubItemClick(int position1, int categoryId) {
                    // position1 indexes the child grid, while position, captured at bind, picks
                    // the parent whose tab list is read. Example: tapping the second cell under
                    // the first parent reports tab list entry 1 of parent 0.
                    classClickListener.onItemClicked(null, classes.get(position).getTabList().get(position1));
                }
            });
            // Fixed size tells the grid that adapter changes do not alter its own dimensions.
            holder.nestedList.setHasFixedSize(true);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            holder.nestedList.setLayoutManager(layoutManager);
            holder.nestedList.setAdapter(classListVAdapter);
            holder.nestedList.setVisibility(View.VISIBLE);
        }else {
            holder.nestedList.setVisibility(View.GONE);
        }
    }

    private class ParentViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private final RecyclerView nestedList;

        private ParentViewHolder(View v) {
            super(v);
            titleView = v.findViewById(com.alrelor.R.id.tv_title);
            nestedList = v.findViewById(R.id.recycler_view);
        }
    }
}
