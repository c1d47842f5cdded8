package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.HomeDashboard;
import neet.ug.latest.R;
import testing.TestServer;

/** Issue 28: a shared book's link (short links fail: the store link) and links opened on Splash. */
@RunWith(RobolectricTestRunner.class)
public class SharingDeepLinksJobTest {

    /** The long form of a dynamic link whose deep link has these parameters. */
    private static HomeDashboard openLink(String params) {
        String deepLink = "https://app-host.example/?" + params;
        return JobSteps.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://apphost.page.link/?link=" + Uri.encode(deepLink))));
    }

    @Test
    public void articleLinkOpensTheArticleAndBookShareFallsBack() {
        HomeDashboard home = openLink("id=201&catId=1&action_type=updates_article");
        DailyUpdateFullDesActivity article = TestServer.startNext(DailyUpdateFullDesActivity.class);
        assertTrue(TestServer.waitUntil(() -> ((CollapsingToolbarLayout) article.findViewById(R.id.collapsing_toolbar)).getTitle() != null
                && "Exam date announced".contentEquals(((CollapsingToolbarLayout) article.findViewById(R.id.collapsing_toolbar)).getTitle())));

        // the PDF viewer's share button: the short link fails, so the Play Store link is shared
        PDFModel book = new PDFModel();
        book.setId(220);
        book.setTitle("Physics Part 1");
        PDFViewer.getInstance().getDynamicShareListener().onSharePDF(home, book, 3, null, null);
        Intent[] shared = new Intent[1];
        assertTrue(TestServer.waitUntil(() -> (shared[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(shared[0].getAction())));
        Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=neet.ug.latest"));
    }

    @Test
    public void linkWithoutIdOpensTheDashboardOnly() {
        openLink("catId=1&action_type=updates_article");
        TestServer.waitUntil(() -> false);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
