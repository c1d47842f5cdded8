/*
 * Exercises HomeDashboard's Updates tab against TestServer data. It covers the list of daily
 * updates, opening one as a full article, scrolling that article, its font dialog, bookmarks,
 * paging, and an article id the server lacks. dashboardOnUpdates starts the server and taps the
 * app_navigation_home item. texts joins all visible texts with "|", so a test can look for a
 * phrase with contains. The paging test changes the shared server data and restores it in finally,
 * so later tests see the original data.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.utils.pref.AppPreferences;
import neet.ug.latest.R;
import testing.TestServer;

/** The Updates tab, an article, its font size and bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class DailyUpdatesJobTest {

    static String texts(Activity activity) {
        return String.join("|", TestServer.visibleTexts(activity.getWindow().getDecorView()));
    }

    /** Whether the view shows the image the server keeps for an update (24 x 12), not the placeholder. */
    static boolean showsServerImage(ImageView view) {
        // Picasso hands decoded images over in batches, 200 ms on the (paused) clock
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 24;
    }

    static HomeDashboard dashboardOnUpdates() {
        TestServer.start();
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        home.findViewById(R.id.app_navigation_home).performClick();
        return home;
    }

    /** On a phone's screen, where an update's rows fit more than one at once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void latestArticleFontAndBookmark() {
        HomeDashboard home = dashboardOnUpdates();
        assertTrue(TestServer.waitUntil(() -> texts(home).contains("Admit cards out")));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Rows must be laid out before findViewByPosition(0) can return a view.
        assertTrue(TestServer.waitUntil(() -> JobSteps.showsRowsDown(list)));
        // newest first
        View first = list.getLayoutManager().findViewByPosition(0);
        assertTrue(TestServer.waitUntil(() -> showsServerImage(first.findViewById(R.id.iv_update_image))));
        // Bookmarking before opening is what makes this article appear on the bookmarks screen at
        // the end.
        first.findViewById(R.id.iv_update_bookmark).performClick();
        first.findViewById(R.id.cardview1).performClick();

        DailyUpdateFullDesActivity article = TestServer.startNext(DailyUpdateFullDesActivity.class);
        assertEquals("Admit cards out", ((com.google.android.material.appbar.CollapsingToolbarLayout)
                article.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertTrue(TestServer.waitUntil(() -> showsServerImage(article.findViewById(R.id.expandedImage))));
        // a finger scrolling the article up collapses the bar, where the title shows
        AppBarLayout bar = article.findViewById(R.id.app_bar_layout);
        // Touch events go to the parent of content_main, the view that scrolls the article.
        View scroll = (View) article.findViewById(R.id.content_main).getParent();
        long start = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate: a press at 400 dragged to 100 is a 300-pixel
        // upward drag.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int i = 0; i < moves.length; i++) {
            // All events share one down time and x 100, spaced 50 ms apart, so they form one
            // continuous gesture.
            scroll.dispatchTouchEvent(MotionEvent.obtain(start, start + 50 * i, moves[i][0], 100, moves[i][1], 0));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getTotalScrollRange() > 0);
        // A top equal to minus the total scroll range means the bar is fully collapsed.
        assertEquals(-bar.getTotalScrollRange(), bar.getTop());
        WebView body = article.findViewById(R.id.tv_full_des);
        assertTrue(Shadows.shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Download from the portal."));
        int size = AppPreferences.getWebFontSize(article);
        article.findViewById(R.id.fb_main).performClick();
        article.findViewById(R.id.fb_font).performClick();
        // the font dialog's plus button
        View plus = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dlg_plus_font);
        plus.performClick();
        // One press of plus raises the stored size by 10 and applies it as the WebView's text
        // zoom, for example 100 becomes 110.
        assertEquals(size + 10, AppPreferences.getWebFontSize(article));
        assertEquals(size + 10, body.getSettings().getTextZoom());

        // Drawer: Article Bookmarks lists the bookmarked article only
        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(R.id.nav_bookmark, 0);
        NcertNewsUpdatesActivity bookmarks = TestServer.startNext(NcertNewsUpdatesActivity.class);
        assertTrue(TestServer.waitUntil(() -> texts(bookmarks).contains("Admit cards out")));
        // An update that was not bookmarked stays off the list.
        assertFalse(texts(bookmarks).contains("Syllabus revised"));
    }

    @Test
    public void pagingStopsAfterTheLastPage() {
        // With page_limit 2, each page the server returns holds at most two articles.
        TestServer.get().data.addProperty("page_limit", 2);
        try {
            HomeDashboard home = dashboardOnUpdates();
            assertTrue(TestServer.waitUntil(() -> texts(home).contains("Admit cards out")));
            RecyclerView list = home.findViewById(R.id.recycler_view);
            // page 1: 203, 202 (and an empty ad row); scrolling to the last row asks for page 2:
            // 201, a short page, so the last (with articles kept from before: an empty page after 201)
            list.scrollToPosition(2);
            // Runs main-looper work for 100 ms, so the scroll to the last row can send its request
            // for the next page.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            View loadMore = home.findViewById(R.id.ll_load_more);
            // Four rows: two articles and the ad row from page 1, plus 201 from page 2. The
            // load-more footer is hidden once the short page has arrived.
            assertTrue(TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 4 && loadMore.getVisibility() == View.GONE));
            list.scrollToPosition(3);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Scrolling to the last row again shows no loader, because paging has stopped.
            assertTrue(TestServer.waitUntil(() -> loadMore.getVisibility() == View.GONE));
            com.google.gson.JsonObject late = new com.google.gson.JsonObject();
            late.addProperty("id", 200);
            late.addProperty("category_id", 1);
            late.addProperty("title", "Older article");
            // An older article added now would be there for any further page request.
            TestServer.get().data.getAsJsonArray("daily_updates").add(late);
            list.scrollToPosition(3);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The count must stay at 4 for the whole wait, so no further page was requested.
            assertFalse(TestServer.waitUntil(() -> list.getAdapter().getItemCount() > 4));
            // Removed again so later tests see the original daily_updates.
            TestServer.get().data.getAsJsonArray("daily_updates").remove(late);
        } finally {
            // Kept in finally so a failed assertion does not leave the page limit on the shared
            // server data.
            TestServer.get().data.remove("page_limit");
        }
    }

    @Test
    public void articleTheServerLacksClosesWithAMessage() {
        HomeDashboard home = dashboardOnUpdates();
        // Id 299 has no article in the server data, so the article screen finishes itself and
        // shows the connection toast.
        letest.ncertbooks.utils.SupportUtil.openDailyUpdatesActivity(home, 299, 1);
        DailyUpdateFullDesActivity article = TestServer.startNext(DailyUpdateFullDesActivity.class);
        assertTrue(TestServer.waitUntil(article::isFinishing));
        assertEquals("Check Internet connection to Download Files",
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
