/*
 * A pair of a section title and its time as text, set once in the constructor; no method here
 * changes them.
 */
package gk.mokerlib.paid.model;

public class SectionTimeBean {

    private String time;
    private String title;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public SectionTimeBean(String time, String title) {
        this.time = time;
        this.title = title;
    }
}
