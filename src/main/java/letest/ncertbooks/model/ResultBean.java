/*
 * Holds one saved test attempt: which test it was, how many questions it had, skipped, right and
 * wrong counts, title, a data string, date, time taken and whether it was completed. Callers fill
 * it through setters and read it through getters, with no logic in between.
 */
package letest.ncertbooks.model;

/**
 * A locally stored test result (result table).
 */
public class ResultBean {

    private int id;
    private int catID;
    private int mockTestId;
    private int numberQue;
    /**
     * Has a setter but no getter here, so a skipped count that is stored cannot be read back
     * through this class.
     */
    private int skipQue;
    /**
     * The counts are plain ints with no checks, and nothing here ties numberQue to the sum of the
     * other counts.
     */
    private int correctAns;
    private int wrongAns;
    private String title;
    private String data;
    /**
     * date and timeTaken are stored as text in whatever format the caller uses, so sorting or
     * adding them needs parsing elsewhere.
     */
    private String date;
    private String timeTaken;
    private boolean completed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatID() {
        return catID;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public int getNumberQue() {
        return numberQue;
    }

    public void setNumberQue(int numberQue) {
        this.numberQue = numberQue;
    }

    public void setSkipQue(int skipQue) {
        this.skipQue = skipQue;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public void setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

}
