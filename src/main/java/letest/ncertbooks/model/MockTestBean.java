/*
 * Holds one multiple-choice question in the older JSON shape: the question text, four options, the
 * answer and descriptions. Callers read it through the getters to build other question objects,
 * and nothing here does that conversion.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

/**
 * A question of the old MCQ format, converted to the MCQ SDK's beans.
 */
public class MockTestBean {

    private int id;
    /**
     * Has a getter but no setter, so only Gson or reflection fills it; it stays 0 when the JSON
     * lacks parent_id.
     */
    private int parent_id;
    private String description;
    /**
     * Has no SerializedName, so the JSON key must be spelled small_description to match.
     */
    private String small_description;
    @SerializedName("option_question")
    private String optionQuestion;
    @SerializedName("option_a")
    private String optionA;
    @SerializedName("option_b")
    private String optionB;
    @SerializedName("option_c")
    private String optionC;
    @SerializedName("option_d")
    private String optionD;
    /**
     * The answer is kept as the raw string from the JSON, and nothing here checks it against the
     * four option fields.
     */
    @SerializedName("option_ans")
    private String optionAns;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSmall_description() {
        return small_description;
    }

    public void setSmall_description(String small_description) {
        this.small_description = small_description;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionAns() {
        return optionAns;
    }

    public void setOptionAns(String optionAns) {
        this.optionAns = optionAns;
    }

}
