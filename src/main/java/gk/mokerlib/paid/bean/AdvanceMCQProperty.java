/*
 * Holds the home-page type, which is DEFAULT unless set, a flag that disables exams, and the exam
 * ids as one stored string.
 */
package gk.mokerlib.paid.bean;

import android.text.TextUtils;

import java.util.List;

import gk.mokerlib.paid.util.AdMCQHomePageType;

/**
 * How the app opens the paid library; kept in preferences as JSON under getStringKey().
 */
public class AdvanceMCQProperty {

    private AdMCQHomePageType adMCQHomePageType = AdMCQHomePageType.DEFAULT;
    private boolean examDisable;
    private String examIds;

    public static String getStringKey() {
        return "advance_mcq_property";
    }

    public AdMCQHomePageType getAdMCQHomePageType() {
        return adMCQHomePageType;
    }

    public void setAdMCQHomePageType(AdMCQHomePageType adMCQHomePageType) {
        this.adMCQHomePageType = adMCQHomePageType;
    }

    public void setExamDisable(boolean examDisable) {
        this.examDisable = examDisable;
    }

    public void setExamIds(List<Integer> ids) {
        // TextUtils.join renders each id with toString, so [3, 7, 12] becomes "3,7,12". An empty
        // list gives an empty string, and null clears the value.
        examIds = ids == null ? null : TextUtils.join(",", ids);
    }

    /**
     * The exam ids joined with "," (as sent to the server), or "".
     */
    public String getExamIds() {
        return examIds == null ? "" : examIds;
    }
}
