/*
 * Saves the open page position and view count of a PDF on a background thread. When no row matches
 * the PDF's id and title, it inserts the whole book instead. It returns true or false to the
 * callback.
 */
package com.pelvivik.task;

import android.content.Context;

import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PdfUtil;

import java.util.concurrent.Callable;

public class UpdatePagePosition {

    private PDFModel book;
    private TaskRunner.Callback<Boolean> callback;
    private boolean status = false;

    public UpdatePagePosition(PDFModel book, TaskRunner.Callback<Boolean> callback) {
        this.book = book;
        this.callback = callback;
    }

    public void execute(final Context context) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    PDFModel pdfData = GetBookByIdTask.fetchFromDB(context, book.getId(), book.getTitle());
                    if (null == pdfData) {
                        book.setLastUpdate(PdfUtil.getDatabaseDateTime());
                        // A new row takes every field of the book, with lastUpdate set to now.
                        PDFViewer.getInstance().getDatabase(context).pdfViewerDAO().insertOnlySingleRecord(book);
                    } else {
                        PDFViewer.getInstance().getDatabase(context).pdfViewerDAO().updateCurrentPosition(book.getId(), book.getTitle(),
                                book.getOpenPagePosition(), book.getViewCount(), book.getViewCountFormatted(), PdfUtil.getDatabaseDateTime());
                    }
                    status = true;
                } catch (Exception e) {
                    // Any failure in the lookup or write is caught and reported as false, so it
                    // does not reach the callback as an error.
                    status = false;
                }
                return status;
            }
        }, callback);
    }
}
