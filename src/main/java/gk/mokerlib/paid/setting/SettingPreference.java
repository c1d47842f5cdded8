/*
 * Keeps the paid library's test-language choice and onboarding flags as booleans in
 * SharedPrefUtil's preferences file, and every getter reads false until its setter has run. The
 * language setter also writes a string copy under a key taken from a resource. The exam flag is
 * stored per parent id by appending the id to a fixed prefix.
 */
package gk.mokerlib.paid.setting;

import android.content.Context;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.util.SharedPrefUtil;

/**
 * Settings of the paid library: test language and which onboarding steps were done.
 */
public class SettingPreference {

    private static final String LANG_ENG = "paid_lang_eng";
    private static final String LANGUAGE_SETTING_OPENED = "language_setting_opened";
    private static final String PROFILE_OPENED = "profile_opened";
    /**
     * This is only a prefix: the parent id is appended, so parentId 12 is stored under
     * exam_subject_selected_12 and each parent keeps its own flag.
     */
    private static final String EXAM_SELECTED = "exam_subject_selected_";

    public static boolean isLanguageEnglish(Context context) {
        return SharedPrefUtil.getBoolean(context, LANG_ENG);
    }

    /**
     * Also mirrors the choice into key_setting_language ("1" English, "2" Hindi).
     */
    public static void setLanguage(Context context, boolean isEnglish) {
        SharedPrefUtil.setBoolean(context, LANG_ENG, isEnglish);
        // The key name comes from a string resource, so it must match whatever code reads this
        // setting under that key.
        SharedPrefUtil.setString(context, context.getString(R.string.key_setting_language), isEnglish ? "1" : "2");
    }

    public static boolean isLanguageSettingOpened(Context context) {
        return SharedPrefUtil.getBoolean(context, LANGUAGE_SETTING_OPENED);
    }

    public static void setLanguageSettingOpened(Context context, boolean opened) {
        SharedPrefUtil.setBoolean(context, LANGUAGE_SETTING_OPENED, opened);
    }

    public static boolean isProfileOpened(Context context) {
        return SharedPrefUtil.getBoolean(context, PROFILE_OPENED);
    }

    public static void setProfileOpened(Context context, boolean opened) {
        SharedPrefUtil.setBoolean(context, PROFILE_OPENED, opened);
    }

    public static boolean isExamSubjectSelected(Context context, int parentId) {
        return SharedPrefUtil.getBoolean(context, EXAM_SELECTED + parentId);
    }

    public static void setExamSubjectSelected(Context context, boolean selected, int parentId) {
        SharedPrefUtil.setBoolean(context, EXAM_SELECTED + parentId, selected);
    }
}
