/*
 * Describes a publisher tile with its server id, name and whether its content opens in tabs. The
 * constructor is the only place the values are set.
 */
package letest.ncertbooks.model;

/**
 * A publisher tile of PublisherTilesFragment (its image comes from the layout, so imageRes is not kept).
 */
public class PublisherModel {

    private int serverId;
    private String publisherName;
    private boolean isTabsShow;

    public int getServerId() {
        return serverId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    /**
     * imageRes and unused are taken so call sites can pass them, but they are never stored.
     */
    public PublisherModel(int serverId, String publisherName, int imageRes, int unused, boolean isTabsShow) {
        this.serverId = serverId;
        this.publisherName = publisherName;
        this.isTabsShow = isTabsShow;
    }

    public boolean getIsTabsShow() {
        return isTabsShow;
    }
}
