/*
 * Hosts a PublisherTilesFragment in a fragment container, passes it the launching intent's full
 * extras bundle, sets the toolbar title and loads a banner ad; with no extras the activity
 * finishes. Its click handler maps three tile ids to fixed category ids and opens ClassesActivity
 * for the chosen one. That launch forwards a breadcrumb-style download tag and, when the cached
 * home data has the category, its tabs flag.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.model.StatisticsLevel;
import com.landelio.R;

import app.fragments.PublisherTilesFragment;

import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class ChemstryDPPActivity extends BaseStatsAdsActivity implements View.OnClickListener {
    /**
     * Breadcrumb prefix read from the launching intent. openClassList appends "->" and the chosen
     * title, so a tag of "Home" and the organic tile give "Home->Chemistry Organic". With the ""
     * default this becomes "->Chemistry Organic".
     */
    String downloadTag;
    private String title;


    private void openClassList(int langId, String title) {
        Intent i = new Intent(this, ClassesActivity.class);
        i.putExtra("langids", langId);
        PublisherModel configModel = null;
        // Both the cache and the entry for this id are checked. If either is missing, "tabs_show"
        // is left out and ClassesActivity falls back to its own default of false.
        if (HomeListData.getFullHomedata() != null && HomeListData.getFullHomedata().get(langId) != null) {
            configModel = (PublisherModel) HomeListData.getFullHomedata().get(langId);
        }
        if (configModel != null) {
            i.putExtra("tabs_show", configModel.getIsTabsShow());
        }
        i.putExtra("tag_download", downloadTag + "->" + title);
        i.putExtra("title", title);

        startActivity(i);
    }

    private void init() {
        // Being offline only triggers a toast; the fragment, toolbar and ad are still set up.
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        }
        // initFragment must run before setupToolbar because it assigns title, which setupToolbar
        // checks.
        initFragment();
        setupToolbar();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.rl_ad_banner), this);
    }

    private void initFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int langids = extras.getInt("langids", 0);
            title = extras.getString("title", "DPP");
            extras.getString("image_url", null);
            extras.getString("host_type", null);
            downloadTag = extras.getString("tag_download", "");
            addStatistics(new StatisticsLevel(langids, title));
            // Checking the container first avoids adding a second fragment when the activity is
            // recreated and the fragment manager has already restored the old one.
            if (getSupportFragmentManager().findFragmentById(com.midanix.R.id.content) == null) {
                Fragment fragment = new PublisherTilesFragment();
                fragment.setArguments(extras);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(com.midanix.R.id.content, fragment);
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, at the cost of this transaction not being kept in that saved state.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            finish();
        }
    }

    private void setupToolbar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // An empty title skips both the title and the up button. title defaults to "DPP" only when
        // extras exist; without extras the activity is already finishing.
        if (actionBar != null && !TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == neet.ug.latest.R.id.ll_home_DPP_1_1) {
            openClassList(6093, "Chemistry Inorganic");
        } else if (id == neet.ug.latest.R.id.ll_home_DPP_1_2) {
            openClassList(6097, "Chemistry Organic");
        } else if (id == neet.ug.latest.R.id.ll_home_DPP_1_3) {
            openClassList(6098, "Chemistry Physical");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_frag_holder);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Even after handling home, control falls through to the base class, which supplies the
        // return value.
        return super.onOptionsItemSelected(item);
    }
}
