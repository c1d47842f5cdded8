/*
 * Shows one subject's books in a fragment holder. All intent extras go to BooksFragment, the
 * action bar takes its title from subjectName, and the banner ad slot is filled.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import app.fragments.BooksFragment;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The books (PDFs) of one subject: hosts BooksFragment with the intent extras as its arguments
 * (subjectId, subjectName, miscellaneous, isShowRecentDownloaded, IS_CONTENT_ARTICLE,
 * tag_download...).
 */
public class BooksActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_frag_holder);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras there is nothing to show; returning here skips the action bar and ad
            // set-up.
            finish();
            return;
        }
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            BooksFragment fragment = new BooksFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(neet.ug.latest.R.id.content, fragment).commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);
            String title = bundle.getString("subjectName");
            // An empty or missing name leaves the action bar's default title in place.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        RelativeLayout adLayout = findViewById(neet.ug.latest.R.id.rl_ad_banner);
        SupportUtil.initAds(adLayout, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, returning to whichever screen opened this one.
        onBackPressed();
        return true;
    }
}
