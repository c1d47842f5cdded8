/*
 * Pages through a list of quote texts in a ViewPager, building one inflated page per quote on
 * demand. Each page renders the quote's HTML. Share and copy buttons pass the plain text with
 * markup stripped to SupportUtil, and tapping the text opens a popup with the full quote. Creating
 * the page for the last quote calls the optional LoadMoreListener, so the caller can append quotes
 * to the same list. No pager state is saved or restored.
 */
package app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class QuotePagerAdapter extends PagerAdapter {

    private ArrayList<QuoteData> quotes;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Called when the page for the last quote in the list is created.
     */
    public interface LoadMoreListener {
        void onCustomLoadMore();
    }
    private LoadMoreListener loadMoreListener;

    public QuotePagerAdapter(Context context, ArrayList<QuoteData> quotes, LoadMoreListener loadMoreListener) {
        this.context = context;
        this.quotes = quotes;
        inflater = LayoutInflater.from(context);
        this.loadMoreListener=loadMoreListener;
    }

    /**
     * Shows the full quote in a focusable, wrap-content popup centred over the
     * activity_main_layout found inside the given view. That layout must exist in that view, or
     * there is nothing to anchor the popup to.
     */
    public void showQuotePopup(View view,String text) {
        LinearLayout mainLayout = view.findViewById(R.id.activity_main_layout);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_window, null);

        TextView textView=customView.findViewById(R.id.tv_full_quote);
        textView.setText(Html.fromHtml(text));
        final PopupWindow mPopupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        mPopupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        // Any touch on the popup's content dismisses it. Returning true consumes the touch.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Dismiss the popup window
                mPopupWindow.dismiss();
                return true;
            }
        });
    }

    /**
     * Empty restore and a null saveState mean the adapter keeps no state across recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so removing it undoes the
        // addView there.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching, because the page is added by hand further down and returned
        // as the page's key object.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        TextView textView= imageLayout.findViewById(R.id.tv_quote_text);
        LinearLayout shareBtn = imageLayout.findViewById(R.id.ll_share);
        LinearLayout copyBtn = imageLayout.findViewById(R.id.ll_copy);

        // Each listener reads the quote list again at click time, using the captured position.
        // Html.fromHtml(...).toString() turns the markup into plain text for sharing.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportUtil.share(Html.fromHtml(quotes.get(position).getText_data()).toString(),context);
            }
        });

        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportUtil.copyText(context,Html.fromHtml(quotes.get(position).getText_data()).toString());
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw HTML is passed so the popup can render it itself.
                showQuotePopup(imageLayout,""+quotes.get(position).getText_data());
            }
        });

        textView.setText(Html.fromHtml(quotes.get(position).getText_data()));



        view.addView(imageLayout, 0);
        // Fires whenever the last quote's page is created. A ViewPager also creates pages next to
        // the current one, so this can fire before the user reaches the last page.
        if (loadMoreListener!=null && position == quotes.size() - 1) {
            loadMoreListener.onCustomLoadMore();
        }
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches its key only by equality
        // with that same view.
        return view.equals(object);
    }

}
