// Stand-in for FirebaseUI Auth (com.firebase.ui.auth), which no registry serves: no sign-in screen, no user.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

public class AuthUI {
    /** An action no activity handles: starting it opens no screen and signs no one in. */
    private static final String ACTION_SIGN_IN = "com.firebase.ui.auth.STAND_IN_SIGN_IN";

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {
        /**
         * Ignored here; the library keeps the providers and theme for its sign-in screen.
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_SIGN_IN);
        }
    }

    public static class IdpConfig {
        private IdpConfig() {
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }
}
