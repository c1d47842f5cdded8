/*
 * Holds the settings of one category screen as a Serializable, chainable bean that is passed
 * between screens and into the play screen. Each setter returns this, so a property is built in
 * one expression. getClone gives a separate copy to change per screen. The play screen reads
 * catId, subCatId, seeAnswer and the query text; the query decides between a whole mock test and a
 * practice set.
 */
package com.landelio.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a category screen needs: ids, the local question query, the host alias, images and flags.
 */
public class MCQCategoryProperty implements Serializable, Cloneable {

    private int catId;
    private int subCatId;
    private String title;
    /**
     * Starts as "" and the getter maps null to "", so callers can call contains() on it without a
     * null check.
     */
    private String query = "";
    private String host;
    private int imageResId;
    private String imageUrl;
    private boolean useImageResId;
    /**
     * Keyed by Integer, with an array value per key; both maps are shared, not copied, by
     * getClone.
     */
    private HashMap<Integer, int[]> imageRes;
    private HashMap<Integer, String[]> titleRes;
    /**
     * Combined with the mock bean's own flag in the play screen, so either one turns on instant
     * answers.
     */
    private boolean seeAnswer;
    private boolean subCat;
    private boolean loadUI;
    private boolean categoryOffline;
    private int type;
    private boolean mockWithDirection;

    /**
     * Object.clone makes a shallow copy, so the two HashMaps and their arrays are shared with the
     * original. Cloneable is implemented, so the fallback of a default property only covers the
     * checked exception.
     */
    public MCQCategoryProperty getClone() {
        try {
            return (MCQCategoryProperty) clone();
        } catch (CloneNotSupportedException e) {
            return new MCQCategoryProperty();
        }
    }

    public int getCatId() {
        return catId;
    }

    public MCQCategoryProperty setCatId(int catId) {
        this.catId = catId;
        return this;
    }

    /**
     * getId and setId are aliases for catId, not a separate id.
     */
    public int getId() {
        return catId;
    }

    public MCQCategoryProperty setId(int id) {
        this.catId = id;
        return this;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public MCQCategoryProperty setSubCatId(int subCatId) {
        this.subCatId = subCatId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MCQCategoryProperty setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The play screen treats any query containing "mock_test_id" as a whole mock test and any
     * other as a practice set.
     */
    public String getQuery() {
        return query == null ? "" : query;
    }

    public MCQCategoryProperty setQuery(String query) {
        this.query = query;
        return this;
    }

    public String getHost() {
        return host;
    }

    public MCQCategoryProperty setHost(String host) {
        this.host = host;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public MCQCategoryProperty setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MCQCategoryProperty setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public boolean isUseImageResId() {
        return useImageResId;
    }

    public MCQCategoryProperty setUseImageResId(boolean useImageResId) {
        this.useImageResId = useImageResId;
        return this;
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    public MCQCategoryProperty setImageRes(HashMap<Integer, int[]> imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public HashMap<Integer, String[]> getTitleRes() {
        return titleRes;
    }

    public MCQCategoryProperty setTitleRes(HashMap<Integer, String[]> titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public MCQCategoryProperty setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
        return this;
    }

    public boolean isSubCat() {
        return subCat;
    }

    public MCQCategoryProperty setSubCat(boolean subCat) {
        this.subCat = subCat;
        return this;
    }

    public boolean isLoadUI() {
        return loadUI;
    }

    public MCQCategoryProperty setLoadUI(boolean loadUI) {
        this.loadUI = loadUI;
        return this;
    }

    public boolean isCategoryOffline() {
        return categoryOffline;
    }

    public MCQCategoryProperty setCategoryOffline(boolean categoryOffline) {
        this.categoryOffline = categoryOffline;
        return this;
    }

    public int getType() {
        return type;
    }

    public MCQCategoryProperty setType(int type) {
        this.type = type;
        return this;
    }

    public boolean isMockWithDirection() {
        return mockWithDirection;
    }

    public MCQCategoryProperty setMockWithDirection(boolean mockWithDirection) {
        this.mockWithDirection = mockWithDirection;
        return this;
    }
}
