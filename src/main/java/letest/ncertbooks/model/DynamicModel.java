/*
 * Describes one server-defined shortcut, such as a bottom bar button, a drawer entry or a slider
 * item, with its label, image, target and order. It is a plain holder that Gson fills directly.
 */
package letest.ncertbooks.model;

/**
 * A server-given shortcut (bottom bar, drawer, slider item). type is the action code of
 * ClassesUtil.openActivity (1 in-app browser, 2 Chrome) and action its URL.
 */
public class DynamicModel {

    private String image;
    private String title;
    private String action;
    /**
     * Stays 0 when the JSON omits it, which is neither of the action codes named above.
     */
    private int type;
    private int rank;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
