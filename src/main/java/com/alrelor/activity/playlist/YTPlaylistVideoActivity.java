/*
 * Shows a scrollable list of playlists and videos fetched from a server for one channel. Name,
 * channel id, API host and a JSON property come from the launching intent, or from saved state
 * after recreation, and the property's playlist and video ids form the request. On success the
 * property's playlist models are sorted by rank and parsed together with the response on a
 * background task, and the result replaces the list the adapter shows. Swipe-to-refresh repeats
 * the request, each start reruns the watch-list task over the items already loaded, and tapping a
 * row opens a playlist or a one-video player.
 */
package com.alrelor.activity.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midanix.AdsSDK;
import com.midanix.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.alrelor.R;
import com.alrelor.YTUtility;
import com.alrelor.adapter.ItemUpdateHandlers;
import com.alrelor.adapter.OnItemClickListener;
import com.alrelor.adapter.YTVideoAdapter;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.model.YTOtherProperty;
import com.alrelor.model.YTPlaylistVideoModel;
import com.alrelor.network.ApiCall;
import com.alrelor.network.JsonParser;
import com.alrelor.network.ParamBuilder;
import com.alrelor.task.YTGetWatchListTask;
import com.alrelor.util.YTType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

import app.callbacks.StatusHelper;

public class YTPlaylistVideoActivity extends PageAdsAppCompactActivity {

    /**
     * API host used for the metadata request and passed on to both player openers when a row is
     * tapped.
     */
    private String host;
    private String channelId;
    private String playerName;
    private View llNoData;
    private Activity activity;
    /**
     * Parsed from the JSON "data" extra; its playlist and video ids build the request and its
     * playlist models drive the parse, so a null value means nothing is fetched.
     */
    private YTOtherProperty property;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private YTVideoAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever changed in place and
     * never reassigned.
     */
    private ArrayList<YTVideoModel> playList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YTUtility.setTranslucentColor(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_channel_playlist);
        this.activity = this;
        initAds(findViewById(R.id.ll_ad), this);
        // The adapter, no-data view and refresh layout must exist before loadData, since the
        // request callbacks use them.
        setUpRecyclerView();
        if (savedInstanceState == null) {
            getBundle(getIntent());
        } else {
            playerName = savedInstanceState.getString("playerName");
            channelId = savedInstanceState.getString("channelId");
            host = savedInstanceState.getString("api_host");
            // The serialized property saved by onSaveInstanceState is read next and overwrites
            // whatever this call set.
            getProperty(savedInstanceState.getString("data"));
            property = (YTOtherProperty) savedInstanceState.getSerializable("data");
            loadData();
        }
        // Runs after the name is read from the intent or saved state, because the title and
        // toolbar visibility depend on it.
        setupToolBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null strings are skipped, while the property is stored even when null.
        if (playerName != null) {
            outState.putString("playerName", playerName);
        }
        if (channelId != null) {
            outState.putString("channelId", channelId);
        }
        if (host != null) {
            outState.putString("api_host", host);
        }
        outState.putSerializable("data", property);
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateList();
    }

    /**
     * Does nothing while the list is empty, so the first start before any data arrives sends no
     * task; after that each return to the screen reruns the task for channelId and redraws every
     * row when it succeeds.
     */
    private void updateList() {
        if (playList.size() > 0) {
            new YTGetWatchListTask(playList).execute(channelId, new Response.Status<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onProgressUpdate(Boolean flag) {
                    StatusHelper.notifyFlag(this, flag);
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    StatusHelper.notifyRetry(this, retry);
                }
            });
        }
    }

    private void getBundle(Intent intent) {
        try {
            playerName = intent.getStringExtra("playerName");
            channelId = intent.getStringExtra("channelId");
            host = intent.getStringExtra("api_host");
            getProperty(intent.getStringExtra("data"));
            loadData();
        } catch (Exception e) {
            // Any failure while reading extras or loading is reported as a short toast instead of
            // ending the activity.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always stops the refresh spinner; the argument only sets the no-data view, which is VISIBLE
     * after a failed request and GONE after a successful one.
     */
    private void hideProgressBar(int visibility) {
        if (mySwipeRefreshLayout != null) {
            mySwipeRefreshLayout.setRefreshing(false);
        }
        YTUtility.showNoData(llNoData, visibility);
    }

    private void setupToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // With no name the toolbar is hidden entirely, and no back-navigation listener is set.
        if (!TextUtils.isEmpty(playerName)) {
            toolbar.setTitle(playerName);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void initAds(RelativeLayout adContainer, Activity activity) {
        // No banner is requested when the ads SDK has no instance.
        if (AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(adContainer, activity);
        }
    }

    private void setUpRecyclerView() {
        llNoData = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new YTVideoAdapter(this,
                YTType.PLAYLIST, playList, new OnItemClickListener<YTVideoModel>() {
            @Override
            public void onItemClick(YTVideoModel item, YTType type) {
                // For a playlist row the item's video id is passed as the playlist id; other types
                // besides PLAYLIST and VIDEO are ignored.
                if (item.getYtType() == YTType.PLAYLIST) {
                    YTUtility.openInternalYoutubeByPlaylistId(activity, host, item.getTitle(), item.getVideoId());
                } else if (item.getYtType() == YTType.VIDEO) {
                    // A single video is wrapped in a one-element list and played from index 0.
                    ArrayList<YTVideoModel> list = new ArrayList<>(1);
                    list.add(item);
                    YTUtility.openInternalYoutubePlaylistPlayer(activity, host, item.getTitle(), 0, list);
                }
            }

            @Override
            public void onItemUpdate(int position) {
                ItemUpdateHandlers.updateItem(this, position);
            }
        });

        recyclerView.setAdapter(mAdapter);
        mySwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull re-sends the whole request; the spinner is stopped by
                        // hideProgressBar or, when there is no property, by loadData.
                        loadData();
                    }
                }
        );
    }

    private void loadData() {
        try {
            // Without a property, for example after a JSON parse error, nothing is fetched and the
            // refresh spinner is stopped here.
            if (property != null)
                getDataFromServer();
            else if (mySwipeRefreshLayout != null)
                mySwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getProperty(String data) {
        try {
            property = ConfigManager.getGson().fromJson(data, YTOtherProperty.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and refills the shared list so the adapter, which holds the same instance, sees the
     * new items.
     */
    private void populateRecyclerView(ArrayList<YTVideoModel> items) {
        playList.clear();
        playList.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    private void getDataFromServer() {
        // Both id lists from the property go into one request, so playlists and single videos
        // arrive in a single response.
        ApiCall.request(host,
                "get-playlists-metadata-v2",
                ParamBuilder.getMultiplePlayListVideo(property.getVideo_playlist_ids(), property.getVideo_ids())
                , new ApiCall.ApiResponse() {
                    @Override
                    public void onFailure(Exception exception) {
                        hideProgressBar(View.VISIBLE);
                        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry) {
                        // The retry prompt appears only when nothing is shown yet, so a failed
                        // refresh leaves existing rows in place.
                        if (playList == null || playList.size() <= 0) {
                            BaseUtil.showNoDataRetry(llNoData, retry);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Spinner and no-data view are hidden before validation, so a response
                        // without playlist models shows only the toast.
                        hideProgressBar(View.GONE);
                        if (property == null || property.getYtPlaylistVideoModels() == null || property.getYtPlaylistVideoModels().size() <= 0) {
                            Toast.makeText(activity, "Error, Please try again later", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Sort by rank and parse off the main thread, then show the result
                        TaskRunner.getInstance().executeAsync(new Callable<YTVideoModel>() {
                            @Override
                            public YTVideoModel call() throws Exception {
                                // Sorts in place ascending by rank, so ranks 3, 1, 2 become 1, 2,
                                // 3; Integer.compare avoids the overflow a subtraction of ranks
                                // could cause.
                                Collections.sort(property.getYtPlaylistVideoModels(), new Comparator<YTPlaylistVideoModel>() {
                                    @Override
                                    public int compare(YTPlaylistVideoModel model1, YTPlaylistVideoModel model2) {
                                        return Integer.compare(model1.getRank(), model2.getRank());
                                    }
                                });
                                YTVideoModel model = JsonParser.parsePlayListAndVideo(response, property.getYtPlaylistVideoModels());
                                // Runs on the background task with the parsed items before they
                                // are handed to the callback.
                                YTGetWatchListTask.updateList(channelId, model.getList());
                                return model;
                            }
                        }, new TaskRunner.Callback<YTVideoModel>() {
                            @Override
                            public void onComplete(YTVideoModel result) {
                                // A non-empty error shows a toast and keeps the current rows;
                                // otherwise the parsed list replaces them.
                                if (!TextUtils.isEmpty(result.getError())) {
                                    Toast.makeText(activity, result.getError(), Toast.LENGTH_SHORT).show();
                                } else {
                                    populateRecyclerView(result.getList());
                                }
                            }
                        });
                    }
                });
    }
}
