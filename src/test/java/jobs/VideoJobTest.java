/*
 * One Robolectric walk through the video section. It skips login, opens the videos from the
 * dashboard's drawer and checks the list's layout, then goes from a subject to its category tree
 * and opens a playlist. It plays one video, checks that the video shows up in the stored history,
 * and finally opens a playlist with no videos. LoginJobTest's helpers read screen texts, click by
 * text and take the next started activity. Earlier screens stay alive underneath, so the test
 * returns to the tree for the last step.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alrelor.activity.YTPlayerActivity;
import com.alrelor.activity.playlist.YTPlaylistVideoActivity;
import com.google.android.material.navigation.NavigationView;
import com.helper.callback.Response;
import com.login.activity.LoginMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.SplashActivity;
import letest.ncertbooks.SubCategoryTreeActivity;
import letest.ncertbooks.VideoListActivity;
import com.helper.model.HistoryModelResponse;
import store.DailyUpdateStore;
import testing.TestServer;

/** Issues 24, 33: the drawer's videos, a category node's video playlist, its videos and the player screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    @Test
    public void playlistVideoOpensPlayerAndHistoryAndEmptyPlaylistShowsNoData() {
        TestServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginMobileActivity login = TestServer.startNext(LoginMobileActivity.class);
        // Skip only works once it is shown, after the login screen has its config.
        TestServer.waitUntil(() -> login.findViewById(com.config.R.id.btn_skip).isShown());
        login.findViewById(com.config.R.id.btn_skip).performClick();
        HomeDashboard home = TestServer.startNext(HomeDashboard.class);
        ((NavigationView) home.findViewById(neet.ug.latest.R.id.nav_view)).getMenu().performIdentifierAction(neet.ug.latest.R.id.nav_video, 0);
        Activity list = TestServer.startNext(VideoListActivity.class);
        TestServer.waitUntil(() -> LoginJobTest.texts(list).contains("Physics"));
        // the title row on top, the strip of its own height, the grid the rest
        View strip = list.findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        // Positions come from Robolectric's layout pass; the row holding the title must end at or
        // above the strip's top.
        assertTrue(((View) list.findViewById(com.alrelor.R.id.tv_title).getParent()).getBottom() <= strip.getTop());
        assertTrue(strip.getHeight() < list.findViewById(neet.ug.latest.R.id.itemsRecyclerView2).getHeight());
        LoginJobTest.click(list, "Physics");
        Activity tree = LoginJobTest.launch(SubCategoryTreeActivity.class).get();
        // The tree is ready once "Optics" shows; it holds both the "Motion" and "Optics" nodes
        // used below.
        TestServer.waitUntil(() -> LoginJobTest.texts(tree).contains("Optics"));

        LoginJobTest.click(tree, "Motion");
        Activity playlist = LoginJobTest.launch(YTPlaylistVideoActivity.class).get();
        TestServer.waitUntil(() -> LoginJobTest.texts(playlist).contains("Motion in a Plane"));
        assertTrue(LoginJobTest.texts(playlist).contains("Motion in a Straight Line"));

        LoginJobTest.click(playlist, "Motion in a Plane");
        Activity player = LoginJobTest.launch(YTPlayerActivity.class).get();
        assertEquals("Motion in a Plane", player.getTitle().toString());
        // The player is expected to show the id "vid55202", formatted through the yt_video_id
        // string.
        assertTrue(LoginJobTest.texts(player).contains(player.getString(com.alrelor.R.string.yt_video_id, "vid55202")));

        List<String> watched = new ArrayList<>();
        // Every poll starts a fresh fetchHistory, so the list can only grow and may hold
        // duplicates, which contains ignores. Failures are dropped, so polling just goes on.
        TestServer.waitUntil(() -> {
            DailyUpdateStore.getInstance(player).fetchHistory(false, new Response.Callback<List<HistoryModelResponse>>() {
                @Override
                public void onSuccess(List<HistoryModelResponse> items) {
                    for (HistoryModelResponse item : items) {
                        // Only video entries count; other history types are skipped.
                        if (item.getItemType() == DailyUpdateStore.TYPE_VIDEO) {
                            watched.add(item.getTitle());
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                }
            });
            return watched.contains("Motion in a Plane");
        });
        // Asserted again because the wait's own result is not checked.
        assertTrue(watched.contains("Motion in a Plane"));

        // An empty playlist shows the no-data view (one test: the player library keeps the first
        // application context it was given)
        LoginJobTest.click(tree, "Optics");
        Activity empty = LoginJobTest.launch(YTPlaylistVideoActivity.class).get();
        View noData = empty.findViewById(com.alrelor.R.id.ll_no_data);
        TestServer.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // The adapter is set but holds no items.
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) empty.findViewById(com.alrelor.R.id.recycler_view)).getAdapter().getItemCount());
    }
}
