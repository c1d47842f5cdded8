/*
 * Writes one view-history row for a PDF on a background thread, copying its id, titles, full JSON
 * and view count along with the current database timestamp.
 */
package com.pelvivik.task;

import android.content.Context;

import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFHistoryModel;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PdfUtil;

import java.util.concurrent.Callable;

public class InsertViewHistory {

    private final PDFModel book;

    public InsertViewHistory(PDFModel book) {
        this.book = book;

    }

    public void execute(Context context) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {

                try {
                    PDFHistoryModel history = new PDFHistoryModel();
                    history.setId(book.getId());
                    history.setTitle(book.getTitle());
                    history.setSubTitle(book.getSubTitle());
                    history.setJsonData(book.toJson());
                    history.setCreatedAt(PdfUtil.getDatabaseDateTime());
                    // Item type 2 is set on every PDF history row written here.
                    history.setItemType(2);
                    // update the view count
                    history.setViewCount(book.getViewCount());
                    // Stores both the raw count and a formatted copy produced by
                    // BaseUtil.convertNumberUSFormat.
                    history.setViewCountFormatted(BaseUtil.convertNumberUSFormat(book.getViewCount()));

                    PDFViewer.getInstance().getDatabase(context).pdfHistoryDAO().insertHistory(history);

                } catch (Exception e) {
                    // Failures are only printed and the task still returns true; no callback is
                    // passed, so callers never learn the outcome.
                    e.printStackTrace();
                }

                return true;
            }
        });

    }
}
