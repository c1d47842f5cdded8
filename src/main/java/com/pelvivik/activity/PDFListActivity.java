/*
 * Shows either the downloaded books or the bookmarked books, from the database. The list is
 * reloaded on a background task on every resume, so changes made in the viewer appear on return.
 * Tapping a row opens that book in the viewer.
 */
package com.pelvivik.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.helper.task.TaskRunner;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's lists: downloaded books, or books with bookmarked pages.
 */
public class PDFListActivity extends AppCompatActivity {

    public static final String EXTRA_BOOKMARKS = "bookmarks";

    /**
     * Kept in the same order as the adapter's rows, so the click position maps straight to a book.
     */
    private final List<PDFModel> books = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean bookmarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity_list);
        bookmarks = getIntent().getBooleanExtra(EXTRA_BOOKMARKS, false);
        setTitle(bookmarks ? R.string.pdf_bookmarks : R.string.pdf_downloads);
        ListView listView = findViewById(R.id.list_view);
        // The no-data view appears automatically whenever the adapter is empty, including before
        // the first load has finished.
        listView.setEmptyView(findViewById(R.id.tv_no_data));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> PDFViewer.openPdfViewerFromHistory(this, books.get(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, so downloads, deletions and bookmarks made elsewhere show up
        // when the user comes back.
        TaskRunner.getInstance().executeAsync(() -> {
            List<String> files = PDFFileUtil.getStorageFileList(this);
            List<PDFModel> list = new ArrayList<>();
            for (PDFModel book : PDFViewer.getInstance().getDatabase(this).pdfViewerDAO().getAllBooks()) {
                // Bookmarks mode keeps books with a non-empty bookmark string. Downloads mode
                // keeps books whose stored file name is among the files in storage, so a row whose
                // file was deleted disappears.
                if (bookmarks ? book.getBookmarkPages() != null && !book.getBookmarkPages().isEmpty() : files.contains(book.getPdf())) {
                    list.add(book);
                }
            }
            return list;
        }, list -> {
            // books and the adapter are replaced together in one callback, so row positions and
            // books always line up.
            books.clear();
            books.addAll(list);
            adapter.clear();
            for (PDFModel book : list) {
                // Bookmark rows show the title and the raw comma-separated page list, for example
                // "Algebra" with "3,12".
                adapter.add(bookmarks ? getString(R.string.pdf_bookmark_row, book.getTitle(), book.getBookmarkPages()) : book.getTitle());
            }
        });
    }
}
