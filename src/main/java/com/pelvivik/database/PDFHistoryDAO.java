/*
 * Write operations on the history table: add one entry, delete one.
 */
package com.pelvivik.database;

import com.pelvivik.model.PDFHistoryModel;

public interface PDFHistoryDAO {

    void insertHistory(PDFHistoryModel history);

    void deleteHistory(int id);
}
