/*
 * Describes one mock test listed by the server: ids, package title, test title and the update
 * time, which is shown through a device-localized date formatter.
 */
package gk.mokerlib.paid.model;

import android.content.Context;
import com.helper.model.base.BaseHelperAdModelClass;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServerMockTestList extends BaseHelperAdModelClass {

    private int id;
    private int packageId;
    private String packageTitle;
    private String title;
    private String updatedAt;

    public int getId() {
        return id;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The server time ("yyyy-MM-dd HH:mm:ss") as a readable date; the raw text when it does not parse.
     */
    public String getUpdatedAt(Context context) {
        // Any failure lands in the catch, including a null updatedAt or text in another pattern;
        // the raw text is then returned, or "" when it is null, so the caller never gets null.
        try {
            // Locale.US makes parsing of the fixed server pattern independent of the device
            // language, while the output uses the device's own medium date style.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(updatedAt);
            return android.text.format.DateFormat.getMediumDateFormat(context).format(date);
        } catch (Exception e) {
            return updatedAt == null ? "" : updatedAt;
        }
    }
}
