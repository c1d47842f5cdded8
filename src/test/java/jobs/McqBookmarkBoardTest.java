/*
 * Checks the MCQ library's question bookmarks, rank, leaderboard and performance pages reached
 * from the app's profile screen, and that the leaderboard is refused offline. profile() loads the
 * MCQ config through McqPracticeTest, signs in user 350 with LoginUtil and builds
 * UserProfileActivity. The main test plays and submits a test through McqPracticeTest's steps,
 * then opens each result page with TestServer.startNext. listed waits until a list's adapter holds
 * rows before it is read.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.activity.MCQBookmarkListActivity;
import com.landelio.activity.MCQBookmarkViewActivity;
import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQPerformanceActivity;
import com.login.model.LoginUser;
import com.login.util.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import letest.ncertbooks.activity.UserProfileActivity;
import testing.TestServer;

/**
 * A question bookmarked while playing, the rank and leaderboard the server computes
 * from submitted results, and the user's performance page, all from the profile page.
 */
@RunWith(RobolectricTestRunner.class)
public class McqBookmarkBoardTest {

    /**
     * Asha (350) has signed in; the seed has results of Ravi (351, test 310) and Meena (352, test 311).
     * Test 311 is hers here: McqPracticeTest attempts 310 and the library's database outlives a test.
     */
    static Activity profile() {
        McqPracticeTest.loadConfig();
        LoginUser user = new LoginUser();
        user.setId(350);
        user.setName("Asha");
        LoginUtil.setUserDetail(user, true, true);
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // The condition is already true, so this returns after waitUntil's first pass.
        TestServer.waitUntil(() -> true);
        return profile;
    }

    static RecyclerView listed(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Polls until the adapter exists and holds at least one item, so callers can count or read
        // rows.
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        McqPracticeTest.click(list, -1);
        return list;
    }

    /**
     * Plays "Motion Test 2", bookmarking its question and then answering option d. As the only
     * submitted result for this test, it must get rank 1 and score rank 1.
     */
    @Test
    public void bookmarkRankAndPerformance() {
        Activity profile = profile();
        Activity play = McqPracticeTest.startTest(McqPracticeTest.openTests(0, 2), 0, "Motion Test 2");
        play.findViewById(R.id.iv_bookmark).performClick();
        assertTrue(TestServer.waitUntil(() -> "Bookmarked".equals(ShadowToast.getTextOfLatestToast())));
        play.findViewById(R.id.tv_option_d).performClick();
        Activity result = McqPracticeTest.submit(play);
        TextView rank = result.findViewById(R.id.tv_rank);
        assertTrue(TestServer.waitUntil(() -> rank.getText().length() > 0));
        assertEquals("1", rank.getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_score_rank)).getText().toString());

        result.findViewById(R.id.bt_leader_board).performClick();
        Activity board = TestServer.startNext(MCQLeaderBoardActivity.class);
        listed(board, R.id.itemsRecyclerView);
        List<String> rows = McqPracticeTest.texts(board);
        // Leaderboard rows are read as a flat list of texts, where the score sits two texts after
        // the name. The seeded user must read 1/3 and the signed-in user 2/3.
        assertEquals("1/3", rows.get(rows.indexOf("Ravi") + 2));
        assertEquals("2/3", rows.get(rows.indexOf("Asha") + 2));

        // menu_profile_6 opens the bookmark list, which must hold exactly the question bookmarked
        // above. The bookmark's view must show "Pascal", and deleting the row must empty the list
        // to "No Data".
        profile.findViewById(neet.ug.latest.R.id.menu_profile_6).performClick();
        Activity bookmarks = TestServer.startNext(MCQBookmarkListActivity.class);
        RecyclerView marks = listed(bookmarks, R.id.itemsRecyclerView);
        assertEquals(1, marks.getAdapter().getItemCount());
        McqPracticeTest.click(marks, 0);
        Activity viewer = TestServer.startNext(MCQBookmarkViewActivity.class);
        assertTrue(McqPracticeTest.texts(viewer).contains("Pascal"));
        // The delete button is taken from the view holder at position 0, the single row in the
        // list.
        marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_delete).performClick();
        assertTrue(TestServer.waitUntil(() -> marks.getAdapter().getItemCount() == 0));
        assertTrue(McqPracticeTest.texts(bookmarks).contains("No Data"));

        // menu_profile_1 opens performance, which must summarise the one submitted test: 1/1 at
        // 100%, with the average crossed in 1 of 1 tests.
        profile.findViewById(neet.ug.latest.R.id.menu_profile_1).performClick();
        Activity performance = TestServer.startNext(MCQPerformanceActivity.class);
        listed(performance, R.id.recycler_view_test);
        List<String> texts = McqPracticeTest.texts(performance);
        assertTrue(texts.contains("Performance of last 1 tests"));
        assertTrue(texts.contains("1/1 (100%)"));
        assertTrue(texts.contains("You crossed your average in 1 of 1 tests"));
    }

    /**
     * With no active network, menu_profile_3 must toast "No internet connection." and start
     * nothing, which the empty started-activity queue confirms.
     */
    @Test
    public void offlineLeaderboardNotOpened() {
        Activity profile = profile();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        profile.findViewById(neet.ug.latest.R.id.menu_profile_3).performClick();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
