/*
 * One read-only question and its answer.
 */
package gk.mokerlib.paid.model;

public class HelpQuestionBean {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
