/*
 * A read-only category id and title; the class has no setters.
 */
package gk.mokerlib.paid.model;

public class CatBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
