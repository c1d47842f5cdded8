/*
 * Holds a static level set once at class load: 2 on Lollipop or newer, otherwise 1.
 */
package app.compat;

import android.os.Build;

public class ApiLevel {

    public static int level = 1;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            level = 2;
        }
    }
}
