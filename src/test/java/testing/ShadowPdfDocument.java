/*
 * Robolectric shadow that stands in for PdfDocument's native calls, so tests can build and write a
 * document; each PdfDocument gets its own shadow, and the count of finished pages is the only
 * state it keeps.
 */
package testing;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * What a device has and Robolectric lacks: PdfDocument's native writer. Pages are drawn on a plain
 * canvas and the file written holds only the PDF header, the page count and the end marker.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private int pages;

    @Implementation
    protected long nativeCreateDocument() {
        // The same fixed handle for every document and page; the state lives in this shadow's
        // fields, not behind handles.
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight, int left, int top, int right, int bottom) {
        return 1;
    }

    @Implementation
    protected void nativeFinishPage(long document) {
        // Only finished pages count; a page that was started but never finished adds nothing.
        pages++;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        // After three finished pages this writes %PDF-1.4, then "% pages 3", then %%EOF, each on
        // its own line.
        out.write(("%PDF-1.4\n% pages " + pages + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void nativeClose(long document) {
    }
}
