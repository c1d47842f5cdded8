/*
 * Shows a list of school classes in a RecyclerView, using either a grid layout (view type 1002) or
 * a list layout for each row. Each row shows either an image loaded through the app's image loader
 * or a coloured circle with a short label taken from the title. It also shows the title and, when
 * stats are enabled and the count is positive, a formatted view count. setGridMode puts every row
 * on the grid path and strips title prefixes for the circle label. Taps go to the Response
 * listener as the tapped view and the position the holder was last bound to.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ClassModel> classes;
    private Response.OnClickListener<Integer> listener;

    /**
     * Eight circle colours. getRandomNum picks the index on every bind, so a row's circle colour
     * can change each time it is rebound.
     */
    private String[] colors = new String[]{"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};
    private boolean gridMode;
    /**
     * Style codes 10268, 10312 and 10749 make circle labels strip the title prefix instead of
     * using only the first letter.
     */
    private final int style;
    private final boolean showViewCount;

    public ClassAdapter(Context context, int style, ArrayList<ClassModel> classes, Response.OnClickListener<Integer> listener, int spamC) {
        this.style = style;
        this.classes = classes;
        this.context = context;
        this.listener = listener;
        // Read once at construction, so a later change to the stats setting needs a new adapter.
        this.showViewCount = SupportUtil.isEnableStatsInCurrentFlavour(context);
    }

    /**
     * Picks the prefix that removeText deletes from a title: "D.T. ED - 1" gives "1", "10th" gives
     * "10" (the "th" is found anywhere in the text), and "Class 9" falls through to the default
     * and gives "9".
     */
    private String getPrefix(String text){
       if (text != null ){
           if (text.contains("D.T. ED - ")){
               return "D.T. ED - ";
           } else if (text.contains("th")){
            return "th";
           }
       }
       return "Class ";
    }

    private String removeText(String text,String prefix){
         return text.replace(prefix, "");
    }

    private int getRandomNum(){
        Random r = new Random();
        // nextInt(8 - 1) is nextInt(7), so the index is 0 to 6. A new Random is created on every
        // call.
        int i1 = r.nextInt(8 - 1);
        return i1;
    }

    /**
     * Only stores the flag and does not notify the RecyclerView, so the caller must refresh the
     * list for the change to show.
     */
    public void setGridMode(boolean b){
        this.gridMode = b;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // In grid mode every row reports 1002, so onCreateViewHolder inflates the grid slot for
        // all rows. Otherwise the model's own type decides.
        return gridMode ? 1002 : classes.get(position).getType();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ClassViewHolder) {
            ClassViewHolder viewHolder = ((ClassViewHolder) holder);
            // Stored so onClick can report the position this holder was last bound to.
            viewHolder.position = pos;
            ClassModel data = this.classes.get(pos);
            if (data.getType() == 1002 || gridMode) {
                if (!TextUtils.isEmpty(data.getImageUrl())) {
                    viewHolder.icon.setVisibility(View.VISIBLE);
                    // When an image URL is present, the circle background is set to colour 0
                    // (fully transparent) and its text is cleared, so a recycled holder does not
                    // keep a previous row's circle.
                    AppComponent.getInstance().getImageLoader().load(data.getImageUrl()).into(viewHolder.icon);
                    ((GradientDrawable)viewHolder.circleColor.getBackground()).setColor(0);
                    viewHolder.circleText.setText("");
                } else {
                    // Prefix stripping applies for the three style codes, for all-digit titles or
                    // in grid mode. Otherwise the circle shows only the first character.
                    if (style == 10268 || style == 10312 || style == 10749 || TextUtils.isDigitsOnly(data.getTitle()) || gridMode) {
                        String prefix = getPrefix(data.getTitle());
                        viewHolder.circleText.setText(removeText(data.getTitle(), prefix));
                    }else {
                        // An empty title falls back to the letter "I".
                        viewHolder.circleText.setText(TextUtils.isEmpty(data.getTitle()) ? "I" : data.getTitle().charAt(0) + "");
                    }
                    ((GradientDrawable)viewHolder.circleColor.getBackground()).setColor(Color.parseColor(colors[getRandomNum()]));
                }
                // In grid mode the icon is shown only when an image was requested into it.
                if (gridMode){
                    viewHolder.icon.setVisibility(TextUtils.isEmpty(data.getImageUrl()) ? View.GONE : View.VISIBLE);
                    viewHolder.circleText.setTextColor(Color.WHITE);
                }
            } else {
                // List path: without an image the icon is hidden and a coloured circle with white
                // text is used. With an image the circle is made transparent instead.
                if (TextUtils.isEmpty(data.getImageUrl())) {
                    ((GradientDrawable)viewHolder.circleColor.getBackground()).setColor(Color.parseColor(colors[getRandomNum()]));
                    viewHolder.icon.setVisibility(View.GONE);
                    viewHolder.circleText.setTextColor(Color.parseColor("#FFFFFF"));
                    // The circle text is only replaced when the title is longer than one
                    // character.
                    if (data.getTitle().length() > 1) {
                        viewHolder.circleText.setText(data.getTitle().substring(0,1));
                    }
                } else {
                    viewHolder.icon.setVisibility(View.VISIBLE);
                    AppComponent.getInstance().getImageLoader().load(data.getImageUrl()).into(viewHolder.icon);
                    ((GradientDrawable)viewHolder.circleColor.getBackground()).setColor(0);
                }
            }

            viewHolder.titleText.setText(data.getTitle());
            // The view count is hidden again in the else branch, so a recycled holder does not
            // keep a count from another row.
            if (showViewCount && data.getViewCount() > 0) {
                viewHolder.viewCount.setText(context.getString(R.string.views, data.getViewCountFormatted()));
                viewHolder.viewCount.setVisibility(View.VISIBLE);
            }else {
                viewHolder.viewCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // The second argument is the view type from getItemViewType, not a position. 1002 selects
        // the grid slot layout, and any other type selects the list slot.
        if (pos == 1002) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_grid_classes, parent, false);
            return new ClassViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_list_classes, parent, false);
            return new ClassViewHolder(itemView);
        }
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        private TextView circleText;
        private TextView titleText;
        private TextView viewCount;
        private View circleColor;
        ImageView icon;

        ClassViewHolder(View view) {
            super(view);
            this.circleText = view.findViewById(R.id.tv_class_circle_text);
            this.titleText = view.findViewById(R.id.tv_class_text);
            this.circleColor = view.findViewById(R.id.ll_circle_color);
            this.icon = view.findViewById(R.id.iv_class_icon);
            // The view-count TextView id comes from a different resource package than the other
            // ids.
            this.viewCount = view.findViewById(com.midanix.R.id.tv_view_count);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener may be null, in which case taps are ignored.
            if (listener != null) {
                listener.onItemClicked(v, position);
            }
        }

    }

}
