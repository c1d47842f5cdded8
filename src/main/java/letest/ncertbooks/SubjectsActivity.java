/*
 * Shows one class's subjects in a fragment holder. All intent extras go to SubjectsFragment2, the
 * action bar takes its title from the title extra, and the banner ad slot is filled.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import app.fragments.SubjectsFragment2;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The subjects of one class: hosts SubjectsFragment2 with the intent extras as its arguments
 * (classid, title, tag_download, IS_CONTENT_ARTICLE, is_ranking_enable,
 * isSubjectAgainOpen).
 */
public class SubjectsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_frag_holder);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // An intent without extras closes the screen at once; returning skips the action bar
            // and ads.
            finish();
            return;
        }
        // Only the first creation adds the fragment; after recreation the restored one is kept,
        // avoiding a duplicate.
        if (savedInstanceState == null) {
            SubjectsFragment2 fragment = new SubjectsFragment2();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(neet.ug.latest.R.id.content, fragment).commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);
            String title = bundle.getString("title");
            // An empty or missing title keeps the default label.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        RelativeLayout adLayout = findViewById(neet.ug.latest.R.id.rl_ad_banner);
        SupportUtil.initAds(adLayout, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back, so the user returns to the caller rather than a fixed parent screen.
        onBackPressed();
        return true;
    }
}
