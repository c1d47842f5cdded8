/*
 * Lists section names as clickable chips in a RecyclerView, drawing one chip as selected and
 * passing each click's name and index to the callback. The selected index is fixed at
 * construction; changing it requires a new adapter.
 */
package gk.mokerlib.paid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.dialog.AdapterCallback;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.MyViewHolder> {

    private final String[] list;
    private final int secPosition;
    private LayoutInflater inflater;
    private final AdapterCallback<String> callback;
    private Context context;

    public SectionAdapter(Context context, String[] list, int secPosition, AdapterCallback<String> callback) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.callback = callback;
        // Callers pass a 1-based section number, stored 0-based: 2 highlights the item at index 1,
        // while 0 gives -1 and highlights nothing.
        this.secPosition = secPosition - 1;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvSection.setText(list[position]);
        // Both branches set the background and text color because recycled holders keep the
        // previous item's styling.
        if (position == secPosition) {
            holder.tvSection.setBackgroundResource(R.drawable.bg_mcq_paid_slot_section_selected);
            holder.tvSection.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
        } else {
            holder.tvSection.setBackgroundResource(R.drawable.bg_mcq_paid_slot_section_normal);
            holder.tvSection.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.themeTextColorLite));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the section name and its 0-based index.
                callback.onItemClick(list[position], position);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.paid_slot_section, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvSection;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSection = itemView.findViewById(R.id.tv_section);
        }
    }
}
