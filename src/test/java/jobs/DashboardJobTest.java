/*
 * Drives the home dashboard, the main activity and the home endpoint's failure path under
 * Robolectric, against the shared TestServer. Each test starts the server, builds the activity,
 * then advances the main looper with idle() so that posted work lands before asserting. Results
 * that arrive asynchronously are polled with TestServer.waitUntil. Started activities are never
 * run: next() takes the intent the app queued, so each click is followed by one next() to read
 * where it went. The "unavailable" list in the server's data names endpoints that fail, and
 * tearDown clears it.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.MainActivity;
import letest.ncertbooks.SplashActivity;
import letest.ncertbooks.utils.pref.AppPreferences;
import neet.ug.latest.R;
import testing.TestServer;

/** The dashboard, its tabs and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest {

    /**
     * Runs after every test, including one that failed midway, because
     * homeEndpointFailingWithNoCacheShowsRetry leaves the outage set for its last step and the
     * server is reached again through TestServer.get() by later tests.
     */
    @After
    public void tearDown() {
        TestServer.get().data.remove("unavailable");
    }

    /**
     * Walks one dashboard through its category grid, bottom tabs, Profile rows and drawer, and
     * ends with the day/night switch carrying over to a fresh Splash. The grid must hold exactly
     * three categories from the server's home page. The first is labelled "NCERT Books" and opens
     * NewSubjectsActivity with classid 1.
     */
    @Test
    public void dashboardShowsHomeCategoriesTabsAndDrawer() {
        TestServer.start();
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        idle();
        RecyclerView grid = home.findViewById(R.id.itemsRecyclerView);
        // The grid fills only after the home request answers, so the child count is polled instead
        // of being read once after idle().
        assertTrue(TestServer.waitUntil(() -> grid.getChildCount() == 3));
        assertEquals("NCERT Books", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_home_category)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent category = next();
        assertEquals("letest.ncertbooks.NewSubjectsActivity", category.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a missing classid gives 0 against the expected 1
        // and fails the check.
        assertEquals(1, category.getIntExtra("classid", 0));

        BottomNavigationView tabs = home.findViewById(R.id.app_navigation);
        // The item with id app_navigation_home is titled "Updates"; the "Dashboard" label checked
        // next belongs to a different item.
        assertEquals("Updates", tabs.getMenu().findItem(R.id.app_navigation_home).getTitle());
        // every tab shows its label, not only the selected one
        assertTrue(TestServer.visibleTexts(tabs).containsAll(List.of("Dashboard", "Updates", "Test Series", "Profile")));
        home.findViewById(R.id.app_navigation_home).performClick();
        idle();
        // The action bar title is what tells the test which tab is selected after each click.
        assertEquals("Updates", home.getSupportActionBar().getTitle());
        home.findViewById(R.id.navigation_profile).performClick();
        idle();
        assertEquals("Profile", home.getSupportActionBar().getTitle());
        // each row of the Profile tab shows its title and opens its screen
        List<String> rows = new ArrayList<>();
        // Each row is found by its exact text anywhere in the window, and it must be shown with a
        // non-zero height before it is clicked. The intent it started is recorded as the
        // component's short class name, as the action for an intent with no component, or as "-"
        // when nothing was started.
        for (String title : new String[]{"Leaderboard", "Saved questions", "Downloaded books", "Saved PDFs", "Bookmarks",
                "Share", "Rate us", "Privacy Policy"}) {
            View row = withText(home.getWindow().getDecorView(), title);
            assertTrue(title, row.isShown() && row.getHeight() > 0);
            row.performClick();
            idle();
            Intent intent = next();
            rows.add(intent == null ? "-" : intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction());
        }
        // the leaderboard opens for a logged-in user only
        assertEquals("[-, com.landelio.activity.MCQBookmarkListActivity, com.pelvivik.activity.PDFListActivity, "
                + "com.pelvivik.activity.PDFListActivity, letest.ncertbooks.news.NcertNewsUpdatesActivity, "
                + "android.intent.action.SEND, android.intent.action.VIEW, letest.ncertbooks.BrowserActivity]", rows.toString());
        // The paid test series tab only has to start some activity; its target is not checked.
        home.findViewById(R.id.navigation_mcq_paid).performClick();
        assertTrue(next() != null);

        NavigationView drawer = home.findViewById(R.id.nav_view);
        List<String> opened = new ArrayList<>();
        // Drawer items are fired through the menu's performIdentifierAction, so the drawer never
        // has to be opened on screen. Unlike the Profile loop there is no null case here, so every
        // item must start an activity or getComponent fails the test.
        for (int item : new int[]{R.id.privacy_policy, R.id.nav_share, R.id.nav_rate_us, R.id.nav_leader_history,
                R.id.nav_bookmark_que, R.id.nav_downloaded_books, R.id.nav_login}) {
            drawer.getMenu().performIdentifierAction(item, 0);
            idle();
            Intent intent = next();
            opened.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction());
        }
        assertEquals("[letest.ncertbooks.BrowserActivity, android.intent.action.SEND, android.intent.action.VIEW, "
                + "letest.ncertbooks.history.HistoryActivity, com.landelio.activity.MCQBookmarkListActivity, "
                + "com.pelvivik.activity.PDFListActivity, com.login.activity.LoginMobileActivity]", opened.toString());

        // The day/night switch lives in the action view of its drawer item. Clicking it must store
        // night mode in AppPreferences, and a newly built SplashActivity must then set
        // MODE_NIGHT_YES as its local night mode, showing the choice outlives the dashboard.
        drawer.getMenu().findItem(R.id.nav_day_night).getActionView().findViewById(R.id.sw_day_night).performClick();
        assertTrue(!AppPreferences.isDayMode(home));
        AppCompatActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, splash.getDelegate().getLocalNightMode());
    }

    /**
     * Opens Updates, then Profile, then presses back. The dashboard must stay open, return to
     * Updates with its tab checked, and its rebuilt view must list the update "Admit cards out"
     * again.
     */
    @Test
    public void backReturnsToTheEarlierTabWithItsUpdates() {
        TestServer.start();
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        idle();
        home.findViewById(R.id.app_navigation_home).performClick();
        idle();
        home.findViewById(R.id.navigation_profile).performClick();
        idle();
        home.onBackPressed();
        idle();
        // isFinishing being false shows that back was taken by the tab history instead of closing
        // the activity.
        assertFalse(home.isFinishing());
        assertEquals("Updates", home.getSupportActionBar().getTitle());
        BottomNavigationView tabs = home.findViewById(R.id.app_navigation);
        assertTrue(tabs.getMenu().findItem(R.id.app_navigation_home).isChecked());
        // the tab's pages are its own, so its rebuilt view lists the updates again
        assertTrue(TestServer.waitUntil(() -> TestServer.visibleTexts(home.getWindow().getDecorView()).contains("Admit cards out")));
    }

    /**
     * MainActivity must show its Books and Solutions tiles, and the books tile must open
     * ClassesActivity with booktype "NCERT Books".
     */
    @Test
    public void mainActivityOpensWithItsTiles() {
        TestServer.start();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(TestServer.visibleTexts(main.getWindow().getDecorView()).containsAll(List.of("Books", "Solutions")));
        main.findViewById(R.id.ll_ncert_book).performClick();
        Intent books = next();
        assertEquals("letest.ncertbooks.ClassesActivity", books.getComponent().getClassName());
        assertEquals("NCERT Books", books.getStringExtra("booktype"));
    }

    /**
     * Covers three phases against one endpoint. First, a failure with nothing stored shows the
     * no-data message ending in "tap to retry". Then recovery plus a tap on that message loads the
     * three categories. Finally, a fresh dashboard that fails again shows those three with the
     * no-data view hidden.
     */
    @Test
    public void homeEndpointFailingWithNoCacheShowsRetry() {
        TestServer.start();
        JsonArray list = new JsonArray();
        // Only the home page request by package id is made to fail, so every other request to the
        // server keeps answering.
        list.add("get-homepage-json-by-package-id");
        TestServer.get().data.add("unavailable", list);
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        idle();
        TextView message = home.findViewById(com.midanix.R.id.tv_no_data);
        assertTrue(TestServer.waitUntil(() -> message.isShown() && message.getText().toString().endsWith("tap to retry")));

        // The outage is lifted before the retry tap; with it still set, the retry would fail the
        // same way.
        TestServer.get().data.remove("unavailable");
        ((View) home.findViewById(R.id.ll_no_data)).performClick();
        RecyclerView grid = home.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestServer.waitUntil(() -> grid.getChildCount() == 3));

        // failing again, the dashboard now shows the copy it kept
        TestServer.get().data.add("unavailable", list);
        // A new activity is built instead of retrying on the first one, so its three rows must
        // come from what the app kept from the earlier successful load, not from the first
        // dashboard's views.
        HomeDashboard again = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        idle();
        RecyclerView cached = again.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestServer.waitUntil(() -> cached.getChildCount() == 3));
        assertTrue(!again.findViewById(R.id.ll_no_data).isShown());
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly. A view
     * is checked before its children, and children are checked in index order; the method returns
     * null when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // instanceof is rechecked in the loop condition, so a leaf view simply skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes the next started-activity intent from the shadow application's queue, removing it, or
     * returns null when none is queued.
     */
    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs main-looper tasks that fall due within the next second of the paused clock; tasks
     * scheduled further out stay queued.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
