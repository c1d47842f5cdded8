/*
 * Hosts a CategoryListFragment for the CategoryBean passed in the "title" extra and uses its title
 * for the toolbar. If the extra is missing, it shows an error toast and finishes. The menu's
 * result action opens ResultListActivity with the same category.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.fragments.CategoryListFragment;

import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class MCQTestListActivity extends BaseActivity {

    private String toolbarTitle;

    private CategoryBean category;

    private void openResultList() {
        Intent p = new Intent(this, ResultListActivity.class);
        p.putExtra("data",category);
        startActivity(p);
    }

    private void initFragment() {
        Fragment categoryListFragment;
        // The "title" extra holds the whole CategoryBean, not a string.
        category = (CategoryBean) getIntent().getSerializableExtra("title");
        if (category != null) {
            toolbarTitle = category.getTitle();
            setupToolbar();
            categoryListFragment = new CategoryListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("title", category);
            // A boolean under the "cat_id" key, passed to the fragment as is.
            bundle.putBoolean("cat_id", true);
            categoryListFragment.setArguments(bundle);
            // After recreation the fragment manager restores the fragment already in the frame, so
            // a new one is added only when the frame is empty.
            if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.frameLayout, categoryListFragment
                        ).commitAllowingStateLoss();
            }
        } else {
            SupportUtil.showToastCentre(this, "Error, please try later.");
            finish();
        }
    }

    private void setupToolbar() {
        // Assumes the layout provides an action bar; called only once the category is known.
        getSupportActionBar().setTitle(toolbarTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_frame);
        // Runs before the ad setup; if it calls finish, the remaining onCreate steps still
        // execute.
        initFragment();
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        }
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_result) {
            openResultList();
        }
        return super.onOptionsItemSelected(item);
    }
}
