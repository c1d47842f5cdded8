/*
 * Describes one fixed tile of the results main screen: an id, a title and a drawable resource. All
 * fields are final and set only by the constructor.
 */
package letest.ncertbooks.result.model;

/**
 * A fixed tile of the results main screen.
 */
public class MainBean {

    private final int id;
    private final String title;
    private final int imgRes;

    public MainBean(int id, String title, int imgRes) {
        this.id = id;
        this.title = title;
        this.imgRes = imgRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImgRes() {
        return imgRes;
    }
}
