/*
 * Drives the paid Test Series flow against the test server: logging in, picking an exam, opening a
 * package and taking a test, which opens only after the server records a subscription. openHome
 * and openPackage are package-visible steps that other tests can reuse. Each test starts its own
 * server and picks up each screen with TestServer.startNext as the app starts it. The tests change
 * server.data by adding sliders and subscriptions, then read the recorded results back from it.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.PaidEndpoints;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.BookmarkListActivity;
import gk.mokerlib.paid.activity.BookmarkViewActivity;
import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.MockTestInstructionActivity;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.activity.PaidMCQActivity;
import gk.mokerlib.paid.activity.PaidResultActivity;
import gk.mokerlib.paid.activity.PaidSectionResultActivity;
import letest.ncertbooks.McqApplication;
import testing.TestServer;

/** The Test Series tab, a package and its test behind the server's purchase check. */
@RunWith(RobolectricTestRunner.class)
public class PaidMockTestJobTest {

    /** Logs in, opens Test Series as its tab does and picks the exam (unless the user's earlier pick is shown). */
    static Activity openHome(BackendServer server, String mobile) {
        // The returned user id is the key under which the user's earlier exam selection is stored.
        String userId = PaidSteps.login(server, mobile);
        McqApplication.getInstance().openPayActivity();
        Activity exams = TestServer.startNext(ExamSelectionActivity.class);
        JsonObject picked = server.data.getAsJsonObject("paid").getAsJsonObject("selections");
        // The exam row is tapped only when there is no stored selection for this user, or when it
        // does not contain the substring "401". Otherwise the earlier pick is already shown and
        // only Submit is needed.
        if (picked == null || !picked.has(userId) || !picked.get(userId).getAsString().contains("401")) {
            PaidSteps.tap(exams, "NEET Test Series");
        }
        PaidSteps.tap(exams, "Submit");
        // Submitting finishes the exam screen, and home is picked up only after that.
        TestServer.waitUntil(exams::isFinishing);
        return TestServer.startNext(PaidHomeActivity.class);
    }

    /** Opens the package from home, or as a package link does when home lists it further on. */
    static Activity openPackage(BackendServer server, String mobile, String packageTitle, int packageId, String testTitle) {
        Activity home = openHome(server, mobile);
        // The package is tapped when its title appears anywhere in home's view tree. Otherwise it
        // is opened by id, as a link would open it.
        if (PaidSteps.find(home.getWindow().getDecorView(), packageTitle) != null) {
            PaidSteps.tap(home, packageTitle);
        } else {
            MockerPaidSdk.openPackageActivity(home, packageId);
        }
        Activity pack = TestServer.startNext(PackageActivity.class);
        PaidSteps.later(1);
        // The package's tests load after it opens, so the test waits until the wanted title is in
        // the tree.
        TestServer.waitUntil(() -> PaidSteps.find(pack.getWindow().getDecorView(), testTitle) != null);
        // Clears queued intents so that later peeks see only what the test's own taps start.
        Shadows.shadowOf(pack.getApplication()).clearNextStartedActivities();
        return pack;
    }

    /** Drawn as on a phone (real text sizes), so that the question's room can be measured. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void subscribedUserTakesTheTestAndSeesTheResult() {
        // Each test starts its own server, so the subscriptions added below do not carry over to
        // the other tests.
        BackendServer server = TestServer.start();
        Activity pack = openPackage(server, "9000000401", "NEET Grand Mock Pack", 421, "Grand Mock 1");
        // the package header shows below the toolbar
        assertTrue(pack.findViewById(R.id.card_view).getTop() >= pack.findViewById(R.id.toolbar).getBottom());
        String userId = com.login.LoginSdk.getInstance().getUserId();

        PaidSteps.tap(pack, "Grand Mock 1");
        TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Before a subscription is recorded the tap shows the error toast and starts no screen.
        assertEquals("Error , Please try later...", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(pack.getApplication()).peekNextStartedActivity());

        // Records a subscription to package 421 for this user, so the next tap of the same test
        // gets through.
        PaidEndpoints.subscribe(server, userId, "421");
        PaidSteps.tap(pack, "Grand Mock 1");
        TestServer.waitUntil(() -> Shadows.shadowOf(pack.getApplication()).peekNextStartedActivity() != null);
        Activity info = TestServer.startNext(MockTestInstructionActivity.class);
        PaidSteps.tap(info, "Start");
        // Start on the instructions opens a confirmation dialog, and its Start Test button begins
        // the test.
        PaidSteps.tap(PaidSteps.dialog(), "Start Test");
        TestServer.waitUntil(info::isFinishing);
        Activity mcq = TestServer.startNext(PaidMCQActivity.class);
        assertTrue(TestServer.visibleTexts(mcq.getWindow().getDecorView()).contains("Biology"));
        // the question panel stays hidden until the menu opens it, and the question has the room
        // (a WebView keeps no frame here: its measured height is the room it gets)
        PaidSteps.later(1);
        View panel = mcq.findViewById(R.id.ll_dlg_view);
        assertFalse(panel.isShown());
        // The question view must measure taller than a quarter of the window's height.
        assertTrue(mcq.findViewById(R.id.wv_que).getMeasuredHeight() > mcq.getWindow().getDecorView().getHeight() / 4);
        mcq.findViewById(R.id.iv_menu).performClick();
        PaidSteps.later(1);
        // A translation of zero means the panel has fully slid into place.
        assertTrue(panel.isShown() && panel.getTranslationX() == 0);
        mcq.findViewById(R.id.dlg_fb_close).performClick();
        PaidSteps.later(1);
        assertEquals(View.GONE, mcq.findViewById(R.id.ll_dlg).getVisibility());
        // Answers with option B, bookmarks the question and submits; the dialog's Submit confirms.
        mcq.findViewById(R.id.ll_option_b).performClick();
        mcq.findViewById(R.id.iv_bookmark).performClick();
        mcq.findViewById(R.id.ib_submit).performClick();
        PaidSteps.tap(PaidSteps.dialog(), "Submit");
        TestServer.waitUntil(mcq::isFinishing);

        Activity result = TestServer.startNext(PaidResultActivity.class);
        PaidSteps.later(1);
        assertTrue(TestServer.visibleTexts(result.getWindow().getDecorView()).contains("4/8"));
        // the header's labels; the section's score out of the maximum its served section gives;
        // the pages take the room the (empty) fragment frame leaves
        assertTrue(TestServer.visibleTexts(result.getWindow().getDecorView()).containsAll(List.of(
                "OVERALL RESULT", "OVERALL SCORE", "PERCENTILE", "NATIONAL RANK", "STATE RANK")));
        // The score is shown with two decimals over the maximum.
        assertEquals("4.00/8", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        // The fragment frame is empty and has no height, while the pager below it has room.
        assertEquals(0, result.findViewById(R.id.frameLayout).getHeight());
        assertTrue(result.findViewById(R.id.viewpager).getHeight() > 0);
        // the marks and times under their labels; the section's time row follows the four times
        List<String> shown = TestServer.visibleTexts(result.findViewById(R.id.ll_main_view));
        assertEquals("4.00/8", shown.get(shown.indexOf("Net score") + 1));
        assertEquals("1", shown.get(shown.indexOf("Not attempted") + 1));
        assertTrue(shown.get(shown.indexOf("Total time") + 1).matches("\\d+ min : \\d+ sec"));
        ViewGroup times = result.findViewById(R.id.ll_body);
        // The time table has seven rows, and the section's row is the last one.
        assertEquals(7, times.getChildCount());
        assertEquals("Biology", TestServer.visibleTexts(times.getChildAt(6)).get(0));
        // The first recorded result belongs to this user and counts one correct answer.
        JsonObject row = server.data.getAsJsonObject("paid").getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals(userId, row.get("userId").getAsString());
        assertEquals(1, row.get("correct").getAsInt());
        PaidSteps.tap(result, "Compare");
        PaidSteps.later(1);
        assertTrue(TestServer.visibleTexts(result.getWindow().getDecorView()).contains("Your Score : 4.00"));
        PaidSteps.tap(result, "Result");
        PaidSteps.tap(result, "Solution");
        PaidSteps.later(1);
        Activity solutions = TestServer.startNext(PaidSectionResultActivity.class);
        PaidSteps.later(1);
        assertTrue(TestServer.visibleTexts(solutions.getWindow().getDecorView()).contains("Correct (1)"));
        PaidSteps.tap(result, "Leaderboard");
        PaidSteps.later(1);
        assertNotNull(PaidSteps.find(result.getWindow().getDecorView(), "4"));

        // the saved question, in the list PaidHomeActivity's bookmark menu opens
        Activity saved = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        PaidSteps.tap(saved, "Biology");
        Activity view = TestServer.startNext(BookmarkViewActivity.class);
        assertTrue(TestServer.visibleTexts(view.getWindow().getDecorView()).contains("Marks: 4.0"));
    }

    /** A home with a slider, a download whose progress the user backs out of, and a second section's solutions. */
    @Test
    public void solutionsOpenAtThePickedSection() {
        BackendServer server = TestServer.start();
        synchronized (server.data) {
            // Adds one slider that points to page 423; it is removed in the finally block once the
            // package is open, even if a step fails.
            server.data.getAsJsonObject("paid").add("sliders", JsonParser.parseString("[{\"image\":\"\",\"pageId\":423,\"pageType\":1}]"));
        }
        Activity pack;
        try {
            Activity home = openHome(server, "9000000406");
            // the slider row comes first and the section's packages still show below it
            TestServer.waitUntil(() -> PaidSteps.find(home.getWindow().getDecorView(), "NEET Full Mocks") != null);
            assertNotNull(PaidSteps.find(home.getWindow().getDecorView(), "NEET Full Mocks"));
            // Package 423 is opened by id, the same page the slider points to.
            MockerPaidSdk.openPackageActivity(home, 423);
            pack = TestServer.startNext(PackageActivity.class);
            PaidSteps.later(1);
            Shadows.shadowOf(pack.getApplication()).clearNextStartedActivities();
        } finally {
            synchronized (server.data) {
                server.data.getAsJsonObject("paid").remove("sliders");
            }
        }
        TestServer.waitUntil(() -> PaidSteps.find(pack.getWindow().getDecorView(), "Biology and Chemistry Test") != null);
        // tapped without letting the download's reply in, which comes after the user backs out
        View test = PaidSteps.find(pack.getWindow().getDecorView(), "Biology and Chemistry Test");
        // The title text itself is not clickable, so the loop walks up to the first clickable
        // ancestor, the row.
        while (!test.isClickable()) {
            test = (View) test.getParent();
        }
        test.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Backing out of the progress dialog closes it, yet the server's reply still comes in
        // afterwards and shows the error, because no subscription exists yet.
        progress.onBackPressed();
        TestServer.waitUntil(() -> "Error , Please try later...".equals(ShadowToast.getTextOfLatestToast()));
        PaidEndpoints.subscribe(server, com.login.LoginSdk.getInstance().getUserId(), "423");
        PaidSteps.tap(pack, "Biology and Chemistry Test");
        // the next download shows its progress again
        assertNotSame(progress, ShadowDialog.getLatestDialog());
        TestServer.waitUntil(() -> Shadows.shadowOf(pack.getApplication()).peekNextStartedActivity() != null);
        Activity info = TestServer.startNext(MockTestInstructionActivity.class);
        PaidSteps.tap(info, "Start");
        PaidSteps.tap(PaidSteps.dialog(), "Start Test");
        TestServer.waitUntil(info::isFinishing);
        Activity mcq = TestServer.startNext(PaidMCQActivity.class);
        // Submits without answering, since only the result's sections matter here.
        mcq.findViewById(R.id.ib_submit).performClick();
        PaidSteps.tap(PaidSteps.dialog(), "Submit");
        TestServer.waitUntil(mcq::isFinishing);

        Activity result = TestServer.startNext(PaidResultActivity.class);
        PaidSteps.later(1);
        // Tapping a section in the result's section list opens the solutions at that section.
        PaidSteps.tap(result.findViewById(R.id.rv_section), "Chemistry");
        Activity solutions = TestServer.startNext(PaidSectionResultActivity.class);
        PaidSteps.later(1);
        // The section spinner starts on the tapped section, Chemistry.
        assertEquals("Chemistry", ((Spinner) solutions.findViewById(R.id.sp_sec)).getSelectedItem());
    }

    @Test
    public void unpaidUserCannotOpenTheTestByAnotherRoute() {
        BackendServer server = TestServer.start();
        Activity pack = openPackage(server, "9000000402", "NEET Chapter Tests", 422, "Cell Biology Test");

        // The package offers no free test, so this tap only shows a toast.
        PaidSteps.tap(pack, "Get free mock");
        assertEquals("Sorry, No free test.", ShadowToast.getTextOfLatestToast());
        // Opening the test straight through the SDK, with package 422 and test 432 as passed, is
        // still refused, and no screen is started.
        McqApplication.getInstance().getPaidSdk().openMockTest(pack, 422, 432, "NEET Chapter Tests", false);
        TestServer.waitUntil(() -> "Error , Please try later...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Error , Please try later...", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(pack.getApplication()).peekNextStartedActivity());
    }
}
