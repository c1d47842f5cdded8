/*
 * Describes one board in the results list, with its id, title and image path, as read by Gson.
 * BaseAdModelClass lets ad rows share the same list.
 */
package letest.ncertbooks.result.model;

import com.midanix.BaseAdModelClass;

/**
 * A board of the results section (get-sub-categories-by-category-id); image is relative to the
 * board image URL.
 */
public class Boards extends BaseAdModelClass {

    private int id;
    private String title;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
