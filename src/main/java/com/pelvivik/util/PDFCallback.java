/*
 * Groups three callback interfaces: a plain notice that statistics changed, a hook to share a book
 * at a page with a file Uri and progress reporting, and a receiver for updated statistics with
 * their JSON.
 */
package com.pelvivik.util;

import android.app.Activity;
import android.net.Uri;

import com.config.statistics.model.StatsLevelsModel;
import com.helper.callback.Response;
import com.pelvivik.model.PDFModel;
import com.pelvivik.stats.PDFStatsModel;

public interface PDFCallback {

    interface StatsListener {
        void onStatsUpdated();
    }

    interface DynamicShare {
        void onSharePDF(Activity activity, PDFModel pdfModel, int currentPage, Uri fileUri, Response.Progress progress);
    }

    interface Statistics {
        void onStatsUpdate(StatsLevelsModel<PDFStatsModel> model, String json);
    }
}
