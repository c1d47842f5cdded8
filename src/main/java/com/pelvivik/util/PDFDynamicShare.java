/*
 * Turns an incoming link back into a book and hands it to the viewer's history-opening entry
 * point.
 */
package com.pelvivik.util;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.helper.util.BaseDynamicUrlCreator;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;

public class PDFDynamicShare {

    /**
     * Opens the book a shared link carries (its PDFModel JSON in the "extras" parameter) at the
     * shared page.
     */
    public static void open(Activity activity, Uri link, String dynamicLink) {
        String extras = link.getQueryParameter("extras");
        // A link without the parameter opens nothing.
        if (extras != null) {
            PDFModel model = new Gson().fromJson(BaseDynamicUrlCreator.EncryptData.decode(extras), PDFModel.class);
            // A null parse result opens nothing.
            if (model != null) {
                PDFViewer.openPdfViewerFromHistory(activity, model);
            }
        }
    }
}
