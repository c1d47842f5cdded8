package app.links;

import android.net.Uri;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.VisibleForTesting;

public class PendingDynamicLinkData {
    private final t6.a_2 proto;
    private final t6.c_2 wrapper;

    @KeepForSdk
    @VisibleForTesting
    public PendingDynamicLinkData(t6.a_2 data){
        // Null data leaves both fields null, and getLink then returns null.
        if (data == null){
            proto = null;
            wrapper = null;
            return;
        }

        // When I1() is 0, the current clock reading is set through O1 before the data is kept.
        if (data.I1() == 0)
            data.O1(DefaultClock.d().a());

        proto = data;
        wrapper = new t6.c_2(data);
    }

    public Uri getLink(){
        if (proto == null) return null;

        String link = proto.J1();
        return link != null ? Uri.parse(link) : null;
    }
}
