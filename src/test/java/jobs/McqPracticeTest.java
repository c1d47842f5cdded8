/*
 * Drives the free MCQ flow end to end under Robolectric against TestServer: a subject list leads
 * to its category's tests, and one test is started, played, submitted and scored, then its share
 * intent and solutions are checked. The static helpers form a chain. Each one takes the activity
 * that the previous step started, through TestServer.startNext, so they must be called in flow
 * order. loadConfig must run first in every test because the screens read the served config. Two
 * tests change server data or the database and put it back in finally blocks. The others cover
 * challenge mode, a failed download and the saved-results list.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landelio.R;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQPlayActivity;
import com.landelio.activity.MCQResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.MCQTestListActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.ResultListActivity;
import letest.ncertbooks.mcq.activity.MCQIntermediateActivity;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import testing.TestServer;

/**
 * A subject's category, its tests from the server, one played and submitted, the
 * result and its solutions; saved results listed.
 */
@RunWith(RobolectricTestRunner.class)
public class McqPracticeTest {

    /**
     * Starts TestServer and asks the application to load its config. It then blocks until the
     * config manager reports the config loaded, so that every screen opened afterwards reads it.
     */
    static void loadConfig() {
        TestServer.start();
        McqApplication.getInstance().loadConfigIfNeeded();
        TestServer.waitUntil(() -> McqApplication.getInstance().getConfigManager().isConfigLoaded());
    }

    /** Lays the list out and taps a row (none when position is -1). */
    static void click(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080x1920. Without a layout pass, RecyclerView
        // has no bound view holders, findViewHolderForAdapterPosition returns null, and the click
        // would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position of -1 only lays the list out, binding its rows so that their texts can be
        // read. savedResultsAreListed relies on this.
        if (position >= 0) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // The condition already holds, so this wait ends on its first check.
        TestServer.waitUntil(() -> true);
    }

    /** The next started intent with this action, a chooser's target unwrapped. */
    static Intent shared(String action) {
        // A one-element array is used because the lambda can only capture effectively final locals
        // and still has to hand the found intent back.
        Intent[] found = new Intent[1];
        TestServer.waitUntil(() -> {
            Intent next;
            // Drains the started activities in order. Intents that don't match are consumed and
            // dropped, so a later call cannot see them.
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // A chooser wraps the real intent in EXTRA_INTENT. Unwrapping it lets both the
                // action check and the caller see the ACTION_SEND itself.
                found[0] = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                if (action.equals(found[0].getAction())) {
                    return true;
                }
            }
            return false;
        });
        // If the wait gives up, this holds the last non-matching intent or null. For that reason
        // the caller checks the action again.
        return found[0];
    }

    /**
     * Collects the whole window's visible texts in the order TestServer.visibleTexts returns them.
     * Tests rely on that order when they read the value that follows a label.
     */
    static List<String> texts(Activity activity) {
        return TestServer.visibleTexts(activity.getWindow().getDecorView());
    }

    /** NEET MCQ (300) lists its subjects; tapping one opens its tests, which are listed from the server. */
    static RecyclerView openTests(int subject, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCQSubjectActivity.class)
                .putExtra("cat_id", 300).putExtra("title", "NEET MCQ");
        Activity subjects = Robolectric.buildActivity(MCQSubjectActivity.class, intent).setup().get();
        RecyclerView list = subjects.findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        // Exactly two subjects are expected, so the subject index passed in must be 0 or 1.
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        click(list, subject);
        // Tapping a subject starts MCQMockCategoryActivity, and startNext builds that activity
        // from the started intent.
        Activity category = TestServer.startNext(MCQMockCategoryActivity.class);
        RecyclerView tests = category.findViewById(R.id.recycler_view);
        // count must equal the number of tests the server serves for that subject. A mismatch
        // fails here, not later at the tap.
        assertTrue(TestServer.waitUntil(() -> tests.getAdapter() != null && tests.getAdapter().getItemCount() == count));
        return tests;
    }

    /** Taps a listed test, reads its instructions and starts it; the player shows its first question. */
    static Activity startTest(RecyclerView tests, int position, String title) {
        // position is the adapter position in the category's test list.
        click(tests, position);
        Activity instruction = TestServer.startNext(MCQInstructionActivity.class);
        // Seeing the title on the instruction screen confirms that the tapped row is the expected
        // test.
        assertTrue(texts(instruction).contains(title));
        instruction.findViewById(R.id.bt_start).performClick();
        // The instruction screen finishes as it hands over. Waiting for that ensures the player
        // intent has been started before startNext looks for it.
        assertTrue(TestServer.waitUntil(instruction::isFinishing));
        Activity play = TestServer.startNext(MCQPlayActivity.class);
        TextView count = play.findViewById(R.id.tv_que_count);
        // The counter stays empty until the questions load, so a non-empty text marks the first
        // question as shown.
        TestServer.waitUntil(() -> count.getText().length() > 0);
        return play;
    }

    /** Submits through the confirmation dialog; the result screen opens. */
    static Activity submit(Activity play) {
        // Submit only opens a confirmation AlertDialog. Pressing its positive button is what
        // actually submits and finishes the player.
        play.findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestServer.waitUntil(play::isFinishing));
        return TestServer.startNext(MCQResultActivity.class);
    }

    @Test
    public void playTestAndSeeResult() {
        loadConfig();
        // Subject 0 lists two tests. Position 1 is "Motion Test 1", which has three questions.
        Activity play = startTest(openTests(0, 2), 1, "Motion Test 1");
        TextView count = play.findViewById(R.id.tv_que_count);
        assertEquals("1/3", count.getText().toString());
        // Option A is chosen on the first two questions, moving on with Next each time.
        play.findViewById(R.id.tv_option_a).performClick();
        play.findViewById(R.id.bt_next).performClick();
        play.findViewById(R.id.tv_option_a).performClick();
        play.findViewById(R.id.bt_next).performClick();
        assertEquals("3/3", count.getText().toString());
        // The third question stays unanswered.
        Activity result = submit(play);
        // The result is traced as 1 correct, 1 wrong and 1 skipped out of 3. Accuracy 50% is 1
        // correct of 2 attempted, so skipped questions are left out of accuracy.
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_correct)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_wrong)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_unattended)).getText().toString());
        assertEquals("50%", ((TextView) result.findViewById(R.id.tv_accuracy)).getText().toString());
        // each number shows under the word saying what it is
        List<String> shown = texts(result);
        // Reading the index of a label plus one relies on each value following its label in the
        // visible-text order.
        assertEquals("50%", shown.get(shown.indexOf("Accuracy") + 1));
        assertEquals("1", shown.get(shown.indexOf("Skipped") + 1));
        assertTrue(shown.containsAll(List.of("Correct: 1", "Wrong: 1", "Skipped: 1")));
        PieChart brief = result.findViewById(R.id.pie_view_brief);
        // The brief pie holds three entries, one each for correct, wrong and skipped.
        assertEquals(3, brief.getData().getMaxEntryCountSet().getEntryCount());

        // the result is shared as a PDF file with the store link
        result.findViewById(R.id.iv_update_share).performClick();
        Intent send = shared(Intent.ACTION_SEND);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=neet.ug.latest"));
        // The streamed PDF's name is the test title with spaces turned into underscores, followed
        // by "_Result.pdf".
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Motion_Test_1_Result.pdf"));

        result.findViewById(R.id.btnSolution).performClick();
        // Solutions reuse MCQPlayActivity in review mode: Submit is gone and the solution web view
        // is shown.
        Activity solution = TestServer.startNext(MCQPlayActivity.class);
        TextView solutionCount = solution.findViewById(R.id.tv_que_count);
        TestServer.waitUntil(() -> solutionCount.getText().length() > 0);
        assertEquals("1/3", solutionCount.getText().toString());
        assertEquals(View.GONE, solution.findViewById(R.id.bt_submit).getVisibility());
        assertEquals(View.VISIBLE, solution.findViewById(R.id.wv_sol).getVisibility());
        // the numbers of the right, wrong and skipped questions each read against their bubble
        RecyclerView numbers = solution.findViewById(R.id.rv_que_count);
        // Each of the three question bubbles is checked. Its number's text color must differ from
        // its GradientDrawable fill, and any other background type would fail the cast.
        for (int i = 0; i < 3; i++) {
            TextView number = numbers.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_adp_mcq_count);
            assertNotEquals(((GradientDrawable) number.getBackground()).getColor().getDefaultColor(), number.getCurrentTextColor());
        }
    }

    /** Challenge mode, as McqOptionFragment opens it: the category's questions download and play timed. */
    @Test
    public void challengeModePlaysCategoryQuestions() {
        loadConfig();
        // The category property carries the host and id 301. "data" is false in the intent.
        CategoryProperty property = new CategoryProperty();
        property.setHost("translater_host");
        property.setId(301);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCQIntermediateActivity.class)
                .putExtra("data", false).putExtra("cat_id", 301).putExtra("cat_property", property).putExtra("title", "Challenge");
        Activity levels = Robolectric.buildActivity(MCQIntermediateActivity.class, intent).setup().get();
        // Tapping the first level downloads the category's questions. The levels screen finishes
        // once it hands over to the player.
        levels.findViewById(neet.ug.latest.R.id.ll_one).performClick();
        assertTrue(TestServer.waitUntil(levels::isFinishing));
        Activity play = TestServer.startNext(MCQPlayActivity.class);
        TextView count = play.findViewById(R.id.tv_que_count);
        TestServer.waitUntil(() -> count.getText().length() > 0);
        // Category 301 serves four questions.
        assertEquals("1/4", count.getText().toString());
        // The timer text is asserted as soon as the first question shows.
        assertEquals("19:59", ((TextView) play.findViewById(R.id.tv_timer)).getText().toString());
    }

    @Test
    public void testGoneFromServerFailsToDownload() {
        loadConfig();
        // Test 398 is added under category 302 so that subject 1 lists it, making the count 1.
        JsonObject test = new JsonObject();
        test.addProperty("id", 398);
        test.addProperty("cat_id", 302);
        test.addProperty("title", "Withdrawn Test");
        // Gson's asList is a live view of the JsonArray, so adding to it changes what the server
        // serves.
        List<JsonElement> tests = TestServer.get().data.getAsJsonArray("mcq_tests").asList();
        tests.add(test);
        RecyclerView list;
        try {
            list = openTests(1, 1);
        } finally {
            tests.remove(test);
        }
        click(list, 0);
        Activity instruction = TestServer.startNext(MCQInstructionActivity.class);
        instruction.findViewById(R.id.bt_start).performClick();
        // The download failure shows a toast, and the instruction screen stays open instead of
        // handing over to the player.
        assertTrue(TestServer.waitUntil(() -> "Error in downloading".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!instruction.isFinishing());
    }

    /** Results an earlier version kept in the app's own table are listed from a test list's menu. */
    @Test
    public void savedResultsAreListed() {
        loadConfig();
        SQLiteDatabase db = AppComponent.getInstance().getDatabaseHelper().getWritableDatabase();
        // Two rows go straight into the result table under cat_id 399. For Optics, time_finish
        // 61000 minus time_init 1000 gives 60000 ms, shown as "01 min, 00 sec", and 7 correct of
        // 10 is shown as "7/10". Waves has time_finish '0'.
        db.execSQL("INSERT INTO result (title, cat_id, total_que, correct_ans, wrong_ans, skip_que, time_init, time_finish)"
                + " VALUES ('Optics Test', 399, 10, 7, 2, 1, '1000', '61000'), ('Waves Test', 399, 5, 0, 0, 0, '2000', '0')");
        CategoryBean category = new CategoryBean();
        category.setId(399);
        category.setTitle("Physics");
        // The CategoryBean travels under the "title" key, and its id 399 selects the inserted
        // rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCQTestListActivity.class).putExtra("title", category);
        Activity tests = Robolectric.buildActivity(MCQTestListActivity.class, intent).setup().get();
        try {
            Shadows.shadowOf(tests).clickMenuItem(neet.ug.latest.R.id.action_result);
            Activity results = TestServer.startNext(ResultListActivity.class);
            RecyclerView list = results.findViewById(neet.ug.latest.R.id.itemsRecyclerView);
            // The wait is for both rows. click with -1 then lays them out so their texts are
            // visible.
            assertTrue(TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 2));
            click(list, -1);
            assertTrue(texts(results).containsAll(List.of("Waves Test", "Optics Test", "7/10", "01 min, 00 sec")));
            // a result without its questions can't be retaken
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(neet.ug.latest.R.id.bt_retake).performClick();
            assertEquals("Sorry, This feature is not available on this.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Deletes the inserted rows whatever the outcome, so no other test sees category 399
            // results.
            db.delete("result", "cat_id=399", null);
        }
        // without a category the list can't be built
        Activity none = Robolectric.buildActivity(ResultListActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }
}
