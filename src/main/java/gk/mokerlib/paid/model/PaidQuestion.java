/*
 * Holds one question of a downloaded test in English and Hindi: title, description, option
 * question, five options, answer description and correct option each come as an Eng and a Hin
 * field, and a reader picks the one for the active language. It also carries the mock, section and
 * type ids, marks and negative marks, a multiple choice answer string and an English subjective
 * answer. Only mockId, secId, secName and createdAt have setters, so these can be filled in after
 * the question is loaded; every other field is read-only.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;

/**
 * questType: 1 single choice, 2 subjective, 3 multiple choice; optionAnswer is the 1-based correct option.
 */
public class PaidQuestion implements Serializable {

    private int id;
    private int mockId;
    private int secId;
    private String secName;
    private int questType;
    /**
     * Marks and negative marks are boxed Doubles, so a missing value reads as null rather than 0,
     * and unboxing it directly throws a NullPointerException.
     */
    private Double questMarks;
    private Double questNegitive;
    private String createdAt;
    private String titleEng;
    private String titleHin;
    private String descriptionEng;
    private String descriptionHin;
    private String optionQuestionEng;
    private String optionQuestionHin;
    private String option1Eng;
    private String option1Hin;
    private String option2Eng;
    private String option2Hin;
    private String option3Eng;
    private String option3Hin;
    private String option4Eng;
    private String option4Hin;
    private String option5Eng;
    private String option5Hin;
    private String answerDescriptionEng;
    private String answerDescriptionHin;
    /**
     * The correct option is kept once per language as an int, 0 when unset, so the field read must
     * match the language of the options shown.
     */
    private int optionAnswerEng;
    private int optionAnswerHin;
    /**
     * Text of chosen option numbers separated by commas; it is matched against the answer side's
     * joined string, so "1,3" and "3,1" are different values.
     */
    private String multiMcqAnswer;
    /**
     * Only an English subjective answer exists; unlike the other text fields it has no Hindi
     * counterpart.
     */
    private String subjectiveAnswerEng;

    public int getId() {
        return id;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public int getSecId() {
        return secId;
    }

    public void setSecId(int secId) {
        this.secId = secId;
    }

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public int getQuestType() {
        return questType;
    }

    public Double getQuestMarks() {
        return questMarks;
    }

    public Double getQuestNegitive() {
        return questNegitive;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getTitleEng() {
        return titleEng;
    }

    public String getTitleHin() {
        return titleHin;
    }

    public String getDescriptionEng() {
        return descriptionEng;
    }

    public String getDescriptionHin() {
        return descriptionHin;
    }

    public String getOptionQuestionEng() {
        return optionQuestionEng;
    }

    public String getOptionQuestionHin() {
        return optionQuestionHin;
    }

    public String getOption1Eng() {
        return option1Eng;
    }

    public String getOption1Hin() {
        return option1Hin;
    }

    public String getOption2Eng() {
        return option2Eng;
    }

    public String getOption2Hin() {
        return option2Hin;
    }

    public String getOption3Eng() {
        return option3Eng;
    }

    public String getOption3Hin() {
        return option3Hin;
    }

    public String getOption4Eng() {
        return option4Eng;
    }

    public String getOption4Hin() {
        return option4Hin;
    }

    public String getOption5Eng() {
        return option5Eng;
    }

    public String getOption5Hin() {
        return option5Hin;
    }

    public String getAnswerDescriptionEng() {
        return answerDescriptionEng;
    }

    public String getAnswerDescriptionHin() {
        return answerDescriptionHin;
    }

    public int getOptionAnswerEng() {
        return optionAnswerEng;
    }

    public int getOptionAnswerHin() {
        return optionAnswerHin;
    }

    public String getMultiMcqAnswer() {
        return multiMcqAnswer;
    }

    public String getSubjectiveAnswerEng() {
        return subjectiveAnswerEng;
    }
}
