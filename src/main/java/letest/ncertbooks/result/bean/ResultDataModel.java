/*
 * Holds the result page returned for a board category, read by Gson. Only the title and the HTML
 * description can be read from outside.
 */
package letest.ncertbooks.result.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The result page of a board (get-result-by-category-id): description is HTML.
 */
public class ResultDataModel {

    private int id;
    private String title;
    private String description;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
