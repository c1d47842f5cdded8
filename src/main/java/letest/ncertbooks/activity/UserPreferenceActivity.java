/*
 * Shows PreferencesFragment full screen with the intent extras as its arguments. It closes when
 * the fragment reports a save through PreferenceListener.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fragments.PreferencesFragment;
import letest.ncertbooks.utils.UserPreferenceManager;

/**
 * Hosts the preferences screen. Opened before any preference is saved, it runs in first-open
 * mode: no close button and a save is required.
 */
public class UserPreferenceActivity extends AppCompatActivity implements PreferencesFragment.PreferenceListener {

    public static void showPreferenceIfNeeded(Activity activity) {
        Intent intent = new Intent(activity, UserPreferenceActivity.class);
        // The activity is always started; the extra is true only while no preference has been
        // saved yet.
        intent.putExtra("is_first_open", !UserPreferenceManager.isPreferenceSaved(activity));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Only on first creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            PreferencesFragment fragment = new PreferencesFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }

    @Override
    public void onPreferencesSaved() {
        // Finishing returns to the screen that started this one.
        finish();
    }
}
