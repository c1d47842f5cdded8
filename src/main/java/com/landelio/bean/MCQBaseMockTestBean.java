/*
 * Holds one question as read from JSON by Gson and from the local database: its ids, HTML text, up
 * to five options, the correct option, solution text and creation date. The play screen shows an
 * option only when it is non-empty and matches picks by string against optionAns. The bookmark
 * list shows optionQuestion and createdAt. Serializable lets it travel inside serialized objects.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question. optionAns is the 1-based number of the correct option ("1".."5").
 */
public class MCQBaseMockTestBean implements Serializable {

    private int id;
    @SerializedName("mock_test_id")
    private int mockTestId;
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("sub_cat_id")
    private int subCatId;
    /**
     * Question and options hold HTML: the question is loaded into a WebView and the options go
     * through MCQUtil.fromHtml.
     */
    @SerializedName("option_question")
    private String optionQuestion;
    @SerializedName("option_a")
    private String optionA;
    @SerializedName("option_b")
    private String optionB;
    @SerializedName("option_c")
    private String optionC;
    @SerializedName("option_d")
    private String optionD;
    @SerializedName("option_e")
    private String optionE;
    /**
     * Compared as a string with the option number the user picked, so a value like "2" matches but
     * "B" or " 2" never does.
     */
    @SerializedName("option_ans")
    private String optionAns;
    private String description;
    /**
     * Used as the solution only when description is null.
     */
    @SerializedName("small_description")
    private String small_description;
    /**
     * Kept as text and shown as is in the bookmark list.
     */
    @SerializedName("created_at")
    private String createdAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public int getCatId() {
        return catId;
    }

    /**
     * Writes catId despite the setter's name; getCatId reads it back.
     */
    public void setCategoryId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public String getOptionAns() {
        return optionAns;
    }

    public void setOptionAns(String optionAns) {
        this.optionAns = optionAns;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSmall_description() {
        return small_description;
    }

    public void setSmall_description(String small_description) {
        this.small_description = small_description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
