/*
 * Builds the navigation drawer and bottom navigation for whichever layout a subclass sets, then
 * listens for connectivity changes. Overriding setContentView runs setupNavigation and
 * setupNetworkListener right after inflation. Every view and menu item is looked up by resource
 * name, so a layout that lacks one simply skips that part. The login state flows from the login
 * SDK into isRegistered and the drawer on each onStart. The paid tab and the login entries share
 * the loginPending flag. Subclasses are told through onHomeTabReady when the home tab is being
 * selected.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.login.util.LoginUtil;

import letest.ncertbooks.activity.UserProfileActivity;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import neet.ug.latest.R;

public abstract class BaseNavigationActivity extends BaseMenuActivity {

    /**
     * Set to true when a user who is not registered taps the paid tab; cleared by openLogin and by
     * refreshProfileUi once registration is complete.
     */
    protected boolean loginPending = false;
    /**
     * Copied from the login SDK in refreshProfileUi; stays false when the SDK is null.
     */
    protected boolean isRegistered;
    protected MenuItem loginMenuItem;
    /**
     * Written only through setPaidAccess and read when opening the payment screen.
     */
    private boolean hasPaidAccess = false;

    private MenuItem paidMenuItem;

    protected TextView profileNameView;
    protected ImageView profileImageView;
    private View rootView;

    /**
     * getIdentifier returns 0 for an unknown name, and any exception also maps to 0, so every
     * caller treats 0 as "this layout or menu does not have it".
     */
    private int getIdByName(String name) {
        try {
            return getResources().getIdentifier(name, "id", getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null when the name does not resolve or root is null; a resolved id missing from this
     * tree gives null as well, since cast(null) is null.
     */
    private <T> T findViewByName(String name, Class<T> clazz, View root) {
        int id = getIdByName(name);
        if (id != 0 && root != null) {
            return clazz.cast(root.findViewById(id));
        }
        return null;
    }

    private void setupNetworkListener() {
        // The listener is keyed by this instance's hashCode, so each activity instance registers
        // under its own key.
        ConfigManager.getInstance(this.getApplicationContext(),
                SupportUtil.getSecurityCode(this))
                .getNetworkMonitor()
                .setConnectivityListener(hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
                        // Config loading restarts only when the configuration is loaded and the
                        // device is connected.
                        if (isConfigLoaded && isConnected) {
                            McqApplication.getInstance().onConfigLoaded();
                        }
                    }
                });
    }

    /**
     * Offline, only a toast is shown; either way the title goes back to "Home" and the home tab is
     * reselected.
     */
    private void openPaymentPage() {
        if (SupportUtil.isNotConnected(this))
            SupportUtil.showToastInternet(this);
        else
            SupportUtil.openPayActivity(hasPaidAccess());

        setToolbarTitle("Home");
        selectHomeTab();
    }

    /**
     * Only marks a login as pending; the payment page opens whether or not the user is registered.
     */
    private void onPaidItemClicked() {
        if (!isRegistered)
            loginPending = true;
        openPaymentPage();
    }

    protected void setToolbarTitle(String s) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(s);
    }

    /**
     * Caches the window's root view on first use; the drawer and bottom bar lookups search this
     * whole tree.
     */
    public View getRootView2() {
        if (rootView == null) {
            rootView = getWindow().getDecorView().getRootView();
        }
        return rootView;
    }

    /**
     * Does nothing when the login SDK is null or registration is incomplete, so the item is never
     * turned back into a login entry. Once registered, it switches the item to "Profile", fills
     * the header name and image if those views were found, and clears loginPending.
     */
    protected void refreshProfileUi() {
        if (McqApplication.getInstance().getLoginSdk() != null) {
            isRegistered = McqApplication.getInstance().getLoginSdk().isRegComplete();
            if (isRegistered && loginMenuItem != null) {
                // With this style the item may carry a custom action view that holds its own icon
                // and title, and those child views are updated instead of the item's own title and
                // icon.
                if (AppStyle.isApplyReverseSideMenuItems(this)) {
                    if (loginMenuItem.getActionView() != null) {
                        ImageView img_icon = loginMenuItem.getActionView().findViewById(R.id.iv_icon);
                        TextView itemView = loginMenuItem.getActionView().findViewById(com.alrelor.R.id.tv_title);
                        itemView.setText("Profile");
                        img_icon.setImageResource(R.drawable.profile);
                    } else {
                        loginMenuItem.setTitle("Profile");
                        loginMenuItem.setIcon(R.drawable.profile);
                    }
                } else {
                    loginMenuItem.setTitle("Profile");
                    loginMenuItem.setIcon(R.drawable.profile);
                }

                String fullName = McqApplication.getInstance().getLoginSdk().getUserName();
                // The header views exist only if setupNavigation found them, hence the null
                // checks.
                if (!SupportUtil.isEmptyOrNull(fullName) && profileNameView != null)
                    profileNameView.setText(fullName);

                if (profileImageView != null)
                    LoginUtil.loadUserImage(McqApplication.getInstance().getLoginSdk().getUserImage(), profileImageView);

                if (loginPending) {
                    loginPending = false;
                }
            }
        }
    }

    /**
     * Each step is guarded against a zero id, a null menu item or a null view, so only the parts
     * present in the current layout get listeners.
     */
    protected void setupNavigation() {
        NavigationView navigationView = findViewByName("nav_view", NavigationView.class, getRootView2());
        if (navigationView != null) {
            int idLoginMobile = getIdByName("nav_login");
            if (idLoginMobile != 0) {
                loginMenuItem = navigationView.getMenu().findItem(idLoginMobile);
                if (loginMenuItem != null) {
                    loginMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            openLogin(true, 0);
                            getAnalytics().onHomePageDrawerClick("login");
                            // Returning false leaves the click unconsumed, so the menu's default
                            // handling still runs.
                            return false;
                        }
                    });
                }
            }
            int leaderBoardResId = getIdByName("nav_leader_board");
            if (leaderBoardResId != 0) {
                MenuItem item = navigationView.getMenu().findItem(leaderBoardResId);
                if (item != null) {
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            SupportUtil.openMockLeaderBoard(BaseNavigationActivity.this);
                            getAnalytics().onHomePageDrawerClick("LeaderBoard");
                            return false;
                        }
                    });
                }
            }
            // The header click and the profile views are wired only when the leader board id
            // resolves and the drawer has a header.
            if (leaderBoardResId != 0 && navigationView.getHeaderCount() > 0) {
                View header = findViewByName("ll_header", View.class, navigationView.getHeaderView(0));
                if (header != null) {
                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getAnalytics().onHomePageDrawerClick("profile");
                            openLogin(true, 0);
                        }
                    });
                    profileNameView = findViewByName("tv_profile", TextView.class, header);
                    profileImageView = findViewByName("iv_profile", ImageView.class, header);
                }
            }
            int dayNightId = getIdByName("nav_day_night");
            if (dayNightId != 0) {
                MenuItem dayNightItem = navigationView.getMenu().findItem(dayNightId);
                if (dayNightItem != null) {
                    // The action view is cast straight to Switch. Checked means night, so the
                    // switch shows the inverse of isDayMode and stores the inverse of isChecked.
                    Switch dayNightSwitch = (Switch) dayNightItem.getActionView();
                    dayNightSwitch.setChecked(!AppPreferences.isDayMode(this));
                    dayNightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            McqApplication.getInstance().setReady(false);
                            getAnalytics().onHomePageDrawerClick("dayNightSwitch");
                            AppPreferences.setDayMode(BaseNavigationActivity.this, !isChecked);
                        }
                    });
                }
            }
        }
        // Assigns the inherited bottomNavigationView field, which selectHomeTab later reads.
        bottomNavigationView = findViewByName("app_navigation", BottomNavigationView.class, getRootView2());
        if (bottomNavigationView != null) {
            int paidId = getIdByName("navigation_mcq_paid");
            if (paidId != 0) {
                paidMenuItem = bottomNavigationView.getMenu().findItem(paidId);
                if (paidMenuItem != null) {
                    paidMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            getAnalytics().onHomePageTabsClick("Test Series");
                            onPaidItemClicked();
                            return false;
                        }
                    });
                }
            }
        }
    }

    public boolean hasPaidAccess() {
        return hasPaidAccess;
    }

    /**
     * Called with true by selectHomeTab, before the delayed tab selection has run.
     */
    protected abstract void onHomeTabReady(boolean isReady);

    /**
     * Clears loginPending, then picks one route. Offline shows a toast. The NCERT English app
     * opens the profile screen. The new mobile process uses openLogin2. Otherwise the SDK login
     * page opens, with showDecline and from passed through.
     */
    protected void openLogin(boolean showDecline, int from) {
        loginPending = false;
        if (SupportUtil.isNotConnected(this))
            SupportUtil.showToastInternet(this);
        else if (SupportUtil.isAppNCERTEnglish(this)) {
            UserProfileActivity.open(BaseNavigationActivity.this, false, true);
        } else if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            McqApplication.getInstance().openLogin2(false);
        } else {
            McqApplication.getInstance().getLoginSdk().openLoginPageCallBack(this, showDecline, from);
        }
    }

    public void setPaidAccess(boolean hasPaid) {
        hasPaidAccess = hasPaid;
    }

    /**
     * Selects the menu item at index 1 after 100 ms on the current looper, which needs at least
     * two items. onHomeTabReady(true) runs at once, ahead of that selection.
     */
    protected void selectHomeTab() {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomNavigationView != null)
                    bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(1).getItemId());
            }
        }, 100);
        onHomeTabReady(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent() returns it from here on, including for
        // handleNotification, which receives this activity.
        setIntent(intent);
        SupportUtil.handleNotification(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the login or profile screens updates the
        // drawer.
        refreshProfileUi();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The navigation lookups need the inflated layout, so they run after super.setContentView;
        // any subclass calling setContentView(int) gets them automatically.
        super.setContentView(layoutResID);
        setupNavigation();
        setupNetworkListener();
    }
}
