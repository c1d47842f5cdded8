/*
 * Describes one tile of the home page JSON, with its texts, image source, order and kind.
 * Serializable lets a tile travel inside an Intent extra or a Bundle.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A tile of the home page JSON. imageResource names a drawable; type 1041 shows the category as a grid.
 */
public class HomeBeanData implements Serializable {

    private int id;
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * A drawable name held as text. It is separate from imageRes, and nothing here turns the name
     * into that int.
     */
    @SerializedName("image_resource")
    private String imageResource;
    /**
     * Has no SerializedName and is an int resource id, so it stays 0 unless a caller sets it or
     * the JSON carries a matching imageRes key.
     */
    private int imageRes;
    private int rank;
    /**
     * The JSON value decides the layout, as the class comment says, and it stays 0 when the key is
     * missing.
     */
    private int type;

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

    public String getImageResource() {
        return imageResource;
    }

    public void setImageResource(String imageResource) {
        this.imageResource = imageResource;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
