/*
 * Turns up to three views into PNG files and shareable Uris. The bitmaps are drawn at once on the
 * calling thread, the files are written in a TaskRunner job, and the callback gets an array
 * indexed in header, body, footer order.
 */
package com.landelio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.helper.task.TaskRunner;
import com.helper.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

public class MCQScreenCapture {

    /**
     * Draws each view to a bitmap on the calling (UI) thread, writes them as PNG files in the
     * cache directory off the UI thread and returns their Uris; a failed capture leaves null.
     */
    public static void takeScreenShotPDF(String name, View header, View body, View footer, TaskRunner.Callback<Uri[]> callback) {
        final View[] views = {header, body, footer};
        final Bitmap[] bitmaps = new Bitmap[views.length];
        // Views have to be drawn on the thread that owns them, so every bitmap is made before the
        // background job starts.
        for (int i = 0; i < views.length; i++) {
            bitmaps[i] = capture(views[i]);
        }
        // The directory is read here, but the header's context is used again inside the job to
        // build each Uri.
        final File dir = header.getContext().getCacheDir();
        TaskRunner.getInstance().executeAsync(new Callable<Uri[]>() {
            @Override
            public Uri[] call() {
                Uri[] uris = new Uri[bitmaps.length];
                for (int i = 0; i < bitmaps.length; i++) {
                    if (bitmaps[i] == null) {
                        continue;
                    }
                    // Files are named name_0.png to name_2.png, for example report_1.png for the
                    // body, so a later call with the same name overwrites the earlier files.
                    File file = new File(dir, name + "_" + i + ".png");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmaps[i].compress(Bitmap.CompressFormat.PNG, 100, out);
                        uris[i] = FileUtils.getUriFromFile(header.getContext(), file);
                    } catch (Exception e) {
                        Logger.e(Logger.getClassPath(MCQScreenCapture.class, "takeScreenShotPDF"), e.toString());
                    }
                }
                return uris;
            }
        }, callback);
    }

    private static Bitmap capture(View view) {
        // A view that has not been laid out yet has zero size and gives null, which the writer
        // loop then skips.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
