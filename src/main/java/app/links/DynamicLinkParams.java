/*
 * Collects dynamic link parameters in a Bundle through a nested builder. The builder stores the
 * app's package name under "apn", and setMinVersion adds an int under "amv". build wraps that same
 * Bundle in a DynamicLinkParams, whose package-visible params field exposes it.
 */
package app.links;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;

public final class DynamicLinkParams {

    public static final class Builder {
        private final Bundle bundle;

        /**
         * Throws unless FirebaseApp.getInstance() is non-null. The package name is always stored under
         * "apn".
         */
        public Builder() {
            if (FirebaseApp.getInstance() == null)
                throw new IllegalStateException("FirebaseApp not initialized.");

            String pkgName = FirebaseApp.getInstance().getApplicationContext().getPackageName();
            bundle = new Bundle();
            bundle.putString("apn", pkgName);
        }

        public DynamicLinkParams build() {
            // The bundle is not copied, so setters called after build still change the built
            // object's parameters.
            return new DynamicLinkParams(bundle);
        }

        public Builder setMinVersion(int minVersion) {
            bundle.putInt("amv", minVersion);
            return this;
        }
    }

    final Bundle params;

    private DynamicLinkParams(final Bundle b) {
        params = b;
    }
}
