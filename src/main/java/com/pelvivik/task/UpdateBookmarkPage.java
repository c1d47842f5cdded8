/*
 * Builds bookmark strings and saves them with the open page for a PDF. getValidBookmark appends a
 * page to the book's comma-separated list unless the page is already there. execute inserts the
 * book if it has no database row, or else updates the row's bookmarks, position and time. It then
 * reports the result and notifies PDFViewer's bookmark listener.
 */
package com.pelvivik.task;

import android.content.Context;
import android.text.TextUtils;

import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.ArraysUtil;
import com.pelvivik.util.PdfUtil;

import java.util.concurrent.Callable;

public class UpdateBookmarkPage {

    private String bookmarkPages;
    private PDFModel book;
    private TaskRunner.Callback<Boolean> callback;
    private boolean status = false;

    public UpdateBookmarkPage(String bookmarkPages, PDFModel book, TaskRunner.Callback<Boolean> callback) {
        this.bookmarkPages = bookmarkPages;
        this.book = book;
        this.callback = callback;
    }

    /**
     * Example: stored "3, 7" with page 7 returns "3, 7" unchanged, with page 9 returns "3, 7, 9",
     * and an empty list with page 9 returns "9".
     */
    public static String getValidBookmark(int page, PDFModel book) {
        if (TextUtils.isEmpty(book.getBookmarkPages()))
            return String.valueOf(page);
        try {
            if (book.getBookmarkPages().contains(",")) {
                // find the page from string first
                final String[] arrays = book.getBookmarkPages().split(",");
                for (String s : arrays) {
                    // Each part is trimmed because appended pages are joined with a comma and a
                    // space.
                    if (s.trim().equalsIgnoreCase(String.valueOf(page))) {
                        return book.getBookmarkPages();
                    }
                }
            } else {
                if (book.getBookmarkPages().trim().equalsIgnoreCase(String.valueOf(page)))
                    return book.getBookmarkPages();
            }
            return book.getBookmarkPages() + ", " + page;
        } catch (Exception e) {
            return book.getBookmarkPages();
        }
    }

    public void execute(final Context context) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    PDFModel pdfData = GetBookByIdTask.fetchFromDB(context, book.getId(), book.getTitle());
                    if (null == pdfData) {
                        // Only the new-row path writes the bookmark string and timestamps onto the
                        // book object itself before inserting it.
                        book.setBookmarkPages(ArraysUtil.shortStringArrayList(bookmarkPages));
                        book.setUpdated_at(PdfUtil.getDatabaseDateTime());
                        book.setLastUpdate(PdfUtil.getDatabaseDateTime());
                        PDFViewer.getInstance().getDatabase(context).pdfViewerDAO().insertOnlySingleRecord(book);
                    } else {
                        PDFViewer.getInstance().getDatabase(context).pdfViewerDAO().updateBookmarkPages(book.getId(), book.getTitle(),
                                ArraysUtil.shortStringArrayList(bookmarkPages), book.getOpenPagePosition(), PdfUtil.getDatabaseDateTime());
                    }
                    status = true;
                } catch (Exception e) {
                    status = false;
                }
                return status;
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean result) {
                callback.onComplete(result);
                // The listener gets the bookmarkPages string as passed in, not the
                // ArraysUtil.shortStringArrayList result saved to the database. It runs after the
                // callback, even when saving failed.
                PDFViewer.getInstance().updateBookmarkUpdateListener(book.getId(), bookmarkPages);
            }
        });
    }
}
