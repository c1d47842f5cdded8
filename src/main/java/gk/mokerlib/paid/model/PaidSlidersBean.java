/*
 * Describes one slider item: an image, a target page id and page type, an Android app id and a web
 * URL, all read-only and null or 0 when unset.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;

/**
 * pageType: 1 package, 2 plans, 3 plan description, 4 exam detail, 5 store, 6 web.
 */
public class PaidSlidersBean implements Serializable {

    private String image;
    private String androidAppId;
    private int pageId;
    private int pageType;
    private String webUrl;

    public String getImage() {
        return image;
    }

    public String getAndroidAppId() {
        return androidAppId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageType() {
        return pageType;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
