/*
 * Shows QuoteData entries as cards in a RecyclerView, rendering each quote's text as HTML and
 * giving the card a background color picked at random from colors on every bind. The share and
 * copy buttons on each card convert the same HTML to plain text and pass it to SupportUtil.
 * Binding the final row calls the LoadMoreListener, which lets the caller append more quotes to
 * the list the adapter holds by reference.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    private Context context;
    private LoadMoreListener listener;
    private ArrayList<QuoteData> quotes;
    /**
     * Hex color strings that are parsed with Color.parseColor when a card is bound.
     */
    private String[] colors= {"#13c4a5","#10a4b8","#8a63b3","#3b5295","#fdbd57","#f6624e","#e7486b","#9c4274"};

    public QuoteAdapter(Context context, ArrayList<QuoteData> quotes, LoadMoreListener listener) {
        this.quotes=quotes;
        this.context=context;
        this.listener=listener;
    }

    /**
     * HtmlCompat flag 0 is the legacy parsing mode, and the result carries the HTML styling as
     * spans.
     */
    private Spanned toSpanned(String text_data) {
        return HtmlCompat.fromHtml(text_data, 0);
    }

    /**
     * Creates a new Random on each call; nextInt(7) yields 0 to 6, which is used as an index into
     * colors.
     */
    private int getRandomNum(){
        return (new Random()).nextInt(7);
    }

    @Override
    public void onBindViewHolder(QuoteViewHolder holder, @SuppressLint("RecyclerView") final int position){
        holder.text.setText(toSpanned(quotes.get(position).getText_data()));
        // Because the color is drawn anew on each bind, a card can change color when it scrolls
        // off and is bound again.
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors[getRandomNum()]));
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toString drops the spans, so only plain text is shared; for example, <b>Hi</b>
                // becomes Hi.
                SupportUtil.share(toSpanned(quotes.get(position).getText_data()).toString(), context);
            }
        });
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportUtil.copyText(context, toSpanned(quotes.get(position).getText_data()).toString());
            }
        });
        // Runs on every bind of the last row, so with 20 quotes it fires whenever position 19 is
        // bound, possibly more than once for the same list size.
        if (listener!=null && position==quotes.size()-1){
            listener.onCustomLoadMore();
        }
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int postion) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_main_child,parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    public class QuoteViewHolder extends RecyclerView.ViewHolder{

        private TextView text;
        private CardView cardView;
        private TextView writer;
        private ImageView copyButton;
        private ImageView shareButton;

        public QuoteViewHolder(View view){
            super(view);
            text = view.findViewById(R.id.tv_quotes_des);
            writer = view.findViewById(R.id.tv_quote_writer);
            shareButton = view.findViewById(R.id.iv_quote_share);
            copyButton = view.findViewById(R.id.iv_quote_copy);
            cardView = view.findViewById(R.id.cardview1);
        }
    }

    public interface LoadMoreListener{
        void onCustomLoadMore();
    }
}
