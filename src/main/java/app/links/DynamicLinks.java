/*
 * Abstract entry point for dynamic links. Instances come from the FirebaseApp component registry
 * through app.get, and subclasses supply link resolution from an Intent and a link builder.
 */
package app.links;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import com.google.firebase.dynamiclinks.DynamicLink;

public abstract class DynamicLinks {

    /**
     * Both lookups lock on the DynamicLinks class. getInstance passes whatever FirebaseApp.getInstance()
     * returns.
     */
    public static synchronized DynamicLinks getInstance() {
        return getInstanceFor(FirebaseApp.getInstance());
    }

    public static synchronized DynamicLinks getInstanceFor(FirebaseApp app){
        // A null app throws NullPointerException here.
        return app.get(DynamicLinks.class);
    }

    public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);

    public abstract DynamicLink.Builder getLinkBuilder();
}
