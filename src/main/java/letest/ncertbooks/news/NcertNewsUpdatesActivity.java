/*
 * Shows DailyUpdatesFragment in the R.id.content container, handing it the launching intent's
 * extras as its arguments. The "title" extra becomes the action bar title. The activity closes
 * itself when started without extras.
 */
package letest.ncertbooks.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.PageAdsAppCompactActivity;
import com.midanix.R;

import app.home.DailyUpdatesFragment;

public class NcertNewsUpdatesActivity extends PageAdsAppCompactActivity {

    private String title;

    private void initFragment() {
        final Bundle data = getIntent().getExtras();

        if (data != null) {
            title = data.getString("title");
            // Posting to the current looper defers the fragment add until after onCreate returns.
            final Handler handler = new Handler(Looper.myLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A recreated activity keeps the fragment it already holds.
                    if (getSupportFragmentManager().findFragmentById(R.id.content) != null) {
                        return;
                    }
                    Fragment fragment = new DailyUpdatesFragment();
                    fragment.setArguments(data);

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content, fragment);
                    // By the time the posted runnable runs, state may already be saved; this
                    // commit does not throw then, but the add can be lost on restore.
                    transaction.commitAllowingStateLoss();
                }
            });

            // Runs right away, before the posted fragment add, because title has already been read
            // from the extras.
            setUpToolBar();
        } else {
            finish();
        }
    }

    private void setUpToolBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(title))
                actionBar.setTitle(title);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initFragment so that R.id.content exists when the
        // transaction adds the fragment.
        setContentView(neet.ug.latest.R.layout.activity_frag_holder);
        initFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow, enabled in setUpToolBar, behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
