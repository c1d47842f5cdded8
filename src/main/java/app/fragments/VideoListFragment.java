/*
 * Shows the children of one category, fetched from the network, split into a horizontal strip and
 * a three-column grid. onResume calls loadData until a fetch returns items. processItems then
 * splits and sorts them as a TaskRunner task and hands the result to setUpList, which attaches one
 * adapter per non-empty list or shows the no-data view. The split lists are kept in fields, so
 * onCreateView can rebind them without fetching again when the view is rebuilt. Tapping an item
 * opens that item's own sub-category tree with the same host type.
 */
package app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoSlotAdapter;
import app.database.DatabaseHelper;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.VideoListModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class VideoListFragment extends Fragment implements Response.OnClickListener<ClassModel> {

    /**
     * Zero means no category was given, and loadData then returns at once.
     */
    private int catId=0;
    /**
     * Set once a fetch returns items, so later resumes skip the network; it stays false after an
     * empty or failed fetch, so the next resume tries again.
     */
    private boolean dataLoaded=false;
    private View rootView,emptyView;
    private Activity activity;
    private DatabaseHelper repository;
    private RecyclerView horizontalList,gridList;
    private NetworkUtil networkUtil;
    private String hostType,title;
    private TextView titleView;
    /**
     * Null until processItems completes; being fields, they outlive a rebuilt view in the same
     * fragment instance.
     */
    private ArrayList<ClassModel> scrollItems,gridItems;

    public VideoListFragment() {
    }
    /**
     * Created lazily on the first loadData call and reused on later ones.
     */
    private void initObjects(){
        if(repository==null){
            repository= AppComponent.getInstance().getDatabaseHelper();
        }
        if(networkUtil==null) {
            networkUtil = new NetworkUtil(activity);
        }
    }
    private void initViews(){
        horizontalList=rootView.findViewById(R.id.itemsRecyclerView);
        horizontalList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        gridList=rootView.findViewById(R.id.itemsRecyclerView2);
        gridList.setLayoutManager(new GridLayoutManager(activity, 3));
        emptyView = rootView.findViewById(com.midanix.R.id.ll_no_data);
        titleView = rootView.findViewById(com.alrelor.R.id.tv_title);
        // A missing or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        rootView.findViewById(R.id.iv_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null){
                    getActivity().onBackPressed();
                }
            }
        });
    }
    private void loadData(){
        if(catId==0){
            return;
        }
        initObjects();
        // Requests the children of catId for hostType; the refresh notice is ignored.
        networkUtil.getSubCategoriesTree(hostType, catId, new AppCallback.SubCatCallback() {

            @Override
            public void onDataRefreshFromServer(boolean isRefresh) {
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel m) {
                if (list != null && list.size()>0){
                    // Set before the background split finishes, so a resume in the meantime does
                    // not fetch a second time.
                    dataLoaded = true;
                    processItems(list);
                }else {
                    // An empty result still goes through setUpList, which keeps earlier lists if
                    // any exist and otherwise shows the no-data view.
                    setUpList();
                }
            }

            @Override
            public void onFailure(Exception e) {
                setUpList();
            }
        });
    }
    private void setUpList(){
        // The no-data view appears only when both lists are null or empty; one non-empty list is
        // enough to show content.
        if(scrollItems==null || scrollItems.size()<1) {
            if(gridItems==null || gridItems.size()<1){
                SupportUtil.showNoData(emptyView);
                return;
            }
        }
        if(scrollItems!=null && scrollItems.size()>0) {
            // The strip adapter is built with 0 and the grid adapter with 1 as their second
            // argument; both report clicks to this fragment.
            VideoSlotAdapter adapter = new VideoSlotAdapter(activity, 0, scrollItems, this);
            horizontalList.setAdapter(adapter);
        }
        if(gridItems!=null && gridItems.size()>0) {
            VideoSlotAdapter adapter = new VideoSlotAdapter(activity, 1, gridItems, this);
            gridList.setAdapter(adapter);
        }
        // Hidden here because an earlier call may have shown it.
        emptyView.setVisibility(View.GONE);
    }
    private void readArguments(){
        Bundle bundle=getArguments();
        if(bundle!=null){
            // A bundle without cat_id gives 0, which turns loading off.
            catId=bundle.getInt("cat_id");
            hostType=bundle.getString("host_type");
            title=bundle.getString("title");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView =inflater.inflate(R.layout.fragment_video_list, container, false);
        activity=getActivity();
        readArguments();
        initViews();
        // Rebinds lists kept from an earlier view; on first creation both are null, so binding
        // waits for onResume.
        if(scrollItems!=null || gridItems!=null){
            setUpList();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!dataLoaded){
            loadData();
        }
    }
    private void processItems(ArrayList<ClassModel> items){
        // The split and the sort run as a TaskRunner task, and the callback stores the result and
        // rebuilds the lists.
        TaskRunner.getInstance().executeAsync(new Callable<VideoListModel>() {
            @Override
            public VideoListModel call() throws Exception {
                ArrayList<ClassModel> scroll=new ArrayList<>();
                ArrayList<ClassModel> grid=new ArrayList<>();
                for(ClassModel m:items){
                    // Items without a property go to the grid; only a property that reports
                    // horizontal scroll puts an item in the strip.
                    if(m.getProperty()!=null) {
                        if (m.getProperty().isUiScrollHorizontal()) {
                            scroll.add(m);
                        } else {
                            grid.add(m);
                        }
                    }else {
                        grid.add(m);
                    }
                }
                // Both lists sort by ascending ranking, so rankings 3, 1, 2 become 1, 2, 3;
                // Collections.sort is stable, so equal rankings keep the server's order.
                Collections.sort(scroll, new Comparator<ClassModel>() {
                    @Override
                    public int compare(ClassModel o1, ClassModel o2) {
                        return Integer.valueOf(o1.getRanking()).compareTo(o2.getRanking());
                    }
                });
                Collections.sort(grid, new Comparator<ClassModel>() {
                    @Override
                    public int compare(ClassModel o1, ClassModel o2) {
                        return Integer.valueOf(o1.getRanking()).compareTo(o2.getRanking());
                    }
                });
                VideoListModel model=new VideoListModel();
                model.setScrollList(scroll);
                model.setGridList(grid);
                return model;
            }
        }, new TaskRunner.Callback<VideoListModel>() {
            @Override
            public void onComplete(VideoListModel result) {
                // A null result keeps the previous lists, but setUpList still runs and can show
                // the no-data view.
                if(result!=null){
                    scrollItems=result.getScrollList();
                    gridItems=result.getGridList();
                }
                setUpList();
            }
        });
    }
    @Override
    public void onItemClicked(View v, ClassModel m) {
        if(activity!=null){
            // Uses the tapped item's id and title with this fragment's hostType; skipped if no
            // activity was captured in onCreateView.
            SupportUtil.openSubCategoryTreeActivity(activity, m.getId(), m.getTitle(), hostType);
        }
    }
}
