/*
 * Current local time as fixed-width text, in US locale so the digits stay ASCII.
 */
package com.pelvivik.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PdfUtil {

    public static String getDatabaseDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
