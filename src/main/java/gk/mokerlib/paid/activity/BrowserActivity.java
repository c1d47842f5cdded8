/*
 * Shows a web page or a PDF in a WebView chosen by intent extras, and offers to download the PDF.
 * initDataFromIntent picks the URL, decides whether it is a PDF, and for PDFs prefixes a viewer
 * base URL from AppPreferences. Choosing save checks storage permission, then queues a
 * DownloadManager request. The receiver registered between onStart and onStop reacts to download
 * completion with a dialog that opens the system Downloads list. After each non-PDF page finishes,
 * JavaScript logs the page HTML to the console, and the chrome client switches to landscape when
 * that text asks for it.
 */
package gk.mokerlib.paid.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.midanix.PageAdsAppCompactActivity;
import com.config.util.ConfigUtil;
import com.helper.callback.Response;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.dialog.MockerDialogUtil;
import gk.mokerlib.paid.util.AppPreferences;
import gk.mokerlib.paid.util.SupportUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class BrowserActivity extends PageAdsAppCompactActivity {
    private String url = "http://www.bbc.com/hindi/india";
    private WebView webView;
    private ProgressBar progressBar;
    private boolean isPdf;
    private String title;
    private String baseTitle;
    private String baseUrl;

    /**
     * Marker prefix shared by the injected console.log call and the onConsoleMessage check, so
     * only the injected HTML dump is inspected.
     */
    private String TAG = "PAGELOG";

    /**
     * onReceive does not look at the download id in the intent, so any completion broadcast
     * delivered while registered opens the dialog.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openDialog();
        }
    };

    private void downloadFile1() {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Uses baseUrl, the address before the viewer prefix was added, joined to the separate
        // download base from AppPreferences.
        String dataUrl = AppPreferences.getUrlPdfDownload(this) + baseUrl;
        Uri uri = Uri.parse(dataUrl);
        // Every request uses the same fixed title and file name in the public Documents directory,
        // and the notification stays visible after completion.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle("GA POWER CAPSULE 2017 FOR BANK And SSC EXAM.pdf")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "GA POWER CAPSULE 2017 FOR BANK And SSC EXAM.pdf")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDescription("Downloading...")
                .setMimeType("application/pdf");
        request.allowScanningByMediaScanner();

        // The id returned by enqueue is not kept; completion is handled by the broadcast receiver
        // instead.
        downloadmanager.enqueue(request);

    }

    private void openDialog() {
        // The positive button's success callback opens the Downloads list through openFile1.
        MockerDialogUtil.openDialog(this, getString(R.string.pdf_saved), "See Downloads", "Close", new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                openFile1();
            }
        });
    }

    private void openFile1() {
        Intent viewDownloadsIntent = new Intent(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(viewDownloadsIntent);
    }

    private void openFile() {
        Uri uri = Uri.fromFile(new File(filePath()));

        String path = uri.toString();

        if (path.substring(0, 7).matches("file://"))
            path = path.substring(7);
        File file = new File(path);

        // FileProvider needs a provider with this authority declared in the manifest, covering
        // this path, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(BrowserActivity.this, getPackageName() + ".provider", file);

        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(contentUri, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(pdfIntent);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is added, so it comes before super.onCreate
        // and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);

        SupportUtil.setStatusBarColor(this);
        setContentView(R.layout.paid_activity_browser);
        setupToolbar();

        // Must follow setupToolbar because it sets the action bar title.
        initDataFromIntent();
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, 0);
    }

    private void initDataFromIntent() {
        Intent intent = getIntent();

        // getStringExtra can replace this empty default with null, which is why both later checks
        // test for null.
        String retrieveID = "";
        if (intent != null) {
            retrieveID = intent.getStringExtra("data");
            isPdf = intent.getBooleanExtra("Category", false);
            baseTitle = intent.getStringExtra("_Click_Article");
            if (!isPdf && retrieveID != null)
                isPdf = !isPdf(retrieveID);
            title = intent.getStringExtra("Title");

            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(title);

        }

        // Only a non-empty extra replaces the default URL.
        if (retrieveID != null && !TextUtils.isEmpty(retrieveID)) {
            url = retrieveID;
        }

        baseUrl = url;
        // The prefixed URL is the one loaded, while baseUrl keeps the plain value for
        // downloadFile1.
        if (isPdf)
            url = AppPreferences.getUrlPdfOpen(this) + url;

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                super.onConsoleMessage(consoleMessage);
                // The message must start with TAG and contain both phrases, compared in lower
                // case; returning false leaves default console handling in place.
                if (consoleMessage.message().startsWith(TAG) && consoleMessage.message().toLowerCase().contains("viewable only") && consoleMessage.message().toLowerCase().contains("landscape"))
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Hides the progress bar once the first frame of the new page is ready to draw.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String addr) {
                super.onPageFinished(view, addr);
                // addr is the finished page's address; pages containing ".pdf" are not dumped to
                // the console.
                if (!addr.contains(".pdf"))
                    view.loadUrl("javascript:console.log('" + TAG + "'+document.getElementsByTagName('html')[0].innerHTML);");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Download links go to an external viewer. Returning false still lets the WebView
                // handle the URL; every other URL is loaded explicitly and reported as handled.
                if (url.endsWith("viewer.action=download")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return false;
                }

                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);


        // Checks the final URL after prefixing; only non-PDF pages get the custom user agent, zoom
        // without on-screen controls, and overlay scrollbars.
        if (!url.contains(".pdf")) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
        }
        webView.loadUrl(url);
    }

    /**
     * Returns true whenever the lower-cased URL contains "http"; the caller negates this result.
     */
    private boolean isPdf(String url) {
        String lowerCaseUrl = url.toLowerCase();
        return lowerCaseUrl.contains("http");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Depends on isPdf set in onCreate: PDFs get the save menu, everything else gets the share
        // menu.
        getMenuInflater().inflate(isPdf ? R.menu.paid_mcq_menu_pdf_save : R.menu.paid_mcq_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.mcq_action_share) {
            SupportUtil.share("", this);
            return true;
        } else if (id == R.id.mcq_action_pdf_save) {
            handlePermission();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void handlePermission() {
        // On API 33 and above no storage permission is requested before saving. Below that, a
        // missing WRITE_EXTERNAL_STORAGE grant is requested with code 123, and the answer resumes
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            initSavePDF();
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

        } else {
            initSavePDF();
        }
    }

    private String filePath() {
        // mkdir creates only the last folder under the external storage root, and its result is
        // not checked.
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name));
        if (!f.exists()) {
            f.mkdir();
        }
        // The suffix is appended to the title field itself, not a local copy. For example, title
        // "Notes" and baseTitle "Ch1" give "Notes-Ch1.pdf".
        if (!SupportUtil.isEmptyOrNull(baseTitle))
            title += "-" + baseTitle;

        return f.getAbsolutePath() + "/" + title + ".pdf";
    }

    private void initSavePDF() {
        // When offline, only the internet toast is shown and nothing is queued.
        if (!ConfigUtil.isConnected(this))
            SupportUtil.showToastInternet(BrowserActivity.this);
        else {
            downloadFile1();
        }
    }

    /**
     * Copies the body into the filePath file in 1 KB chunks until read returns -1. It returns true
     * only after flush; an IOException during the copy returns false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File futureStudioIconFile = new File(filePath());

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[1024];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                // An empty result array means the request was interrupted and is treated like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSavePDF();
                } else {
                    Toast.makeText(BrowserActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver listens for the download-complete broadcast and opens the saved-PDF dialog.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; unregistering a receiver that was never
        // registered would throw IllegalArgumentException.
        unregisterReceiver(receiver);
    }
}
