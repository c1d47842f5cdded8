/*
 * Holds one book's row: identity, file locations, reading position, bookmarks, view counters,
 * timestamps and statistics JSON. Room maps it to pdf_viewer, Serializable lets it travel in
 * intents and bundles, and toJson gives the form that PDFDynamicShare reads back into this class.
 */
package com.pelvivik.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A book known to the viewer: its file, open page, bookmarks and statistics (table pdf_viewer).
 */
@Entity(tableName = "pdf_viewer")
public class PDFModel implements Serializable {

    /**
     * Room generates the key; the DAO treats 0 as not yet stored and leaves it out of the insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int autoId;
    /**
     * With title, identifies the book in every DAO lookup and update; id alone doesn't.
     */
    private int id;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String pdf;
    /**
     * The Java name differs from the column name, so raw SQL must use bookmark_pages.
     */
    @ColumnInfo(name = "bookmark_pages")
    private String bookmarkPages;
    private String tags;
    private String filePath;
    /**
     * viewCount and viewCountFormatted are written together by updateCurrentPosition and aren't
     * derived from each other here.
     */
    private int viewCount;
    private String viewCountFormatted;
    /**
     * pdfUrl, statsJson and extras start as empty strings, so a fresh model stores "" rather than
     * NULL in these columns.
     */
    private String pdfUrl = "";
    /**
     * Page saved by both updateCurrentPosition and updateBookmarkPages.
     */
    private int openPagePosition;
    /**
     * Both dates are strings; the DAO skips them on insert while null.
     */
    @ColumnInfo(name = "updated_at")
    private String updated_at;
    /**
     * Sort key of getAllBooks, newest first.
     */
    @ColumnInfo(name = "last_update")
    private String lastUpdate;
    @ColumnInfo(name = "stats_json")
    private String statsJson = "";
    private String extras = "";

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getBookmarkPages() {
        return bookmarkPages;
    }

    public void setBookmarkPages(String bookmarkPages) {
        this.bookmarkPages = bookmarkPages;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public int getOpenPagePosition() {
        return openPagePosition;
    }

    public void setOpenPagePosition(int openPagePosition) {
        this.openPagePosition = openPagePosition;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getStatsJson() {
        return statsJson;
    }

    public void setStatsJson(String statsJson) {
        this.statsJson = statsJson;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String toJson() {
        // Gson writes the Java field names, such as bookmarkPages and lastUpdate, not the column
        // names, and includes autoId.
        return new Gson().toJson(this);
    }
}
