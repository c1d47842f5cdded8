/*
 * Shows saved bookmark questions in a list that also holds native ad cards. Each row shows the
 * created date, the section name when there is one, and the question HTML in a WebView in the
 * chosen language. Tapping a row or its WebView puts the whole list into SingletonPaidQuestionList
 * and starts BookmarkViewActivity at that row's position. Tapping delete runs TaskBookmarkUpdate,
 * and the row leaves the list only after the callback reports success. Pending items are held in
 * the deleting set, which all holders share.
 */
package gk.mokerlib.paid.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.BookmarkViewActivity;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.tasks.TaskBookmarkUpdate;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SingletonPaidQuestionList;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WebViewUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BookmarkListAdapter extends NativeAdsListAdapter {

    private ArrayList<PaidQuestion> paidQuestions;
    // Bookmarks whose delete is still running; toggling one again would store it again.
    private final Set<PaidQuestion> deleting = new HashSet<>();
    private final DbHelper dbHelper;
    private Context context;

    public BookmarkListAdapter(ArrayList<PaidQuestion> paidQuestions,
                               boolean isLangEng, Activity context) {
        // The same list object is passed to the base adapter and kept in paidQuestions, so the ad
        // list and this adapter start from one list.
        super(context, paidQuestions, R.layout.ads_native_unified_card, null);
        this.paidQuestions = paidQuestions;
        this.isLangEng = isLangEng;
        this.context = context;
        dbHelper = MockerPaidSdk.getInstance().getDbHelper();
    }

    /**
     * Picks the text that getQuestion returns. setLangEng only changes this flag and does not
     * rebind, so the caller must refresh the list.
     */
    private boolean isLangEng;

    /**
     * pos must be a valid index into paidQuestions. Returns the Eng question text when isLangEng
     * is true, otherwise the Hin text.
     */
    private String getQuestion(int pos) {
        if (isLangEng)
            return paidQuestions.get(pos).getOptionQuestionEng();
        else
            return paidQuestions.get(pos).getOptionQuestionHin();
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Records the index at bind time so the click and touch handlers know which item to
            // open or delete. It goes stale after a removal until the row is rebound.
            holder.position = position;
            holder.tvDate.setText(paidQuestions.get(position).getCreatedAt());
            // When the section name is empty or null the view is hidden, so a recycled row does
            // not keep an earlier row's name.
            if (!SupportUtil.isEmptyOrNull(paidQuestions.get(position).getSecName())) {
                holder.tvCatName.setText(paidQuestions.get(position).getSecName());
                holder.tvCatName.setVisibility(View.VISIBLE);
            } else {
                holder.tvCatName.setVisibility(View.GONE);
            }
            setDataWebView(holder.webView, getQuestion(position));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_section_result_bookmark, parent, false);
        return new BookmarkListAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

        int position;
        TextView tvDate;
        TextView tvCatName;
        WebView webView;
        private final View delete;

        public ViewHolder(View view) {
            super(view);
            tvCatName = view.findViewById(R.id.tv_cat_name);
            tvDate = view.findViewById(R.id.tv_date);
            delete =  view.findViewById(R.id.ll_delete);
            webView = view.findViewById(R.id.wv_que);
            webView.setOnTouchListener(this);
            view.setOnClickListener(this);
            delete.setOnClickListener(this);
            // Renders the question WebView on a hardware layer.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        private void deleteQuestion() {
            // Reads the item at the holder's bind-time position when the tap happens.
            PaidQuestion bookMark = paidQuestions.get(position);
            // add returns false if this bookmark is already pending, so a second tap before the
            // callback does nothing.
            if (!deleting.add(bookMark)) {
                return;
            }
            new TaskBookmarkUpdate(dbHelper, bookMark, bookMark.getMockId(), bookMark.getSecId(), bookMark.getSecName(),
                    new PaidResponse.Callback<Boolean>() {
                        @Override
                        public void onError(Exception e) {
                            // Clears the pending mark so the user can try again. The row stays in
                            // the list.
                            deleting.remove(bookMark);

                        }

                        @Override
                        public void onSuccess(Boolean data) {
                            // Looks up the deleted bookmark's current index; the range refresh that
                            // follows rebinds the later rows so their stored positions shift down
                            // by one.
                            deleting.remove(bookMark);
                            int index = paidQuestions.indexOf(bookMark);
                            // A negative index means the item is no longer in the list, so there
                            // is nothing to remove or notify.
                            if (index < 0) {
                                return;
                            }
                            paidQuestions.remove(index);
                            BookmarkListAdapter.this.notifyItemRemoved(index);
                            BookmarkListAdapter.this.notifyItemRangeChanged(index, BookmarkListAdapter.this.paidQuestions.size());
                        }
                    }).execute();

        }

        private void openQuestion() {
            // The singleton gets the same list this adapter shows, so the "position" extra points
            // at the tapped item there.
            SingletonPaidQuestionList.getInstance().setPaidQuestions(paidQuestions);
            Intent intent = new Intent(context, BookmarkViewActivity.class);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_delete) {
                deleteQuestion();
            } else {
                openQuestion();
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every ACTION_UP on the WebView opens the question, including one that ends a scroll.
            // Returning false lets the WebView still handle the touch.
            if(event.getAction()== MotionEvent.ACTION_UP) {
                openQuestion();
            }
            return false;
        }
    }

    public void setDataWebView(final WebView webView, String discription) {
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Question text is drawn in the theme text color on a fully transparent page background,
        // so the card behind shows through.
        WebViewUtil.setDataWebView(webView,discription, SupportUtil.getColor(webView.getContext(), R.color.themeTextColor),"#00000000");
    }

    public void setLangEng(boolean engLang) {
        this.isLangEng = engLang;
    }
}
