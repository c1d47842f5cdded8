/*
 * Builds five bottom navigation items whose ids are their tab indexes and swaps fragments in one
 * container by hiding the visible one and showing or lazily adding the chosen one. The fragments
 * array, the current pointer and the fragment tags from TABS are kept in step, which lets a
 * recreated activity find its fragments again. The options menu and back handling follow flags of
 * the MockerPaidSdk instance.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.fragment.BaseFragment;
import gk.mokerlib.paid.fragment.MyActivityFragment;
import gk.mokerlib.paid.fragment.MySubscriptionFragment;
import gk.mokerlib.paid.fragment.OffersFragment;
import gk.mokerlib.paid.fragment.PaidHomeFragment;
import gk.mokerlib.paid.fragment.UserProfileFragment;

/**
 * Home of the paid tests: bottom navigation between the exams home, my activity, my
 * subscriptions, offers and the profile.
 */
public class PaidHomeActivity extends AppCompatActivity {

    /**
     * Index is the menu item id, the fragments slot and the fragment tag, so the three must stay
     * in this order.
     */
    private static final String[] TABS = {"Home", "My Activity", "Subscription", "Offers", "Profile"};
    /**
     * Options menu id for bookmarks; this menu is separate from the bottom navigation, so its id
     * may equal a tab id.
     */
    private static final int MENU_BOOKMARK = 1;

    /**
     * Filled on first visit to a tab and kept, so a tab's state survives switching.
     */
    private final Fragment[] fragments = new Fragment[TABS.length];
    /**
     * The fragment now shown; null before the first tab is shown.
     */
    private Fragment current;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = MockerPaidSdk.getInstance(this).getHomePageTitle();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        for (int i = 0; i < TABS.length; i++) {
            // Item id i equals the tab index, so showTab can use the id directly.
            navigation.getMenu().add(Menu.NONE, i, i, TABS[i]).setIcon(R.drawable.place__holder);
        }
        navigation.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already re-added the fragments, so they
            // are looked up by tag, not created; the one not hidden becomes current.
            for (int i = 0; i < TABS.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(TABS[i]);
                if (fragments[i] != null && !fragments[i].isHidden()) {
                    current = fragments[i];
                }
            }
        }
        // On a fresh start, or when none was found, the first tab opens.
        if (current == null) {
            showTab(0);
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new MyActivityFragment();
            case 2:
                return new MySubscriptionFragment();
            case 3:
                Fragment offers = new OffersFragment();
                Bundle args = new Bundle();
                args.putBoolean("type", true);
                offers.setArguments(args);
                return offers;
            case 4:
                return new UserProfileFragment();
            default:
                return new PaidHomeFragment();
        }
    }

    private void showTab(int index) {
        // Hide and add or show go in one transaction, so only one tab is visible at a time.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.frameLayout, fragments[index], TABS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        current = fragments[index];
        // commitNow runs the transaction synchronously, so the fragment is added before
        // onRefreshFragment is called on it; each tab selection refreshes it.
        transaction.commitNow();
        if (current instanceof BaseFragment) {
            ((BaseFragment) current).onRefreshFragment();
        }
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MockerPaidSdk sdk = MockerPaidSdk.getInstance(this);
        if (!sdk.isDisableHomeMenu() && sdk.isProfileBookmarkViewVisible()) {
            menu.add(Menu.NONE, MENU_BOOKMARK, Menu.NONE, "Bookmarks");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_BOOKMARK) {
            startActivity(new Intent(this, BookmarkListActivity.class));
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it also shows the exit prompt.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With the flag set, back only asks; Yes finishes, No just closes the dialog.
        if (MockerPaidSdk.getInstance(this).isExitAlert()) {
            new AlertDialog.Builder(this)
                    .setMessage("Do you want to exit?")
                    .setPositiveButton("Yes", (dialog, which) -> finish())
                    .setNegativeButton("No", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
