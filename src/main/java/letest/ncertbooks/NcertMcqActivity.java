/*
 * Shows a single list fragment in the content area and passes every extra it read on to that
 * fragment as arguments. onCreate sets up the banner ad and action bar, reads the extras and then
 * loads the fragment. The bookmark menu item toggles a flag and reloads the notes fragment with
 * the new value. Each fragment goes onto the back stack, so the back and up actions pop through
 * it.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.PageAdsAppCompactActivity;
import com.midanix.R;

import app.fragments.ImportantNotesFragment;
import app.fragments.ClassesListFragment;
import app.fragments.McqOptionFragment;

import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

// Hosts the fragment chosen by the category id and type extras.

public class NcertMcqActivity extends PageAdsAppCompactActivity {

    /**
     * Read from the type extra, defaulting to 0; 8 and 0 are the only values that show a fragment.
     */
    private int type;

    private int catId;
    private String downloadTag;
    private String title;
    private CategoryProperty category;
    private MenuItem favMenuItem;
    /**
     * Starts false and is flipped by the bookmark menu item; it reaches notes fragments as the
     * isbookmark argument.
     */
    private boolean bookmarked = false;
    /**
     * Defaults to true when the show_date extra is absent.
     */
    private boolean showDate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_ncert_mcq);
        RelativeLayout view = findViewById(neet.ug.latest.R.id.adViewtop);
        SupportUtil.initAds(view,this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        // Extras must be read first, because loading uses type and catId; with no extras both stay
        // 0, which matches no case, so no fragment is added.
        readIntentExtras();
        loadFragmentForType(catId);
    }

    @Override
    public void onBackPressed() {
        // With one back-stack entry, the first call pops the only fragment and the second leaves
        // the activity, so an empty content area is never shown; with more entries, one call pops
        // one fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            super.onBackPressed();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void loadFragmentForType(int catId) {
        if(type == 8){//bookmark list
            showFragment(ImportantNotesFragment.newInstance(), bookmarked);
        }else if (type == 0) {
            // Any catId not listed, and any type other than 8 or 0, adds no fragment.
            switch (catId) {
                case 1001:
                case 9999:
                case 15798:
                case 966555999:
                case 967555999:
                case 968555999:
                    showFragment(ClassesListFragment.newInstance(), false);
                    break;
                case 4518:
                case 4542:
                case 4549:
                case 4556:
                case 4615:
                case 4668:
                    showFragment(McqOptionFragment.newInstance(), false);
                    break;
                case 4951:
                case 4952:
                case 7315:
                case 39373:
                    showFragment(ImportantNotesFragment.newInstance(), bookmarked);
                    break;
                default:
                    break;
            }
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            catId = bundle.getInt("cat_id", 0);
            type = bundle.getInt("type", 0);
            downloadTag = bundle.getString("tag_download");
            title = bundle.getString("title");
            showDate = bundle.getBoolean("show_date",true);
            if (bundle.getSerializable("data") != null) {
                category = (CategoryProperty) bundle.getSerializable("data");
                if(TextUtils.isEmpty(title))
                    title = category.getTitle();
            }
            if (!TextUtils.isEmpty(title) && getSupportActionBar() != null)
                getSupportActionBar().setTitle(title);
        } else
            finish();
    }

    /**
     * Each call replaces the content fragment and pushes a back-stack entry, so toggling the
     * bookmark three times leaves three entries. show_date is stored with putSerializable as a
     * Boolean, and commitAllowingStateLoss lets the commit happen even after the state has been
     * saved.
     */
    public void showFragment(Fragment fragment, Boolean isBookmark) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isbookmark", isBookmark);
        bundle.putInt("cat_id", catId);
        bundle.putString("tag_download", downloadTag);
        bundle.putString("title", title);
        bundle.putSerializable("data", category);
        bundle.putSerializable("show_date", showDate);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up behaves the same as back: with a single entry, two calls pop the fragment and
            // then leave the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                super.onBackPressed();
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else if (itemId == neet.ug.latest.R.id.action_fav) {
            // favMenuItem is the item that was selected.
            favMenuItem = item;
            // Each tap flips the flag, swaps the icon to match it and shows a new notes fragment
            // carrying the new flag.
            bookmarked = !bookmarked;
            favMenuItem.setIcon(bookmarked ? neet.ug.latest.R.drawable.bookmark_gray : neet.ug.latest.R.drawable.bookmark_non_fill);
            showFragment(ImportantNotesFragment.newInstance(), bookmarked);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
