/*
 * Follows books from reading to history. The page reached and the bookmark set in
 * PDFViewerActivity must show on reopening and in the PDF bookmark list. HistoryActivity must then
 * list, filter, search, delete and clear the books read. Screens come from
 * BooksJobTest.openSubject and the BookSteps helpers: waitFor waits for a text, tap taps a listed
 * item, and next builds the next started activity of a class, so each tap is paired with one next
 * call.
 */
package jobs;

import static jobs.BookSteps.listed;
import static jobs.BookSteps.next;
import static jobs.BookSteps.tap;
import static jobs.BookSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.widget.SearchView;

import androidx.appcompat.widget.PopupMenu;

import com.pelvivik.PDFViewer;
import com.pelvivik.activity.PDFListActivity;
import com.pelvivik.activity.PDFViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.history.HistoryActivity;
import testing.TestServer;

/** Reading history, page position and bookmarks of books. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {

    /**
     * Two chapters are opened so that history holds two entries. The second chapter, three pages
     * long, is moved to its last page and bookmarked. Its viewer then goes through pause, stop and
     * destroy, as leaving would, and the reopened viewer must show "Page 3 of 3 ★".
     */
    @Test
    public void pageAndBookmarkKeptThenHistoryListedFilteredDeletedAndCleared() {
        BooksActivity books = BooksJobTest.openSubject("Physics Part I").get();
        waitFor(books, "Motion in a Straight Line");
        tap(books, "Motion in a Straight Line");
        // The first chapter's viewer only has to load; its entry is the one the search and the
        // delete below act on.
        waitFor(next(PDFViewerActivity.class).get(), "Page 1 of 2");
        waitFor(books, "Units and Measurement");
        tap(books, "Units and Measurement");
        ActivityController<PDFViewerActivity> reading = next(PDFViewerActivity.class);
        PDFViewerActivity viewer = reading.get();
        waitFor(viewer, "Page 1 of 3");
        // Two taps on next move from page 1 to page 3 of 3, the page that is then bookmarked.
        viewer.findViewById(com.pelvivik.R.id.btn_next).performClick();
        viewer.findViewById(com.pelvivik.R.id.btn_next).performClick();
        viewer.findViewById(com.pelvivik.R.id.btn_bookmark).performClick();
        String bookmarked = viewer.getString(com.pelvivik.R.string.pdf_bookmarked);
        assertTrue(TestServer.waitUntil(() -> bookmarked.equals(ShadowToast.getTextOfLatestToast())));
        reading.pause().stop().destroy();

        tap(books, "Units and Measurement");
        PDFViewerActivity again = next(PDFViewerActivity.class).get();
        waitFor(again, "Page 3 of 3 ★");

        // The list entry must name the chapter together with its bookmarked page 3.
        PDFViewer.openPdfBookmarkActivity(again);
        waitFor(next(PDFListActivity.class).get(), "Units and Measurement (pages 3)");

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        waitFor(history, "Units and Measurement");
        waitFor(history, "Motion in a Straight Line");
        // The MCQ filter must hide the PDF entry, and the PDF filter must bring it back.
        Shadows.shadowOf(history).clickMenuItem(neet.ug.latest.R.id.menu_show_mcq);
        assertTrue(TestServer.waitUntil(() -> !listed(history, "Units and Measurement")));
        Shadows.shadowOf(history).clickMenuItem(neet.ug.latest.R.id.menu_show_pdf);
        waitFor(history, "Units and Measurement");
        // onCreateOptionsMenu is called on a menu taken from a PopupMenu to get hold of the
        // activity's SearchView. Its queries then filter the list: "motion" must keep "Motion in a
        // Straight Line" and drop the other chapter.
        Menu menu = new PopupMenu(history, history.findViewById(neet.ug.latest.R.id.recycler_view)).getMenu();
        history.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(neet.ug.latest.R.id.app_bar_search).getActionView();
        search.setQuery("motion", false);
        assertTrue(TestServer.waitUntil(() -> !listed(history, "Units and Measurement")));
        waitFor(history, "Motion in a Straight Line");

        // With only one row left after the search, the iv_delete found from the activity belongs
        // to that row.
        history.findViewById(neet.ug.latest.R.id.iv_delete).performClick();
        assertTrue(TestServer.waitUntil(() -> !listed(history, "Motion in a Straight Line")));
        search.setQuery("", false);
        waitFor(history, "Units and Measurement");
        // Clearing all must show the no-data view, and a newly built HistoryActivity must find
        // nothing too. This shows the clear reached the stored history and not only the list on
        // screen.
        Shadows.shadowOf(history).clickMenuItem(neet.ug.latest.R.id.menu_clear_all);
        assertTrue(TestServer.waitUntil(() -> history.findViewById(neet.ug.latest.R.id.ll_no_data).isShown()));

        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        assertTrue(TestServer.waitUntil(() -> empty.findViewById(neet.ug.latest.R.id.ll_no_data).isShown()));
        assertFalse(listed(empty, "Units and Measurement"));
    }
}
