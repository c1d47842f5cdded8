/*
 * Builds Firebase short dynamic links for sharing PDFs and update articles, and routes incoming
 * links to the matching screen. Each sharing method puts an "action_type" and ids into a parameter
 * map, hands it to the inherited generate call with a callback, and in that callback sends a text
 * or image share through a chooser. onBuildDeepLink asks Firebase to turn a long link into a short
 * one and reports through the callback it is given. onDeepLinkIntentFilter reads the link from the
 * launching intent and passes it, with its decoded "extras" parameter, to resultCallBack, while
 * openActivity dispatches a link on its action_type. The progress dialog and progressListener are
 * cleared in both the success and the error callbacks.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseDynamicUrlCreator;
import com.helper.util.BaseUtil;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFDynamicShare;

import java.util.HashMap;
import java.util.Map;

import gk.mokerlib.paid.util.UrlHandler;
import letest.ncertbooks.utils.pref.AppPreferences;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class DynamicUrlCreator extends BaseDynamicUrlCreator {

    /**
     * Query parameter keys written by the article share methods and read back by openActivity.
     */
    public static final String ID = "id";
    public static final String CAT_ID = "catId";

    public static final String TYPE_UPDATES_ARTICLE = "updates_article";
    /**
     * Set only through addProgressListener and used only by sharePdf's callbacks; when null,
     * nothing is told that the share finished.
     */
    private Response.Progress progressListener;

    public DynamicUrlCreator(Context context) {
        super(context);
    }

    /**
     * Fallback link that sharePdf shares when no dynamic link could be made.
     */
    private String getPlayStoreLink() {
        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }


    private String getSlugUrl(Activity activity, HashMap<String, String> param, int id) {
        Uri rawUrl = Uri.parse(AppPreferences.getUrlPrefixUpdateSlug(activity) + id);
        Uri.Builder builder = new Uri.Builder()
                .scheme(rawUrl.getScheme())
                .authority(rawUrl.getAuthority());
        for (String segment : rawUrl.getPathSegments())
            builder.appendPath(segment);
        for (Map.Entry<String, String> entry : param.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * The advance-MCQ check and the action_type check are not exclusive, so a link can pass
     * through both branches.
     */
    public static void openActivity(Activity activity, Uri uri, String dynamicLink) {

        try {

            // Package links of the paid library ("advance-mcq") open through its own handler.
            if (uri != null && UrlHandler.isUrlValidAdvanceMCQ(uri.toString())) {
                UrlHandler.handleUrl(uri.toString(), activity);
            }
            // The "action_type" test is a substring match on the whole URL; if the parameter
            // itself is absent, the equals call throws, and the catch below swallows it.
            if (uri != null && uri.getQueryParameterNames() != null && uri.toString().contains("action_type")) {

                if (uri.getQueryParameter("action_type").equals("pdf")) {
                    PDFDynamicShare.open(activity, uri, dynamicLink);

                } else if (uri.getQueryParameter("action_type").equals(TYPE_UPDATES_ARTICLE)) {

                    if (uri.toString().contains(ID)) {
                        // A missing or non-numeric id makes parseInt throw, which is also caught,
                        // so nothing opens.
                        SupportUtil.openDailyUpdatesActivity(activity, Integer.parseInt(uri.getQueryParameter(ID)),0);
                    }
                }
            }

        } catch (Exception e) {
            // Every failure here is printed and dropped, so a bad link leaves the user on the
            // current screen.
            e.printStackTrace();
        }
    }

    /**
     * Used by shareUpdatesArticle. An invalid URL returns silently with nothing shared. The
     * message is the title, a blank line, then the label and link on their own lines.
     */
    private void shareMe(String title, String urlLink) {

        if (!BaseUtil.isValidUrl(urlLink)) {
            return;
        }

        urlLink = "\n" + "Chick here to open : " + "\n" + urlLink;
        String message = title + "\n\n" + urlLink;
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        waIntent.setType("text/plain");
        // NEW_TASK lets startActivity work when context is not an Activity.
        waIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(waIntent, "Share With"));

    }

    /**
     * Same message layout as shareMe, with title placed between htmlTitle and the link. When
     * isWhatsApp is true, the chooser is limited to the WhatsApp package. Any exception is printed
     * and no share happens.
     */
    private void shareMeWhatsApp(String htmlTitle, String title, String urlLink, boolean isWhatsApp) {

        try {
            if (!BaseUtil.isValidUrl(urlLink)) {
                return;
            }

            urlLink = "\n\n" + "DownLoad now: : " + "\n" + urlLink;
            String message = htmlTitle + "\n\n" + title + urlLink;
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            waIntent.setType("text/plain");
            waIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isWhatsApp) {
                waIntent.setPackage("com.whatsapp");
            }
            context.startActivity(Intent.createChooser(waIntent, "Share With"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any value other than View.VISIBLE hides the dialog.
     */
    private void showProgress(int progress) {
        if (progress == View.VISIBLE) {
            BaseUtil.showDialog(context, "Processing, Please wait...", true);
        } else {
            BaseUtil.hideDialog();
        }
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public DynamicUrlCreator addProgressListener(Response.Progress progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * minLength is passed as the minimum Android app version for the link. An empty prefix from
     * getDynamicUrl fails at once without calling Firebase.
     */
    @Override
    protected void onBuildDeepLink(Uri paramUri, int minLength, Context context, DynamicUrlCallback callback) {
        String link = getDynamicUrl();
        if (!TextUtils.isEmpty(link)) {
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(paramUri)
                    .setDomainUriPrefix(link)
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder()
                            .setMinimumVersion(minLength).build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            // A successful task with a null result or a null short link is still
                            // reported as an error. The wrapped cause is then null.
                            if (task.isComplete() && task.isSuccessful() && task.getResult() != null && task.getResult().getShortLink() != null) {
                                callback.onDynamicUrlGenerate(task.getResult().getShortLink().toString());
                            } else {
                                callback.onError(new Exception(task.getException()));
                            }

                        }
                    });
        } else {
            callback.onError(new Exception("Invalid Dynamic Url"));
        }
    }

    @Override
    protected void onDeepLinkIntentFilter(Activity activity) {
        // Without an activity or intent, no listener is added and resultCallBack hears nothing.
        if (activity != null && activity.getIntent() != null) {

            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(activity.getIntent())
                    .addOnSuccessListener(activity, data -> {
                        if (resultCallBack != null) {
                            if (data != null && data.getLink() != null) {
                                resultCallBack.onDynamicUrlResult(data.getLink(), BaseDynamicUrlCreator.EncryptData.decode(data.getLink().getQueryParameter("extras")));
                            } else {
                                resultCallBack.onError(new Exception("Invalid Dynamic Url"));
                            }
                        }
                    })
                    .addOnFailureListener(activity, e -> {
                        if (resultCallBack != null) {
                            resultCallBack.onError(e);
                        }
                    });
        }
    }

    /**
     * Changes the caller's model before serializing it: it sets the page position and clears the
     * file path, so the caller's object loses its path. No dialog is shown here, and
     * progressListener is the only progress signal.
     */
    public void sharePdf(final PDFModel model, final int openPagePosition, Uri frame) {

        // prevent storing actual path in URL
        model.setOpenPagePosition(openPagePosition);
        model.setFilePath(null);
        HashMap<String, String> param = new HashMap<>();
        param.put("action_type", "pdf");

        generate(param, BaseDynamicUrlCreator.toJson(model, new TypeToken<PDFModel>() {
        }), new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String dynamicLink) {

                if (progressListener != null) {
                    progressListener.onStopProgressBar();
                }

                // frame, when non-null, is attached as an image stream by shareMe.
                shareMe(dynamicLink, frame);
            }

            @Override
            public void onError(Exception e) {

                if (progressListener != null) {
                    progressListener.onStopProgressBar();
                }

                Log.d(DynamicUrlCreator.class.getSimpleName(), "sharePdf:onError" + e.toString());
                // On failure, the Play Store link is still shared, so the user always gets a share
                // sheet.
                shareMe(getPlayStoreLink(), frame);
            }
        });
    }

    /**
     * A null id or catID becomes the text "null" through string concatenation. On error, the
     * dialog is hidden and nothing is shared.
     */
    public void shareUpdatesArticle(final Integer id, final Integer catID, final String description) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put(ID, id + "");
        param.put(CAT_ID, catID + "");
        param.put("action_type", TYPE_UPDATES_ARTICLE);

        showProgress(View.VISIBLE);
        generate(param, new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String dynamicLink) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "Url:" + dynamicLink);
                shareMe(description, dynamicLink);
            }

            @Override
            public void onError(Exception e) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "onError:" + e.toString());
            }
        });

    }

    /**
     * Two steps: generate makes a dynamic link for the parameters, then slugLinkShare builds a
     * second short link whose target is the slug URL. The first link is passed into its title
     * position.
     */
    public void shareUpdatesArticleV1(final Activity activity, final Integer id, final Integer catID, final String title, boolean isWhatsApp) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put(ID, id + "");
        param.put(CAT_ID, catID + "");
        param.put("action_type", TYPE_UPDATES_ARTICLE);

        showProgress(View.VISIBLE);
        generate(param, new DynamicUrlCallback() {
            @Override
            public void onDynamicUrlGenerate(String dynamicLink) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "Url:" + dynamicLink);
                // param is the same map sent to generate, so the slug URL carries the same id,
                // catId and action_type.
                slugLinkShare(activity, title, dynamicLink, getSlugUrl(activity, param, id), isWhatsApp);
            }

            @Override
            public void onError(Exception e) {
                showProgress(View.GONE);
                Log.d(DynamicUrlCreator.class.getSimpleName(), "onError:" + e.toString());
            }
        });

    }

    /**
     * Unlike onBuildDeepLink, this uses default Android parameters with no minimum version. The
     * completion listener is scoped to the activity and hides the dialog on success and on failure
     * alike. On failure it only logs, and no share happens.
     */
    public void slugLinkShare(Activity activity, String htmlTitle, String title, String urlLink, boolean isWhatsApp) {

        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(urlLink))
                .setDomainUriPrefix(getDynamicUrl())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, task -> {
                    showProgress(View.GONE);
                    if (task.isSuccessful()) {

                        Uri shortLink = task.getResult().getShortLink();
                        com.helper.util.Logger.e("shortLink : " + shortLink);
                        shareMeWhatsApp(htmlTitle, shortLink.toString(), title, isWhatsApp);
                    } else {
                        com.helper.util.Logger.e("testingLinks : " + "Error");
                    }
                });
    }

    public void shareMe(String title, Uri frame) {

        if (!BaseUtil.isValidUrl(title)) return;

        Log.d(DynamicUrlCreator.class.getSimpleName(), title);

        title = "\n" + "Chick here to open : " + "\n" + title;

        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.putExtra(Intent.EXTRA_TEXT, title);
        waIntent.setType("text/plain");

        if (frame != null) {
            waIntent.putExtra(Intent.EXTRA_STREAM, frame);
            waIntent.setType("image/*");
        }

        waIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // setFlags on the chooser intent replaces its flags with NEW_TASK only.
        context.startActivity(Intent.createChooser(waIntent, "Share With").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
