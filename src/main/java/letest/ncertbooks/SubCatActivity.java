/*
 * Hosts a ClassesListFragment for one category. Intent extras are copied into the fragment's
 * arguments, and is_sub_category is always false. A missing or empty tag_download extra shows a
 * toast and finishes the activity. The fragment is added only when a non-zero cat_id was sent.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midanix.PageAdsAppCompactActivity;

import app.fragments.ClassesListFragment;

import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class SubCatActivity extends PageAdsAppCompactActivity {

    private int catId, catType, imageRes;
    private String title, imageUrl, tabSelected, downloadTag;

    /**
     * A cat_id of 0, the default when the extra is missing, leaves the frame empty. replace keeps
     * at most one fragment in the frame.
     */
    private void showFragment(int catId, String hostType, boolean isGridView) {
        if (catId != 0) {
            Fragment fragment = new ClassesListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cat_id", catId);
            bundle.putString("title", title);
            bundle.putString("host_type", hostType);
            bundle.putString("tag_download", downloadTag);
            bundle.putString("image_url", imageUrl);
            bundle.putString("tab_selected", tabSelected);
            bundle.putInt("image", imageRes);
            bundle.putBoolean("is_grid_view", isGridView);
            // Always false here, whatever the caller sent.
            bundle.putBoolean("is_sub_category", false);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commitAllowingStateLoss();
        }
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(com.pelvivik.R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (!SupportUtil.isEmptyOrNull(title)) {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat);
        // Integer extras default to 0 when absent, and string extras to null.
        catId = getIntent().getIntExtra("cat_id", 0);
        catType = getIntent().getIntExtra("type", 0);
        imageRes = getIntent().getIntExtra("image", 0);
        imageUrl = getIntent().getStringExtra("image_url");
        tabSelected = getIntent().getStringExtra("tab_selected");
        downloadTag = getIntent().getStringExtra("tag_download");
        // Treats both an absent tag and an empty string as missing.
        if (downloadTag == null || downloadTag.equals("")) {
            Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
            finish();
        }
        String hostType = getIntent().getStringExtra("host_type");
        // Defaults to grid layout when the caller does not say otherwise.
        boolean isGridView = getIntent().getBooleanExtra("is_grid_view", true);
        title = getIntent().getStringExtra("title");
        setupToolbar(title);
        showFragment(catId, hostType, isGridView);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
