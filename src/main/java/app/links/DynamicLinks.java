package app.links;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import app.links.c_2;

public abstract class DynamicLinks {

    /**
     * Both lookups lock on the DynamicLinks class. getInstance passes whatever FirebaseApp.l()
     * returns.
     */
    public static synchronized DynamicLinks getInstance() {
        return getInstanceFor(FirebaseApp.l());
    }

    public static synchronized DynamicLinks getInstanceFor(FirebaseApp app){
        return app.i(DynamicLinks.class);
    }

    public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);

    public abstract c_2 getLinkBuilder();
}
