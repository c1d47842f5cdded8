/*
 * Robolectric tests that share an article, a book page and a paid package, read the app's dynamic
 * link out of the shared text and open such links through Splash. Each test checks that the link
 * lands on the screen and item it names. JobSteps, BookSteps, McqPracticeTest and the other
 * helpers in this package launch screens and capture the share intent. Before a link is
 * relaunched, McqApplication's notification-handled flag is cleared so the new launch acts on it.
 * A link with no id must start nothing past the dashboard.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelvivik.activity.PDFViewerActivity;

import gk.mokerlib.paid.activity.PackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.McqApplication;
import neet.ug.latest.R;
import backend.BackendServer;
import testing.TestServer;

/** Shared links, and links opened on Splash reaching what they name. */
@RunWith(RobolectricTestRunner.class)
public class SharingDeepLinksJobTest {

    /** The long form of a dynamic link whose deep link has these parameters. */
    private static HomeDashboard openLink(String params) {
        // Uri.encode turns the whole deep link into a single value for the outer link= parameter,
        // so the '&' in "id=201&catId=1&..." does not split the outer query.
        String deepLink = "https://app-host.example/?" + params;
        return JobSteps.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://apphost.page.link/?link=" + Uri.encode(deepLink))));
    }

    @Test
    public void articleLinkOpensTheArticle() {
        openLink("id=201&catId=1&action_type=updates_article");
        // The link is expected to open the article itself as the next screen.
        DailyUpdateFullDesActivity article = TestServer.startNext(DailyUpdateFullDesActivity.class);
        // The title is a CharSequence and stays null until the article loads, so it is
        // null-checked before contentEquals.
        assertTrue(TestServer.waitUntil(() -> ((CollapsingToolbarLayout) article.findViewById(R.id.collapsing_toolbar)).getTitle() != null
                && "Exam date announced".contentEquals(((CollapsingToolbarLayout) article.findViewById(R.id.collapsing_toolbar)).getTitle())));

        // its share sends the title with its links
        article.findViewById(R.id.fb_share).performClick();
        String text = McqPracticeTest.shared(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Exam date announced"));
        // Parsing happens in two steps: the last dynamic link in the text is parsed, then its
        // link= value is parsed as the inner deep link. With an inner link carrying id=201 and
        // action_type=updates_article, the two assertions below read those values back.
        Uri link = Uri.parse(Uri.parse(text.substring(text.lastIndexOf("https://apphost.page.link/"))).getQueryParameter("link"));
        assertEquals("201", link.getQueryParameter("id"));
        assertEquals("updates_article", link.getQueryParameter("action_type"));
    }

    @Test
    public void sharedBookLinkOpensTheBookAtItsPage() {
        // through Splash, which starts the app's SDKs (a notification's launch skips the login)
        JobSteps.launchWithPayload("{}");
        BooksActivity books = BooksJobTest.openSubject("Physics Part I").get();
        BookSteps.waitFor(books, "Units and Measurement");
        BookSteps.tap(books, "Units and Measurement");
        PDFViewerActivity viewer = BookSteps.next(PDFViewerActivity.class).get();
        // The book opens at page 1 of 3; next is clicked before share, so the shared link should
        // name page 2.
        assertTrue(TestServer.waitUntil(() -> pageShown(viewer, "Page 1 of 3")));
        viewer.findViewById(R.id.btn_next).performClick();
        viewer.findViewById(R.id.btn_share).performClick();
        String text = McqPracticeTest.shared(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT);
        // The link runs from its first occurrence to the end of the text.
        String link = text.substring(text.indexOf("https://apphost.page.link/"));
        // The viewer is closed so the relaunch below has to open a new one from the link.
        viewer.finish();

        // the link opened later, when the app starts afresh
        McqApplication.getInstance().setNotificationHandled(false);
        JobSteps.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        PDFViewerActivity opened = TestServer.startNext(PDFViewerActivity.class);
        assertTrue(TestServer.waitUntil(() -> pageShown(opened, "Page 2 of 3")));
        // back to the first page, where the other tests find the book
        opened.findViewById(R.id.btn_prev).performClick();
        // Checked at once after the click, with no wait.
        assertTrue(pageShown(opened, "Page 1 of 3"));
    }

    @Test
    public void sharedPackageLinkOpensThePackage() {
        BackendServer server = TestServer.start();
        // Opens package 421 for this mobile number, with the package and test names the server
        // data holds.
        Activity pack = PaidMockTestJobTest.openPackage(server, "9000000405", "NEET Grand Mock Pack", 421, "Grand Mock 1");
        // The share item belongs to the paid library's menu, so its id comes from that library's R
        // class.
        Shadows.shadowOf(pack).clickMenuItem(gk.mokerlib.paid.R.id.mcq_action_share);
        String text = McqPracticeTest.shared(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(text.substring(text.indexOf("https://apphost.page.link/")));
        // The inner link is compared as a whole: the package deep link names type=package and
        // packageId=421.
        assertEquals("https://app-host.example/advance-mcq?type=package&packageId=421", link.getQueryParameter("link"));

        McqApplication.getInstance().setNotificationHandled(false);
        JobSteps.launch(new Intent(Intent.ACTION_VIEW, link));
        // The package id travels as the cat_id extra; the default of 0 makes a missing extra fail
        // the check.
        assertEquals(421, TestServer.startNext(PackageActivity.class).getIntent().getIntExtra("cat_id", 0));
    }

    private static boolean pageShown(PDFViewerActivity viewer, String page) {
        // startsWith is used because the page line may carry more text after "Page N of 3".
        return TestServer.visibleTexts(viewer.getWindow().getDecorView()).stream().anyMatch(text -> text.startsWith(page));
    }

    @Test
    public void linkWithoutIdOpensTheDashboardOnly() {
        openLink("catId=1&action_type=updates_article");
        // The condition never holds, so the wait runs its whole length and any work the link posts
        // can start an activity. None may follow, because the link names no article id.
        TestServer.waitUntil(() -> false);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
