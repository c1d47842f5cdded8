/*
 * Operations on the book table; every lookup and update matches a book by both its id and its
 * title.
 */
package com.pelvivik.database;

import com.pelvivik.model.PDFModel;

import java.util.List;

public interface PDFViewerDAO {

    PDFModel getPdfById(int id, String title);

    List<PDFModel> getAllBooks();

    void insertOnlySingleRecord(PDFModel model);

    void updateStatistics(int id, String title, String statsJson);

    void updateBookmarkPages(int id, String title, String bookmarkPages, int openPagePosition, String lastUpdate);

    /**
     * Moves the reading position and the view counters together in one statement.
     */
    void updateCurrentPosition(int id, String title, int openPagePosition, int viewCount, String viewCountFormatted, String lastUpdate);
}
