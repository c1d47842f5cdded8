/*
 * Holds one static helper for getting a long-lived context; a null argument throws
 * NullPointerException.
 */
package playcore.assetpacks;

import android.content.Context;

public final class ContextUtils {

    /** The application context, or the given one when it has none. */
    public static Context getApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
