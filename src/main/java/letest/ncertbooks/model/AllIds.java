/*
 * A single-field holder for an integer id, with a plain getter and setter.
 */
package letest.ncertbooks.model;

/**
 * An id returned by get-content-id-and-subcat-ids-by-cat-id.
 */
public class AllIds {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
