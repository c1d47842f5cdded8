// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), which no registry serves: no network; links are read locally.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
