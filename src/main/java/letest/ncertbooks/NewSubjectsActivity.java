/*
 * Holds a subjects fragment that receives the launching intent's extras, with a banner ad and the
 * title shown in the action bar. The fragment is added by a runnable posted to the current looper,
 * so the transaction runs after onCreate returns.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.R;

import app.fragments.SubjectsFragment;

import letest.ncertbooks.utils.SupportUtil;

public class NewSubjectsActivity extends BaseActivity {
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_frag_holder);
        initFragment();

        RelativeLayout adLayout = findViewById(com.landelio.R.id.rl_ad_banner);
        SupportUtil.initAds(adLayout,this);
    }

    //adds the subjects fragment with the intent extras
    private void initFragment() {

        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            title = bundle.getString("title");
            final String downloadTag = bundle.getString("tag_download");
            // A missing or empty tag_download shows a toast and finishes the activity.
            if (downloadTag == null || downloadTag.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }
            // Writes the same value back into the bundle that becomes the fragment's arguments.
            bundle.putString("tag_download", downloadTag);

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    final SubjectsFragment subjectsFragment = new SubjectsFragment();
                    subjectsFragment.setArguments(bundle);
                    final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // Replaces any restored fragment, inside the posted runnable.
                    fragmentTransaction.replace(R.id.content, subjectsFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            };
            // onCreate runs on the main thread, so Looper.myLooper() here is the main looper.
            Handler myHandler = new Handler(Looper.myLooper());
            myHandler.post(r);

            // The toolbar is set up at once, before the posted fragment is added.
            setUpToolBar();

        } else
            finish();
    }

    private void setUpToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);
            if (!TextUtils.isEmpty(title))
                actionBar.setTitle(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_classes; returning true makes the menu show.
        getMenuInflater().inflate(neet.ug.latest.R.menu.menu_classes, menu);
        return true;
    }
}
