/*
 * Builds and launches the profile screen, which holds a single PaidUserProfileEditFragment. open()
 * puts two flags into the Intent, and onCreate copies them into the fragment's arguments under the
 * same keys. Both flags default to false when absent. The toolbar's up arrow closes the activity.
 */
package gk.mokerlib.paid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.fragment.PaidUserProfileEditFragment;

/**
 * Hosts the profile screen, editable or read-only.
 */
public class PaidUserProfileActivity extends AppCompatActivity {

    /**
     * These keys name both the Intent extras and the fragment arguments, so renaming one changes
     * what the fragment reads.
     */
    private static final String EXTRA_EDITABLE = "isOpenEditProfile";
    private static final String EXTRA_SHOW_ACTION_BAR = "show_action_bar";

    public static void open(Context context, boolean editable, boolean showActionBar) {
        Intent intent = new Intent(context, PaidUserProfileActivity.class);
        intent.putExtra(EXTRA_EDITABLE, editable);
        intent.putExtra(EXTRA_SHOW_ACTION_BAR, showActionBar);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_sub_cat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Profile");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a configuration change, the fragment manager restores the fragment itself. Adding
        // one again would put a second copy into frameLayout.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean(EXTRA_EDITABLE, getIntent().getBooleanExtra(EXTRA_EDITABLE, false));
            args.putBoolean(EXTRA_SHOW_ACTION_BAR, getIntent().getBooleanExtra(EXTRA_SHOW_ACTION_BAR, false));
            PaidUserProfileEditFragment fragment = new PaidUserProfileEditFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up just finishes this screen and returns to whatever launched it, not to a fixed parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
