/*
 * Holds one quote: its id, text and a date string. Only id and text can be read back here.
 */
package letest.ncertbooks.model;

/**
 * A quote shown on the quotes pages.
 */
public class QuoteData {

    private int id;
    private String text_data;
    private String dateFormat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText_data() {
        return text_data;
    }

    public void setText_data(String text_data) {
        this.text_data = text_data;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

}
