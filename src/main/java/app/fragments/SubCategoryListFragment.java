/*
 * Shows a three-column grid of sub-categories for the "cat_id" argument and opens the tapped item
 * according to its type. onCreateView reads the arguments and sets up the views; onResume then
 * makes the request, repeating it on each resume until a non-empty list arrives. A tapped item of
 * type 15 opens another sub-category tree with the same host type, so screens nest level by level.
 */
package app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import app.adapter.VideoSlotAdapter;
import app.database.DatabaseHelper;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class SubCategoryListFragment extends Fragment implements Response.OnClickListener<ClassModel> {
    private int catId = 0;
    private String hostType;
    private View rootView;

    private Activity activity;
    private ArrayList<ClassModel> classes;
    private DatabaseHelper dataStore;

    private NetworkUtil networkUtil;
    private RecyclerView recyclerView;

    private View emptyView;

    /**
     * True only after a non-empty reply. An empty or failed reply leaves it false, so the next
     * resume retries.
     */
    private boolean loaded = false;

    private void initObjects() {
        if (dataStore == null)
            dataStore = AppComponent.getInstance().getDatabase();
        if (networkUtil == null) networkUtil = new NetworkUtil(activity);
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        emptyView = rootView.findViewById(com.midanix.R.id.ll_no_data);
    }

    private void loadData() {
        // Zero is the field's default, so a missing argument means no request.
        if (catId == 0) return;
        initObjects();
        networkUtil.getSubCategoriesTree(hostType, catId, new AppCallback.SubCatCallback() {
            @Override
            public void onFailure(Exception e) {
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
                // An empty reply keeps any earlier classes, so setUpList redraws them instead of
                // clearing the grid.
                if (classes != null && classes.size() > 0) {
                    SubCategoryListFragment.this.classes = classes;
                    loaded = true;
                }
                setUpList();
            }

            @Override
            public void onDataRefreshFromServer(boolean b) {

            }
        });
    }

    private void setUpList() {
        if (classes != null && classes.size() >= 1) {
            // A new adapter is built on each call and replaces the previous one.
            VideoSlotAdapter adapter = new VideoSlotAdapter(activity, 2, classes, this);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
        } else SupportUtil.showNoData(emptyView);
    }

    private void readArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            hostType = bundle.getString("host_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_sub_cat_list, container, false);
        activity = getActivity();
        readArguments();
        initViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Done here rather than in onCreateView, so returning to the screen retries a load that
        // failed or came back empty.
        if (!loaded) loadData();
    }

    @Override
    public void onItemClicked(View view, ClassModel position) {
        if (position.getType() == 15) {
            SupportUtil.openSubCategoryTreeActivity(activity, position.getId(), position.getTitle(), hostType);
        } else if (position.getType() == 1040) {

            // Type 1040 needs a non-empty property JSON string; otherwise the user gets a toast.
            if (!TextUtils.isEmpty(position.getPropertyJson()))
                McqApplication.getInstance().openYtPlaylist(activity, hostType, position.getTitle(), position.getPropertyJson());
            else SupportUtil.showToastCentre(activity, "Data Format not supported, Please try later.");

        } else {
            // Any other type needs both a property object and its playlist ids before the videos
            // open.
            if (position.getProperty() != null && position.getProperty().getVideoPlaylistIds() != null)
                McqApplication.getInstance().openPlaylistVideos(activity, position.getId(), hostType,
                        position.getTitle(), position.getProperty().getVideoPlaylistIds());
            else SupportUtil.showToastCentre(activity, "Playlist not updated, Please try later.");
        }
    }
}
