/*
 * Hosts a SubCategoryListFragment that receives every intent extra as its arguments; without
 * extras the activity finishes. The fragment is added in a runnable posted to the current looper,
 * and it is skipped if the content container already holds a fragment. The toolbar title comes
 * from the "title" extra.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.R;

import app.fragments.SubCategoryListFragment;

import letest.ncertbooks.utils.SupportUtil;

public class SubCategoryTreeActivity extends BaseActivity {

    private String title;

    private void initFragment() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            title = b.getString("title");
            // The whole extras bundle becomes the fragment's arguments, so every key the caller
            // sent reaches it.
            final Bundle args = b;
            Runnable fragRunnable = new Runnable() {
                @Override
                public void run() {
                    // Skips adding when a fragment is already in the container, so a fragment the
                    // manager has restored is not duplicated.
                    if (getSupportFragmentManager().findFragmentById(R.id.content) != null)
                        return;
                    final Fragment fragment = new SubCategoryListFragment();
                    fragment.setArguments(args);
                    final FragmentTransaction iFragmentManager = getSupportFragmentManager().beginTransaction();
                    iFragmentManager.add(R.id.content, fragment);
                    iFragmentManager.commitAllowingStateLoss();
                }
            };
            // Posted rather than run at once, so the add happens after onCreate returns.
            new Handler(Looper.myLooper()).post(fragRunnable);

            setUpToolBar();
        } else
            finish();
    }

    private void setUpToolBar() {
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionbar);

            // An empty or null title leaves the action bar title unchanged.
            if (!TextUtils.isEmpty(title))
                actionbar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_frag_holder);
        initFragment();
        SupportUtil.initAds((RelativeLayout) findViewById(com.landelio.R.id.rl_ad_banner), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the back button and consumes the event.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
