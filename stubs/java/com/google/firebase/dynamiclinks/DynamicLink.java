// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), which no registry serves: no network; links are made and read locally.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String prefix;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        /**
         * Ignored, where the SDK adds the Android package and minimum version to the link.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        /**
         * No shortening service is here, so the link made is the long form, prefix/?link=...;
         * without a prefix or a link the task fails.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (prefix == null || prefix.isEmpty() || link == null) {
                return Tasks.forException(new FirebaseException("Invalid dynamic link"));
            }
            // path("/") replaces any path the prefix has, which the SDK keeps in its long links.
            Uri longLink = Uri.parse(prefix).buildUpon().path("/").appendQueryParameter("link", link.toString()).build();
            return Tasks.forResult(() -> longLink);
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
