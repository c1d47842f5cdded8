/*
 * Holds one content item, such as an important-info entry or a quote, with its text, options and
 * bookmark flag, as Gson reads it from the content endpoints.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

/**
 * A content item (important info, quote) of get-next-content-by-cat-id and get-content-by-id.
 */
public class HomeModel {

    private int id;
    @SerializedName("category_id")
    private int categoryId;
    /**
     * Stored as an int code, not a boolean, and read through isFav.
     */
    private int fav;
    private String title;
    private String description;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Only option A and the question are mapped here, so any other option keys in the same JSON
     * are dropped when it is parsed.
     */
    @SerializedName("option_a")
    private String optionA;
    @SerializedName("option_question")
    private String optionQuestion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }

    /**
     * 1 when bookmarked.
     */
    public int isFav() {
        // Returns the raw int, so callers must compare it with 1, not treat it as a boolean; for
        // example, 0 from JSON that omits fav means not bookmarked.
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

}
