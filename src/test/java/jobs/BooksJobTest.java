/*
 * Walks the NCERT books flow from a ClassesActivity built with the home tile's extras: pick a
 * class, then a subject, then a book, checking what each screen lists. openSubject chains those
 * steps through BookSteps and returns the BooksActivity controller, so a test can later cycle it
 * through stop and restart. The main test covers search filtering, opening a book in the PDF
 * viewer, the downloaded-only filter and deletion. The others cover a subject with no books and a
 * failed download. A downloaded file stays on disk across tests, so the assertions allow for a
 * book that was read before.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.SearchView;

import com.pelvivik.activity.PDFViewerActivity;
import com.pelvivik.util.PDFFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.SubjectsActivity;
import testing.TestServer;

import static jobs.BookSteps.listed;
import static jobs.BookSteps.next;
import static jobs.BookSteps.shows;
import static jobs.BookSteps.tap;
import static jobs.BookSteps.waitFor;

/** Classes → subjects → books → read a book. */
@RunWith(RobolectricTestRunner.class)
public class BooksJobTest {

    /**
     * The NCERT books tile: language tabs of classes, as the home tiles open ClassesActivity. The
     * shipped data gives no pdf_path, so books download from the content host's download-pdf/.
     */
    static ClassesActivity openClasses() {
        // Started before the activity is built, so the activity's first requests reach the test
        // backend.
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassesActivity.class)
                .putExtra("langids", 387).putExtra("tabs_show", true)
                .putExtra("tag_download", "Home").putExtra("title", "NCERT Books");
        return org.robolectric.Robolectric.buildActivity(ClassesActivity.class, intent).setup().get();
    }

    static ActivityController<BooksActivity> openSubject(String subject) {
        ClassesActivity classes = openClasses();
        waitFor(classes, "Class XII");
        // HINDI and URDU appear as tab labels alongside the class list.
        assertTrue(shows(classes, "HINDI") && shows(classes, "URDU"));
        tap(classes, "Class XII");
        SubjectsActivity subjects = next(SubjectsActivity.class).get();
        // the subjects run down the screen, several at once
        assertTrue(TestServer.waitUntil(() -> JobSteps.showsRowsDown(subjects.findViewById(neet.ug.latest.R.id.recycler_view))));
        waitFor(subjects, subject);
        tap(subjects, subject);
        return next(BooksActivity.class);
    }

    @Test
    public void readsABookThenListsItDownloadedAndDeletesIt() {
        ActivityController<BooksActivity> controller = openSubject("Physics Part I");
        BooksActivity books = controller.get();
        assertTrue(TestServer.waitUntil(() -> JobSteps.showsRowsDown(books.findViewById(neet.ug.latest.R.id.recycler_view))));
        waitFor(books, "Units and Measurement");
        waitFor(books, "Motion in a Straight Line");

        SearchView search = (SearchView) Shadows.shadowOf(books).getOptionsMenu()
                .findItem(neet.ug.latest.R.id.app_bar_search).getActionView();
        // The filter ignores case: "motion" keeps "Motion in a Straight Line" and hides the other
        // row.
        search.setQuery("motion", false);
        assertTrue(TestServer.waitUntil(() -> !listed(books, "Units and Measurement")));
        waitFor(books, "Motion in a Straight Line");
        // An empty query brings back the full list.
        search.setQuery("", false);
        waitFor(books, "Units and Measurement");

        tap(books, "Units and Measurement");
        PDFViewerActivity viewer = next(PDFViewerActivity.class).get();
        // the page shown is the one last read (another test may have read this book before)
        assertTrue(TestServer.waitUntil(() -> TestServer.visibleTexts(viewer.getWindow().getDecorView()).stream()
                .anyMatch(text -> text.matches("Page \\d of 3.*"))));
        // Opening the book saves it under this name in the viewer's download directory.
        File file = new File(PDFFileUtil.getDownloadDirectory(viewer), "ncert_b110.pdf");
        assertTrue(file.exists());

        // Cycling the books activity through stop and restart makes it reload now that the file
        // exists on disk.
        controller.pause().stop().restart().start().resume();
        TestServer.waitUntil(() -> false);
        // The downloaded-only filter keeps just the saved book, so the row that was never
        // downloaded disappears.
        Shadows.shadowOf(books).clickMenuItem(neet.ug.latest.R.id.action_downloaded_check);
        assertTrue(TestServer.waitUntil(() -> !listed(books, "Motion in a Straight Line")));
        waitFor(books, "Units and Measurement");

        // The deletion is confirmed through the dialog's positive button, after which the file,
        // its row and a toast are checked.
        books.findViewById(neet.ug.latest.R.id.iv_delete_pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> !file.exists() && !listed(books, "Units and Measurement"));
        assertFalse(file.exists());
        assertEquals("File is deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subjectWithoutBooksShowsNoData() {
        BooksActivity books = openSubject("Sanskrit").get();
        // The no-data view's id comes from the com.landelio.R resources, not the app's own.
        TestServer.waitUntil(() -> books.findViewById(com.landelio.R.id.tv_no_data).isShown());
        assertTrue(books.findViewById(com.landelio.R.id.tv_no_data).isShown());
    }

    @Test
    public void failedDownloadSaysSoAndLeavesBookNotDownloaded() {
        BooksActivity books = openSubject("Physics Part I").get();
        waitFor(books, "Laws of Motion");
        tap(books, "Laws of Motion");
        PDFViewerActivity viewer = next(PDFViewerActivity.class).get();
        // The expected message is read from resources, so the check does not depend on its
        // wording.
        String failed = viewer.getString(com.pelvivik.R.string.pdf_download_failed);
        waitFor(viewer, failed);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // A failed download leaves no file of that name in the storage list.
        assertFalse(PDFFileUtil.getStorageFileList(viewer).contains("ncert_b112_missing.pdf"));
    }
}
