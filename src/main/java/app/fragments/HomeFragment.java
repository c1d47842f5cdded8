/*
 * Shows the home categories as a two-column grid where tapping an item opens its screen. The grid
 * is filled first from locally loaded home-page data, then the server is asked for fresh data.
 * onViewCreated runs loadHomeData and then refreshFromServer; a server success runs loadHomeData
 * again, and a failure offers a retry only while the list is still empty. homeList is the one list
 * shared by the adapter and each load task, and whether it is empty decides if the no-data view
 * shows. Every asynchronous callback checks isAdded so nothing touches a detached fragment.
 */
package app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import app.adapter.HomeAdapter;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.TaskGetHomePageData;

/**
 * The dashboard tab: a grid of the home categories from the cached home-page JSON, refreshed
 * from the server; the parsed JSON is also handed to HomeDashboard for its dynamic shortcuts.
 */
public class HomeFragment extends Fragment {

    /**
     * Final so that the adapter and every TaskGetHomePageData work on this same list instance
     * across reloads.
     */
    private final ArrayList<HomeBeanData> homeList = new ArrayList<>();
    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View llNoData;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(neet.ug.latest.R.layout.frag_list_no_data, container, false);
        llNoData = view.findViewById(neet.ug.latest.R.id.ll_no_data);
        swipeRefreshLayout = view.findViewById(neet.ug.latest.R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The click handler looks up the activity at click time, so a tap arriving after the
        // fragment is detached opens nothing.
        adapter = new HomeAdapter(homeList, (v, data) -> {
            if (getActivity() != null) {
                ClassesUtil.openActivity(getActivity(), data);
            }
        });
        recyclerView.setAdapter(adapter);
        // A pull to refresh only asks the server; the grid itself is rebuilt from onSuccess.
        swipeRefreshLayout.setOnRefreshListener(this::refreshFromServer);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Local data is loaded first so the grid can fill before the network answers.
        loadHomeData();
        refreshFromServer();
    }

    private void loadHomeData() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A new task is built on every call and given the shared list, the grid and the adapter.
        TaskGetHomePageData task = new TaskGetHomePageData(activity, homeList, recyclerView, adapter);
        task.setCallback(entity -> {
            // The task may finish after the fragment is gone; in that case the no-data view and
            // the activity are left alone.
            if (!isAdded()) {
                return;
            }
            // An empty list waits for the server: its failure shows the no-data view with retry.
            if (!homeList.isEmpty()) {
                BaseUtil.showNoData(llNoData, View.GONE);
            }
            // Only a HomeDashboard host gets the parsed data; other hosts, and a null entity, skip
            // this step.
            if (entity != null && getActivity() instanceof HomeDashboard) {
                ((HomeDashboard) getActivity()).applyHomeData(entity);
            }
        });
        task.execute();
    }

    private void refreshFromServer() {
        if (getContext() == null) {
            return;
        }
        new NetworkUtil(getContext()).getHomeData(new Response.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean updated) {
                // The spinner stops on either outcome; a success then reruns loadHomeData to
                // rebuild the grid.
                swipeRefreshLayout.setRefreshing(false);
                if (isAdded()) {
                    loadHomeData();
                }
            }

            @Override
            public void onFailure(Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                // If items are already shown, a failure leaves them in place; with none, the
                // no-data view appears and its retry calls refreshFromServer again.
                if (isAdded() && homeList.isEmpty()) {
                    BaseUtil.showNoDataRetry(llNoData, () -> refreshFromServer());
                }
            }
        });
    }
}
