/*
 * Binds a list of ClassModel rows into a RecyclerView, choosing per row between an inflated class
 * row and an empty placeholder when the model id is -10. For class rows, layoutType picks how the
 * circle badge is drawn: a randomly colored circle holding the title with a prefix stripped (2),
 * the title minus "Year " (3), a books drawable (1), or no circle at all. Titles that are not all
 * digits get an extra pass when the row has a title icon, and the optional subtitle fills the head
 * text. Taps go to the class listener and, when a positive category id was set, to the sub-item
 * listener as well.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.model.ClassModel;

import neet.ug.latest.R;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<ClassModel> classes;
    private ClassClickListener classClickListener;
    private int layoutType;
    /**
     * Hex colors for the circle background; getRandomNum picks the index into this array.
     */
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57",
            "#f6624e", "#e7486b", "#9c4274"};

    /**
     * Built lazily by getItemLayoutParams, then the one instance is shared by every row that needs
     * it.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    private boolean showIcons;

    /**
     * Fired on a row tap only while categoryId is above zero; assigned through
     * setSubItemClickListener.
     */
    private SubItemClickListener subItemClickListener;

    public ClassListAdapter(ArrayList<ClassModel> classes, Activity activity, ClassClickListener classClickListener, int layoutType, boolean showIcons){
        // Delegates with a null subtitle, so onBindViewHolder leaves the head text untouched.
        this(classes, activity, classClickListener, layoutType, showIcons, null);
    }

    private String subtitle;
    private int textColor;

    public ClassListAdapter(ArrayList<ClassModel> classes, Activity activity, ClassClickListener classClickListener, int layoutType, boolean showIcons, String subtitle){
        this.classes = classes;
        this.activity=activity;
        this.classClickListener = classClickListener;
        this.layoutType = layoutType;
        this.showIcons = showIcons;
        this.subtitle = subtitle;
        try {
            // If the color lookup throws, the exception is only printed and textColor keeps its
            // default of 0.
            textColor = ContextCompat.getColor(activity, com.midanix.R.color.themeTextColor);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stays 0 unless setCategoryId is called, and at 0 the sub-item listener is never invoked.
     */
    private int categoryId;
    public void setSubItemClickListener(SubItemClickListener subItemClickListener){
        this.subItemClickListener = subItemClickListener;
    }

    public void setCategoryId(int categoryId){
        this.categoryId = categoryId;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Rows whose model id is -10 become view type 2, which onCreateViewHolder turns into an
        // empty placeholder; the size check makes a position past the end fall through to type 1
        // instead of throwing.
        if(classes!=null && classes.size() > position && classes.get(position).getId() == -10){
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1){
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.list_classes,parent,false);
            return new ClassViewHolder(view);
        }else {
            // Placeholders need no layout file: an empty RelativeLayout fills the slot, and
            // onBindViewHolder skips it because it is not a ClassViewHolder.
            RelativeLayout layout = new RelativeLayout(parent.getContext());
            return new PlaceholderViewHolder(layout);
        }

    }

    /**
     * Picks the label to strip from a title, first match wins: a title containing "D.T. ED - "
     * returns that, one containing "कक्षा " returns that, and everything else, null included,
     * falls back to "Class ".
     */
    private String getPrefix(String title){
        if(title!=null){
            if(title.contains("D.T. ED - ")){
                return "D.T. ED - ";
            }else if(title.contains("कक्षा ")){
                return "कक्षा ";
            }
        }
        return "Class ";
    }

    private String removePrefix(String text, String it) {
        // String.replace removes every occurrence, not only a leading one; for example "Class 10"
        // with prefix "Class " becomes "10".
        String t = text.replace(it,"");
        return t;
    }

    private int getRandomNum(){
        Random r = new Random();
        // nextInt(7) yields 0 to 6, so the index stays inside the colors array.
        int i1 = r.nextInt(7-0) + 0;
        return i1;
    }

   @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, @SuppressLint("RecyclerView") final int position) {
        if(holder1 instanceof ClassViewHolder) {
            ClassViewHolder holder = (ClassViewHolder) holder1;
            // Stored so the holder's click handler can report which row was tapped.
            holder.position = position;
            // Hiding the icon also switches the circle text to white; rows with icons keep the
            // layout's text color.
            if(!showIcons) {
                holder.classIcon.setVisibility(View.GONE);
                holder.circleText.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (layoutType == 2) {
                holder.circleText.setText(removePrefix(classes.get(position).getTitle(), getPrefix(classes.get(position).getTitle())));
                // Precondition: the circle view's background must be a GradientDrawable, or the
                // cast throws. A new color is drawn on every bind, so a rebound row can change
                // color.
                GradientDrawable drawable = (GradientDrawable) holder.circleColor.getBackground();
                int colorNum = getRandomNum();
                drawable.setColor(Color.parseColor(colors[colorNum]));
            } else if (layoutType == 3) {
                holder.circleText.setText(removePrefix(classes.get(position).getTitle(), "Year "));
                GradientDrawable drawable = (GradientDrawable) holder.circleColor.getBackground();
                int colorNum = getRandomNum();
                drawable.setColor(Color.parseColor(colors[colorNum]));
            } else if(layoutType==1){
                // Type 1 swaps the circle background for the books drawable and draws the stripped
                // title in the primary dark color.
                holder.circleColor.setBackground(getBooksIcon());
                holder.circleText.setTextColor(activity.getResources().getColor(com.landelio.R.color.colorPrimaryDark));
                holder.circleText.setText(removePrefix(classes.get(position).getTitle(), getPrefix(classes.get(position).getTitle())));
            }else {
                // Any other layoutType hides the circle entirely.
                holder.circleColor.setVisibility(View.GONE);
            }



            holder.titleText.setText(classes.get(position).getTitle());


            // For a title such as "Class 9", which has non-digit characters, rows whose layout has
            // a title icon hide that icon and show the stripped "9" in textColor, overriding the
            // color set above, with the title at 16sp and the shared wrap-content params.
            if(!TextUtils.isDigitsOnly(classes.get(position).getTitle())) {
                if(holder.titleIcon!=null){
                    holder.titleIcon.setVisibility(View.GONE);
                    holder.circleText.setText(removePrefix(classes.get(position).getTitle(), getPrefix(classes.get(position).getTitle())));
                    holder.circleText.setTextColor(textColor);
                    holder.circleText.setVisibility(View.VISIBLE);
                    holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    holder.titleText.setLayoutParams(getItemLayoutParams());
                }


            }
            // Only a non-empty subtitle overwrites the head text; otherwise the layout's own text
            // stays.
            if((holder.headText!=null) && !TextUtils.isEmpty(subtitle)) {
                holder.headText.setText(""+subtitle);
            }

        }
    }

    private LinearLayout.LayoutParams getItemLayoutParams() {
        if(itemLayoutParams==null) {
            itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so these margins are 10 raw pixels, not dp.
            itemLayoutParams.setMargins(10, 10, 10, 10);
        }

        return itemLayoutParams;
    }

    private Drawable getBooksIcon(){
        Drawable categImg;
        int drawableIcon = R.drawable.books;
        // From API 21 the drawable is resolved against the activity theme; older versions use the
        // overload without a theme.
        if(Build.VERSION.SDK_INT>=21){
            categImg = activity.getResources().getDrawable(drawableIcon, activity.getTheme());
        }else {
            categImg  = activity.getResources().getDrawable(drawableIcon);
        }
        return categImg;
    }

    @Override
    public int getItemCount() {
        // Calls size() directly, so the list passed to the constructor must be non-null.
        return classes.size();
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView circleText,titleText,headText;
        public ImageView classIcon;
        private View circleColor;
        public int position;
        public ImageView titleIcon;

        public ClassViewHolder(View view) {
            super(view);
            circleText = view.findViewById(R.id.tv_class_circle_text);
            titleText = view.findViewById(R.id.tv_class_text);
            headText = view.findViewById(R.id.tv_title_head);
            titleIcon = view.findViewById(R.id.iv_title);
            circleColor = view.findViewById(R.id.ll_circle_color);
            classIcon = view.findViewById(R.id.iv_class_icon);
            view.setOnClickListener(this);
        }

        /**
         * One tap can fire both listeners: the class listener whenever it is set, then the
         * sub-item listener with the stored categoryId when that is positive.
         */
        @Override
        public void onClick(View view) {
            if(classClickListener!=null){
                classClickListener.onCustomClick(position);
            }

            if(subItemClickListener!=null && categoryId > 0) {
                subItemClickListener.onSubItemClick(position, categoryId);
            }
        }

    }

    public interface ClassClickListener {
        void onCustomClick(int position);
    }

    public interface SubItemClickListener {
        void onSubItemClick(int position, int categoryId);
    }


    /**
     * Wraps the empty RelativeLayout created for view type 2; nothing is bound into it.
     */
    class PlaceholderViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout container;
        public PlaceholderViewHolder(View itemView) {
            super(itemView);

            this.container = (RelativeLayout) itemView;
        }
    }
}
