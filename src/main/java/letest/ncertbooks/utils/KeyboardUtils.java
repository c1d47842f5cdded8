/*
 * Static helpers that ask the system InputMethodManager to toggle or hide the soft keyboard; a
 * missing manager makes either call do nothing.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for the home search box.
 */
public class KeyboardUtils {

    public static void toggleKeyboardVisibility(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // This toggles rather than shows, so calling it while the keyboard is up hides it.
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void forceCloseKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The view's window token names the window whose keyboard is closed.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
