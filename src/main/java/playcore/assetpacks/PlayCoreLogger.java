/*
 * Writes debug lines under the PlayCore log tag, with this instance's own tag at the start of each
 * line.
 */
package playcore.assetpacks;

import android.util.Log;

import java.util.Locale;

public class PlayCoreLogger {
    private final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public int d(String format, Object... args) {
        // Locale.US keeps number formatting the same on every device.
        return Log.d("PlayCore", tag + ": " + String.format(Locale.US, format, args));
    }
}
