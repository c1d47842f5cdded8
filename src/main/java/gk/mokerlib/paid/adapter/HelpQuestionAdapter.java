/*
 * Shows help questions as rows that expand. The caller owns the expand state: it sets isSelection
 * and selectedPos through the setters and gets each tap as a row position through OnCustomClick.
 * Only the row at selectedPos, and only while isSelection is true, is drawn expanded. That row
 * loads its answer into a WebView and shows a minus icon, and every other row is collapsed with a
 * plus icon.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.HelpQuestionBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class HelpQuestionAdapter extends RecyclerView.Adapter<HelpQuestionAdapter.ViewHolder> {
    private List<HelpQuestionBean> children;
    private OnCustomClick onCustomClick;
    /**
     * Defaults to 0. It counts only while isSelection is true.
     */
    private int selectedPos;
    private boolean isSelection = false;

    public HelpQuestionAdapter(List<HelpQuestionBean> children, OnCustomClick onCustomClick) {
        this.children = children;
        this.onCustomClick = onCustomClick;
    }

    /**
     * Builds an HTML page whose body text uses the given color at a large font size. desc is put
     * into the body exactly as given.
     */
    private String htmlData(String desc, String color) {
        return "<!DOCTYPE html>" +
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "body{" +
                "color: " + color + "; " +
                "font-size:large; " +
                "}</style><head><body>" +
                desc +
                "" +
                "</body></html>";
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public boolean isSelection() {
        return isSelection;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.position = position;
        HelpQuestionBean bean = children.get(position);
        if (bean != null) {
            // If the SDK instance is null the method returns before drawing, so a recycled row
            // keeps its old title and state.
            if (MockerPaidSdk.getInstance() == null)
                return;
            // The question goes through removePadding and then fromHtml before it is shown as
            // plain styled text.
            holder.tvTitle.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance().getDBObject().removePadding(bean.getQuestion())));
            if (isSelection && position == selectedPos) {
                // The answer is loaded only for the expanded row. Collapsed rows hide the bottom
                // section without reloading their WebView.
                setDataWebView(holder.webView, bean.getAnswer());
                holder.imageView.setImageResource(R.drawable.minus);
                holder.vBottom.setVisibility(View.VISIBLE);
            } else {
                holder.vBottom.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.plus);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_help_question, parent, false);
        return new ViewHolder(view);
    }

    public void setDataWebView(WebView webView, String discription) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("http://localhost", htmlData(discription, "#030"), "text/html", "UTF-8", null);
    }


    public interface OnCustomClick {
        public void onCustomClick(int position);
    }

    /**
     * Neither setter notifies the adapter, so the caller must call a notify method to redraw rows.
     */
    public void setIsSelection(boolean b) {
        isSelection = b;
    }

    public void setSelectedPos(int position) {
        selectedPos = position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        ImageView imageView;
        WebView webView;
        TextView tvTitle;
        View vBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_add);
            tvTitle = itemView.findViewById(R.id.tv_title);
            webView = itemView.findViewById(R.id.wv_ans);
            vBottom = itemView.findViewById(R.id.ll_bottom);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the bind-time position on. The caller decides what expanding means.
            onCustomClick.onCustomClick(position);
        }

    }
}
