/*
 * Loads a PDF's database row by id and title, creating the row on first use and otherwise updating
 * its stored stats. The result reaches the callback given to the constructor.
 */
package com.pelvivik.task;

import android.content.Context;

import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;

import java.util.concurrent.Callable;

public class GetBookByIdTask {

    private final PDFModel pdfModel;
    private final TaskRunner.Callback<PDFModel> callback;

    public GetBookByIdTask(PDFModel pdfModel, TaskRunner.Callback<PDFModel> callback) {
        this.pdfModel = pdfModel;
        this.callback = callback;
    }

    public static PDFModel fetchFromDB(Context context, int id, String key) {
        return PDFViewer.getInstance().getDatabase(context).pdfViewerDAO().getPdfById(id, key);
    }

    public void execute(final Context context) {
        TaskRunner.getInstance().executeAsync(new Callable<PDFModel>() {
            @Override
            public PDFModel call() throws Exception {
                PDFModel pdfData = fetchFromDB(context, pdfModel.getId(), pdfModel.getTitle());
                if (null == pdfData) {

                    PDFViewer.getInstance().getDatabase(context).pdfViewerDAO().insertOnlySingleRecord(pdfModel);
                    // Re-reads after inserting so the callback gets the row as stored rather than
                    // the input model.
                    return fetchFromDB(context, pdfModel.getId(), pdfModel.getTitle());

                } else {

                    PDFViewer.getInstance().getDatabase(context).pdfViewerDAO().updateStatistics(pdfModel.getId(), pdfModel.getTitle(), pdfModel.getStatsJson());
                }
                // This row was read before updateStatistics ran, so its stats JSON is the value
                // from before the update.
                return pdfData;
            }
        }, callback);
    }
}
