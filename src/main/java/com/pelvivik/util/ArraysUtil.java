/*
 * One static helper that normalizes a comma separated list of page numbers.
 */
package com.pelvivik.util;

import android.text.TextUtils;

import java.util.TreeSet;

public class ArraysUtil {

    /**
     * Sorts the comma separated page numbers and drops repeats: "7, 3, 7" gives "3, 7".
     */
    public static String shortStringArrayList(String pages) {
        // Null and "" come back unchanged.
        if (TextUtils.isEmpty(pages)) {
            return pages;
        }
        TreeSet<Integer> sorted = new TreeSet<>();
        for (String page : pages.split(",")) {
            if (!TextUtils.isEmpty(page.trim())) {
                // Sorting is numeric, so "10, 9" gives "9, 10"; a non-numeric entry makes parseInt
                // throw NumberFormatException.
                sorted.add(Integer.parseInt(page.trim()));
            }
        }
        return TextUtils.join(", ", sorted);
    }
}
