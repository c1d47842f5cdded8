/*
 * share starts the caller's progress indicator and renders the PDF off the main thread through
 * TaskRunner. Back on the main thread it stops the progress and passes the file to the callback. A
 * failure is only logged and just stops the progress. setResponseCallback and
 * setDeletePreviousFile configure the fields the task reads, so they belong before share. writePdf
 * splits a StaticLayout of the stripped text into pages and then adds one page per image.
 */
package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns HTML into a PDF file in the cache directory: the text first, then each {@code <img>} on a
 * page of its own.
 */
public class ShareHtmlContent {

    /**
     * PdfDocument page sizes and canvas units are in PostScript points.
     */
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int MARGIN = 24;
    /**
     * Captures only double-quoted src values. An image tag with a single-quoted or unquoted src is
     * still removed from the text, but it gets no page.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*src=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

    private final Activity activity;
    private final Response.Progress progress;
    private Callback callback;
    private boolean deletePreviousFile;

    public interface Callback {
        void onPDFGenerated(Context context, File pdf);
    }

    public ShareHtmlContent(Activity activity, Response.Progress progress) {
        this.activity = activity;
        this.progress = progress;
    }

    public ShareHtmlContent setResponseCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public ShareHtmlContent setDeletePreviousFile(boolean deletePreviousFile) {
        this.deletePreviousFile = deletePreviousFile;
        return this;
    }

    public static String getFileName(String title) {
        // Each run of characters that are not letters or digits becomes one underscore. " My
        // Notes: 2! " trims to "My Notes: 2!" and gives "My_Notes_2_.pdf", while a null or blank
        // title gives "file.pdf".
        String name = title == null ? "" : title.trim().replaceAll("[^A-Za-z0-9]+", "_");
        return (name.isEmpty() ? "file" : name) + ".pdf";
    }

    public void share(String fileName, String html) {
        if (progress != null) {
            progress.onStartProgressBar();
        }
        // Only the application context is used on the worker thread. The activity is used again
        // only in the completion on the main thread.
        final Context appContext = activity.getApplicationContext();
        TaskRunner.getInstance().executeAsync(() -> {
            try {
                // Exceptions become null here, because TaskRunner would otherwise skip the
                // completion and leave the progress bar running.
                return writePdf(appContext, fileName, html);
            } catch (Exception e) {
                Logger.e("ShareHtmlContent", "share: " + e.getMessage());
                return null;
            }
        }, file -> {
            if (progress != null) {
                progress.onStopProgressBar();
            }
            if (file != null && callback != null) {
                callback.onPDFGenerated(activity, file);
            }
        });
    }

    private File writePdf(Context context, String fileName, String html) throws Exception {
        File file = new File(context.getCacheDir(), fileName);
        if (deletePreviousFile && file.exists()) {
            // FileOutputStream overwrites an existing file anyway, so the flag changes the result
            // only when writing fails before the stream opens.
            file.delete();
        }
        List<String> images = new ArrayList<>();
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            images.add(matcher.group(1));
        }
        // (?is) makes matching case-insensitive and lets "." cross line breaks. Style blocks are
        // removed so their CSS is not drawn as text, and image tags are removed because images get
        // their own pages.
        String text = html.replaceAll("(?is)<style.*?</style>", "").replaceAll("(?i)<img[^>]*>", "");

        PdfDocument document = new PdfDocument();
        int pageNumber = 1;
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(12);
        CharSequence spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        // The wrap width is the page width minus both margins: 595 - 48 = 547.
        StaticLayout layout = StaticLayout.Builder.obtain(spanned, 0, spanned.length(), paint, PAGE_WIDTH - 2 * MARGIN)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        // Each page holds 842 - 48 = 794 points of text.
        int contentHeight = PAGE_HEIGHT - 2 * MARGIN;
        int line = 0;
        PdfDocument.Page page;
        // The do-while makes at least one page even when the text is empty.
        do {
            int top = layout.getLineTop(line);
            int end = line;
            // Takes whole lines while the next line's bottom stays within contentHeight of this
            // page's first line top, so no line is split across pages.
            while (end < layout.getLineCount() && layout.getLineBottom(end) - top <= contentHeight) {
                end++;
            }
            // A single line taller than a page still gets a page of its own, which keeps the loop
            // moving forward.
            if (end == line) {
                end++;
            }
            // When end equals the line count, getLineTop gives the bottom of the whole layout, so
            // the last page clips at the end of the text.
            int bottom = layout.getLineTop(end);
            page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber++).create());
            Canvas canvas = page.getCanvas();
            // Shifting by MARGIN - top moves the slice that starts at top up to the top margin.
            // The clip, in layout coordinates, hides lines outside the slice. For example, a page
            // starting at top 790 draws that line at y 24.
            canvas.translate(MARGIN, MARGIN - top);
            canvas.clipRect(0, top, layout.getWidth(), bottom);
            layout.draw(canvas);
            document.finishPage(page);
            line = end;
        } while (line < layout.getLineCount());

        for (String src : images) {
            Bitmap bitmap = loadBitmap(context, src);
            // An image that cannot be opened or decoded is skipped and gets no page.
            if (bitmap == null) {
                continue;
            }
            page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber++).create());
            // Scales uniformly, up or down, to fit the content box. A 1094 x 400 bitmap gets
            // min(547/1094, 794/400) = 0.5 and is drawn at 547 x 200.
            float scale = Math.min((PAGE_WIDTH - 2f * MARGIN) / bitmap.getWidth(), (PAGE_HEIGHT - 2f * MARGIN) / bitmap.getHeight());
            Rect dest = new Rect(MARGIN, MARGIN, MARGIN + (int) (bitmap.getWidth() * scale), MARGIN + (int) (bitmap.getHeight() * scale));
            page.getCanvas().drawBitmap(bitmap, null, dest, null);
            document.finishPage(page);
            // Each bitmap is recycled once its page is done, so only one decoded image is held at
            // a time.
            bitmap.recycle();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } finally {
            // The document is closed even when writing fails, and the exception still reaches
            // share.
            document.close();
        }
        return file;
    }

    private static Bitmap loadBitmap(Context context, String src) {
        // src is parsed as a URI and opened through the ContentResolver, which handles content,
        // file and android.resource schemes. Other sources end up as null and are skipped.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(src))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
