/*
 * Runs the main dashboard screen, which has a toolbar, a navigation drawer and a bottom navigation
 * bar that all swap fragments into one content container. onCreate wires the views, then posts a
 * delayed selection of the dashboard tab and reads cached home JSON to show or hide a configurable
 * bottom-bar card and drawer entry. Each tab selection builds a fragment and hands it to
 * replaceFragment, which copies the current isBookmark and catId fields into the fragment's
 * arguments and adds the transaction to the back stack. Back presses pop that stack and re-mark
 * the matching tab, and at the root a second press within two seconds exits. onSlideUp and
 * onSlideDown drive the card slide animations through the sideMenuVisible/sideMenuShown pair.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.util.BaseUtil;
import com.helper.util.DayNightPreference;
import com.login.LoginSdk;
import com.landelio.util.MCQClassUtil;
import com.pelvivik.PDFViewer;
import com.squareup.picasso.Picasso;

import app.fragments.HomeFragment;
import app.fragments.NotificationFragment;
import app.fragments.PublisherTilesFragment;
import app.fragments.UserProfileFragment;
import app.home.UpdatesFragment;

import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.model.DynamicModel;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.AnimationUtil;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import neet.ug.latest.R;

public class HomeDashboard extends BaseNavigationActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned only when the Updates tab is selected, and copied into every fragment's arguments
     * by replaceFragment, so it stays null until that tab has been opened once.
     */
    private String catId;
    private BottomNavigationView bottomNavigation;
    private View navigationCard;
    /**
     * Passed to UpdatesFragment and stamped into every replaced fragment's arguments; the Updates
     * tab resets it to 0 unless restoringTab is set.
     */
    private int isBookmark = 0;
    /**
     * Hidden by initMenuItems at startup and revealed only through showUpdateMenuItem.
     */
    private MenuItem updateMenuItem;
    private View bottomDynamicCard;
    private ImageView bottomDynamicIcon;
    private MenuItem dynamicNavItem;
    private MenuItem dynamicDrawerItem;
    private Handler handler;
    /**
     * Holds the last slide animation started, which is the bottom dynamic card's, because each
     * branch assigns twice.
     */
    private Animation slideAnimation;
    private boolean animating = false;

    /**
     * Created lazily with the no-arg Handler constructor, so it binds to the looper of the first
     * caller; here that is onCreate on the main thread, and posted runnables run there.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStyle.setStatusBarDarkMode(this, DayNightPreference.isDayMode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_jee_neet);
        setPaidAccess(true);
        Toolbar toolbar = findViewById(com.pelvivik.R.id.toolbar);
        setSupportActionBar(toolbar);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), this);
        setToolbarTitle("Dashboard");
        bottomNavigation = findViewById(R.id.app_navigation);
        // navigationListener is a field initializer declared further down, but field initializers
        // run at construction, before onCreate, so it is already non-null here.
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        bottomNavigation.setItemIconTintList(SupportUtil.getNavColor(this));
        bottomNavigation.setItemTextColor(SupportUtil.getNavColor(this));
        navigationCard = findViewById(R.id.card_view_navigation);
        bottomDynamicCard = findViewById(R.id.cv_menu_bottom_dynamic);
        bottomDynamicIcon = findViewById(R.id.iv_menu_bottom_dynamic);
        // May be null if the bottom menu lacks this id; updateBottomDynamicCard then does nothing.
        dynamicNavItem = bottomNavigation.getMenu().findItem(R.id.app_navigation_dynamic);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Called after the toggle is registered on the drawer so the toolbar icon matches the
        // drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each drawer icon's own colours instead of tinting them all alike.
        navigationView.setItemIconTintList(null);
        // Must run before loadHomeData, because updateDynamicMenuItem only fills the icon and
        // title when an action view was attached here.
        applyReverseMenuLayout(navigationView.getMenu());

        SupportUtil.handleNotification(this);
        initMenuItems(navigationView);
        // The tab is selected 800 ms later, while the cached home data below is applied right
        // away.
        selectDashboardTab();
        loadHomeData();
    }

    /**
     * Caches the two drawer items that change at runtime; the update entry gets a red title but
     * stays hidden until showUpdateMenuItem runs.
     */
    private void initMenuItems(NavigationView navigationView) {
        updateMenuItem = navigationView.getMenu().findItem(R.id.nav_update);
        dynamicDrawerItem = navigationView.getMenu().findItem(R.id.nav_menu_dynamic);
        if (updateMenuItem != null) {
            updateMenuItem.setVisible(false);
            SpannableString s = new SpannableString("App Update");
            s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
            updateMenuItem.setTitle(s);
        }
    }

    /**
     * Empty here; the bottom navigation listener still calls it on every tab that creates a
     * fragment.
     */
    @Override
    protected void onHomeTabReady(boolean isFeedCategoryHome) {
    }

    @Override
    protected void showUpdateMenuItem() {
        if (updateMenuItem != null) {
            updateMenuItem.setVisible(true);
        }
    }

    /**
     * Malformed JSON is logged and treated as null, and Gson also returns null for a null string;
     * in both cases applyHomeData changes nothing and the dynamic items keep their menu defaults.
     */
    public void loadHomeData() {
        Gson gson = new Gson();
        HomeBeanEntity homeBeanEntity = null;
        try {
            homeBeanEntity = gson.fromJson(SharedPrefUtil.getHomeListJson(), HomeBeanEntity.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        applyHomeData(homeBeanEntity);
    }

    /**
     * Public so fresh data can be applied later; a null entity leaves both dynamic items exactly
     * as they are.
     */
    public void applyHomeData(HomeBeanEntity homeBeanEntity) {
        if (homeBeanEntity != null) {
            updateBottomDynamicCard(homeBeanEntity.getBottomBar());
            updateDynamicMenuItem(homeBeanEntity.getDrawerMenu());
        }
    }

    private void updateBottomDynamicCard(DynamicModel bottomBar) {
        // All three views must exist; if any is missing the card is neither shown nor hidden.
        if (bottomDynamicCard != null && bottomDynamicIcon != null && dynamicNavItem != null) {
            if (bottomBar != null && BaseUtil.isValidUrl(bottomBar.getImage())) {
                Picasso
                        .get()
                        .load(bottomBar.getImage())
                        .placeholder(R.drawable.ic_menu_study_bharat)
                        .into(bottomDynamicIcon);
                // Returning false lets the bottom bar's own selection run too, so the dynamic tab
                // is briefly marked; selectDashboardTab then moves the selection back to the
                // dashboard after 800 ms.
                dynamicNavItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        ClassesUtil.openActivity(HomeDashboard.this, bottomBar.getType(), bottomBar.getAction());
                        selectDashboardTab();
                        return false;
                    }
                });
                bottomDynamicCard.setVisibility(View.VISIBLE);
                bottomDynamicIcon.setVisibility(View.VISIBLE);
                dynamicNavItem.setVisible(true);
            } else {
                bottomDynamicCard.setVisibility(View.GONE);
                bottomDynamicIcon.setVisibility(View.GONE);
                dynamicNavItem.setVisible(false);
            }
        }
    }

    /**
     * Without an action view (reverse layout off) only the click handler and visibility change;
     * with one, the title is replaced only when non-empty, otherwise it keeps the label copied
     * from the menu.
     */
    private void updateDynamicMenuItem(DynamicModel dynamicModel) {
        if (dynamicDrawerItem != null) {
            if (dynamicModel != null && BaseUtil.isValidUrl(dynamicModel.getImage())) {
                if (dynamicDrawerItem.getActionView() != null) {
                    ImageView icon = (ImageView) dynamicDrawerItem.getActionView().findViewById(R.id.iv_icon);
                    TextView textView = (TextView) dynamicDrawerItem.getActionView().findViewById(com.alrelor.R.id.tv_title);
                    Picasso
                            .get()
                            .load(dynamicModel.getImage())
                            .placeholder(com.landelio.R.drawable.exam_place_holder)
                            .into(icon);
                    if (!TextUtils.isEmpty(dynamicModel.getTitle())) {
                        textView.setText(dynamicModel.getTitle());
                    }
                }
                dynamicDrawerItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        ClassesUtil.openActivity(HomeDashboard.this, dynamicModel.getType(), dynamicModel.getAction());
                        return false;
                    }
                });
                dynamicDrawerItem.setVisible(true);
            } else {
                dynamicDrawerItem.setVisible(false);
            }
        }
    }

    /**
     * setSelectedItemId fires navigationListener, so every call creates a new HomeFragment and
     * adds another back-stack entry.
     */
    private void selectDashboardTab() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomNavigation.setSelectedItemId(R.id.navigation_dashboard);
            }
        }, 800);
    }

    /**
     * Tries the market scheme first; if no installed app handles it, ActivityNotFoundException
     * falls back to the web store page for the same package.
     */
    private void openPlayStore() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Only when the style flag is on: item 0 gets the dynamic layout, item 2 the switch layout and
     * the rest the default one; each layout must contain iv_icon and tv_title. The icon and title
     * are copied into the action view and then cleared from the item, so they are not drawn twice.
     */
    private void applyReverseMenuLayout(Menu menu) {
        if (AppStyle.isApplyReverseSideMenuItems(this)) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                if (i == 0) {
                    menuItem.setActionView(R.layout.menu_layout_dynamic);
                } else if (i == 2) {
                    menuItem.setActionView(R.layout.menu_layout_switch);
                } else {
                    menuItem.setActionView(R.layout.menu_layout_default);
                }
                ImageView icon = (ImageView) menuItem.getActionView().findViewById(R.id.iv_icon);
                TextView textView = (TextView) menuItem.getActionView().findViewById(com.alrelor.R.id.tv_title);
                icon.setImageDrawable(menuItem.getIcon());
                textView.setText(menuItem.getTitle());
                menuItem.setTitle(null);
                menuItem.setIcon(null);
            }
            MenuItem menuItem = menu.findItem(R.id.nav_day_night);
            if (menuItem != null && menuItem.getActionView() != null) {
                SwitchCompat switchCompat = (SwitchCompat) menuItem.getActionView().findViewById(R.id.sw_day_night);
                // Checked means night mode: with day mode on the switch starts unchecked, and
                // checking it stores setDayMode(false).
                switchCompat.setChecked(!AppPreferences.isDayMode(this));
                switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The application ready flag is cleared before the new mode is saved.
                        McqApplication.getInstance().setReady(false);
                        getAnalytics().onHomePageDrawerClick("dayNightSwitch");
                        AppPreferences.setDayMode(HomeDashboard.this, !isChecked);
                    }
                });
            }
        }
    }

    @Override
    public void animateNavigationCards(boolean isSlideUp) {
        if (slideAnimation != null && slideAnimation.hasEnded() ? slideAnimation.hasEnded() : true) {
            // Animates only when the requested state differs from the last animated one, so
            // repeated onSlideUp calls while already up do not replay; both cards always move
            // together.
            if (sideMenuShown != sideMenuVisible) {
                sideMenuShown = sideMenuVisible;
                if (isSlideUp) {
                    slideAnimation = AnimationUtil.slideUp(navigationCard);
                    slideAnimation = AnimationUtil.slideUp(bottomDynamicCard);
                } else {
                    slideAnimation = AnimationUtil.slideDown(navigationCard);
                    slideAnimation = AnimationUtil.slideDown(bottomDynamicCard);
                }
            }
        }
    }

    /**
     * True for two seconds after the first back press at the root of the stack.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        // Every replaceFragment call adds an entry, so one entry means only the first fragment
        // remains. For example, Home, then Updates, then Profile gives three entries, and back
        // pops to Updates and marks that tab.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // The immediate pop is needed so findFragmentById below sees the fragment that came
            // back rather than the one being removed.
            getSupportFragmentManager().popBackStackImmediate();
            showTabOf(getSupportFragmentManager().findFragmentById(com.midanix.R.id.content));
            return;
        }
        if (exitPending) {
            super.onBackPressed();
            // With one back-stack entry left, super may only pop that entry, so finish() closes
            // the activity regardless.
            finish();
            return;
        }
        exitPending = true;

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Bound to the current thread's looper; clears the flag so a later single press asks
        // again.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    /** Marks the tab and title of the fragment that a back press brought back, without reselecting it. */
    private void showTabOf(Fragment fragment) {
        // Notifications has no bottom tab, so only the title changes and the previously checked
        // tab stays marked.
        if (fragment instanceof NotificationFragment) {
            setToolbarTitle("Notifications");
            return;
        }
        // Any other fragment, including HomeFragment and null, maps to the dashboard tab and the
        // "Home" title.
        int itemId = fragment instanceof UpdatesFragment ? R.id.app_navigation_home
                : fragment instanceof UserProfileFragment ? R.id.navigation_profile : R.id.navigation_dashboard;
        // setChecked marks the item without firing navigationListener, so no new fragment or
        // back-stack entry is created.
        bottomNavigation.getMenu().findItem(itemId).setChecked(true);
        setToolbarTitle(itemId == R.id.app_navigation_home ? "Updates" : itemId == R.id.navigation_profile ? "Profile" : "Home");
    }

    private int selectedIndex = 0;
    /**
     * When true, the next Updates selection keeps the current isBookmark; the Updates case clears
     * it after that single use.
     */
    private boolean restoringTab = false;
    /**
     * Always returns true, so the tapped item is marked even when no fragment is created, as with
     * the paid MCQ tab, which instead schedules a return to the dashboard.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Fragment fragment = null;
            switch (item.getItemId()) {
                case R.id.navigation_dashboard: {
                    fragment = HomeFragment.newInstance();
                    setToolbarTitle("Home");
                    onHomeTabReady(true);
                }
                break;
                case R.id.app_navigation_home: {
                    if (!restoringTab) {
                        isBookmark = 0; // reset bookmark mode unless a tab is being restored
                    }
                    // Set before the fragment is built, so both UpdatesFragment and
                    // replaceFragment receive the same ids.
                    catId = SupportUtil.getDailyUpdateIds();
                    fragment = UpdatesFragment.newInstance(isBookmark, catId);
                    setToolbarTitle("Updates");
                    onHomeTabReady(true);
                    restoringTab = false;
                }
                break;
                case R.id.navigation_mcq_paid:
                    selectDashboardTab();
                    break;
                case R.id.navigation_profile: {
                    fragment = new UserProfileFragment();
                    final Bundle args = new Bundle();
                    // Passes the View.GONE constant as the value, so the profile screen receives a
                    // visibility code rather than a boolean.
                    args.putInt("is_exam_visible", View.GONE);
                    fragment.setArguments(args);
                    setToolbarTitle("Profile");
                    onHomeTabReady(true);
                }
                break;
            }
            if (fragment != null) {
                replaceFragment(fragment);
            }
            return true;
        }
    };
    /**
     * Requested visibility from the slide callbacks; sideMenuShown records the last state that was
     * animated, and both start true.
     */
    private boolean sideMenuVisible = true;
    private boolean sideMenuShown = true;


    /**
     * Does nothing when LoginSdk has no instance.
     */
    public void handleLogin(View view) {
        if (LoginSdk.getInstance() != null) {
            LoginSdk.getInstance().openLoginPageCallBack(this, false, 1000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        setupOptionsMenu(menu);
        return true;
    }

    /**
     * Returns the publisher tiles fragment, not the HomeFragment that the dashboard tab creates.
     */
    public static Fragment newHomeFragment() {
        return new PublisherTilesFragment();
    }

    /**
     * Both actions still fall through to super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_rateUs:
                SupportUtil.rateUs(this);
                break;
            case com.midanix.R.id.action_share:
                SupportUtil.share("", this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After any item, known or not, the drawer closes and the click is reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_share) {
            SupportUtil.share("", this);
        } else if (id == R.id.nav_rate_us) {
            SupportUtil.rateUs(this);
        } else if (id == R.id.nav_more_apps) {
            SupportUtil.accountAppOpens(this);
        } else if (id == R.id.privacy_policy) {
            SupportUtil.callBrowserActivity(this, "https://app.example/privacy-policy", getResources().getString(R.string.title_policy));
        } else if (id == R.id.nav_bookmark) {
            SupportUtil.openUpdatesActivity(this, SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);
        } else if (id == R.id.nav_downloaded_books) {
            PDFViewer.openPdfDownloadedListActivity(this);
        } else if (id == R.id.nav_update) {
            openPlayStore();
        } else if (id == R.id.nav_bookmark_que) {
            McqApplication.getInstance().openBookmarks(this);
        } else if (id == R.id.nav_bookmark_pdf) {
            PDFViewer.openPdfBookmarkActivity(this);
        } else if (id == R.id.nav_leader_performance) {
            // The performance screen needs a completed login and the user's id; otherwise only a
            // centred toast appears.
            if (LoginSdk.getInstance().isLoginComplete()) {
                MCQClassUtil.openPerformanceActivity(HomeDashboard.this, LoginSdk.getInstance().getUserId());
            } else {
                SupportUtil.showToastCentre(this, "Please login first.");
            }
        } else if (id == R.id.nav_leader_history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_notification) {
            // Routed through replaceFragment, so it gets a back-stack entry that showTabOf later
            // recognises by its type.
            replaceFragment(NotificationFragment.newInstance());
            setToolbarTitle("Notifications");
        } else if (id == R.id.nav_video) {
            // The video category id comes from an integer resource, so each build can point at its
            // own category.
            startActivity(new Intent(this, VideoListActivity.class).putExtra("cat_id", getResources().getInteger(R.integer.video_cat_id))
                    .putExtra("host_type", "translater_host").putExtra("title", "Video Lectures"));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Records the requested state before animating, since animateNavigationCards compares it with
     * sideMenuShown.
     */
    @Override
    public void onSlideUp() {
        sideMenuVisible = true;
        animateNavigationCards(true);
    }

    @Override
    public void onSlideDown() {
        sideMenuVisible = false;
        animateNavigationCards(false);
    }

    /**
     * isbookmark and cat_id from the current fields are added to the fragment's own arguments.
     * The transaction is added to the back stack, so a back press returns to the previous tab's
     * fragment before the exit check runs.
     */
    public void replaceFragment(Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reuses any existing arguments, so values set earlier, such as the profile's
        // is_exam_visible, survive alongside the two added keys.
        Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        bundle.putInt("isbookmark", isBookmark);
        bundle.putString("cat_id", catId);
        fragment.setArguments(bundle);
        transaction.replace(com.midanix.R.id.content, fragment);
        transaction.addToBackStack(null);

        // Commits even after the activity state was saved, for example when the delayed tab
        // selection fires late, accepting that this change may be lost on restore.
        transaction.commitAllowingStateLoss();

    }
}
