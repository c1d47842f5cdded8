/*
 * Two language labels and a flag saying whether the second is offered. It is read-only and
 * Serializable, so it can travel in a Bundle.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;

public class LanguageData implements Serializable {

    private String lang1;
    private String lang2;
    private boolean showLanguage2;

    public String getLang1() {
        return lang1;
    }

    public String getLang2() {
        return lang2;
    }

    public boolean isShowLanguage2() {
        return showLanguage2;
    }
}
