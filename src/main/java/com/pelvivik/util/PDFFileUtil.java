/*
 * File helpers for downloaded books: a download folder under the app's internal files directory,
 * the names inside it, and a storage permission check.
 */
package com.pelvivik.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.pelvivik.PDFViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFFileUtil {

    public static File getDownloadDirectory(Context context) {
        File dir = new File(context.getFilesDir(), PDFViewer.getDownloadDirectory(context));
        if (!dir.exists()) {
            // Created on first use, so callers get the folder even when nothing was downloaded
            // yet.
            dir.mkdirs();
        }
        return dir;
    }

    /** Names of the downloaded files. */
    public static List<String> getStorageFileList(Context context) {
        List<String> list = new ArrayList<>();
        String[] names = getDownloadDirectory(context).list();
        // File.list returns null when the path isn't a readable directory; the list is then empty.
        if (names != null) {
            for (String name : names) {
                list.add(name);
            }
        }
        return list;
    }

    /** True when storage permission is still to be asked (only before Android 10). */
    public static boolean shouldAskPermissions(Activity activity) {
        // Always false from Android 10 on, whatever the grant.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
}
