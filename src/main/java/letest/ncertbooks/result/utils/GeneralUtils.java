/*
 * Static helpers for the result screens. They keep a WebView's font size in preferences and
 * reformat strings and dates. They also resolve a content Uri to a file path through MediaStore,
 * open ContentActivity for a board id, wrap HTML in a page styled for day or night mode, and show
 * centred toasts. They share no state except the preference keys they read and write through
 * SharedPrefUtil.
 */
package letest.ncertbooks.result.utils;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.result.ContentActivity;
import com.helper.util.Logger;
import letest.ncertbooks.utils.pref.AppPreferences;

public class GeneralUtils {

    private static final String TAG = "GeneralUtils";

    /**
     * Increase/decrease font size in WebView.
     *
     * @param IS_INCREASE  whether to increase or decrease.
     * @param articleWebview web view.
     */
    public static void changeWebViewFontSize(boolean IS_INCREASE, WebView articleWebview) {
        // getInt returns 0 for a missing key, so 0 means no size is saved yet and the WebView's
        // current default size is used as the starting point.
        int mLastWebViewFontSize = SharedPrefUtil.getInt("webViewFontSize");
        if (mLastWebViewFontSize == 0) {
            mLastWebViewFontSize = articleWebview.getSettings().getDefaultFontSize();
        }
        if (IS_INCREASE) {
            mLastWebViewFontSize++;
            // The size is moved by one, then saved and applied only when it lies in 6..71. For
            // example, at 71 an increase gives 72, which is dropped, so the WebView stays at 71.
            if (mLastWebViewFontSize > 5 && mLastWebViewFontSize < 72) {
                SharedPrefUtil.setInt("webViewFontSize", mLastWebViewFontSize);
                articleWebview.getSettings().setDefaultFontSize(mLastWebViewFontSize);
            }

        } else {
            mLastWebViewFontSize--;
            if (mLastWebViewFontSize > 5 && mLastWebViewFontSize < 72) {
                SharedPrefUtil.setInt("webViewFontSize", mLastWebViewFontSize);
                articleWebview.getSettings().setDefaultFontSize(mLastWebViewFontSize);
            }
        }
    }

    /**
     * Split comma separated string in array.
     *
     * @param arrayString string
     * @return string array
     */
    public static String[] getArrayFromCommaSeperatedString(String arrayString) {
        // Null or empty input gives null rather than an empty array, so callers must check for it.
        // Splitting "a,b,,c" gives four parts including one empty string, while trailing empty
        // parts are dropped, so "a,b," gives two parts.
        if (arrayString == null || arrayString.equalsIgnoreCase("")) return null;
        return arrayString.split(",");
    }


    /**
     * get formatted date from yyyy-MM-dd to dd MMMM, yyyy.
     *
     * @param date date
     * @return formatted date String
     */
    public static String getFormatedDateFromDate(String date) {
        // If parsing fails, the stack trace is printed and an empty string is returned. On
        // success, the output has a two-digit day, the full English month name and the year.
        String formatedDate = "";
        try {
            Date dateObj = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            formatedDate = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH).format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedDate;
    }

    /**
     * get formatted date from yyyy-MM-dd hh:mm:ss to dd MMMM, yyyy.
     *
     * @param timeStamp timeStamp
     * @return formatted date String
     */
    public static String getFormatedDateFromTimeStamp(String timeStamp) {
        String formatedDate = "";
        try {
            // Only the date part of the parsed value is printed, so the time fields only need to
            // match for the parse to succeed.
            Date dateObj = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH).parse(timeStamp);
            formatedDate = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH).format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedDate;
    }

    /**
     * get formatted date from yyyy-MM-dd hh:mm:ss to hh:mm am/pm, MMMM dd, yyyy.
     *
     * @param timeStamp timeStamp
     * @return formatted date String
     */
    public static String getFormatedDateWithTimeFromTimeStamp(String timeStamp) {
        String formatedDate = "";
        try {
            // Input is read with the 24-hour HH field and printed with 12-hour hh plus an am/pm
            // marker, so a time of 14:05:00 is shown as "02:05 PM".
            Date dateObj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(timeStamp);
            formatedDate = new SimpleDateFormat("hh:mm a, MMMM dd, yyyy", Locale.ENGLISH).format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedDate;
    }


    private static String getRealPathFromURI_API11to18(final Context context, final Uri uri) {

        // Returns null when the loader yields no cursor. Otherwise it reads the DATA column of the
        // first row, and loadInBackground runs the query on the calling thread.
        String result = null;

        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, uri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        }

        return result;
    }

    public static String getRealPathFromURI_API19(final Context context, final Uri uri) {

        // Document ids have the form "type:number", and the part after the first colon is used as
        // the MediaStore _ID, so "image:42" gives "42". An id without a colon throws
        // ArrayIndexOutOfBoundsException.
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        String[] column = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);

        String filePath = "";

        int columnIndex = cursor.getColumnIndex(column[0]);

        // When no row matches the id, the empty string set above is returned.
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }

        cursor.close();
        return filePath;
    }


    public static void goToContentPage(Context context, int id) {
        Intent intent = new Intent(context, ContentActivity.class);
        // Uses the same extra key as both adapters, so ContentActivity receives a board id the
        // same way from every entry point.
        intent.putExtra("board_category_id", id);
        context.startActivity(intent);
    }

    public static String htmlData(Context context, String desc) {
        String textColor, bgColor;
        // Day mode gets black text on white, night mode the reverse; the log shows a different
        // preference key from the one that decides.
        if (AppPreferences.isDayMode(context)) {
            textColor = "#000000";
            bgColor = "#FFFFFF";
        } else {
            textColor = "#FFFFFF";
            bgColor = "#000000";
        }
        Logger.e(TAG, "IS_NIGHT_MODE_ENABLE: " + SharedPrefUtil.getBoolean("isNightModeEnable") + ", ==>bgColor : " + bgColor);

        // The style loads a font from the app assets, applies the chosen colours to the body, and
        // scales images down to the page width while keeping their aspect ratio.
        String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/desc.TTF\")" +
                "}" +
                "body{" +
                "color:" + textColor + "; " +
                "background-color:" + bgColor + " ;" +
                "font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;" +
                "}" +
                "img{" +
                "display: inline;" +
                "height: auto;" +
                "max-width: 100%;" +
                "} ";

        // desc is inserted as it is, without escaping, so it must already be HTML markup.
        header += "td {" + "padding: 6px 12px;" + "}" +
                "</style>" + "<head><body>" + desc + "</body></html>";
        return header;
    }

    public static void showSnakeBar(View rootView, String message) {
        showToast(message);
    }

    public static void showToast(String message) {
        // Uses the application instance from AppComponent so callers without an Activity can show
        // a toast; zero offsets keep it exactly centred.
        Toast toast = Toast.makeText(AppComponent.getInstance(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
