/*
 * One test that views of an article, a book and a test are stored on the device while the stats
 * sync fails, then sent and cleared once it works. views reads the per-id counts the TestServer
 * recorded under "view_stats", and pending tells whether article stats are still stored. The
 * "stats_sync_down" flag in the server data makes the sync fail. Time moves on through the main
 * looper's idleFor so the wait between syncs can pass, and each read after it triggers a sync.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

import com.landelio.MCQSdk;
import com.pelvivik.activity.PDFViewerActivity;
import com.pelvivik.stats.PDFStatsCreator;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import neet.ug.latest.R;
import testing.TestServer;

/**
 * Article, book and test views are kept, synced to sync-multi-view-stats and cleared. The stats
 * package is instrumented so its clock is the looper's and the 5 minutes between syncs can pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.config.statistics")
public class ViewStatsJobTest {

    private static int views(String id) {
        JsonObject stats = TestServer.get().data.getAsJsonObject("view_stats");
        // A missing object or id counts as 0, so a baseline taken before any sync is 0.
        return stats == null || !stats.has(id) ? 0 : stats.get(id).getAsInt();
    }

    private static boolean pending() {
        return ArticleStatsCreator.isDataAvailable(RuntimeEnvironment.getApplication());
    }

    /** Opens the newest article of the Updates list, as a user taps it, and closes it again. */
    private static void read(RecyclerView list) {
        // Position 0 is the top row, which must already be laid out for findViewByPosition to
        // return it.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cardview1).performClick();
        // Finished right after it starts: the open counts as a view and the list is shown again.
        TestServer.startNext(DailyUpdateFullDesActivity.class).finish();
    }

    @Test
    public void viewsAreKeptWhileTheSyncFailsThenSentAndCleared() {
        // Set before launch so that every sync fails until the flag is removed.
        TestServer.get().data.addProperty("stats_sync_down", true);
        // through Splash, which starts the app's SDKs (a notification's launch skips the login)
        HomeDashboard home = JobSteps.launchWithPayload("{}");
        home.findViewById(R.id.app_navigation_home).performClick();
        assertTrue(TestServer.waitUntil(() -> JobSteps.texts(home).contains("Admit cards out")));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // A baseline, so counts left by other tests do not matter.
        int before = views("203");
        // a stats event starts the 5-minute wait; one after it syncs
        read(list);
        assertTrue(pending());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        read(list);
        // The condition never holds, so the failed sync attempt gets the whole wait to run before
        // the checks.
        TestServer.waitUntil(() -> false);
        assertEquals(before, views("203"));
        assertTrue(pending());

        TestServer.get().data.remove("stats_sync_down");
        read(list);
        // a book read meanwhile is kept and sent with the article
        int bookBefore = views("110");
        BooksActivity books = BooksJobTest.openSubject("Physics Part I").get();
        BookSteps.waitFor(books, "Units and Measurement");
        readBook(books);
        assertTrue(PDFStatsCreator.isDataAvailable(books));
        // and so is a test started meanwhile
        int testBefore = views("310");
        // Opens the tests list with 0 and 2, then starts "Motion Test 1" at index 1, as the
        // helpers take them, and closes it at once.
        McqPracticeTest.startTest(McqPracticeTest.openTests(0, 2), 1, "Motion Test 1").finish();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        read(list);
        // Four reads of article 203 took place, yet the server count must rise by exactly one and
        // no article stats may remain stored.
        assertTrue(TestServer.waitUntil(() -> views("203") == before + 1 && !pending()));
        assertTrue(TestServer.waitUntil(() -> views("110") == bookBefore + 1 && !PDFStatsCreator.isDataAvailable(books)));
        // A null pending-statistics result means the test's stored stats were cleared after
        // sending.
        assertTrue(TestServer.waitUntil(() -> views("310") == testBefore + 1
                && MCQSdk.getInstance().getDBObject(books).getPendingStatistics() == null));
    }

    /** Opens the book from the subject's list, as a user taps it, and closes it once shown. */
    private static void readBook(BooksActivity books) {
        BookSteps.tap(books, "Units and Measurement");
        PDFViewerActivity viewer = BookSteps.next(PDFViewerActivity.class).get();
        TestServer.waitUntil(() -> TestServer.visibleTexts(viewer.getWindow().getDecorView()).stream()
                .anyMatch(text -> text.matches("Page \\d of 3.*")));
        viewer.finish();
    }
}
