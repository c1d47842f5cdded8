/*
 * Entry point and shared state of the PDF book library. Static methods keep the download folder
 * and auth headers in a private SharedPreferences file and start the list and viewer activities,
 * handing the book over as model JSON. The lazily created singleton holds the Room database, the
 * library options, the stats and share listeners, and the open viewer activities, which it uses to
 * pass bookmark changes from one viewer to the others.
 */
package com.pelvivik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.room.Room;

import com.config.statistics.StatsSuperClass;
import com.helper.task.TaskRunner;
import com.pelvivik.activity.PDFListActivity;
import com.pelvivik.activity.PDFViewerActivity;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFCallback;
import com.pelvivik.util.PDFFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The PDF book library: downloads books, opens them in its viewer and keeps their history, page
 * position and bookmarks.
 */
public class PDFViewer {

    /**
     * Name of the SharedPreferences file that holds the download folder and the two auth values.
     */
    private static final String PREF_NAME = "pdf_viewer_pref";
    /**
     * Created on first use. getInstance is not synchronized, so first use is expected on one
     * thread.
     */
    private static PDFViewer instance;

    private PDFDatabase database;
    private boolean enableViewCount;
    private boolean debugMode;
    /**
     * Defaults to 250 when no setter is called.
     */
    private int maxCountHistoryOldRecords = 250;
    private String fileProvider;
    private PDFCallback.DynamicShare dynamicShareListener;
    private final List<PDFCallback.StatsListener> statsListeners = new ArrayList<>();
    /**
     * Viewers add themselves in onCreate and remove themselves in onDestroy, so this list only
     * holds viewers that are still alive.
     */
    private final List<PDFViewerActivity> openViewers = new ArrayList<>();

    public static PDFViewer getInstance() {
        if (instance == null) {
            instance = new PDFViewer();
        }
        return instance;
    }

    public static void setDownloadDirectory(Context context, String directory) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("download_directory", directory).apply();
    }

    public static String getDownloadDirectory(Context context) {
        // Falls back to "PDF_DOWNLOADS" when no directory was ever set.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("download_directory", "PDF_DOWNLOADS");
    }

    /** Auth values sent as headers with each download. */
    public static void setHeaderAuth(Context context, String auth) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("header_auth", auth).apply();
    }

    /**
     * Stored under "header_auth_enc". The viewer sends it as the AuthorizationEnc header.
     */
    public static void setHeaderAuthEnc(Context context, String authEnc) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("header_auth_enc", authEnc).apply();
    }

    /**
     * The key is one of "header_auth" or "header_auth_enc". An unset key gives "", so the header
     * is still sent, but with an empty value.
     */
    public static String getHeaderAuth(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void openPdfDownloadedListActivity(Activity activity) {
        // Both list screens are the same activity. The EXTRA_BOOKMARKS flag chooses the downloads
        // list (false) or the bookmarks list (true).
        activity.startActivity(new Intent(activity, PDFListActivity.class).putExtra(PDFListActivity.EXTRA_BOOKMARKS, false));
    }

    public static void openPdfBookmarkActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PDFListActivity.class).putExtra(PDFListActivity.EXTRA_BOOKMARKS, true));
    }

    /**
     * Opens a book listed with its directory and full URL (fileName is the name it is stored
     * under).
     */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String directory,
                                               String pdfUrl, String pdfPath, boolean hasSubCategory, boolean isSeeAnswer, int viewCount, String host) {
        // Hands off to the URL overload below, which builds the model and starts the viewer.
        openPdfDownloadActivity(activity, id, title, fileName, pdfUrl, title, hasSubCategory, isSeeAnswer, viewCount, host);
    }

    /** Opens a book given by its full URL, downloading it first when it isn't stored yet. */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String pdfUrl,
                                               String subTitle, boolean hasSubCategory, boolean isSeeAnswer, int viewCount, String host) {
        // The model carries everything the viewer needs. The viewer later uses pdf (the file name)
        // to find or create the local file, and pdfUrl to download it.
        PDFModel model = new PDFModel();
        model.setId(id);
        model.setTitle(title);
        model.setSubTitle(subTitle);
        model.setPdf(fileName);
        model.setPdfUrl(pdfUrl);
        model.setViewCount(viewCount);
        // the book keeps the statistics chain of the screen it was opened from
        StatsSuperClass stats = new StatsSuperClass(activity);
        stats.onCreate(null);
        model.setStatsJson(stats.getStatistics(false));
        openPdfViewerFromHistory(activity, model);
    }

    public static void openPdfViewerFromHistory(Context context, PDFModel model) {
        // The whole model goes as a JSON string, which PDFViewerActivity parses back with Gson.
        Intent intent = new Intent(context, PDFViewerActivity.class).putExtra(PDFViewerActivity.EXTRA_MODEL, model.toJson());
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context,
        // such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Deletes a downloaded book's file; the callback gets whether it was deleted. */
    public static void deletePdfByFileName(Activity activity, int id, String pdf, TaskRunner.Callback<Boolean> callback) {
        // Only the application context goes into the background task, so the task holds no
        // reference to the activity.
        final Context context = activity.getApplicationContext();
        // The callback gets File.delete's result. A file that is already missing gives false. The
        // database row is not touched.
        TaskRunner.getInstance().executeAsync(() -> new File(PDFFileUtil.getDownloadDirectory(context), pdf).delete(), callback);
    }

    public PDFViewer setEnableViewCount(boolean enableViewCount) {
        this.enableViewCount = enableViewCount;
        return this;
    }

    public boolean isEnableViewCount() {
        return enableViewCount;
    }

    public PDFViewer setMaxCountHistoryOldRecords(int maxCount) {
        this.maxCountHistoryOldRecords = maxCount;
        return this;
    }

    public int getMaxCountHistoryOldRecords() {
        return maxCountHistoryOldRecords;
    }

    public PDFViewer setDebugModeEnabled(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public PDFViewer addStatisticsCallbacks(PDFCallback.StatsListener listener) {
        statsListeners.add(listener);
        return this;
    }

    public void notifyStatsUpdated() {
        for (PDFCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }

    /**
     * The authority is later passed to FileProvider.getUriForFile when sharing, so it has to match
     * a provider declared in the manifest.
     */
    public PDFViewer setFileProvider(Context context, String authority) {
        this.fileProvider = authority;
        return this;
    }

    public String getFileProvider() {
        return fileProvider;
    }

    public PDFViewer setDynamicShareListener(PDFCallback.DynamicShare listener) {
        this.dynamicShareListener = listener;
        return this;
    }

    public PDFCallback.DynamicShare getDynamicShareListener() {
        return dynamicShareListener;
    }

    /**
     * Optional early call that builds the database ahead of time. Otherwise getDatabase builds it
     * on first use.
     */
    public void init(Context context) {
        getDatabase(context);
    }

    /**
     * Synchronized, so concurrent first calls from background tasks build only one database. The
     * application context keeps the singleton from holding on to an activity.
     */
    public synchronized PDFDatabase getDatabase(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), PDFDatabase.class, "pdf_viewer.db").build();
        }
        return database;
    }

    public void addViewer(PDFViewerActivity viewer) {
        openViewers.add(viewer);
    }

    public void removeViewer(PDFViewerActivity viewer) {
        openViewers.remove(viewer);
    }

    /** Tells the open viewers of this book that its bookmarks changed. */
    public void updateBookmarkUpdateListener(int id, String bookmarkPages) {
        for (PDFViewerActivity viewer : openViewers) {
            viewer.onBookmarkUpdate(id, bookmarkPages);
        }
    }
}
