/*
 * Shows a three-column grid of classes or subjects fetched from the server for the "langids"
 * argument, and routes each tap to another screen. Arguments are read in onCreateView, and
 * onResume keeps requesting data until a non-empty list arrives and sets dataLoaded. After that, a
 * recreated view rebuilds the list from the kept classes without a new request. Each tap logs an
 * analytics event, then takes the first matching branch in onCustomClick, forwarding the flags
 * read from the arguments.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.R;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import app.adapter.ClassListAdapter;
import app.database.DatabaseHelper;
import base.BaseFragment2;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class ClassesListFragment2 extends BaseFragment2 implements ClassListAdapter.ClassClickListener {
    private int langIds;
    private String title, hostType, selectedTab;
    private boolean isMcqSubject, isMcqSubCat;
    private View rootView;

    private Activity activity;
    private ArrayList<ClassModel> classes;
    private DatabaseHelper dataStore;
    private ClassModel parentModel;
    private NetworkUtil networkUtil;
    private RecyclerView recyclerView;
    private ClassListAdapter adapter;
    private View emptyView;
    /**
     * Static, so all instances share it. Each readArguments call overwrites it with its own
     * bundle's value, and the latest value applies to all.
     */
    static boolean isContentArticle;
    private boolean isRankingEnabled=false;
    boolean showSubjects = true;

    private void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            langIds = bundle.getInt("langids");
            title = bundle.getString("title");
            selectedTab = bundle.getString("tab_selected");
            hostType = bundle.getString("host_type");
            isMcqSubject = bundle.getBoolean("is_mcq_subject", false);
            // Defaults to true when absent, unlike the other flags, and is only forwarded to the
            // MCQ subject screen.
            isMcqSubCat = bundle.getBoolean("is_mcq_sub_cat", true);
            isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            this.isMappingCategory = bundle.getBoolean("is_mapping_category", false);
            isRankingEnabled=bundle.getBoolean("is_ranking_enable", false);
        }
    }

    private boolean isMappingCategory = false;

    /**
     * Lazy, so repeated loads reuse the same objects. It needs activity, which onCreateView sets
     * before any load.
     */
    private void initObjects() {
        if (dataStore == null)
            dataStore = AppComponent.getInstance().getDatabase();
        if (networkUtil == null)
            networkUtil = new NetworkUtil(activity);
    }

    private void initViews() {
        emptyView = rootView.findViewById(R.id.ll_no_data);

        recyclerView = rootView.findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        recyclerView.setHasFixedSize(true);
        // Three columns: for example, three type-1 items share a row while a type-2 item fills a
        // row alone. Before an adapter exists, every position takes one column.
        GridLayoutManager l = new GridLayoutManager(getActivity(), 3);

        // View type 1 takes one column, view type 2 takes the whole row
        l.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adapter != null) switch (adapter.getItemViewType(i)) {
                    case 1:
                        return 1;
                    case 2:
                        return 3;
                    default:
                        return -1;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(l);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(neet.ug.latest.R.layout.fragment_classes_list, container, false);
        activity = getActivity();
        readArguments();
        initViews();
        // dataLoaded survives view recreation, so the kept classes are bound to the new
        // RecyclerView here and onResume skips loading.
        if (dataLoaded) setUpList();
        return rootView;
    }

    private void loadData() {
        // Zero means no id was given, so no request is made and the empty view stays as inflated.
        if (langIds == 0)
            return;
        initObjects();
        networkUtil.getSubCategoriesTree(hostType, langIds, isMappingCategory, new AppCallback.SubCatCallback() {
            @Override
            public void onFailure(Exception e) {
                // Redraws whatever classes an earlier success left, or shows the no-data view.
                setUpList();
            }

            @Override
            public void onRetry(NetworkListener.Retry r) {
                if (classes == null || classes.size() <= 0) {
                    BaseUtil.showNoDataRetry(emptyView, r);
                }
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> classes, ClassModel parent) {
                // An empty reply still replaces the list but leaves dataLoaded false. The no-data
                // view shows, and the next onResume asks again.
                ClassesListFragment2.this.classes = classes;
                ClassesListFragment2.this.parentModel = parent;
                if (ClassesListFragment2.this.classes.size() > 0) {
                    dataLoaded = true;
                }
                setUpList();
            }

            @Override
            public void onDataRefreshFromServer(boolean b) {

            }
        });
    }

    private void setUpList() {
        // Builds a new adapter on every call, which the span lookup then reads through the adapter
        // field. The last argument is true when this app's package name is in the list from
        // getShowImageForClassesActivity.
        if (classes != null && classes.size() > 0) {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            adapter = new ClassListAdapter(classes, getActivity(), this, SupportUtil.getDataHolderType(activity),
                    Constants.getShowImageForClassesActivity().contains(activity.getPackageName()));
            recyclerView.setAdapter(adapter);
        } else SupportUtil.showNoData(emptyView);
    }

    @Override
    public void onCustomClick(int position) {
        // Logged before routing, for every tap, including one that no branch handles.
        AppComponent.getInstance().getAnalytics().onClassItemClick(title, selectedTab, "" + classes.get(position).getId(), classes.get(position).getTitle());

        // Branches are checked in order and the first match wins. For example, langIds 11946 opens
        // NewSubjectsActivity even when isMcqSubject is true.
        if (langIds == 11946) {
            Intent intent = new Intent(getActivity(), NewSubjectsActivity.class);
            intent.putExtra("title", classes.get(position).getTitle());
            intent.putExtra("classid", classes.get(position).getId());
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            intent.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classes.get(position).getTitle());
            startActivity(intent);
        } else if (langIds == 24776) {
            // Reopens this same flow one level down: the tapped item's id becomes the new
            // "langids", with tabs hidden and a fixed host type.
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("booktype", "TextBooks");
            intent.putExtra("langids", classes.get(position).getId());
            intent.putExtra("tabs_show", false);
            intent.putExtra("tag_download", classes.get(position).getTitle());
            intent.putExtra("title", classes.get(position).getTitle());
            intent.putExtra("classid", classes.get(position).getId());
            intent.putExtra("type", 15);
            intent.putExtra("host_type", "translater_host");
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            startActivity(intent);
        } else if (isMcqSubject) {

            Intent intent = new Intent(activity, MCQSubjectActivity.class);
            intent.putExtra("title", classes.get(position).getTitle());
            intent.putExtra("cat_id", classes.get(position).getId());
            intent.putExtra("is_mcq_sub_cat", isMcqSubCat);
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            activity.startActivity(intent);
        } else if (classes.get(position).getIsContent() == 1) {
            Intent intent = new Intent(getActivity(), BooksActivity.class);
            intent.putExtra("subjectId", classes.get(position).getId());
            intent.putExtra("subjectName", classes.get(position).getTitle());
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            intent.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classes.get(position).getTitle());
            startActivity(intent);
        } else if (showSubjects) {
            Intent intent = new Intent(getActivity(), SubjectsActivity.class);
            intent.putExtra("classid", classes.get(position).getId());
            // Items whose id is in Constants.getSubjects() get an extra flag for the subject
            // screen.
            if (Constants.getSubjects().contains(classes.get(position).getId())) {
                intent.putExtra("isSubjectAgainOpen", true);
            }
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            intent.putExtra("title", classes.get(position).getTitle());
            intent.putExtra("is_ranking_enable", isRankingEnabled);
            intent.putExtra("tag_download", ClassesActivity.tagDownload + "->" + classes.get(position).getTitle());
            startActivity(intent);
        }
    }

    /**
     * Set only by a non-empty success. It gates both the reload in onResume and the rebuild in
     * onCreateView.
     */
    private boolean dataLoaded = false;


    @Override
    public void onResume() {
        super.onResume();

        if (!dataLoaded) {
            loadData();
        }
    }
}
