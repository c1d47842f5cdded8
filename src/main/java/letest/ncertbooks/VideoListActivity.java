/*
 * Hosts a VideoListFragment in the content container, passing every intent extra as its arguments.
 * The add is posted to the current looper and skipped if a fragment is already there. With no
 * extras the activity finishes.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.R;

import app.fragments.VideoListFragment;

import letest.ncertbooks.utils.SupportUtil;

public class VideoListActivity extends BaseActivity {

    private void initFragment() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            final Bundle args = b;
            Runnable fragRunnable = new Runnable() {
                @Override
                public void run() {
                    // Avoids a second fragment when the container is already filled, for example
                    // by a fragment the manager restored.
                    if (getSupportFragmentManager().findFragmentById(R.id.content) != null)
                        return;
                    Fragment fragment = new VideoListFragment();
                    fragment.setArguments(args);
                    final FragmentTransaction iFragmentManager = getSupportFragmentManager().beginTransaction();
                    iFragmentManager.add(R.id.content, fragment);
                    iFragmentManager.commitAllowingStateLoss();
                }
            };
            new Handler(Looper.myLooper()).post(fragRunnable);
        } else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(neet.ug.latest.R.layout.activity_frag_holder);
        initFragment();
        SupportUtil.initAds((RelativeLayout) findViewById(com.landelio.R.id.rl_ad_banner), this);
    }
}
