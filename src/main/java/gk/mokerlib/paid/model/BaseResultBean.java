/*
 * The values sit in a bare list, so each one's meaning comes only from its index; index 4 is the
 * combined text, such as "45/100".
 */
package gk.mokerlib.paid.model;

import java.util.ArrayList;

/**
 * Six strings in order: marks, correct, negative, wrong, "score/total", skipped.
 */
public class BaseResultBean {

    private ArrayList<String> stringList;

    public ArrayList<String> getStringList() {
        return stringList;
    }

    public void setStringList(ArrayList<String> stringList) {
        this.stringList = stringList;
    }
}
