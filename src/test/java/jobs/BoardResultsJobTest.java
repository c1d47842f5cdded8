/*
 * Launches the app from a notification payload that carries a board category id, then follows the
 * screens it starts: the board list, then one board's result page. openBoards waits until the
 * joined texts list both sub-boards in order. click then taps a row by adapter position, so
 * position 0 is Board A and position 1 is Board B.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import letest.ncertbooks.result.ContentActivity;
import testing.TestServer;

/** A board's sub-boards and a result page, opened from a notification payload. */
@RunWith(RobolectricTestRunner.class)
public class BoardResultsJobTest {

    private static ContentActivity openBoards() {
        JobSteps.launchWithPayload("{\"board_category_id\": \"210\"}");
        ContentActivity boards = TestServer.startNext(ContentActivity.class);
        // The assertion message is the screen's joined texts, so a failure shows what was listed
        // instead.
        assertTrue(JobSteps.texts(boards), TestServer.waitUntil(() -> JobSteps.texts(boards).contains("Board A 12th Result|Board B 10th Result")));
        return boards;
    }

    private static void click(ContentActivity boards, int position) {
        RecyclerView list = boards.findViewById(neet.ug.latest.R.id.itemsRecyclerView);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }

    @Test
    public void boardListOpensItsResult() {
        click(openBoards(), 0);
        ContentActivity result = TestServer.startNext(ContentActivity.class);
        assertTrue(TestServer.waitUntil(() -> "Board A 12th Result 2026".equals(String.valueOf(result.getSupportActionBar().getTitle()))));
        // The result activity's content root holds the WebView as its first child, and its last
        // loadDataWithBaseURL call carries the result HTML.
        WebView page = (WebView) ((android.view.ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Results are out: 91% passed."));
    }

    @Test
    public void boardWithoutResultsShowsNoData() {
        click(openBoards(), 1);
        ContentActivity empty = TestServer.startNext(ContentActivity.class);
        assertTrue(TestServer.waitUntil(() -> JobSteps.texts(empty).contains("No Data")));
    }
}
