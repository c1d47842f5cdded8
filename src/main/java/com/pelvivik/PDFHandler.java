/*
 * Thin helper that deletes one history row, by id, through the shared PDFViewer database.
 */
package com.pelvivik;

import android.content.Context;

public class PDFHandler {

    private final Context context;

    public PDFHandler(Context context) {
        this.context = context;
    }

    public void deleteHistory(int id) {
        // The query runs on the calling thread. The database is built without allowing main-thread
        // queries, so Room rejects a call made from the UI thread.
        PDFViewer.getInstance().getDatabase(context).pdfHistoryDAO().deleteHistory(id);
    }
}
