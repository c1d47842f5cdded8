/*
 * Renders a list of ClassModel items in one of three row layouts, picked once by the viewType
 * given to the constructor: 1 for grid, 2 for list, and any other value for scroll. Every row
 * reports that same type, so each adapter inflates only one kind of holder. Each bound row takes
 * its tint, badge background and text color from a seven-step cycle over its position, so the
 * colors repeat every seven rows. A tap on any row passes the item at that row's current position
 * to the optional click callback.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

import neet.ug.latest.R;

public class VideoSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int viewType;
    private ArrayList<ClassModel> items;
    private final Response.OnClickListener<ClassModel> clickListener;

    public VideoSlotAdapter(Context context, int viewType, ArrayList<ClassModel> items, Response.OnClickListener<ClassModel> clickListener) {
        this.context = context;
        this.viewType = viewType;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Picks one of seven colors by position modulo 7. Each position matches exactly one test,
     * because exactly one of position, position-1, …, position-6 is divisible by 7. For example,
     * position 9 fails the first two tests ((9-1)%7 is 1) and passes (9-2)%7 == 0, which gives
     * color3.
     */
    private int getColorForPosition(int position) {
        if (position % 7 == 0) return context.getResources().getColor(R.color.color1);
        else if (position == 1 || (position - 1) % 7 == 0)
            return context.getResources().getColor(R.color.color2);
        else if (position == 2 || (position - 2) % 7 == 0)
            return context.getResources().getColor(R.color.color3);
        else if (position == 3 || (position - 3) % 7 == 0)
            return context.getResources().getColor(R.color.color4);
        else if (position == 4 || (position - 4) % 7 == 0)
            return context.getResources().getColor(R.color.color5);
        else if (position == 5 || (position - 5) % 7 == 0)
            return context.getResources().getColor(R.color.color6);
        else if (position == 6 || (position - 6) % 7 == 0)
            return context.getResources().getColor(R.color.color7);
        else return context.getResources().getColor(R.color.color1);
    }

    /**
     * Uses the same seven-step cycle as getColorForPosition but returns drawable resources.
     * Position 8 gives (8-1)%7 == 0 and so returns bg_drawable2.
     */
    private int getBackgroundForPosition(int position) {
        if (position % 7 == 0) return R.drawable.bg_drawable1;
        else if (position == 1 || (position - 1) % 7 == 0) return R.drawable.bg_drawable2;
        else if (position == 2 || (position - 2) % 7 == 0) return R.drawable.bg_drawable3;
        else if (position == 3 || (position - 3) % 7 == 0) return R.drawable.bg_drawable4;
        else if (position == 4 || (position - 4) % 7 == 0) return R.drawable.bg_drawable5;
        else if (position == 5 || (position - 5) % 7 == 0) return R.drawable.bg_drawable6;
        else if (position == 6 || (position - 6) % 7 == 0) return R.drawable.bg_drawable7;
        return R.drawable.bg_drawable1;
    }

    /**
     * Builds the short badge text for list rows. A short ordinal such as "10th" (under five
     * characters, ending in th, containing a digit) loses its "th" and becomes "10". Any other
     * non-empty name gives its first character, so "Physics" gives "P". A null or empty name gives
     * "X".
     */
    private String getInitial(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() < 5 && name.toLowerCase().endsWith("th") && hasDigit(name)) {
                return name.replace("th", "");
            } else {
                return name.substring(0, 1);
            }
        }
        return "X";
    }

    /**
     * Text colors follow the same cycle, so at any position the text color index matches the index
     * of that row's tint or badge background.
     */
    private int getTextColorForPosition(int position) {
        if (position % 7 == 0) return context.getResources().getColor(R.color.colorText1);
        else if (position == 1 || (position - 1) % 7 == 0)
            return context.getResources().getColor(R.color.colorText2);
        else if (position == 2 || (position - 2) % 7 == 0)
            return context.getResources().getColor(R.color.colorText3);
        else if (position == 3 || (position - 3) % 7 == 0)
            return context.getResources().getColor(R.color.colorText4);
        else if (position == 4 || (position - 4) % 7 == 0)
            return context.getResources().getColor(R.color.colorText5);
        else if (position == 5 || (position - 5) % 7 == 0)
            return context.getResources().getColor(R.color.colorText6);
        else if (position == 6 || (position - 6) % 7 == 0)
            return context.getResources().getColor(R.color.colorText7);
        else return context.getResources().getColor(R.color.colorText1);
    }

    /**
     * Android Q (API 29) and later use BlendModeColorFilter, and older versions use the PorterDuff
     * overload. SRC_ATOP paints the color over the drawable's opaque pixels and keeps its
     * transparency, so the background shape is tinted rather than filled as a rectangle.
     */
    public static void setColorFilter(Drawable drawable, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * The flag is reassigned on every character, so the break is what keeps a true result once a
     * digit is found. For example, "10th" returns true at its first character. Null or empty input
     * returns false.
     */
    public boolean hasDigit(String content) {
        boolean letter = false;
        if (content != null && !content.isEmpty()) {
            char[] contentChars = content.toCharArray();
            for (char contentChar : contentChars) {
                letter = Character.isDigit(contentChar);
                if (letter) break;
            }
        }
        return letter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The superclass value is discarded, so every position reports the constructor's viewType.
        super.getItemViewType(position);
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassModel classModel = items.get(position);
        // Scroll rows show the full title and tint the item view's own background with the cycle
        // color.
        if (holder instanceof VideoSlotAdapter.ScrollSlotViewHolder) {
            ScrollSlotViewHolder scrollSlotViewHolder = (ScrollSlotViewHolder) holder;
            scrollSlotViewHolder.nameView.setText(classModel.getTitle());
            setColorFilter(scrollSlotViewHolder.itemView.getBackground(), getColorForPosition(position));
        } else if (holder instanceof VideoSlotAdapter.GridSlotViewHolder) {
            GridSlotViewHolder gridSlotViewHolder = (GridSlotViewHolder) holder;
            try {
                // A title with a space is split on spaces: the first word goes to the header and
                // the second to the name. So "Class 10" shows "Class" over "10", and any later
                // words are dropped. Without a space, the header is not set and the whole title
                // goes to the name.
                if (classModel.getTitle().contains(" ")) {
                    String[] splitTitle = classModel.getTitle().split(" ");
                    gridSlotViewHolder.headerView.setText(splitTitle[0]);
                    gridSlotViewHolder.nameView.setText(splitTitle[1]);
                } else gridSlotViewHolder.nameView.setText(classModel.getTitle());
                gridSlotViewHolder.nameView.setTextColor(getTextColorForPosition(position));
                setColorFilter(gridSlotViewHolder.backgroundLayout.getBackground(), getColorForPosition(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof VideoSlotAdapter.ListSlotViewHolder) {
            ListSlotViewHolder listSlotViewHolder = (ListSlotViewHolder) holder;
            try {
                // Titles of two or more characters get a badge from getInitial. A one-character
                // title only fills the name and leaves the header text unset, though the header
                // still gets the cycle background and text color below.
                if (classModel.getTitle().length() > 1) {
                    listSlotViewHolder.headerView.setText(getInitial(classModel.getTitle()));
                    listSlotViewHolder.nameView.setText(classModel.getTitle());
                } else listSlotViewHolder.nameView.setText(classModel.getTitle());
                listSlotViewHolder.headerView.setBackgroundResource(getBackgroundForPosition(position));
                listSlotViewHolder.headerView.setTextColor(getTextColorForPosition(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps the adapter-wide type to a layout: 1 is grid, 2 is list, and anything else is
        // scroll. onBindViewHolder then chooses its branch by the holder's class.
        if (viewType == 1)
            return new GridSlotViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.slot_video_grid, parent, false));
        else if (viewType == 2)
            return new ListSlotViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.slot_video_list, parent, false));
        else
            return new ScrollSlotViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.slot_video_scroll, parent, false));
    }

    /**
     * Grid rows split the title into a header and a name shown over a tinted background layout.
     */
    public class GridSlotViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView, nameView;
        private final LinearLayout backgroundLayout;

        GridSlotViewHolder(View view) {
            super(view);
            headerView = view.findViewById(R.id.tv_header);
            nameView = view.findViewById(R.id.tv_name);
            backgroundLayout = view.findViewById(R.id.layout_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // getAdapterPosition returns NO_POSITION while a row is being removed or
                        // while data changes wait for a layout pass, so such clicks are dropped
                        // instead of indexing with -1.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            clickListener.onItemClicked(view, items.get(position));
                        }
                    }
                }
            });
        }
    }

    /**
     * List rows show a badge in the header view and the full title in the name view.
     */
    public class ListSlotViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView, nameView;

        ListSlotViewHolder(View view) {
            super(view);
            headerView = view.findViewById(R.id.tv_header);
            nameView = view.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            clickListener.onItemClicked(view, items.get(position));
                        }
                    }
                }
            });
        }
    }

    /**
     * Scroll rows hold only the name view, and the tint goes on the item view's own background.
     */
    public class ScrollSlotViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        ScrollSlotViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            clickListener.onItemClicked(view, items.get(position));
                        }
                    }
                }
            });
        }
    }
}
