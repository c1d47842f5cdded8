/*
 * Picks per-app behaviour from the running package name. getMCQStyle looks the package up in
 * mcqStyle and returns 10002 when it is absent. The self-study design and reversed side-menu
 * checks both read the same AppConstant package list, and the new mobile login check reads a
 * second list. setStatusBarDarkMode only changes the window's system UI flags.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppStyle {

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass once, at class load; any
     * package not listed here gets the fallback in getMCQStyle.
     */
    public static final Map<String, Integer> mcqStyle = new HashMap<String, Integer>() {{
        put("neet.ug.latest", 10003);
        put("jee.iit.latest", 10003);
    }};

    public static int getMCQStyle(Context context) {
        if (mcqStyle.containsKey(context.getPackageName()))
            return mcqStyle.get(context.getPackageName());
        else
            return 10002;
    }

    public static boolean isEnableSelfStudyDesignInCurrentFlavour(Context context) {
        return Arrays.asList(AppConstant.SelfStudyDesignEnabledPackages).contains(context.getPackageName());
    }

    public static boolean isApplySelfStudyDesign(Context context) {
        return isEnableSelfStudyDesignInCurrentFlavour(context);
    }

    public static boolean isApplyReverseSideMenuItems(Context context) {
        return isEnableSelfStudyDesignInCurrentFlavour(context);
    }

    public static boolean isApplyNewLoginMobileProcess(Context context) {
        return Arrays.asList(AppConstant.isNewMobileLoginApply).contains(context.getPackageName());
    }

    /**
     * On API 23 and later, a true flag replaces the decor view's whole system UI visibility with
     * the light-status-bar flag, which gives dark icons; a false flag or an older API changes
     * nothing.
     */
    public static void setStatusBarDarkMode(Activity mActivity, boolean isDarkMode) {
        if (isDarkMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

}
