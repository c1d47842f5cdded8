/*
 * Checks the paid library's account pages reached from the Test Series profile tab: payment
 * history with its feedback form, FAQ answers, the other bottom tabs, and a bug report's
 * empty-text check. The tests log in and arrange server state first: a subscription to package 422
 * and a failed order are set up through PaidMockTestJobTest.openHome and PaidEndpoints. They then
 * act through the screens and read back what the backend stored in server.data.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.login.LoginSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.PaidEndpoints;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.BugReportActivity;
import gk.mokerlib.paid.activity.HelpQuestionActivity;
import gk.mokerlib.paid.activity.HelpSupportActivity;
import gk.mokerlib.paid.activity.OfferDescriptionActivity;
import gk.mokerlib.paid.activity.PaymentFeedbackActivity;
import gk.mokerlib.paid.activity.TransactionHistoryActivity;
import testing.TestServer;

/** The paid account pages from the Test Series profile tab. */
@RunWith(RobolectricTestRunner.class)
public class PaidAccountPagesJobTest {

    @Test
    public void profileShowsPaymentsFaqAndTakesABugReport() {
        BackendServer server = TestServer.start();
        // Logs in with this mobile, picks the exam and lands on PaidHomeActivity.
        Activity home = PaidMockTestJobTest.openHome(server, "9000000403");
        // The subscription puts "NEET Chapter Tests" at 199 into the payment history that is
        // checked below.
        PaidEndpoints.subscribe(server, LoginSdk.getInstance().getUserId(), "422");
        // A failed order is added straight to the server's orders. Feedback sent from the history
        // page is expected to carry its orderId ORDER490.
        JsonObject failed = new JsonObject();
        failed.addProperty("id", 490);
        failed.addProperty("userId", LoginSdk.getInstance().getUserId());
        failed.addProperty("title", "NEET Grand Mock Pack");
        failed.addProperty("amount", "499");
        failed.addProperty("orderId", "ORDER490");
        failed.addProperty("paymentStatus", "TXN_FAILURE");
        server.data.getAsJsonObject("paid").getAsJsonArray("orders").add(failed);

        // every tab of the bottom bar shows its label; the "Profile" item
        assertTrue(TestServer.visibleTexts(home.findViewById(R.id.bottom_navigation)).containsAll(
                List.of("Home", "My Activity", "Subscription", "Offers", "Profile")));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(4);
        TestServer.waitUntil(() -> true);
        home.findViewById(R.id.ll_payment_history).performClick();
        Activity history = TestServer.startNext(TransactionHistoryActivity.class);
        // A history row's text starts with the package title and ends with its amount, 199.
        assertTrue(TestServer.waitUntil(() -> TestServer.visibleTexts(history.getWindow().getDecorView()).stream()
                .anyMatch(text -> text.startsWith("NEET Chapter Tests") && text.endsWith("199"))));
        PaidSteps.tap(history, "Feedback");
        Activity feedback = TestServer.startNext(PaymentFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_bug_report)).setText("Paid twice by mistake");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("student@example.com");
        feedback.findViewById(R.id.bt_submit).performClick();
        // The toast marks the server's reply. The newest entry in the stored feedback is then read
        // back.
        TestServer.waitUntil(() -> "Your Feedback is submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray sent = server.data.getAsJsonObject("paid").getAsJsonArray("feedback");
        assertEquals("Paid twice by mistake", sent.get(sent.size() - 1).getAsJsonObject().get("message").getAsString());
        assertEquals("ORDER490", sent.get(sent.size() - 1).getAsJsonObject().get("order_id").getAsString());

        home.findViewById(R.id.ll_faq).performClick();
        Activity help = TestServer.startNext(HelpSupportActivity.class);
        // Opens the Payments help category, whose answers load from the server.
        PaidSteps.tap(help, "Payments");
        Activity answers = TestServer.startNext(HelpQuestionActivity.class);
        TestServer.waitUntil(() -> PaidSteps.find(answers.getWindow().getDecorView(), "How do I get a refund?") != null);
        // Checked again because the wait above doesn't fail by itself if the answer never appears.
        assertNotNull(PaidSteps.find(answers.getWindow().getDecorView(), "How do I get a refund?"));

        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // My Activity: no login notice on its tabs for a logged-in user
        tabs.setSelectedItemId(1);
        PaidSteps.tap(home, "Resume Test");
        PaidSteps.tap(home, "Practice Result");
        assertFalse(TestServer.visibleTexts(home.getWindow().getDecorView()).contains("You are not logged in"));
        // Tab 2, Subscription, must list the subscribed package.
        tabs.setSelectedItemId(2);
        assertTrue(TestServer.waitUntil(() -> PaidSteps.find(home.getWindow().getDecorView(), "NEET Chapter Tests") != null));
        // Tab 3, Offers: tapping an offer opens its description.
        tabs.setSelectedItemId(3);
        PaidSteps.tap(home, "NEET Annual Pass");
        TestServer.startNext(OfferDescriptionActivity.class);
    }

    @Test
    public void bugReportWithEmptyTextIsRefusedAndAFilledOneIsStored() {
        BackendServer server = TestServer.start();
        // Only a login is needed here, because the bug form is opened directly.
        PaidSteps.login(server, "9000000404");
        // as PaidMCQActivity's bug button builds it for the question on screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BugReportActivity.class)
                .putExtra("Title", "Unit of heredity?").putExtra("cat_id", "452").putExtra("type", "6");
        Activity bug = Robolectric.buildActivity(BugReportActivity.class, intent).setup().get();
        // Submitting with empty details is refused with a toast before anything is sent.
        bug.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please enter the error details.", ShadowToast.getTextOfLatestToast());

        ((EditText) bug.findViewById(R.id.et_bug_report)).setText("Option B is misspelt");
        ((EditText) bug.findViewById(R.id.et_email)).setText("student@example.com");
        bug.findViewById(R.id.bt_submit).performClick();
        TestServer.waitUntil(() -> "Your Report is submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The newest stored error report must hold the typed message.
        JsonArray errors = server.data.getAsJsonObject("paid").getAsJsonArray("errors");
        assertEquals("Option B is misspelt", errors.get(errors.size() - 1).getAsJsonObject().get("message").getAsString());
    }
}
