/*
 * Binds history entries to one of three row holders, picked from each entry's item type.
 * getItemViewType folds the item types into three view types, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder passes the entry to that holder's setData. Article and
 * video rows open their content on click and delete their stored history on a background task.
 * They report both outcomes through the holder's update listener.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.adapter.YTVideoModel;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.model.base.BaseHistoryViewHolder;
import com.helper.task.TaskRunner;
import com.landelio.adapter.holder.MCQHistoryViewHolder;
import com.pelvivik.model.holder.PDFHistoryViewHolder;

import java.util.List;

import historycore.BaseHistoryAdapter;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.utils.SupportUtil;
import store.DailyUpdateStore;

/**
 * History rows by type: PDF (2), MCQ (3/4), article (5) and video (6).
 */
public class HistoryAdapter extends BaseHistoryAdapter {

    /**
     * These are the view-type codes returned by getItemViewType; they happen to equal item types
     * 2, 3 and 5 but form their own set of values.
     */
    private static final int VIEW_PDF = 2;
    private static final int VIEW_MCQ = 3;
    private static final int VIEW_OTHER = 5;

    public HistoryAdapter(List<HistoryModelResponse> items, Response.OnListUpdateListener<HistoryModelResponse> listener) {
        super(items, listener);
    }

    @Override
    public int getItemViewType(int position) {
        int type = adapterList.get(position).getItemType();
        if (type == 2) {
            return VIEW_PDF;
        }
        // Example: item type 4 gives VIEW_MCQ, and type 6 (video), like any type other than 2, 3
        // or 4, gives VIEW_OTHER.
        return type == 3 || type == 4 ? VIEW_MCQ : VIEW_OTHER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_MCQ) {
            return new MCQHistoryViewHolder(inflater.inflate(MCQHistoryViewHolder.getLayout(), parent, false), listener);
        } else if (viewType == VIEW_PDF) {
            return new PDFHistoryViewHolder(inflater.inflate(PDFHistoryViewHolder.getLayout(), parent, false), listener);
        }
        // Article and video rows reuse the PDF history row layout but are bound by their own
        // holder.
        return new ContentHistoryViewHolder(inflater.inflate(PDFHistoryViewHolder.getLayout(), parent, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseHistoryViewHolder) holder).setData(adapterList.get(position));
    }

    /** Article (5) and video (6) rows. */
    private static class ContentHistoryViewHolder extends BaseHistoryViewHolder {

        ContentHistoryViewHolder(View view, Response.OnListUpdateListener<HistoryModelResponse> listener) {
            super(view, listener);
            // The delete icon shows only when a listener was supplied; ivDelete may be absent from
            // the layout, hence the null check.
            if (ivDelete != null) {
                ivDelete.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void initViews(View view) {
        }

        @Override
        public boolean isEnableViewCount() {
            return false;
        }

        @Override
        public void setData(HistoryModelResponse item) {
            // The row label comes from the type: TYPE_VIDEO gives Video, and any other type gives
            // Article.
            super.setData(item, item.getItemType() == DailyUpdateStore.TYPE_VIDEO ? "Video" : "Article", "");
        }

        @Override
        public void onItemClicked(View view, int position, HistoryModelResponse item) {
            if (item.getItemType() == DailyUpdateStore.TYPE_VIDEO) {
                // The video is rebuilt from the entry's stored JSON; if that yields null nothing
                // opens, but the listener below is still told of the click.
                YTVideoModel video = item.getJsonModel(new TypeToken<YTVideoModel>() {
                });
                if (video != null) {
                    McqApplication.getInstance().openSinglePlayVideo(view.getContext(), video);
                }
            } else {
                SupportUtil.openDailyUpdatesActivity(view.getContext(), item.getId(), item.getCatId());
            }
            if (onUpdateUiListener != null) {
                onUpdateUiListener.onUpdateListItem(view, position, item);
            }
        }

        @Override
        public void onDeleteClicked(View view, int position, HistoryModelResponse item) {
            // The store deletion runs off the main thread; the removal is reported in the
            // completion callback, using the position captured when the icon was clicked.
            TaskRunner.getInstance().executeAsync(() -> {
                DailyUpdateStore.getInstance(view.getContext()).deleteHistory(item.getId(), item.getItemType());
                return true;
            }, done -> {
                if (onUpdateUiListener != null) {
                    onUpdateUiListener.onRemovedListItem(view, position, item);
                }
            });
        }

        @Override
        public void onUpdateUi(HistoryModelResponse item) {
            // These rows never show status text.
            if (tvStatus != null) {
                tvStatus.setVisibility(View.GONE);
            }
        }
    }
}
