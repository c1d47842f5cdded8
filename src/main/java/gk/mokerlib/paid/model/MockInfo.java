/*
 * One mock test in a listing. Id, title, release date, view count and price are read-only. The
 * attempted, downloaded and resume flags and the position have setters, so a screen can update
 * them after loading.
 */
package gk.mokerlib.paid.model;

import com.midanix.BaseAdModelClass;
import java.io.Serializable;

public class MockInfo extends BaseAdModelClass implements Serializable {

    private int id;
    private String title;
    private String releaseDate;
    private int viewCount;
    /**
     * These state flags are set independently; nothing here stops attempted and resume from both
     * being true.
     */
    private boolean attempted;
    private boolean downloaded;
    private boolean resume;
    private int position;
    private int price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPrice() {
        return price;
    }
}
