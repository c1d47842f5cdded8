// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), which no registry serves: no network; links are read locally.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        Builder() {
        }

        public Builder setLink(Uri link) {
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        /** Short links are made by the Dynamic Links service, which is not here: the task fails. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Tasks.forException(new FirebaseException("Dynamic Links service is not available"));
        }
    }

    public static final class AndroidParameters {
        private AndroidParameters() {
        }

        public static final class Builder {
            public Builder setMinimumVersion(int minimumVersion) {
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }
}
