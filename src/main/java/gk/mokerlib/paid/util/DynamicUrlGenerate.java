/*
 * Turns a URL into a short Firebase Dynamic Link and reports the outcome through a callback. The
 * work starts in the constructor: an empty URL, null context or null callback ends at once with a
 * failure, passing an empty string if a callback exists. Otherwise buildDeepLink asks Firebase for
 * a short link with the given minimum app version. The result arrives asynchronously: true with
 * the short link on success, or false with "fail" on any other outcome, including an empty
 * short-host resource.
 */
package gk.mokerlib.paid.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import gk.mokerlib.paid.R;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class DynamicUrlGenerate {
    private Context context;
    private DynamicUrlGenerateCallBack dynamicUrlGenerateCallBack;

    public DynamicUrlGenerate(Context context, String urlForDynamic, int versionCode, DynamicUrlGenerateCallBack dynamicUrlGenerateCallBack) {
        this.context = context;
        this.dynamicUrlGenerateCallBack = dynamicUrlGenerateCallBack;

        // This failure passes "" while the others pass "fail", so callers should check isSuccess
        // rather than the string.
        if (TextUtils.isEmpty(urlForDynamic) || context == null || this.dynamicUrlGenerateCallBack == null) {
            if (this.dynamicUrlGenerateCallBack != null) {
                this.dynamicUrlGenerateCallBack.onDynamicUrlGenerated(false, "");
            }
        } else {
            Uri dynamicUri = Uri.parse(urlForDynamic);
            buildDeepLink(dynamicUri, versionCode, context);
        }
    }

    public void buildDeepLink(Uri deepLink, int versionCode, Context context) {
        // The domain prefix comes from a string resource; if it is empty, Firebase is not called
        // at all.
        final String shortHost = context.getResources().getString(R.string.url_public_short_host);

        // The versionCode becomes the link's Android minimum version.
        if (!TextUtils.isEmpty(shortHost)) {
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setDomainUriPrefix(shortHost)
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder()
                                    .setMinimumVersion(versionCode)
                                    .build())
                    .setLink(deepLink)
                    .buildShortDynamicLink()
                    .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {

                            // A task that is done but failed, has no result or has no short link
                            // falls through to the failure branch.
                            if (task.isComplete() && task.isSuccessful() && task.getResult() != null && task.getResult().getShortLink() != null && DynamicUrlGenerate.this.dynamicUrlGenerateCallBack != null) {
                                DynamicUrlGenerate.this.dynamicUrlGenerateCallBack.onDynamicUrlGenerated(true, task.getResult().getShortLink().toString());
                            } else if (DynamicUrlGenerate.this.dynamicUrlGenerateCallBack != null) {
                                DynamicUrlGenerate.this.dynamicUrlGenerateCallBack.onDynamicUrlGenerated(false, "fail");
                            }

                        }
                    });

        } else {
            if (this.dynamicUrlGenerateCallBack != null) {
                this.dynamicUrlGenerateCallBack.onDynamicUrlGenerated(false, "fail");
            }
        }
    }

    public interface DynamicUrlGenerateCallBack {
        // isSuccess Means any data is generate or not
        // returnUrl Means return Generated url data here.
        public void onDynamicUrlGenerated(boolean isSuccess, String returnUrl);
    }
}
