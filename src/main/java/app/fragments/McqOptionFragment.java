/*
 * Shows a category's option screen: rows of buttons that lead to notes, DPP screens, books, an MCQ
 * list, training and challenge modes and a downloaded level test, with a child play-option
 * fragment and a native ad below them. onCreateView inflates the layout and stores the host
 * activity, then loadData reads the arguments and initView wires the buttons, so rootView and
 * activity must both be set before loadData runs. Most routes are chosen by categoryId from the
 * arguments, while categoryProperty supplies the id, title and host for MCQ screens. The play
 * level stored in AppPreferences for the category feeds both the level test and the label
 * refreshed in onResume.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.fragment.MCQPlayOptionFragment;
import com.landelio.listeners.MCQTest;

import gk.mokerlib.paid.util.DbHelper;

import java.util.HashMap;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ChemstryDPPActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.mcq.activity.MCQIntermediateActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import neet.ug.latest.R;

public class McqOptionFragment extends Fragment implements View.OnClickListener {
    /**
     * Category id from the "cat_id" argument; it stays 0 when absent, and it decides which extra
     * first-row buttons appear and where they lead.
     */
    private int categoryId = 0;
    private Activity activity;
    private CategoryProperty categoryProperty;
    /**
     * Prefix for the "tag_download" extra; each screen opened here gets it with "->" and a label
     * appended, e.g. "X" becomes "X->DPP".
     */
    private String downloadTag;
    private View rootView;
    /**
     * When true the whole first row is hidden and the per-category visibility rules are skipped.
     */
    private boolean disableFirstRow = false;

    /**
     * Both maps use the key 6 and hold six entries in the same order, so image i and title i
     * describe the same play option; keep the two arrays aligned when adding or reordering
     * entries.
     */
    private HashMap<Integer, int[]> getImageResMap() {
        HashMap<Integer, int[]> resHashMap = new HashMap<>();
        resHashMap.put(6, new int[]{R.drawable.practice_test, R.drawable.traning, R.drawable.challenging_mode,
                R.drawable.play_game, R.drawable.play_by_category, R.drawable.speed_test});
        return resHashMap;
    }

    private HashMap<Integer, String[]> getTitleMap() {
        HashMap<Integer, String[]> titleHashMap = new HashMap<>();
        titleHashMap.put(6, new String[]{"Practice Mode", "Training Mode", "Challenge Mode",
                "Play Game", "Play By Category", "Speed Test"});
        return titleHashMap;
    }

    /**
     * Builds the level test settings: no negative marking, one mark per question, answers
     * viewable, titled with the stored play level and carrying the category id.
     */
    private MCQMockHomeBean createMockBean() {
        int level = AppPreferences.getPlayLevel(activity, categoryProperty.getId());
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setNegativeMarking(0);
        bean.setTestMarks(0);
        bean.setSeeAnswer(true);
        // Test time shrinks as the play level rises, never below 3
        bean.setTestTime(37 - (level + 2) > 0 ? 37 - level : 3);
        bean.setQuestMarks(1);
        bean.setTitle("Level " + AppPreferences.getPlayLevel(activity, categoryProperty.getId()));
        bean.setId(categoryProperty.getId());
        return bean;
    }

    /**
     * A new bean is built on each call, so the level is read at the moment the test starts.
     */
    private void startMcqTest(String query) {
        McqApplication.getInstance().openMockTestWithFlags(categoryProperty, categoryProperty.getId(), query,
                createMockBean(), false, true);
    }

    /**
     * Works on a clone, so the defaults set here leave the shared categoryProperty used by onClick
     * and the intents unchanged.
     */
    private Bundle buildSectionArgs() {
        MCQCategoryProperty property = categoryProperty.getClone();
        int categoryId = categoryProperty.getId();
        Bundle arguments = new Bundle();
        if (property.getImageResId() == 0) {
            property.setImageResId(R.drawable.mcq_test);
        }
        // A valid image URL wins: the resource id is reset to 0 even if it was just defaulted
        // above.
        if (BaseUtil.isValidUrl(property.getImageUrl())) {
            property.setImageResId(0);
        }
        property
                .setImageRes(getImageResMap())
                .setTitleRes(getTitleMap())
                .setUseImageResId(true)
                .setSeeAnswer(false)
                .setCatId(categoryId);
        // MCQPlayOptionFragment receives this clone under the "cat_property" key.
        arguments.putSerializable("cat_property", property);
        return arguments;
    }

    public static McqOptionFragment newInstance() {
        return new McqOptionFragment();
    }

    /**
     * Handles the second first-row button; each listed category opens a fixed screen id, and any
     * other id does nothing. initView makes this button visible for exactly these six ids.
     */
    private void handleSection(int categoryId) {
        switch (categoryId) {
            case 4518:
                openClassesActivity(6099);
                break;
            case 4542:
                openClassesActivity(6070);
                break;
            case 4549:
                openChemistryDpp(4549, categoryProperty.getTitle());
                break;
            case 4556:
                openBooksActivity(10851, categoryProperty.getTitle());
                break;
            case 4615:
                openChemistryDpp(10849, categoryProperty.getTitle());
                break;
            case 4668:
                openChemistryDpp(10850, categoryProperty.getTitle());
                break;
            default:
                break;
        }
    }

    /**
     * Handles the third first-row button for the three categories initView shows it for; each
     * opens BooksActivity with its own subject id.
     */
    private void handleBookSection(int categoryId) {
        switch (categoryId) {
            case 4556:
                openBooksActivity(43318, categoryProperty.getTitle());
                break;
            case 4615:
                openBooksActivity(43319, categoryProperty.getTitle());
                break;
            case 4668:
                openBooksActivity(43320, categoryProperty.getTitle());
                break;
            default:
                break;
        }
    }

    /**
     * isPractice travels as the "data" extra; Training passes true and Challenge false, both with
     * the whole categoryProperty.
     */
    private void callNextAct(boolean isPractice, String title, int catId) {
        Intent intent = new Intent(activity, MCQIntermediateActivity.class);
        intent.putExtra("data", isPractice);
        intent.putExtra("cat_id", catId);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void handleMCQ() {
        // Filters the MCQ table by this category's id; the same string is reused to open the test
        // once the download succeeds.
        final String query = DbHelper.COLUMN_CAT_ID + "=" + categoryProperty.getId();
        if (activity != null)
            BaseUtil.showDialog(activity, "Downloading...", true);
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(), query, categoryProperty.getId(),
                categoryProperty.getId(), new MCQTest.DownloadWithQuery() {
                    @Override
                    public void openMCQ(boolean status, String queryStr) {
                        // Hidden before branching so the dialog is closed on both success and
                        // failure.
                        BaseUtil.hideDialog();
                        if (status) {
                            startMcqTest(query);
                        } else {
                            SupportUtil.showToastCentre(activity, "Error , Please try later");
                        }
                    }
                });
    }

    private void openClassesActivity(int classId) {
        Intent intent = new Intent(activity, ClassesActivity.class);
        intent.putExtra("langids", classId);
        intent.putExtra("tag_download", downloadTag + "->DPP");
        intent.putExtra("title", "DPP");
        // Expects the full home data to hold a PublisherModel under classId; its tabs flag is
        // forwarded as "tabs_show".
        PublisherModel bean = (PublisherModel) HomeListData.getFullHomedata().get(classId);
        intent.putExtra("tabs_show", bean.getIsTabsShow());
        startActivity(intent);
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.ll_home_sec_1_1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_1_2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_1_3).setOnClickListener(this);

        rootView.findViewById(R.id.ll_home_sec_7_1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_7_2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_7_5).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_7_4).setOnClickListener(this);

        // Visibility is changed only here; rows not touched keep whatever visibility the layout
        // gives them.
        if (disableFirstRow) {
            rootView.findViewById(R.id.cv_first_row).setVisibility(View.GONE);
        } else {
            if (categoryId == 4518 || categoryId == 4549 || categoryId == 4542 || categoryId == 4615 ||
                    categoryId == 4668 || categoryId == 4556) {
                rootView.findViewById(R.id.ll_home_sec_1_2).setVisibility(View.VISIBLE);
            }
            if (categoryId == 4615 || categoryId == 4668 || categoryId == 4556) {
                rootView.findViewById(R.id.ll_home_sec_1_3).setVisibility(View.VISIBLE);
            }
        }
        showPlayOptionFragment();
    }

    /**
     * Posted to the current thread's looper so the child transaction runs after view creation has
     * finished rather than inside it; the null check skips the work if the fragment has no manager
     * by then.
     */
    private void showPlayOptionFragment() {
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getFragmentManager() != null) {
                    Fragment fragment = new MCQPlayOptionFragment();
                    fragment.setArguments(buildSectionArgs());
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.container_play, fragment);
                    // commitAllowingStateLoss lets the replace go through even after state has
                    // been saved, though such a commit may be lost if the activity is restored.
                    transaction.commitAllowingStateLoss();
                    SupportUtil.loadNativeAd(activity,
                            (RelativeLayout) rootView.findViewById(R.id.rl_native_ads),
                            false, com.landelio.R.layout.native_pager_ad_app_install);
                }
            }
        });
    }

    /**
     * Unlike the other openers, this one starts the activity through the host activity and does
     * nothing when detached.
     */
    private void openBooksActivity(int subjectId, String subjectName) {
        if (activity != null) {
            Intent intent = new Intent(activity, BooksActivity.class);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("tag_download", downloadTag + "->" + subjectName);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            activity.startActivity(intent);
        }
    }

    private void openChemistryDpp(int langIds, String title) {
        Intent intent = new Intent(activity, ChemstryDPPActivity.class);
        intent.putExtra("langids", langIds);
        intent.putExtra("title", title);
        intent.putExtra("tag_download", downloadTag + "->Note");
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a level changed while another screen was on top shows here;
        // skipped when no category was passed.
        if (categoryProperty != null) {
            TextView gameLevelText = rootView.findViewById(R.id.play_game);
            gameLevelText.setText("Current level : " +
                    AppPreferences.getPlayLevel(activity, categoryProperty.getId()));
        }
    }

    /**
     * categoryProperty is assigned only when "data" is present, so otherwise it keeps its previous
     * value, null at first.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getInt("cat_id", 0);
            downloadTag = arguments.getString("tag_download");
            disableFirstRow = arguments.getBoolean("isDisableFirstRow",
                    false);
            if (arguments.getSerializable("data") != null) {
                categoryProperty = (CategoryProperty) arguments.getSerializable("data");
            }
        }
    }

    /**
     * Needs rootView to be inflated already, and builds the views only while an activity is held.
     */
    public void loadData() {
        readArguments();
        if (this.activity != null)
            initView(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_mcq_option, container, false);

        activity = getActivity();
        loadData();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The toast is only a warning; the click is still handled below.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        switch (v.getId()) {
            case R.id.ll_home_sec_1_1:
                // A category id of 0 finishes the host activity; the case then continues to the
                // intent below.
                if (categoryId == 0) {
                    requireActivity().finish();
                }
                Intent intent = new Intent(activity, SubjectsActivity.class);
                intent.putExtra("classid", categoryId);
                intent.putExtra("title", "Note");
                intent.putExtra("tag_download", downloadTag + "->Note");
                startActivity(intent);
                break;
            case R.id.ll_home_sec_1_2:
                handleSection(categoryId);
                break;
            case R.id.ll_home_sec_1_3:
                handleBookSection(categoryId);
                break;
            case R.id.ll_home_sec_7_1:
                // Sets a default image on the shared categoryProperty itself, so the change lasts
                // for later clicks and intents.
                if (categoryProperty.getImageResId() == 0) {
                    categoryProperty.setImageResId(R.drawable.practice_test);
                }
                SupportUtil.callMcqListActivity(activity, categoryProperty);
                break;
            case R.id.ll_home_sec_7_5:
                handleMCQ();
                break;
            case R.id.ll_home_sec_7_2:
                callNextAct(true, "Training", categoryProperty.getId());
                break;
            case R.id.ll_home_sec_7_4:
                callNextAct(false, "Challenge", categoryProperty.getId());
                break;
        }
    }
}
