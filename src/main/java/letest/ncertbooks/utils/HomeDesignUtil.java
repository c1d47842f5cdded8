/*
 * Fills the home screen's bottom bar with indicator views and wires the header's rate, share,
 * search and drawer controls found in the activity window. The constructor puts one indicator per
 * slot into layout_bottom_bar and keeps them in graphic. setSelection then shows only the chosen
 * slot and switches the header between search and common views. The search icon toggles
 * isSearchBoxOpen, which animates the SearchView, swaps its icon and shows or hides the keyboard,
 * and resetViews returns it to closed. View lookups may find nothing, so the code checks each
 * field for null before use.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import neet.ug.latest.R;

public class HomeDesignUtil implements View.OnClickListener {


    /**
     * One entry per slot, sized by graphicsNumber. Entries stay null if layout_bottom_bar is
     * absent or filling it fails.
     */
    private View[] graphic;
    private final Context context;
    private View ivDrawer;
    private TextView tvTitle;
    private boolean isSearchBoxOpen = false;
    private SearchView etSearch;
    private ImageView ivSearch;
    private View searchView;
    private View commonView;
    /**
     * Only the two-argument constructor sets this, so the one-argument form always uses the image
     * indicator with four slots.
     */
    private boolean isNCERTDesign = false;

    public HomeDesignUtil(Activity context) {
        this.context = context;
        initUi(context, 4);
    }

    public HomeDesignUtil(Activity context, int graphicsNumber) {
        this.context = context;
        isNCERTDesign = SupportUtil.isAppNCERTEnglish(context);
        initUi(context, graphicsNumber);
    }

    /**
     * Converts dp to pixels, rounding to the nearest value. Example: density 2.0 turns 33 into
     * 66.5 and then 66.
     */
    private int dp(float value) {
        return (int)(value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Zero width with weight 1 shares the bar equally among slots. Each starts invisible until
     * updateSelection shows it.
     */
    private View getBottomBarDashView() {
        View view = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMargins(dp(33), 0, dp(33), 0);
        view.setLayoutParams(params);
        view.setVisibility(View.INVISIBLE);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.gk_bottom_bar_color_active));
        return view;
    }

    private View getBottomBarDesign() {
        if (isNCERTDesign) {
            return getBottomBarDashView();
        } else {
            return getBottomBarView();
        }
    }

    private ImageView getBottomBarView() {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        view.setVisibility(View.INVISIBLE);
        view.setColorFilter(ContextCompat.getColor(context, R.color.bottomBarColor));
        view.setImageResource(R.drawable.ic_bottom_bar_graphic);
        return view;
    }

    /**
     * Existing children of the bar are removed first, so calling this again does not duplicate
     * slots. If adding fails partway, the later slots stay null, and updateSelection skips them.
     */
    private void initUi(Activity context, int graphicsNumber) {
        View layout = context.getWindow().getDecorView().getRootView();
        graphic = new View[graphicsNumber];
        ViewGroup layoutBottomBar = layout.findViewById(R.id.layout_bottom_bar);

        if (layoutBottomBar != null) {
            try {
                layoutBottomBar.removeAllViews();
                for (int i = 0; i < graphic.length; i++) {
                    graphic[i] = getBottomBarDesign();
                    layoutBottomBar.addView(graphic[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ivDrawer = layout.findViewById(R.id.iv_drawer);
        commonView = layout.findViewById(R.id.common_view);
        searchView = layout.findViewById(R.id.search_view);
        // The title id is taken from the com.alrelor R class, not the app's own R.
        tvTitle = layout.findViewById(com.alrelor.R.id.tv_title);
        etSearch = layout.findViewById(R.id.et_search);
        ivSearch = layout.findViewById(R.id.iv_search);

        if (layout.findViewById(R.id.iv_rate_us) != null) {
            layout.findViewById(R.id.iv_rate_us).setOnClickListener(this);
        }

        if (layout.findViewById(R.id.iv_share) != null) {
            layout.findViewById(R.id.iv_share).setOnClickListener(this);
        }

        if (ivSearch != null) {
            ivSearch.setOnClickListener(this);
        }

    }

    private void resetViews() {
        if (etSearch != null) {
            // Clears the text without submitting it, so the query listener does not get an empty
            // submit.
            etSearch.setQuery("", false);
            etSearch.setVisibility(View.GONE);
        }
        if (ivSearch != null) {
            ivSearch.setImageResource(R.drawable.ic_action_home_search);
        }
        isSearchBoxOpen = false;
    }

    /**
     * Mode 1 shows the search header; any other value shows the common header. Both paths close
     * the search box.
     */
    private void updateActionBar(int mode) {
        if (mode == 1) {
            if (commonView != null) {
                commonView.setVisibility(View.GONE);
            }
            if (searchView != null) {
                searchView.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchView != null) {
                searchView.setVisibility(View.GONE);
            }
            if (commonView != null) {
                commonView.setVisibility(View.VISIBLE);
            }
        }
        resetViews();
    }

    public SearchView getEtSearch() {
        return etSearch;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_rate_us) {
            SupportUtil.rateUs(context);
        } else if (v.getId() == R.id.iv_share) {
            SupportUtil.share("",context);
        } else if (v.getId() == R.id.iv_search) {
            if (etSearch != null) {
                // When the box is open and has text, a tap clears it and submits the empty query
                // but keeps the box open. A later tap closes it.
                if (isSearchBoxOpen && etSearch.getQuery().length() > 0) {
                    etSearch.setQuery("", true);
                } else {

                    isSearchBoxOpen = !isSearchBoxOpen;
                    if (isSearchBoxOpen) {
                        AnimationUtil.slideLeftToRight(etSearch);
                        if (ivSearch != null) {
                            ivSearch.setImageResource(R.drawable.ic_action_search_cross);
                        }
                        // Focus is requested 500 ms after the slide starts, not right away.
                        etSearch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                etSearch.requestFocus();
                            }
                        }, 500);
                        KeyboardUtils.toggleKeyboardVisibility(context);
                    } else {
                        AnimationUtil.slideRightToLeft(etSearch);
                        if (ivSearch != null) {
                            ivSearch.setImageResource(R.drawable.ic_action_home_search);
                        }
                        KeyboardUtils.forceCloseKeyboard(etSearch);
                    }
                }
            }
        }
    }

    public void setDrawerClickListener(View.OnClickListener listener) {
        if (ivDrawer != null) {
            ivDrawer.setOnClickListener(listener);
        }
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        if (etSearch != null) {
            etSearch.setOnQueryTextListener(listener);
        }
    }

    /**
     * The same number picks both the header mode and the visible slot, so position 1 is the one
     * with the search header.
     */
    public void setSelection(int position) {
        updateActionBar(position);
        updateSelection(position);
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * A position outside 0 to graphic.length - 1 leaves every slot invisible.
     */
    public void updateSelection(int position) {

        for (int i = 0; i < graphic.length; i++) {
            if (graphic[i] != null) {
                graphic[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
