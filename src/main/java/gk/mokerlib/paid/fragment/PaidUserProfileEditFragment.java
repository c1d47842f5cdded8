/*
 * Adapts the login library's profile screen to this app: gender is picked through two clickable
 * layouts, and edit mode shows a pin-code message and allows a photo upload. Most fields (tvBirth,
 * rbFemale, ivEditImage, userGender, isProfileTypeEditable) belong to BaseProfileFragment and are
 * set through these hooks. Pressing the edit button opens PaidUserProfileActivity, validation
 * always passes, and the screen finishes once editing is complete.
 */
package gk.mokerlib.paid.fragment;

import android.os.Bundle;
import android.view.View;

import com.helper.util.BaseUtil;
import com.login.fragment.BaseProfileFragment;
import com.login.util.LoginSharedPrefUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidUserProfileActivity;

public class PaidUserProfileEditFragment extends BaseProfileFragment {
    private View llGenderMale, llGenderFemale;
    /**
     * Taken from the "show_action_bar" argument with a default of false, and read in onViewCreated
     * to show or hide the action bar layout.
     */
    private boolean isShowActionBar;

    @Override
    protected void onViewCreated(View view) {
        View tvPinCodeMessage = view.findViewById(R.id.tv_pin_code_message);
        View layoutActionBar = view.findViewById(R.id.layout_action_bar);
        llGenderMale = view.findViewById(R.id.ll_gender_male);
        llGenderFemale = view.findViewById(R.id.ll_gender_female);

        // tvBirth is made non-focusable here and again in onEditModeUpdate.
        if (tvBirth != null)
            tvBirth.setFocusable(false);

        // edit mode
        if (isProfileTypeEditable) {
            tvPinCodeMessage.setVisibility(View.VISIBLE);
            llGenderMale.setOnClickListener(v -> {
                userGender = GENDER_MALE;
                selectGender(true);
            });
            llGenderFemale.setOnClickListener(v -> {
                userGender = GENDER_FEMALE;
                selectGender(false);
            });
        } else {
            tvPinCodeMessage.setVisibility(View.GONE);
        }

        layoutActionBar.setVisibility(isShowActionBar ? View.VISIBLE : View.GONE);
        ((View) view.findViewById(R.id.tv_upload_new_picture)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without edit mode, uploading is refused with a toast and the click is not passed
                // to ivEditImage.
                if (isProfileTypeEditable)
                    ivEditImage.performClick();
                else {
                    BaseUtil.showToast(activity, "Please enable edit button first.");
                }
            }
        });

        // Sets the starting highlight from the stored preference: a value above 1, for example 2,
        // selects female; 1 or less selects male. userGender is not changed by this step.
        if (LoginSharedPrefUtil.getInt("user_gender") > 1) {
            selectGender(false);
        } else {
            selectGender(true);
        }
    }

    private void selectGender(boolean isMale) {
        // Keeps the base class's female radio button in step with the two custom layouts.
        rbFemale.setChecked(!isMale);
        if (isMale) {
            llGenderFemale.setSelected(false);
            llGenderMale.setSelected(true);
        } else {
            llGenderFemale.setSelected(true);
            llGenderMale.setSelected(false);
        }
    }


    @Override
    protected void onGetDataFromArguments(Bundle arguments) {
        this.isShowActionBar = arguments.getBoolean("show_action_bar", false);
    }

    @Override
    protected void onEditButtonClicked() {
        // Editing opens PaidUserProfileActivity with both flags set to true, not an edit mode
        // inside this fragment.
        PaidUserProfileActivity.open(activity, true, true);
    }

    @Override
    protected boolean onValidationCheck() {
        // Returning true accepts every input, so no extra check from this class blocks saving.
        return true;
    }

    @Override
    protected void onLoginUpdateStatus(boolean isLoggedIn) {
    }

    @Override
    protected void onProfileConfigurationUpdate() {
        setRoundedTransform(false);
        setPlaceHolderIcon(R.drawable.ic_paid_mcq_user_profile);
    }

    @Override
    protected boolean isFinishWhenEditCompleted() {
        return true;
    }

    @Override
    protected boolean isDisableProfileEditSwitchOption() {
        return true;
    }

    @Override
    protected boolean isHideDefaultValidationAlert() {
        return false;
    }

    @Override
    protected void onEditModeUpdate(boolean isProfileEdit) {
        changeBackground(isProfileEdit, tvEmail, tvPhone, tvName, tvPinCode, tvAddress, tvBirth, tvGender, tvState, tvAboutMe);
        if (ivEditImage != null) {
            // The image edit control is shown only while the profile is in edit mode.
            ivEditImage.setVisibility(isProfileEdit ? View.VISIBLE : View.GONE);
        }
        if (tvBirth != null)
            tvBirth.setFocusable(false);
    }

    @Override
    protected int getLayoutFile() {
        return R.layout.paid_fragment_user_profile;
    }


    private void changeBackground(boolean isProfileEdit, View... views) {
    }
}
