/*
 * Sends app analytics events and user properties through one shared, lazily created instance of
 * AnalyticsUtil's subclass. Each onX method builds a fresh Bundle and adds only the arguments that
 * are non-null. Some also add the inherited getTags() value under "tag". The bundle then goes to
 * sendEvent under a fixed event name. Drawer, tab, position and menu clicks go to setUserProperty
 * instead of sendEvent.
 */
package com.pelvivik.analytics;

import android.content.Context;
import android.os.Bundle;

public class AppAnalytics extends AnalyticsUtil {

    /**
     * Shared by every caller across all instances; in the shown code only pushTags writes it. The
     * event methods below each declare a local Bundle with the same name, so values pushed here
     * are not added to their events.
     */
    static Bundle bundle = new Bundle();

    /**
     * volatile so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed object, not a partly built one.
     */
    private static volatile AppAnalytics sSoleInstance;

    private AppAnalytics(Context context) {
        super(context);
    }


    /**
     * Only the first call's context reaches the constructor; later calls return the same object
     * and ignore their context argument.
     */
    public static AppAnalytics getInstance(Context context) {

        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two racing threads from each constructing one.
        if (sSoleInstance == null) { //if there is no instance available... create new one
            synchronized (AppAnalytics.class) {
                if (sSoleInstance == null) sSoleInstance = new AppAnalytics(context);
            }
        }

        return sSoleInstance;
    }

    public static void pushTags(String key, String value) {
        bundle.putString(key, value);
    }

    public void onLogEventClick(String name, String value){
    }

    /**
     * A null value still sends the event, with an empty bundle.
     */
    public void onChapterButtonClicked(@AnalyticsKeys.ViewType String value) {
        Bundle bundle = new Bundle();
        if (value != null) bundle.putString("type", value);
        this.sendEvent("chapter_button_click", bundle);
    }

    /**
     * getTags() is called twice, once for the null test and once for the value, so the tag is read
     * at send time rather than captured earlier.
     */
    public void onChapterClicked(String chapterId, String chapterName) {
        Bundle bundle = new Bundle();
        if (chapterId != null) bundle.putString("chapter_id", chapterId);
        if (chapterName != null) bundle.putString("chapter_name", chapterName);
        if (getTags()!=null) bundle.putString("tag", getTags());
        this.sendEvent("chapter_clicked", bundle);
    }

    public void onClassItemClick(String categoryName, String tabsTitle, String classId, String className) {
        Bundle bundle = new Bundle();
        if (categoryName != null) bundle.putString("category_name", categoryName);
        if (tabsTitle != null) bundle.putString("tabs_title", tabsTitle);
        if (classId != null) bundle.putString("class_id", classId);
        if (className != null) bundle.putString("class_name", className);
        if (getTags()!=null) bundle.putString("tag", getTags());
        this.sendEvent("class_clicked", bundle);
    }

    public void onClassLangTabClick(String categoryName, String tabsTitle) {
        Bundle bundle = new Bundle();
        if (categoryName != null) bundle.putString("category_name", categoryName);
        if (tabsTitle != null) bundle.putString("tabs_title", tabsTitle);
        if (getTags()!=null) bundle.putString("tag", getTags());
        this.sendEvent("class_lang_tab", bundle);
    }

    public void onPDFDownloadClick(String pdfTitle) {
        Bundle bundle = new Bundle();
        if (pdfTitle != null) bundle.putString("pdf_title", pdfTitle);
        if (getTags()!=null) bundle.putString("tag", getTags());
        this.sendEvent("pdf_download_click", bundle);
    }

    /**
     * Passes the value straight through, including null, because there is no null check as the
     * event methods have.
     */
    public void onHomePageDrawerClick(String value) {
        setUserProperty("home_page_drawer_click", value);
    }
    public void onHomePageTabsClick(@AnalyticsKeys.TabType String value) {
        setUserProperty("home_page_tabs_click", value);
    }

    /**
     * Unlike the chapter, class and subject events, this one never attaches the "tag" entry.
     */
    public void onHomePageCategoryClick(String categoryId, String categoryName) {
        Bundle bundle = new Bundle();
        if (categoryId != null) bundle.putString("category_id", categoryId);
        if (categoryName != null) bundle.putString("category_name", categoryName);
        this.sendEvent("home_page_category_click", bundle);
    }

    public void onHomePagePositionChangeClick(String viewCount) {
        setUserProperty("home_page_position_change_click", viewCount);
    }

    public void onHomePageMenuClick(String value) {
        setUserProperty("home_page_menu_click", value);
    }

    public void onSubjectClicked(String subjectId, String subjectName) {
        Bundle bundle = new Bundle();
        if (subjectId != null) bundle.putString("subject_id", subjectId);
        if (subjectName != null) bundle.putString("subject_name", subjectName);
        if (getTags()!=null) bundle.putString("tag", getTags());
        this.sendEvent("subject_clicked", bundle);
    }
    /**
     * Sends only the id; the subject name and tag that onSubjectClicked sends are not included
     * here.
     */
    public void onSubjectSearchClicked(String subjectId) {
        Bundle bundle = new Bundle();
        if (subjectId != null) bundle.putString("subject_id", subjectId);
        this.sendEvent("subject_search_click", bundle);
    }

    public void onUpdatePageArticleClick(String articleId, String articleTitle) {
        Bundle bundle = new Bundle();
        if (articleId != null) bundle.putString("article_id", articleId);
        if (articleTitle != null) bundle.putString("article_title", articleTitle);
        this.sendEvent("update_page_article_click", bundle);
    }
}
