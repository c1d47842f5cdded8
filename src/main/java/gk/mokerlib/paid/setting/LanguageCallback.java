/*
 * Receives the chosen language after a change: true for English, false for Hindi.
 */
package gk.mokerlib.paid.setting;

public interface LanguageCallback {
    void onLanguageChange(boolean isEnglish);
}
