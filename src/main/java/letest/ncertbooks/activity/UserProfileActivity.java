/*
 * Opens ProfileFragment2 full screen with the action bar hidden. The edit-mode and action-bar
 * flags given to open are passed on as fragment arguments.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fragments.ProfileFragment2;

/**
 * Hosts the app's profile page; in edit mode it finishes itself once the profile is saved.
 */
public class UserProfileActivity extends AppCompatActivity {

    public static void open(Context context, boolean isOpenEditProfile, boolean showActionBar) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("isOpenEditProfile", isOpenEditProfile);
        intent.putExtra("show_action_bar", showActionBar);
        // Starting an activity from a non-activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Only on first creation; a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            ProfileFragment2 fragment = ProfileFragment2.newInstance(false);
            // The intent extras, isOpenEditProfile and show_action_bar, become the fragment's
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
