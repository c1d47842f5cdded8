/*
 * A Gson-mapped record of one article view: an id, a category id and a type, all set once by the
 * constructor.
 */
package letest.ncertbooks.stats.article;

import com.google.gson.annotations.SerializedName;

/**
 * One viewed article in the pending view statistics.
 */
public class ArticleStatsModel {

    private int id;
    /**
     * Gson reads and writes this field under the JSON key cat_id.
     */
    @SerializedName("cat_id")
    private int catId;
    private String type;

    public ArticleStatsModel(int id, int catId, String type) {
        this.id = id;
        this.catId = catId;
        this.type = type;
    }

    public int getId() {
        return id;
    }
}
