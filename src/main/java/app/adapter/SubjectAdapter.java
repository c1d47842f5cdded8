/*
 * Shows subject or chapter rows in a list built on NativeAdsListAdapter. It can also show a class
 * list with coloured circle labels when class mode is on. For list type 3 outside info mode, each
 * subject row offers advanced and basic PDF buttons, and a tap on the row background opens the PDF
 * or an info screen. Rows are also marked as downloaded or not, and show a delete or download icon
 * depending on the self-study design. Search keeps a master copy in subjects_all, set by
 * setAllSubjects, and SubjectFilter refills the shown subjects list in place from it. setQuery
 * supplies the words highlighted in each title.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import neet.ug.latest.R;

public class SubjectAdapter extends NativeAdsListAdapter {
    /**
     * Master copy used only by the filter. It stays empty until setAllSubjects is called, and
     * while it is empty any filtering leaves the shown list empty.
     */
    private ArrayList<SubjectModel> subjects_all;
    /**
     * The same list object that was passed to the constructor and to the base adapter. The filter
     * clears and refills it in place rather than replacing it.
     */
    private ArrayList<SubjectModel> subjects;
    private Activity activity;
    private DeleteListener deleteListener;
    /**
     * Type 3 turns on the PDF buttons, the row background click and the delete or download icon.
     */
    private int listType;
    private ItemClickListener itemClickListener;
    private Response.Status<Boolean> statusCallback;
    /**
     * Read at bind time and again inside the background click listener, so a later setInfoMode
     * changes what an already bound row does.
     */
    boolean infoMode = false;
    private SubjectFilter searchFilter = new SubjectFilter();
    private String pdfPath;
    /**
     * Stored lowercased by setQuery. Its space-separated words are highlighted in titles.
     */
    private String query = "";
    private String label;
    /**
     * Decides the layout in onAbstractCreateViewHolder. Holders that were already created keep
     * their type, because binding branches on the holder's class.
     */
    private boolean classMode = false;
    private String[] colors = new String[]{"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};
    private final boolean showViewCount;
    private final boolean selfStudyDesign;

    public Filter getFilter() {
        return searchFilter;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public SubjectAdapter(Activity context, ArrayList<SubjectModel> data, int type, ItemClickListener listener, String tag, String pdfPath) {
        this(context, data, type, listener, tag, pdfPath, null);
    }

    public SubjectAdapter(Activity context, ArrayList<SubjectModel> data, int type, ItemClickListener listener, String tag, String pdfPath, OnCustomLoadMore onLoadMore) {
        // Passes the same data list and the native ad card layout, along with the optional
        // load-more callback, to the base adapter.
        super(context, data, com.midanix.R.layout.ads_native_unified_card, onLoadMore);
        this.subjects = data;
        this.subjects_all = new ArrayList<SubjectModel>();
        this.activity = context;
        this.listType = type;
        this.pdfPath = pdfPath;
        this.itemClickListener = listener;
        this.label = tag;
        this.showViewCount = SupportUtil.isEnableStatsInCurrentFlavour(context);
        // Both flags are read once here, so a settings change needs a new adapter.
        selfStudyDesign = AppStyle.isApplySelfStudyDesign(context);
    }

    private int getRandomNum() {
        Random r = new Random();
        // nextInt(7) gives a colour index from 0 to 6, picked anew on each bind.
        int i1 = r.nextInt(8 - 1);
        return i1;
    }

    /**
     * Prefix removed from class titles before they are shown in the circle. For example, "Class 9"
     * falls to the default "Class " and shows "9", and "D.T. ED - 2" shows "2". The Devanagari
     * prefix is matched the same way.
     */
    private String findPrefix(String text) {
        if (text != null) {
            if (text.contains("D.T. ED - ")) {
                return "D.T. ED - ";
            } else if (text.contains("कक्षा ")) {
                return "कक्षा ";
            }
        }
        return "Class ";
    }

    private String removeText(String text, String prefix) {
        return text.replace(prefix, "");
    }

    /**
     * Builds a spannable from the title text already set on the view, so it must run after
     * setText. Each query word found in the lowercased title colours its first occurrence. For
     * example, query "alg ma" on "Algebra Maths" colours characters 0–3 and 8–10. Any exception is
     * printed and the title is left as it was set.
     */
    private void highlightMatch(SubjectViewHolder viewHolder, String title) {
        try {
            String lowerCase = title.toLowerCase(Locale.getDefault());
            Spannable span = Spannable.Factory.getInstance().newSpannable(viewHolder.titleText.getText());
            // The spannable is reset on the view after each match, so every matched word adds a
            // span to the same text.
            for (String s : query.split(" ")) {
                if (lowerCase.contains(s)) {
                    int startIndex = lowerCase.indexOf(s);
                    int len = s.length();

                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#E8970F")), startIndex, startIndex + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.titleText.setText(span, TextView.BufferType.SPANNABLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClassMode(boolean b) {
        this.classMode = b;
    }

    public void setStatusCallback(Response.Status<Boolean> statusCallback) {
        this.statusCallback = statusCallback;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (subjects != null) {
            if (holder instanceof SubjectViewHolder) {
                SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
                viewHolder.position = pos;
                if (subjects.get(pos).getCounter() != null) {
                    // Concatenating with an empty string turns the counter into text.
                    viewHolder.counterText.setText(subjects.get(pos).getCounter() + "");
                }
                viewHolder.titleText.setText(subjects.get(pos).getTitle());
                highlightMatch(viewHolder, subjects.get(pos).getTitle());
                // An empty class name hides the class line and its bar. A non-empty one shows them
                // again. getClassName must not be null here.
                if (subjects.get(pos).getClassName().equalsIgnoreCase("")) {

                    viewHolder.classNameText.setVisibility(View.GONE);
                    viewHolder.nameBar.setVisibility(View.GONE);

                } else {
                    // Shows the class and subject name joined by " . ".
                    viewHolder.classNameText.setText(subjects.get(pos).getClassName() + " . " + subjects.get(pos).getSubjectName());
                    viewHolder.classNameText.setVisibility(View.VISIBLE);
                    viewHolder.nameBar.setVisibility(View.VISIBLE);
                }

                // The self-study design sets a plain background colour. The other design expects a
                // GradientDrawable background, and a cast failure is caught here and printed.
                try {
                    if (selfStudyDesign) {
                        viewHolder.circleColor.setBackgroundColor(Color.parseColor(colors[getRandomNum()]));
                    }else {
                        ((GradientDrawable)viewHolder.circleColor.getBackground()).setColor(Color.parseColor(colors[getRandomNum()]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Downloaded rows get the downloaded card colour. Whether the icon is a delete
                // button, a download marker or hidden depends on infoMode, listType and the
                // design.
                if (subjects.get(pos).getisDownloaded()) {
                    viewHolder.card.setCardBackgroundColor(activity.getResources().getColor(R.color.themeDownloadedList));
                    if (!infoMode && listType == 3) {
                        viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                        if (selfStudyDesign) {
                            viewHolder.deleteIcon.setImageResource(R.drawable.ic_books_delete);
                            // Setting clickable again matters because a recycled holder may have
                            // had clicks turned off by the download-marker branch.
                            viewHolder.deleteIcon.setClickable(true);
                        }
                    }else {
                        if (selfStudyDesign && listType == 3) {
                            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                            viewHolder.deleteIcon.setImageResource(R.drawable.ic_books_download);
                            // The download marker is made unclickable, so taps on it do not reach
                            // the holder's delete path.
                            viewHolder.deleteIcon.setClickable(false);
                        }else {
                            viewHolder.deleteIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewHolder.card.setCardBackgroundColor(activity.getResources().getColor(com.landelio.R.color.themePlaceHolderBackgroundCardColor));
                    if (selfStudyDesign && listType == 3) {
                        viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                        viewHolder.deleteIcon.setImageResource(R.drawable.ic_books_download);
                        viewHolder.deleteIcon.setClickable(false);
                    }else {
                        viewHolder.deleteIcon.setVisibility(View.GONE);
                    }
                }

                // Hidden in the else branch, so recycled holders do not keep another row's count.
                if (showViewCount && subjects.get(pos).getViewCount() > 0) {
                    viewHolder.viewCount.setText(activity.getString(R.string.views, subjects.get(pos).getViewCountFormatted()));
                    viewHolder.viewCount.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.viewCount.setVisibility(View.GONE);
                }

                // Only list type 3 outside info mode gets the PDF buttons. The listeners capture
                // the bound position, which is used when a button is tapped.
                if (listType == 3 && !infoMode) {
                    viewHolder.pdfCheckLayout.setVisibility(View.VISIBLE);

                    viewHolder.advancedButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppComponent.getInstance().getAnalytics().onChapterButtonClicked("Advance");
                            // Advanced passes isAdvance true. Basic below passes false. Each then
                            // reports success through statusCallback if one is set.
                            openPdf(pos, true);
                            if (statusCallback != null) {
                                statusCallback.onSuccess(true);
                            }
                        }
                    });

                    viewHolder.basicButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppComponent.getInstance().getAnalytics().onChapterButtonClicked("Basic");
                            openPdf(pos, false);
                            if (statusCallback != null) {
                                statusCallback.onSuccess(true);
                            }
                        }
                    });

                    viewHolder.background.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The else branch is only reached if infoMode is switched on after
                            // this row was bound, because binding here requires infoMode to be
                            // off.
                            if (!infoMode) {
                                AppComponent.getInstance().getAnalytics().onChapterButtonClicked("Default");
                                openPdf(pos, true);
                            } else {
                                openInfo(pos);
                            }
                            if (statusCallback != null) {
                                statusCallback.onSuccess(true);
                            }
                        }
                    });

                } else {
                    viewHolder.pdfCheckLayout.setVisibility(View.GONE);
                    viewHolder.pdfCheckLayout.setVisibility(View.GONE);
                }
            } else if (holder instanceof ClassListViewHolder) {
                ClassListViewHolder viewHolder = (ClassListViewHolder) holder;
                viewHolder.position = pos;
                // Class rows always hide the icon and show a white label with the prefix stripped,
                // for example "Class 10" becomes "10".
                viewHolder.icon.setVisibility(View.GONE);

                viewHolder.circleText.setTextColor(Color.parseColor("#FFFFFF"));
                String prefix = findPrefix(subjects.get(pos).getTitle());
                viewHolder.circleText.setText(removeText(subjects.get(pos).getTitle(), prefix));

                ((GradientDrawable)viewHolder.circleColor.getBackground()).setColor(Color.parseColor(colors[getRandomNum()]));
                viewHolder.titleText.setText(subjects.get(pos).getTitle());
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Class mode inflates the class-list layout for every row, ignoring viewType.
        if (classMode) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_classes, parent, false);
            return new ClassListViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subects, parent, false);
            return new SubjectViewHolder(itemView);
        }
    }

    private void openPdf(int position, boolean isAdvance) {
        // The size check ignores positions past the end of the current, possibly filtered, list.
        if (activity != null && subjects != null && subjects.size() > position) {
            if (!TextUtils.isEmpty(subjects.get(position).getPdf())) {
                // The item's own PDF path is used if it has one. Otherwise the stored base URL
                // plus "download-pdf/" is used. For example, dir "files/", id 42 and pdf "ch1.pdf"
                // give "files/42/ch1.pdf".
                String dir = TextUtils.isEmpty(subjects.get(position).getPdfPath()) ? AppPreferences.getBaseUrl(AppComponent.getAppContext()) + "download-pdf/" : subjects.get(position).getPdfPath();
                String url = dir + subjects.get(position).getId() + "/" + subjects.get(position).getPdf();
                // The flag passed after false is the inverse of isAdvance, so the basic button
                // sends true. The adapter-level pdfPath is passed separately from dir.
                SupportUtil.openPdfDownloadActivity(activity, subjects.get(position).getId(), subjects.get(position).getTitle(), subjects.get(position).getPdf(), dir, url, pdfPath, false, !isAdvance, subjects.get(position).getViewCount());
                AppComponent.getInstance().getAnalytics().onChapterClicked(subjects.get(position).getId() + "", subjects.get(position).getTitle());
            } else {
                BaseUtil.showToastCentre(activity, "No PDF File");
            }
        }
    }

    public void setInfoMode(boolean b) {
        this.infoMode = b;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private void openInfo(int position) {
        if (activity != null && subjects != null && subjects.size() > position) {
            Intent ii = new Intent(activity, ImportantInfoDesActivity.class);
            // The item's pdf field is sent under the "des" key.
            ii.putExtra("des", subjects.get(position).getPdf());
            ii.putExtra("title", subjects.get(position).getTitle());
            ii.putExtra("id", subjects.get(position).getId());
            activity.startActivity(ii);
        }
    }

    /**
     * Takes a shallow clone of the given list, so later changes to the caller's list, including
     * in-place filtering of subjects, do not change the master copy.
     */
    public void setAllSubjects(ArrayList<SubjectModel> subjects) {
        this.subjects_all.clear();
        this.subjects_all.addAll((ArrayList<SubjectModel>) subjects.clone());
    }

    private class SubjectFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint is lowercased with the no-argument toLowerCase, and titles are
            // lowercased the same way before the contains check. An empty constraint returns the
            // whole master list.
            String value = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            int count = subjects_all.size();
            final ArrayList<SubjectModel> foundItems = new ArrayList<>(count);
            if (!value.equals("")) {
                SubjectModel cachedSubject = null;
                for (SubjectModel result : subjects_all) {
                    // Items with model id 1 are kept out of matching, and only the last one seen
                    // is remembered.
                    if (result.getModelId() == 1) {
                        cachedSubject = result;
                        continue;
                    }
                    if (result.getTitle().toLowerCase().contains(value)) {
                        foundItems.add(result);
                    }
                }
                if (cachedSubject != null) {
                    // The remembered item goes after the first match, or first if nothing matched.
                    // For example, matches [A, B] with remembered C give [A, C, B].
                    foundItems.add(Math.min(1, foundItems.size()), cachedSubject);
                }
                results.values = foundItems;
                results.count = foundItems.size();
            } else {
                results.values = subjects_all;
                results.count = subjects_all.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shown list is emptied and notified first, then refilled from the results and
            // notified again. If the results are null, the list stays empty.
            subjects.clear();
            SubjectAdapter.this.notifyDataSetChanged();
            if (results.values != null) {
                subjects.addAll((ArrayList<SubjectModel>) results.values);
                SubjectAdapter.this.notifyDataSetChanged();
            }
        }
    }

    public void setQuery(String query) {
        // Lowercased with the default locale, the same as the titles in highlightMatch.
        this.query = query.toLowerCase(Locale.getDefault());
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public interface DeleteListener {
        void onDelete(SubjectModel model);
    }

    public interface ItemClickListener {
        void onItemClick(SubjectModel model);
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        private TextView counterText;
        private TextView titleText;
        private TextView classNameText;
        private TextView viewCount;
        private LinearLayout circleColor;
        private LinearLayout pdfCheckLayout;
        private LinearLayout background;
        private Button advancedButton;
        private Button basicButton;
        /**
         * The holder is its click listener, so onClick tells this icon apart by its id.
         */
        ImageView deleteIcon;
        private CardView card;
        private View nameBar;

        public SubjectViewHolder(View view) {
            super(view);
            this.counterText = view.findViewById(R.id.tv_class_circle_text);
            this.titleText = view.findViewById(R.id.tv_class_text);
            this.nameBar = view.findViewById(R.id.v_class_name);
            this.classNameText = view.findViewById(R.id.tv_class_name);
            this.circleColor = view.findViewById(R.id.ll_circle_color);
            this.background = view.findViewById(R.id.ll_background);
            this.pdfCheckLayout = view.findViewById(R.id.ll_checkpdfviwer);
            this.advancedButton = view.findViewById(R.id.btn_advancedviewer);
            this.basicButton = view.findViewById(R.id.btn_basicviewer);
            this.deleteIcon = view.findViewById(R.id.iv_delete_pdf);
            this.viewCount = view.findViewById(com.midanix.R.id.tv_view_count);
            deleteIcon.setOnClickListener(this);
            card = view.findViewById(R.id.cardview1);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Delete is reported only for the delete icon and a position inside the current list.
            // Any other tap goes to the item click listener.
            if (v.getId() == R.id.iv_delete_pdf && subjects != null && subjects.size() > position && position >= 0) {
                if (deleteListener != null) {
                    deleteListener.onDelete(subjects.get(position));
                }
            } else {
                if (itemClickListener != null) {
                    // The position was set during the last bind.
                    itemClickListener.onItemClick(subjects.get(position));
                }
            }
        }
    }

    public class ClassListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        public ImageView icon;
        private TextView circleText;
        private TextView titleText;
        private View circleColor;

        public ClassListViewHolder(View view) {
            super(view);
            this.circleText = view.findViewById(R.id.tv_class_circle_text);
            this.titleText = view.findViewById(R.id.tv_class_text);
            this.circleColor = view.findViewById(R.id.ll_circle_color);
            this.icon = view.findViewById(R.id.iv_class_icon);
            // Taps on the whole row report the subject at the position this holder was last bound
            // to.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(subjects.get(position));
            }
        }

    }
}
