/*
 * Gives home screens a shared base. On creation it registers with AppsFeature under the installed
 * version code, so that a version callback can show the update entry. It also turns list slide
 * events into calls to the animateNavigationCards hook.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.helper.callback.Response;
import com.midanix.AdsAppCompactActivity;
import com.norlevan.AppsFeature;
import com.pelvivik.analytics.AppAnalytics;

/**
 * Base of the home screen: bottom navigation, analytics, the app-update entry and the slide
 * events of the lists that hide and show the bottom cards.
 */
public abstract class BaseMenuActivity extends AdsAppCompactActivity implements Response.SlideListener {

    protected BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the update entry once the app-features check reports a newer version.
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // The callback ignores forceUpdate and uiModel; any reported version leads to
            // showUpdateMenuItem.
            AppsFeature.getInstance(this, versionCode)
                    .addVersionCallback((forceUpdate, uiModel) -> showUpdateMenuItem())
                    .init();
        } catch (Exception e) {
            // A failed package lookup or feature set-up is only printed, and the screen still
            // opens without the update entry.
            e.printStackTrace();
        }
    }

    public AppAnalytics getAnalytics() {
        return AppComponent.getInstance().getAnalytics();
    }

    /**
     * Does nothing here; subclasses override it to reveal the update entry.
     */
    protected void showUpdateMenuItem() {
    }

    public void animateNavigationCards(boolean slideUp) {
    }

    @Override
    public void onSlideUp() {
        // Slide up passes true to the hook, slide down passes false.
        animateNavigationCards(true);
    }

    @Override
    public void onSlideDown() {
        animateNavigationCards(false);
    }

    /**
     * Hook for the inflated options menu; the share and rate items are handled in
     * onOptionsItemSelected.
     */
    protected void setupOptionsMenu(Menu menu) {
    }
}
