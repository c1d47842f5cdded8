/*
 * Shows one book page by page. It parses the book model from the intent, downloads the file if it
 * is not stored yet, counts the pages, restores the stored page and bookmarks, and renders pages
 * with PdfRenderer. Navigation, bookmarking and sharing go through background tasks and
 * PDFViewer's listeners. PDFViewer also calls back in when another viewer changes this book's
 * bookmarks.
 */
package com.pelvivik.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;
import com.pelvivik.network.FileDownloadService;
import com.pelvivik.stats.PDFStatsCreator;
import com.pelvivik.task.GetBookByIdTask;
import com.pelvivik.task.InsertViewHistory;
import com.pelvivik.task.UpdateBookmarkPage;
import com.pelvivik.task.UpdatePagePosition;
import com.pelvivik.util.PDFFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * The library's viewer: downloads the book when it isn't stored, then shows it page by page,
 * remembering the open page and the bookmarks.
 */
public class PDFViewerActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_MODEL = "pdf_model";

    /**
     * Built from the intent's JSON. The file path is set on it only after the file exists, and
     * onClick uses that as its "ready" flag.
     */
    private PDFModel book;
    private File file;
    private int pageCount;
    /**
     * Zero-based internally. The status line and the bookmarks use page + 1.
     */
    private int page;
    /**
     * Null when Android's renderer can't open the file. Pages then show only the status line, with
     * no image.
     */
    private PdfRenderer renderer;
    private TextView tvStatus;
    private ImageView ivPage;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity_viewer);
        tvStatus = findViewById(R.id.tv_status);
        ivPage = findViewById(R.id.iv_page);
        progressBar = findViewById(R.id.progress_bar);
        for (int id : new int[]{R.id.btn_prev, R.id.btn_next, R.id.btn_bookmark, R.id.btn_share}) {
            findViewById(id).setOnClickListener(this);
        }
        book = new Gson().fromJson(getIntent().getStringExtra(EXTRA_MODEL), PDFModel.class);
        setTitle(book.getTitle());
        // Registered right away, so bookmark changes from other viewers reach this one even while
        // its download is running.
        PDFViewer.getInstance().addViewer(this);
        // The local path is the download directory plus the model's file name, the same path that
        // PDFListActivity checks in its downloads list.
        file = new File(PDFFileUtil.getDownloadDirectory(this), book.getPdf());
        if (file.exists()) {
            openBook();
        } else {
            download();
        }
    }

    private void download() {
        progressBar.setVisibility(View.VISIBLE);
        tvStatus.setText(R.string.pdf_downloading);
        final String url = book.getPdfUrl();
        TaskRunner.getInstance().executeAsync(() -> {
            try {
                // Every request carries both auth values from the preferences. An unset value is
                // sent as an empty header.
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", PDFViewer.getHeaderAuth(this, "header_auth"))
                        .header("AuthorizationEnc", PDFViewer.getHeaderAuth(this, "header_auth_enc")).build())).build();
                // Retrofit requires a base URL when it is built. The request itself uses the
                // book's own URL.
                FileDownloadService service = new Retrofit.Builder().baseUrl("http://localhost/").client(client).build()
                        .create(FileDownloadService.class);
                retrofit2.Response<ResponseBody> response = service.downloadFileWithDynamicUrlAsync(url).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                // The data goes to a ".part" file that is renamed only after it is complete, so an
                // interrupted download never leaves a file under the real name for onCreate's
                // exists check to mistake for a book.
                File part = new File(file.getPath() + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop. The stream and the
                    // file are closed by try-with-resources.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return part.renameTo(file);
            } catch (Exception e) {
                // Network errors, HTTP errors and a failed rename all end as false, which shows
                // the failure text and toast.
                return false;
            }
        }, downloaded -> {
            progressBar.setVisibility(View.GONE);
            if (Boolean.TRUE.equals(downloaded)) {
                openBook();
            } else {
                tvStatus.setText(R.string.pdf_download_failed);
                Toast.makeText(this, R.string.pdf_download_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openBook() {
        // From here on onClick works, because the file path is no longer null.
        book.setFilePath(file.getAbsolutePath());
        // Pages are counted before the stored position is loaded, because the clamp below needs
        // pageCount.
        pageCount = countPages();
        new GetBookByIdTask(book, stored -> {
            if (stored != null) {
                book.setOpenPagePosition(stored.getOpenPagePosition());
                book.setBookmarkPages(stored.getBookmarkPages());
            }
            // Keeps a stored position inside the book. For example, a stored 40 with 25 pages
            // becomes 24, and a pageCount of 0 still gives 0.
            page = Math.max(0, Math.min(book.getOpenPagePosition(), pageCount - 1));
            showPage();
        }).execute(this);
        // Each open adds a history entry, saves stats for the book and tells every stats listener.
        new InsertViewHistory(book).execute(this);
        PDFStatsCreator.saveStatsData(this, book);
        PDFViewer.getInstance().notifyStatsUpdated();
    }

    /** Pages through Android's renderer where it runs; else counted from the file's page objects. */
    private int countPages() {
        try {
            // If the descriptor or the renderer fails, the error is caught below and the page
            // count comes from scanning the file instead.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            return renderer.getPageCount();
        } catch (Throwable e) {
            renderer = null;
        }
        try {
            // ISO-8859-1 maps each byte to one character, so the binary file can be scanned as
            // text. The lookahead skips "/Pages" tree nodes, so only single page objects are
            // counted. The whole file is read into memory.
            Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
            int count = 0;
            while (m.find()) {
                count++;
            }
            // At least 1, so a file with no matches still shows "page 1".
            return Math.max(1, count);
        } catch (Exception e) {
            return 1;
        }
    }

    private void showPage() {
        // The page number the user sees, for example internal page 11 shows as 12, with a star
        // when 12 is in the bookmark list.
        String bookmarked = isBookmarked(page + 1) ? " ★" : "";
        tvStatus.setText(getString(R.string.pdf_page_of, page + 1, pageCount) + bookmarked);
        if (renderer != null) {
            // PdfRenderer lets only one page be open at a time. try-with-resources closes it
            // before the next showPage opens another.
            try (PdfRenderer.Page current = renderer.openPage(page)) {
                Bitmap bitmap = Bitmap.createBitmap(current.getWidth(), current.getHeight(), Bitmap.Config.ARGB_8888);
                // Rendering only draws the page's content, so the bitmap is filled with white
                // first so pages without a background don't look transparent.
                bitmap.eraseColor(Color.WHITE);
                current.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                ivPage.setImageBitmap(bitmap);
            } catch (Throwable e) {
                // A page that fails to render clears the image and keeps the status line.
                ivPage.setImageDrawable(null);
            }
        }
    }

    private boolean isBookmarked(int pageNumber) {
        if (TextUtils.isEmpty(book.getBookmarkPages())) {
            return false;
        }
        // Bookmarks are comma-separated one-based page numbers. With "3, 12", page 12 matches
        // after trim. Matching is exact text, so "012" would not match page 12.
        for (String s : book.getBookmarkPages().split(",")) {
            if (s.trim().equals(String.valueOf(pageNumber))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Ignores every button until openBook has run, for example while the download is still
        // going.
        if (book.getFilePath() == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_prev || id == R.id.btn_next) {
            int next = page + (id == R.id.btn_next ? 1 : -1);
            // Moves outside 0 to pageCount - 1 are ignored. Each accepted move is saved at once,
            // so reopening the book resumes at this page.
            if (next >= 0 && next < pageCount) {
                page = next;
                book.setOpenPagePosition(page);
                new UpdatePagePosition(book, result -> { }).execute(this);
                showPage();
            }
        } else if (id == R.id.btn_bookmark) {
            // Built from the one-based current page and the book's current bookmark list. The
            // toast only reports whether saving worked.
            String pages = UpdateBookmarkPage.getValidBookmark(page + 1, book);
            new UpdateBookmarkPage(pages, book, result -> Toast.makeText(this,
                    Boolean.TRUE.equals(result) ? R.string.pdf_bookmarked : R.string.pdf_bookmark_failed, Toast.LENGTH_SHORT).show()).execute(this);
        } else if (id == R.id.btn_share && PDFViewer.getInstance().getDynamicShareListener() != null) {
            Uri uri = FileProvider.getUriForFile(this, PDFViewer.getInstance().getFileProvider(), file);
            // The listener gets a fresh copy made by a JSON round trip, so changes it makes don't
            // reach this viewer's book.
            PDFViewer.getInstance().getDynamicShareListener().onSharePDF(this, new Gson().fromJson(book.toJson(), PDFModel.class), page, uri,
                    new Response.Progress() {
                        @Override
                        public void onStartProgressBar() {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onStopProgressBar() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    public void onBookmarkUpdate(int id, String bookmarkPages) {
        // Called for every open viewer, so only the viewer showing this book takes the new list.
        // It redraws to update the star.
        if (id == book.getId()) {
            book.setBookmarkPages(bookmarkPages);
            showPage();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so PDFViewer stops calling a destroyed viewer, and then closes the
        // renderer along with its file descriptor.
        PDFViewer.getInstance().removeViewer(this);
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }
}
