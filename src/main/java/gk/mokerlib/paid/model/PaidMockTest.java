/*
 * Describes one downloaded mock test: its id, title, description, question count, time limit,
 * language data and other settings, with its sections kept in ten fixed fields rather than a list.
 * A caller that needs every section reads getCat1 through getCat10 in turn, and any unused slot is
 * simply null. Id, title, description, question count, test time and hasUserAttempted have setters
 * and can be changed after loading; the sections, language data and settings are read-only.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;

/**
 * A downloaded test: up to ten sections (cat1..cat10), testTime in minutes.
 */
public class PaidMockTest implements Serializable {

    private int id;
    private String title;
    private String description;
    private int noOfQuestions;
    private int testTime;
    /**
     * hasUserAttempted is kept as text rather than a boolean, and this class gives it a setter but
     * no getter.
     */
    private String hasUserAttempted;
    private LanguageData languageData;
    private PaidTestCat cat1;
    private PaidTestCat cat2;
    private PaidTestCat cat3;
    private PaidTestCat cat4;
    private PaidTestCat cat5;
    private PaidTestCat cat6;
    private PaidTestCat cat7;
    private PaidTestCat cat8;
    private PaidTestCat cat9;
    /**
     * No other field holds a PaidTestCat, so ten is the most sections a test can carry.
     */
    private PaidTestCat cat10;
    private OtherPropertySettings otherPropertySettings;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNoOfQuestions() {
        return noOfQuestions;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public void setHasUserAttempted(String hasUserAttempted) {
        this.hasUserAttempted = hasUserAttempted;
    }

    public LanguageData getLanguageData() {
        return languageData;
    }

    public PaidTestCat getCat1() {
        return cat1;
    }

    public PaidTestCat getCat2() {
        return cat2;
    }

    public PaidTestCat getCat3() {
        return cat3;
    }

    public PaidTestCat getCat4() {
        return cat4;
    }

    public PaidTestCat getCat5() {
        return cat5;
    }

    public PaidTestCat getCat6() {
        return cat6;
    }

    public PaidTestCat getCat7() {
        return cat7;
    }

    public PaidTestCat getCat8() {
        return cat8;
    }

    public PaidTestCat getCat9() {
        return cat9;
    }

    public PaidTestCat getCat10() {
        return cat10;
    }

    public OtherPropertySettings getOtherPropertySettings() {
        return otherPropertySettings;
    }
}
