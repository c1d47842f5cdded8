/*
 * Builds a content URI for a file through the FileProvider whose authority is the package name
 * plus ".provider".
 */
package com.helper.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {

    public static Uri getUriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
