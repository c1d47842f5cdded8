/*
 * Wraps received dynamic link data and exposes its deep link as a Uri. A null input leaves both
 * fields null, and getLink then returns null. Otherwise the constructor fills in a missing click
 * timestamp and builds UTM parameters from the same data object.
 */
package app.links;

import android.net.Uri;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkUTMParams;

public class PendingDynamicLinkData {
    private final DynamicLinkData proto;
    private final DynamicLinkUTMParams wrapper;

    @KeepForSdk
    @VisibleForTesting
    public PendingDynamicLinkData(DynamicLinkData data){
        if (data == null){
            proto = null;
            wrapper = null;
            return;
        }

        // When the click timestamp is 0, the current clock reading is set before the data is kept.
        if (data.getClickTimestamp() == 0)
            data.setClickTimestamp(DefaultClock.getInstance().currentTimeMillis());

        proto = data;
        // The wrapper is built after the timestamp is set, so it sees the filled-in value.
        wrapper = new DynamicLinkUTMParams(data);
    }

    public Uri getLink(){
        if (proto == null) return null;

        String link = proto.getDeepLink();
        // A missing deep link yields null instead of being passed to Uri.parse.
        return link != null ? Uri.parse(link) : null;
    }
}
