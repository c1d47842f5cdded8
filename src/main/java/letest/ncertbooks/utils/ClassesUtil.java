/*
 * Routes category ids to tab layouts and screens. getFragments builds the tab fragments for a
 * category id, and the list order is the tab order. getHost, isContentArticle, isMcqSubCat and
 * isMcqSubject return per-id overrides that match those tabs, and pass the caller's flag through
 * for ids they do not list. The three openActivity overloads start a screen for a class, for a
 * home category or for a slider card's action.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.midanix.R;
import com.helper.util.BaseUtil;

import app.fragments.ClassesListFragment;
import app.fragments.ClassesListFragment2;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.HomeBeanData;

public class ClassesUtil {
    /**
     * Adds tabs block by block, and the blocks are not exclusive, so one id can collect a default
     * tab plus extra tabs. Every id kept out of the default tab has its own block below, so the
     * returned list always holds at least one fragment.
     */
    public static List<Fragment> getFragments(int isSingleCategory, int langIds) {
        List<Fragment> fragments = new ArrayList<>();
        // A sub-category request returns early with one tab, and this fragment reads the id under
        // "cat_id" rather than "langids".
        if (isSingleCategory == 15 || langIds == 24776) {
            // sub category list only
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesListFragment();
            bundle.putInt("cat_id", langIds);
            bundle.putString("tab_selected", "ENGLISH");
            bundle.putBoolean("is_sub_category", true);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            return fragments;
        }

        // Gives the default ENGLISH tab to every id except those below that build their own
        // complete tab sets.
        if (langIds != 6296 && langIds != 4682 && langIds != 4925 && langIds != 20279
                && !Constants.isOldNewData(langIds) && langIds != 4707) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", langIds);
            bundle.putString("tab_selected", "ENGLISH");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Old/new ids get exactly two tabs: the old list under the same id, and a
        // translator-hosted list under the id from Constants.getMappedId.
        if (Constants.isOldNewData(langIds)) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", langIds);
            bundle.putString("tab_selected", "Old");
            fragment.setArguments(bundle);
            fragments.add(fragment);

            bundle = new Bundle();
            fragment = new ClassesListFragment2();
            bundle.putInt("langids", Constants.getMappedId(langIds));
            bundle.putString("host_type", "translater_host");
            bundle.putString("tab_selected", "New");
            fragment.setArguments(bundle);
            fragments.add(fragment);

        }
        // For 387, when it is not an old/new id, the tabs come out as ENGLISH, then HINDI with 388
        // here, then URDU with 389 from the later block; moving either block changes the tab
        // order.
        if (langIds == 387) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 388);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // 20279 shows its Gujarati tab first and an ENGLISH tab with 20276 second, because it is
        // kept out of the default tab.
        if (langIds == 20279) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", langIds);
            bundle.putString("tab_selected", "Gujarati");
            fragment.setArguments(bundle);
            fragments.add(fragment);

            bundle = new Bundle();
            fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 20276);
            bundle.putString("tab_selected", "ENGLISH");
            fragment.setArguments(bundle);
            fragments.add(fragment);

        }

        if (langIds == 8393) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 8406);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            fragments.add(fragment);

            bundle = new Bundle();
            fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 8419);
            bundle.putString("tab_selected", "URDU");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        if (langIds == 18091) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 18196);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            fragments.add(fragment);

            bundle = new Bundle();
            fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 18375);
            bundle.putString("tab_selected", "URDU");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // 505 adds a translator-hosted HINDI list after its default tab, which matches getHost
        // returning "translater_host" for 505.
        if (langIds == 505) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesListFragment2();
            bundle.putInt("langids", 5657);
            bundle.putString("tab_selected", "HINDI");
            bundle.putString("host_type", "translater_host");
            bundle.putBoolean("is_mcq_sub_cat", false);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        if (langIds == 1002) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 2774);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        if (langIds == 2689) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 5954);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        if (langIds == 2651) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 2688);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        if (langIds == 387) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 389);
            bundle.putString("tab_selected", "URDU");
            fragment.setArguments(bundle);
            fragments.add(fragment);

        }
        // The first tab loads 6002 and the second keeps 6296 itself, so the two tabs show
        // different content.
        if (langIds == 6296) {
            final int ID_1003 = 6002;
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", ID_1003);
            bundle.putString("tab_selected", "2019-2014");
            fragment.setArguments(bundle);
            fragments.add(fragment);

            bundle = new Bundle();
            fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 6296);
            bundle.putString("tab_selected", "2013-2007");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The NEW tab loads 14358 and the OLD tab keeps 4925 itself.
        if (langIds == 4925) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 14358);
            bundle.putString("tab_selected", "NEW");
            fragment.setArguments(bundle);
            fragments.add(fragment);

            bundle = new Bundle();
            fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 4925);
            bundle.putString("tab_selected", "OLD");
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // These two ids get only a translator-hosted "Year Wise" list and a "Chapter Wise" home
        // fragment with type 50; isContentArticle checks for the first of these tab titles.
        if (langIds == 4682 || langIds == 4707) {
            Bundle bundle = new Bundle();
            Fragment fragment = new ClassesListFragment2();
            bundle.putInt("langids", langIds);
            bundle.putString("tab_selected", "Year Wise");
            bundle.putString("host_type", "translater_host");
            fragment.setArguments(bundle);
            fragments.add(fragment);


            bundle = new Bundle();
            fragment = HomeDashboard.newHomeFragment();
            bundle.putInt("langids", langIds);
            bundle.putInt("type", 50);
            bundle.putString("tab_selected", "Chapter Wise");
            bundle.putString("tag_download", ClassesActivity.tagDownload);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        return fragments;
    }

    /**
     * Returns the caller's host only in sub-category mode. Old/new ids, 4682, 4707 and 505 get the
     * translator host, the same host_type their tabs use, and every other id gets null.
     */
    public static String getHost(int isSingleCategory, int langIds, String host) {
        if (isSingleCategory == 15) {
            return host;
        }
        if (Constants.isOldNewData(langIds)){
            return "translater_host";
        }
        if (langIds == 4682 || langIds == 4707 ||
                langIds == 505) {
            return "translater_host";
        }
        return null;
    }

    /**
     * Example: (4682, true, "Year Wise") gives true, but (4682, true, "Chapter Wise") gives false.
     * Besides those two ids, only 7161 keeps the caller's flag, and all others give false.
     */
    public static boolean isContentArticle(int langIds, boolean isContentArticle, String tabSelected) {
        if (langIds == 4682 || langIds == 4707) {
            if (tabSelected != null && tabSelected.equals("Year Wise")) return isContentArticle;
        }
        return langIds == 7161 ? isContentArticle : false;
    }

    /**
     * Uses the same four ids as isMcqSubject and mirrors it: these ids are always sub-categories
     * and never MCQ subjects.
     */
    public static boolean isMcqSubCat(int langIds, boolean isMcqSubCat) {
        if (langIds == 6296 ||
                langIds == 4682 ||
                langIds == 4925 ||
                langIds == 4707) {
            return true;
        } else
            return isMcqSubCat;
    }

    public static boolean isMcqSubject(int langIds, boolean isMcqSubject) {
        if (langIds == 6296 || langIds == 4682 ||
                langIds == 4925 ||
                langIds == 4707) {
            return false;
        } else
            return isMcqSubject;
    }

    public static boolean isSubCategory(int isSingleCategory) {
        return isSingleCategory == 15;
    }

    /**
     * The three listed ids always go to NewSubjectsActivity and ignore the mode flags. Otherwise
     * MCQ-subject mode wins, then a class with subjects, and books is the fallback.
     */
    public static void openActivity(Activity activity, int langId, boolean isMcqSubject, boolean isMcqSubCat, boolean hasSubjects, boolean isContentArticle, ClassModel classModel, boolean isEnableRanking) {
        // Each target screen reads the class id under its own key: "classid" here and in
        // SubjectsActivity, "cat_id" in MCQSubjectActivity and "subjectId" in BooksActivity.
        // classModel must not be null on any path.
        if (langId == 11946 || langId == 25602 || langId == 25697) {
            Intent i = new Intent(activity, NewSubjectsActivity.class);
            i.putExtra("title", classModel.getTitle());
            i.putExtra("classid", classModel.getId());
            i.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            i.putExtra("is_ranking_enable", isEnableRanking);
            i.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
            activity.startActivity(i);
        } else {
            if (isMcqSubject) {
                Intent intent = new Intent(activity, MCQSubjectActivity.class);
                intent.putExtra("title", classModel.getTitle());
                intent.putExtra("cat_id", classModel.getId());
                intent.putExtra("is_mcq_sub_cat", isMcqSubCat);
                activity.startActivity(intent);

            } else if (hasSubjects && !Constants.getclassWithoutSubjects().contains(classModel.getId())) {
                Intent intent = new Intent(activity, SubjectsActivity.class);
                intent.putExtra("classid", classModel.getId());
                // This extra is only ever put as true, so a receiver sees no value at all for
                // classes outside Constants.getSubjects.
                if (Constants.getSubjects().contains(classModel.getId())) {
                    intent.putExtra("isSubjectAgainOpen", true);
                }
                intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                intent.putExtra("title", classModel.getTitle());
                intent.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
                activity.startActivity(intent);
            } else {
                // Fallback path: the class id itself is sent as subjectId, and tag_download
                // extends the ClassesActivity breadcrumb with "->" and the title.
                Intent intent = new Intent(activity, BooksActivity.class);
                intent.putExtra("subjectId", classModel.getId());
                intent.putExtra("subjectName", classModel.getTitle());
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                intent.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classModel.getTitle());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * A home-page category: its subjects, in a grid when the category says so (type 1041).
     */
    public static void openActivity(Activity activity, HomeBeanData data) {
        // Unlike the class overload, tag_download here is just the title with no breadcrumb
        // prefix. Passing the whole HomeBeanData as an extra requires it to be Serializable or
        // Parcelable for this putExtra call to compile.
        Intent intent = new Intent(activity, NewSubjectsActivity.class);
        intent.putExtra("classid", data.getId());
        intent.putExtra("title", data.getTitle());
        intent.putExtra("tag_download", data.getTitle());
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * Action 1 opens the URL in an in-app browser titled with the app name, action 2 opens it
     * through BaseUtil's Chrome helper, and either one shows a toast when the URL is invalid. Any
     * other action code only shows a toast.
     */
    public static void openActivity(Context context, int action, String data) {
        switch (action) {
            case 1:
                if (BaseUtil.isValidUrl(data)){
                    BaseUtil.openLinkInAppBrowser(context,context.getString(R.string.app_name), data);
                }
                else
                    BaseUtil.showToast(context, "Invalid Url!");
                break;
            case 2:
                if (BaseUtil.isValidUrl(data)) {
                    BaseUtil.openLinkInBrowserChrome(context, data);
                }
                else
                    BaseUtil.showToast(context, "Invalid Url!");
                break;
            default:
                BaseUtil.showToast(context, "Action undefined!");
        }
    }

}
