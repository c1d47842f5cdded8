/*
 * Holds one category entry for Gson, whose alternate names let the id and title be read from
 * several JSON keys.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MCQCategoryBean implements Serializable {

    /**
     * Any of the listed keys fills the field.
     */
    @SerializedName(value = "id", alternate = {"sub_cat_id"})
    private int categoryId;
    @SerializedName(value = "title", alternate = {"sub_cat_name", "name"})
    private String categoryName;
    private String image;
    private int categoryImage;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        // Never returns null, so callers can show the name directly.
        return categoryName == null ? "" : categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }
}
