/*
 * Shows a three-column grid of play modes for the presenter's category and starts the chosen one.
 * Each mode builds a throwaway MCQMockHomeBean whose id is the category id, then has
 * MCQTestHandler make sure questions are stored while a progress dialog shows. Once they are, open
 * narrows the category property to a query and starts the player. Game modes take their time from
 * the level saved for the category or sub-category.
 */
package com.landelio.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.R;
import com.landelio.adapter.MCQSelectCatAdapter;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * The grid of play modes of a category (titles and images from the property's entry 6):
 * practice, training, challenge, game, game by category and speed test.
 */
public class MCQPlayOptionFragment extends MCQBaseFragment {

    /**
     * Question count requested by the speed test only; the other modes go through
     * handleNormalMcqQue20.
     */
    private static final int QUE_COUNT = 20;
    private RecyclerView recyclerView;

    public MCQPlayOptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is a bare RecyclerView built in code, with nested scrolling off so it can sit
        // inside a scrolling parent without taking its gestures.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    @Override
    public void initUI() {
        MCQCategoryProperty property = presenter.getCategoryProperty();
        // Both arrays come from entry 6. A missing title array leaves the grid with no adapter,
        // and a shorter image array leaves the extra cells with the layout's own image.
        final String[] titles = property.getTitleRes() != null ? property.getTitleRes().get(6) : null;
        final int[] images = property.getImageRes() != null ? property.getImageRes().get(6) : null;
        if (titles == null) {
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_adapter_play_option, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.item_tv_title)).setText(titles[position]);
                if (images != null && position < images.length) {
                    ((ImageView) holder.itemView.findViewById(R.id.item_iv_main)).setImageResource(images[position]);
                }
                // The position is read at click time with getAdapterPosition rather than captured
                // at bind. NO_POSITION (-1) matches no case in the switch and does nothing.
                holder.itemView.setOnClickListener(v -> onOptionClicked(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
    }

    @Override
    public void onRefreshFragment() {
    }

    private void onOptionClicked(int position) {
        MCQCategoryProperty property = presenter.getCategoryProperty();
        int catId = property.getCatId();
        // Positions follow the order of the title array: 0 practice, 1 training, 2 challenge, 3
        // game, 4 game by category, 5 speed test; any other position does nothing.
        switch (position) {
            case 0:
                MCQSdk.getInstance().openMockCategory(getActivity(), property);
                break;
            case 1:
                // Training plays with answers shown and test time 0, challenge with answers hidden
                // and test time 10; both use the category-wide query.
                download(catId, MCQUtil.getQuery(catId), getMockBean(catId, "Training", 0, true), true, false);
                break;
            case 2:
                download(catId, MCQUtil.getQuery(catId), getMockBean(catId, "Challenge", 10, false), false, false);
                break;
            case 3:
                playGame(catId, MCQUtil.getQuery(catId));
                break;
            case 4:
                selectCategory();
                break;
            case 5:
                speedTest(catId);
                break;
        }
    }

    /**
     * The id passed is a category or sub-category id, not a test id. Marks per question are fixed
     * at 1, and every other field keeps the bean's default.
     */
    private MCQMockHomeBean getMockBean(int id, String title, int testTime, boolean seeAnswer) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setTestTime(testTime);
        bean.setQuestMarks(1);
        bean.setSeeAnswer(seeAnswer);
        return bean;
    }

    /**
     * Game: the time shrinks with the level the player reached in this category.
     */
    private void playGame(int catId, String query) {
        // The saved level both names the test and sets its time; level 3 gives the title "Level 3"
        // and the time MCQUtil.getTimeForPlayLevel(3) returns.
        int level = MCQPreferences.getPlayLevel(getActivity(), catId);
        download(catId, query, getMockBean(catId, "Level " + level, MCQUtil.getTimeForPlayLevel(level), true), true, true);
    }

    /**
     * Downloads 20 questions of the category when too few are stored, then plays them.
     */
    private void download(int catId, String query, MCQMockHomeBean bean, boolean seeAnswer, boolean isGame) {
        // The dialog is hidden in the callback whether or not the download succeeded.
        MCQUtil.showDialog(getActivity(), "Downloading...");
        new MCQTestHandler(getActivity()).handleNormalMcqQue20(presenter.getCategoryProperty().getHost(), false, catId, query, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isDownloaded, String msg) {
                MCQUtil.hideDialog();
                // getActivity() is checked because the fragment may have been detached while the
                // download ran; a detached fragment gets neither the player nor the error toast.
                if (isDownloaded && getActivity() != null) {
                    open(bean, query, seeAnswer, isGame);
                } else if (getActivity() != null) {
                    MCQUtil.showToastCentre(getActivity(), "Error, please try later.");
                }
            }
        });
    }

    private void open(MCQMockHomeBean bean, String query, boolean seeAnswer, boolean isGame) {
        // getCatProperty builds the property from the presenter's one and this query, and
        // setSeeAnswer returns the property so the two calls chain.
        MCQCategoryProperty catProperty = MCQUtil.getCatProperty(presenter.getCategoryProperty(), presenter.getCategoryProperty().getCatId(), query)
                .setSeeAnswer(seeAnswer);
        MCQSdk.getInstance().openMockTest(getActivity(), bean, catProperty, false, isGame);
    }

    private void speedTest(int catId) {
        MCQUtil.showDialog(getActivity(), "Downloading...");
        // The query names only this category; catId 7 gives "cat_id IN (7)". The callback hands
        // back the query that is then used to open the test.
        new MCQTestHandler(getActivity()).downloadRandomMcqQue(presenter.getCategoryProperty().getHost(), false, String.valueOf(catId),
                "cat_id IN (" + catId + ")", QUE_COUNT, new MCQCallback.OnDownload() {
                    @Override
                    public void openMCQ(boolean isDownloaded, String query) {
                        MCQUtil.hideDialog();
                        if (getActivity() != null) {
                            // Speed test plays with answers hidden and test time 5.
                            open(getMockBean(catId, "Speed Test", 5, false), query, false, false);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        MCQUtil.hideDialog();
                        if (getActivity() != null) {
                            MCQUtil.showToastCentre(getActivity(), "Error, please try later.");
                        }
                    }
                });
    }

    /**
     * Game by category: pick a sub-category (with its own level) from a list.
     */
    private void selectCategory() {
        MCQCategoryProperty property = presenter.getCategoryProperty();
        new MCQTestHandler(getActivity()).fetchMockCategoryList(property, property.getCatId(), property.getImageResId(),
                property.getHost(), "", new MCQNetworkListListener<MCQCategoryBean>() {
                    private AlertDialog dialog;

                    @Override
                    public void onSuccess(ArrayList<MCQCategoryBean> list) {
                        // The dialog field stops a second onSuccess from opening a second picker,
                        // and an empty list shows nothing.
                        if (getActivity() == null || dialog != null || list.isEmpty()) {
                            return;
                        }
                        RecyclerView rv = new RecyclerView(getActivity());
                        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                        dialog = new AlertDialog.Builder(getActivity()).setTitle("Select Category").setView(rv).show();
                        rv.setAdapter(new MCQSelectCatAdapter(list, index -> {
                            dialog.dismiss();
                            // The chosen sub-category id is both the key for its own saved level
                            // and the query; 12 gives "sub_cat_id=12".
                            int subCatId = list.get(index).getCategoryId();
                            playGame(subCatId, "sub_cat_id=" + subCatId);
                        }, new boolean[list.size()], property.getImageUrl(), true));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (getActivity() != null) {
                            MCQUtil.showToastCentre(getActivity(), "Error, please try later.");
                        }
                    }

                    @Override
                    public void onDataRefresh(boolean isServerData) {
                    }
                });
    }
}
