// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), which no registry serves: no sign-in screen, no user.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private final String email;
    private final Exception error;

    /**
     * Never called, so this stub never creates a response.
     */
    private IdpResponse(String email, Exception error) {
        this.email = email;
        this.error = error;
    }

    /** No sign-in screen exists, so no result intent carries a response. */
    public static IdpResponse fromResultIntent(Intent data) {
        return null;
    }

    public String getEmail() {
        return email;
    }

    public Exception getError() {
        return error;
    }
}
