/*
 * Filters a history list for a RecyclerView by item type and by a case-insensitive title search.
 * fullList holds every row. Each filter pass builds a new list from a copy of it, and
 * publishResults swaps that list into adapterList, refreshes the view and reports the new size.
 * setFilterType and setSearchText only store values, so the caller must follow them with setItems
 * or getFilter().filter before the list changes.
 */
package historycore;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the full history list and publishes the rows matching the type filter (0 = all) and the
 * search text into {@link #adapterList}.
 */
public abstract class BaseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public interface OnEmptyStateListener {
        /**
         * Receives the visible row count after every filter pass, including 0 when nothing
         * matches.
         */
        void onEmptyStateChanged(int count);
    }

    public List<HistoryModelResponse> adapterList;
    /** The caller's list itself, so removals made there are kept when filtering again. */
    protected final List<HistoryModelResponse> fullList;
    protected final Response.OnListUpdateListener<HistoryModelResponse> listener;
    private int filterType;
    private String searchText = "";
    private OnEmptyStateListener onEmptyStateListener;

    public BaseHistoryAdapter(List<HistoryModelResponse> items, Response.OnListUpdateListener<HistoryModelResponse> listener) {
        this.listener = listener;
        // A null list gets a private empty list, which later setItems calls fill instead.
        this.fullList = items != null ? items : new ArrayList<>();
        adapterList = new ArrayList<>(fullList);
    }

    public void setItems(List<HistoryModelResponse> items) {
        // When the caller passes fullList itself, clearing it first would empty it before addAll.
        // So the copy is skipped and only the filter reruns.
        if (items != fullList) {
            fullList.clear();
            if (items != null) {
                fullList.addAll(items);
            }
        }
        getFilter().filter(searchText);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText == null ? "" : searchText;
    }

    public void setOnEmptyStateListener(OnEmptyStateListener onEmptyStateListener) {
        this.onEmptyStateListener = onEmptyStateListener;
    }

    private boolean matchesType(HistoryModelResponse item) {
        if (filterType == 0) {
            return true;
        }
        // MCQ rows come as 3 (attempt) or 4 (solution mode)
        if (filterType == 3) {
            return item.getItemType() == 3 || item.getItemType() == 4;
        }
        return item.getItemType() == filterType;
    }

    @Override
    public int getItemCount() {
        return adapterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty constraint falls back to the stored searchText. A non-empty one applies
                // to this pass only and is not stored.
                String query = constraint == null || constraint.length() == 0 ? searchText : constraint.toString();
                // For example "  Physics " becomes "physics", which matches a title "NCERT Physics
                // Part 1".
                query = query.trim().toLowerCase(Locale.ROOT);
                List<HistoryModelResponse> filtered = new ArrayList<>();
                for (HistoryModelResponse item : new ArrayList<>(fullList)) {
                    // A null title counts as empty, so its row passes only when the query is
                    // empty.
                    String title = item.getTitle() == null ? "" : item.getTitle().toLowerCase(Locale.ROOT);
                    if (matchesType(item) && (query.isEmpty() || title.contains(query))) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                adapterList = results.values == null ? new ArrayList<>() : (List<HistoryModelResponse>) results.values;
                notifyDataSetChanged();
                if (onEmptyStateListener != null) {
                    onEmptyStateListener.onEmptyStateChanged(adapterList.size());
                }
            }
        };
    }
}
