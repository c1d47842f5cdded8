/*
 * Mutable holder that pairs a locally stored test's id, title and category ids with a display
 * category name and a downloaded flag. Every field starts at 0, null or false and changes only
 * through its setter. The class checks no values, so negative ids or a null name are kept as
 * given.
 */
package com.landelio.bean;

/**
 * A locally stored test with its category name; used to name server performance rows.
 */
public class MCQTestBean {

    private int id;
    private String title;
    private int catId;
    private int subCatId;
    private String categoryName;
    private boolean downloaded;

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

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
