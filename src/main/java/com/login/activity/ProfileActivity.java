/*
 * Hosts a ProfileFragment that fills BaseProfileFragment's hooks with the library profile layout.
 * Its validation always passes, and it finishes once an edit completes. The activity forwards its
 * intent extras to the fragment unchanged as arguments.
 */
package com.login.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.login.fragment.BaseProfileFragment;

/**
 * Shows the logged in user's profile, editable in place (extra "isOpenEditProfile" opens it in
 * edit mode).
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Profile");
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing one, and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            ProfileFragment fragment = new ProfileFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }

    public static class ProfileFragment extends BaseProfileFragment {

        @Override
        protected int getLayoutFile() {
            return R.layout.lib_fragment_profile;
        }

        @Override
        protected boolean onValidationCheck() {
            // Validation always passes, so edits are accepted without any extra checks here.
            return true;
        }

        @Override
        protected boolean isHideDefaultValidationAlert() {
            return false;
        }

        @Override
        protected boolean isDisableProfileEditSwitchOption() {
            return false;
        }

        @Override
        protected boolean isFinishWhenEditCompleted() {
            return true;
        }

        @Override
        protected void onEditButtonClicked() {
        }

        @Override
        protected void onEditModeUpdate(boolean isEditMode) {
            // ivEditImage comes from the base class and may be null if the layout lacks it; it is
            // visible only in edit mode.
            if (ivEditImage != null) {
                ivEditImage.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        protected void onLoginUpdateStatus(boolean isRegComplete) {
        }

        @Override
        protected void onProfileConfigurationUpdate() {
        }

        @Override
        protected void onGetDataFromArguments(Bundle arguments) {
        }

        @Override
        protected void onViewCreated(View view) {
        }
    }
}
