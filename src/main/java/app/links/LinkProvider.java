/*
 * Contract for anything that can supply a Uri through getUri.
 */
package app.links;

import android.net.Uri;

public interface LinkProvider {

    Uri getUri();
}
