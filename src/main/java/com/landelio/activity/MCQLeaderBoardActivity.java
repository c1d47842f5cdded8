/*
 * Fetches the leaderboard from the default host and lists it, passing the logged-in user's id to
 * the adapter so that user's row can be highlighted. A progress state shows while loading, and an
 * empty result or a failure shows the no-data view. The network call also reports a total count
 * through a second callback. That count is stored in a field and handed to the adapter when the
 * list arrives.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;
import com.landelio.R;
import com.landelio.adapter.MCQLeaderBoardAdapter;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQUtil;
import com.login.LoginSdk;

import java.util.ArrayList;

/**
 * The leaderboard of submitted results; the user's own row is highlighted.
 */
public class MCQLeaderBoardActivity extends AppCompatActivity {

    /**
     * The adapter gets whatever value this field holds when onSuccess runs. If the count arrives
     * later, the adapter keeps 0.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_leader_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MCQUtil.setupToolBar(getSupportActionBar(), "Leader Board");
        final View noData = findViewById(R.id.ll_no_data);
        final RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseUtil.showNoDataProgress(noData);
        // Without valid login details an empty id is sent. MCQUtil.stringToInt then converts that
        // id for the adapter.
        final String userId = MCQNetworkApi.isValidLoginDetails() ? LoginSdk.getInstance().getUserId() : "";
        MCQNetworkUtil.getInstance(this).fetchLeaderBoard(MCQClassUtil.DEFAULT_HOST, userId, new MCQNetworkCallback<ArrayList<MCQLeaderBoardBean>>() {
            @Override
            public void onSuccess(ArrayList<MCQLeaderBoardBean> list) {
                // An empty list is handled like a failure: the no-data view is shown and no
                // adapter is set.
                if (list.isEmpty()) {
                    BaseUtil.showNoData(noData, View.VISIBLE);
                    return;
                }
                BaseUtil.showNoData(noData, View.GONE);
                MCQLeaderBoardAdapter adapter = new MCQLeaderBoardAdapter(MCQLeaderBoardActivity.this, list, MCQUtil.stringToInt(userId));
                adapter.setTotalCount(total);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Exception e) {
                BaseUtil.showNoData(noData, View.VISIBLE);
            }
        }, count -> total = count);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
