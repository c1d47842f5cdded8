/*
 * Shows a class or subject picker. It reads the launching intent's flags, asks ClassesUtil for one
 * fragment per tab, adds the shared flags to each fragment's existing arguments, and pages the
 * fragments in a ViewPager whose tab strip appears only when "tabs_show" is set. onCreate fills
 * HomeListData before building the pager, because each ClassesFragment reads its subject list from
 * that cache when it creates its view. A ClassesFragment shows its items in a three-column grid,
 * and a tap logs the click and hands the chosen ClassModel to ClassesUtil to open the next screen.
 * contentArticle and tagDownload are static, so they hold the values from the most recently
 * created instance.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.statistics.BaseStatsFragment;
import com.google.android.material.tabs.TabLayout;
import com.pelvivik.R;

import app.adapter.ClassListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class ClassesActivity extends base.BaseStatisticsActivity {
    /**
     * Static so the nested static ClassesFragment can fall back to it when its own arguments lack
     * "IS_CONTENT_ARTICLE".
     */
    static boolean contentArticle;
    /**
     * Assigned from the "tag_download" extra in readIntentExtras and copied into every tab
     * fragment's arguments.
     */
    public static String tagDownload;
    private FragmentTabAdapter pagerAdapter;
    /**
     * tabPosition is the page to open first; type selects the fragment set and the host through
     * ClassesUtil.
     */
    private int tabPosition, type;
    private String title;
    private String hostType;
    private boolean isMcqSubject;

    private int langIds = 0;
    private boolean tabsShow = false;
    private boolean isMcqSubCat = true;
    private boolean rankingEnabled = false;
    private boolean isPypType = false;

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
            SupportUtil.actionBarColor(this, actionBar);
        }
    }

    private void setupViewPager() {
        ViewPager viewPager = findViewById(com.landelio.R.id.container);
        // Keeps up to three pages on each side alive, so swiping between nearby tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(neet.ug.latest.R.id.tabs);
        if (tabsShow) {
            tabLayout.setupWithViewPager(viewPager);
            // Logs the tab shown at start. The size check stops getPageTitle from being called for
            // a position beyond the titles list.
            if (pagerAdapter != null && pagerAdapter.titles.size() > viewPager.getCurrentItem()) {
                getAnalytics().onClassLangTabClick("" + title, "" + pagerAdapter.getPageTitle(viewPager.getCurrentItem()));
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (pagerAdapter != null && pagerAdapter.titles.size() > position) {
                        getAnalytics().onClassLangTabClick("" + title, "" + pagerAdapter.getPageTitle(position));
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // Called after the listener is attached, so moving to a different tab fires
            // onPageSelected and is logged. When tabs are hidden the pager stays on its first
            // page.
            viewPager.setCurrentItem(tabPosition, true);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        // Fragments whose arguments bundle is null are skipped and never reach the adapter, so
        // only fragments that ClassesUtil gives arguments become tabs.
        List<Fragment> fragments = ClassesUtil.getFragments(type, langIds);
        for (Fragment fragment : fragments) {
            Bundle arg = fragment.getArguments();
            if (arg != null) {
                arg.putString("title", title);
                arg.putString("host_type", ClassesUtil.getHost(type, langIds, hostType));
                arg.putString("tag_download", tagDownload);
                arg.putBoolean("is_mcq_subject", ClassesUtil.isMcqSubject(langIds, isMcqSubject));
                arg.putBoolean("is_mcq_sub_cat", ClassesUtil.isMcqSubCat(langIds, isMcqSubCat));
                arg.putBoolean("is_ranking_enable", rankingEnabled);
                arg.putBoolean("is_pyp_type", isPypType);
                // The content-article flag is decided per tab, using the "tab_selected" value
                // already in that fragment's arguments.
                arg.putBoolean("IS_CONTENT_ARTICLE", ClassesUtil.isContentArticle(langIds, contentArticle, arg.getString("tab_selected")));
                arg.putBoolean("is_sub_category", ClassesUtil.isSubCategory(type));
                fragment.setArguments(arg);
                // Each tab title comes from the fragment's "tab_selected" argument and stays
                // index-aligned with its fragment in the adapter.
                pagerAdapter.addFrag(fragment, arg.getString("tab_selected"));
            }
        }
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * One tab page listing the classes of a category. Statistics are recorded on the first resume
     * during which the fragment is visible, not on every resume.
     */
    public static class ClassesFragment extends BaseStatsFragment implements ClassListAdapter.ClassClickListener {
        private ClassListAdapter adapter;
        @Override
        public void onResume() {
            super.onResume();
            // firstResume is cleared only when statistics are actually added, so a resume while
            // hidden does not use up the single recording.
            if (firstResume&&isVisible()){
                addStatistics(getStatisticsLevel(langIds,tabSelected));
                firstResume =false;
            }
        }

        private Activity activity;
        private int langIds;
        int subjectIds[];
        private String subjectNames[], title;
        private String tabSelected;
        ArrayList<ClassModel> classModels;
        boolean hasSubjects = true;
        private boolean isMcqSubject;
        private boolean isMcqSubCat;
        private boolean rankingEnabled = false;
        private boolean firstResume=true;

        private void setupRecycler(View v) {
            if (activity != null) {
                RecyclerView recyclerView = v.findViewById(neet.ug.latest.R.id.card_recycler_view);
                recyclerView.setHasFixedSize(true);
                // Three columns: the lookup gives view type 2 the full row of 3 cells and type 1 a
                // single cell. Before the adapter exists, every position takes one cell.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (adapter != null) {
                            int viewType = adapter.getItemViewType(position);
                            switch (viewType){
                                case 2:
                                   return 3;
                                case 1:
                                    return 1;
                                default:
                                    return -1;
                            }
                        } else {
                            return 1;
                        }
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);
                classModels = SupportUtil.getClassModels(subjectNames, subjectIds);
                // Packages listed in Constants get the adapter built with its boolean argument
                // false, all others true; the two constructions are otherwise identical.
                if (Constants.getHideImageForClassesActivity().contains(activity.getPackageName())) {
                    adapter = new ClassListAdapter(classModels, activity, this, SupportUtil.getDataHolderType(activity), false, title);
                } else {
                    adapter = new ClassListAdapter(classModels, activity, this, SupportUtil.getDataHolderType(activity), true, title);
                }
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(neet.ug.latest.R.layout.fragment_classes, container, false);
            activity = getActivity();
            langIds = getArguments().getInt("langids");
            title = getArguments().getString("title");
            tabSelected = getArguments().getString("tab_selected");
            isMcqSubject = getArguments().getBoolean("is_mcq_subject", false);
            isMcqSubCat = getArguments().getBoolean("is_mcq_sub_cat", true);
            rankingEnabled = getArguments().getBoolean("is_ranking_enable", false);
            // Categories listed in Constants.getclassWithoutSubjects have hasSubjects cleared, and
            // that value is passed to ClassesUtil.openActivity on click.
            if (Constants.getclassWithoutSubjects().contains(getArguments().getInt("langids"))) {
                hasSubjects = false;
            }
            // Copies the ordered map into parallel arrays, so an item's id and name share an
            // index. LinkedHashMap keeps insertion order, so {101:"Physics", 102:"Chemistry"}
            // gives ids [101, 102] and names ["Physics", "Chemistry"].
            LinkedHashMap<Integer, String> subjectMap = HomeListData.getHomeAllData().get(getArguments().getInt("langids"));
            if (subjectMap != null && !subjectMap.isEmpty()) {
                subjectIds = new int[subjectMap.size()];
                subjectNames = new String[subjectMap.size()];
                int count = 0;
                for (Map.Entry<Integer, String> entry : subjectMap.entrySet()) {
                    subjectIds[count] = entry.getKey();
                    subjectNames[count] = entry.getValue();
                    count++;
                }
            }
            // If the cache has no entry or an empty map for this id, the arrays stay null, no
            // adapter is set and the page stays empty.
            if (subjectNames != null) {
                setupRecycler(v);
            }
            return v;
        }

        @Override
        public void onCustomClick(int position) {
            if (activity != null) {
                // position indexes classModels, the same list the adapter was built from, so the
                // logged and opened item is the one tapped.
                AppComponent.getInstance().getAnalytics().onClassItemClick(title, tabSelected, "" + classModels.get(position).getId(), classModels.get(position).getTitle());
                ClassesUtil.openActivity(activity, langIds, isMcqSubject, isMcqSubCat, hasSubjects, getArguments().getBoolean("IS_CONTENT_ARTICLE", contentArticle), classModels.get(position), rankingEnabled);
            }
        }
    }

    public void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tabsShow = extras.getBoolean("tabs_show", false);
            contentArticle = extras.getBoolean("IS_CONTENT_ARTICLE", false);
            isMcqSubject = extras.getBoolean("is_mcq_subject", false);
            isMcqSubCat = extras.getBoolean("is_mcq_sub_cat", true);
            rankingEnabled = extras.getBoolean("is_ranking_enable", false);
            isPypType = extras.getBoolean("is_pyp_type", false);
            tabPosition = extras.getInt("position", 0);
            langIds = extras.getInt("langids");
            type = extras.getInt("type");
            title = extras.getString("title");
            hostType = extras.getString("host_type");
            final String tagDownload1 = extras.getString("tag_download", "");
            addNewStatistics(getStatisticsLevel(langIds, title));
            setEnableOnDestroyMethod();
            // A missing or empty tag shows a toast and finishes the activity.
            if (tagDownload1.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }
            tagDownload = tagDownload1;

        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_classes);
        SupportUtil.initAds((RelativeLayout) findViewById(neet.ug.latest.R.id.adViewtop), this);
        HomeListData.addAllClassesData();
        readIntentExtras();
        setupToolbar();
        setupViewPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(neet.ug.latest.R.menu.menu_classes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    static class FragmentTabAdapter extends FragmentPagerAdapter {
        /**
         * Public so the activity can bounds-check a position against it before calling
         * getPageTitle.
         */
        public final List<String> titles = new ArrayList<>();
        private final List<Fragment> fragments = new ArrayList<>();

        FragmentTabAdapter(FragmentManager fm) {
            // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // page on screen reaches onResume, which is where ClassesFragment records its
            // statistics.
            super(fm, 1);
        }

        /**
         * Fragment and title are appended together, so index i in both lists describes the same
         * tab.
         */
        public void addFrag(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
