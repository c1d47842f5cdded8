/*
 * Room entity for a history record: it adds a generated integer key, and the other columns come
 * from fields inherited from HistoryModelResponse.
 */
package com.pelvivik.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.helper.model.HistoryModelResponse;

/**
 * One row of the shared history table pdf_history.
 */
@Entity(tableName = "pdf_history")
public class PDFHistoryModel extends HistoryModelResponse {

    /**
     * On insert, Room treats an autoId of 0 as unset and lets SQLite assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private int autoId;

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }
}
