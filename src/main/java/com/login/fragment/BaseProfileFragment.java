/*
 * Shows the user record from LoginSdk in the layout a subclass supplies, switches the fields
 * between view and edit mode, and saves edits through LoginNetworkManager before storing them with
 * LoginSharedPrefUtil. onCreateView fixes the call order: read the arguments, run the subclass
 * configuration hooks, inflate and bind views, call onViewCreated, then fill the fields and apply
 * the mode. The working values userGender, userState and imagePath live in fields between a field
 * fill and a save. Each of them is overwritten whenever updateFields runs, which is why onStart
 * skips the refill while editing.
 */
package com.login.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.config.R;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.login.model.LoginUser;
import com.login.util.FilePath;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows the stored user's profile and edits it. Subclasses give the layout (holding any of the
 * ids bound below) and decide what the edit button does.
 */
public abstract class BaseProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Codes kept in LoginUser.gender; any other value, such as 0, shows an empty gender text and
     * leaves both radio buttons unchecked.
     */
    protected static final int GENDER_MALE = 1;
    protected static final int GENDER_FEMALE = 2;

    /**
     * Set in onAttach and used as the context for dialogs, toasts, the login page and the network
     * call; it is null before attach.
     */
    protected Activity activity;
    /**
     * Comes from the "isOpenEditProfile" argument; when true the fragment opens already in edit
     * mode.
     */
    protected boolean isProfileTypeEditable;
    /**
     * Refreshed on every onStart from LoginSdk and handed to onLoginUpdateStatus.
     */
    protected boolean isRegComplete;
    protected ImageView ivEditImage;
    protected View btnProfileEdit;
    /**
     * Any of these is null when the subclass layout lacks its id, so every use checks for null
     * first.
     */
    protected TextView tvName, tvEmail, tvPhone, tvPinCode, tvAddress, tvBirth, tvGender, tvState, tvAboutMe;
    protected RadioButton rbMale, rbFemale;
    /**
     * Working gender, loaded by updateFields and changed by radio clicks; saveProfile writes it
     * into the user only on Save.
     */
    protected int userGender;
    // Index in R.array.login_states, as the login flow stores it; 0 is no state.
    protected int userState;

    private ImageView ivProfile;
    /**
     * True while the edit button acts as Save and the text fields accept input.
     */
    private boolean isEditMode;
    private boolean isRoundedTransform;
    /**
     * Subclasses change it through setPlaceHolderIcon, which has to happen in a hook that runs
     * before updateFields to affect the first image load.
     */
    private int placeHolderIcon = R.drawable.ic_login_profile_place_holder;
    /**
     * Local path of a picked image that has not been uploaded yet. While it is set, updateFields
     * shows this file instead of the stored photo URL, and a successful save clears it.
     */
    private String imagePath;
    // Views a subclass locked with disableViewTouch stay locked in edit mode too.
    private final List<View> lockedViews = new ArrayList<>();

    /**
     * Registered as a field so it exists before the fragment is created, which the Activity Result
     * API requires; results go to onImagePicked.
     */
    private final ActivityResultLauncher<String> imagePicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onImagePicked);

    protected abstract int getLayoutFile();

    /**
     * Runs only after the built-in name check passes; returning false stops the save without any
     * request.
     */
    protected abstract boolean onValidationCheck();

    /**
     * True suppresses the default empty-name error and toast, but the save still stops.
     */
    protected abstract boolean isHideDefaultValidationAlert();

    /**
     * True makes the edit button in view mode call onEditButtonClicked instead of switching this
     * fragment into edit mode.
     */
    protected abstract boolean isDisableProfileEditSwitchOption();

    /**
     * True finishes the activity after a successful save; false returns the fragment to view mode.
     */
    protected abstract boolean isFinishWhenEditCompleted();

    protected abstract void onEditButtonClicked();

    /**
     * Called at the end of every mode change, after the views have been updated.
     */
    protected abstract void onEditModeUpdate(boolean isEditMode);

    protected abstract void onLoginUpdateStatus(boolean isRegComplete);

    /**
     * Runs before the layout is inflated, so settings such as the placeholder and rounded
     * transform are in place before the first image load.
     */
    protected abstract void onProfileConfigurationUpdate();

    /**
     * Never receives null; a fragment without arguments gets an empty Bundle.
     */
    protected abstract void onGetDataFromArguments(Bundle arguments);

    /**
     * Runs after binding and listener setup but before the fields are filled and the mode is
     * applied, so views locked here are skipped by updateEditMode.
     */
    protected abstract void onViewCreated(View view);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // An empty Bundle keeps the getBoolean default and the subclass hook free of null checks.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        isProfileTypeEditable = arguments.getBoolean("isOpenEditProfile", false);
        isEditMode = isProfileTypeEditable;
        onGetDataFromArguments(arguments);
        onProfileConfigurationUpdate();

        View view = inflater.inflate(getLayoutFile(), container, false);
        ivProfile = view.findViewById(R.id.iv_profile);
        ivEditImage = view.findViewById(R.id.iv_edit_image);
        btnProfileEdit = view.findViewById(R.id.btn_profile_edit);
        tvName = view.findViewById(R.id.et_name);
        tvEmail = view.findViewById(R.id.et_email);
        tvPhone = view.findViewById(R.id.et_mobile);
        tvPinCode = view.findViewById(R.id.et_pin_code);
        tvAddress = view.findViewById(R.id.et_address);
        tvBirth = view.findViewById(R.id.et_birth);
        tvGender = view.findViewById(R.id.tv_gender);
        tvState = view.findViewById(R.id.et_state);
        tvAboutMe = view.findViewById(R.id.et_about_me);
        rbMale = view.findViewById(R.id.rb_male);
        rbFemale = view.findViewById(R.id.rb_female);
        // One shared listener for all clickable views; onClick tells them apart by identity.
        for (View v : new View[]{ivEditImage, btnProfileEdit, tvBirth, tvState, rbMale, rbFemale}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        if (tvBirth != null) {
            // Not focusable, so a tap fires onClick and opens the picker instead of placing a
            // cursor in the field.
            tvBirth.setFocusable(false);
        }
        if (tvState != null) {
            tvState.setFocusable(false);
        }

        // Ordering matters: the subclass can lock views before updateEditMode decides which ones
        // to enable.
        onViewCreated(view);
        updateFields();
        updateEditMode(isEditMode);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read again on each start because the login page opened from the edit button can change
        // the status while this fragment is stopped.
        isRegComplete = LoginSdk.getInstance().isRegComplete();
        onLoginUpdateStatus(isRegComplete);
        // While editing, the fields keep what the user typed (e.g. on return from the image picker).
        if (!isEditMode) {
            updateFields();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Birth and state clicks are ignored outside edit mode; radio clicks only change
        // userGender, which is written to the user on Save.
        if (v == btnProfileEdit) {
            onProfileEditClicked();
        } else if (v == ivEditImage) {
            // The MIME filter limits the picker to images.
            imagePicker.launch("image/*");
        } else if (v == tvBirth) {
            if (isEditMode) {
                openDatePicker();
            }
        } else if (v == tvState) {
            if (isEditMode) {
                openStatePicker();
            }
        } else if (v == rbMale) {
            userGender = GENDER_MALE;
        } else if (v == rbFemale) {
            userGender = GENDER_FEMALE;
        }
    }

    /**
     * Makes the view neither editable, focusable nor clickable, in every mode.
     */
    protected void disableViewTouch(View view) {
        if (view != null) {
            // Recorded so that later updateEditMode calls leave this view disabled.
            lockedViews.add(view);
            setViewEditable(view, false);
        }
    }

    protected void setPlaceHolderIcon(@DrawableRes int placeHolderIcon) {
        this.placeHolderIcon = placeHolderIcon;
    }

    /**
     * True draws the photo with rounded corners, false (default) as a circle.
     */
    protected void setRoundedTransform(boolean isRoundedTransform) {
        this.isRoundedTransform = isRoundedTransform;
    }

    /**
     * Routes the edit button in priority order: an unregistered user goes to the login page; in
     * edit mode the button saves; otherwise it either defers to the subclass or enters edit mode.
     */
    private void onProfileEditClicked() {
        if (!LoginSdk.getInstance().isRegComplete()) {
            LoginSdk.getInstance().openLoginPage(activity, true);
        } else if (isEditMode) {
            saveProfile();
        } else if (isDisableProfileEditSwitchOption()) {
            onEditButtonClicked();
        } else {
            updateEditMode(true);
        }
    }

    private void updateEditMode(boolean editMode) {
        isEditMode = editMode;
        // Text fields and radio buttons are fully enabled or disabled together; locked views keep
        // their disabled state.
        for (View v : new View[]{tvName, tvEmail, tvPhone, tvPinCode, tvAddress, tvAboutMe, rbMale, rbFemale}) {
            if (v != null && !lockedViews.contains(v)) {
                setViewEditable(v, editMode);
            }
        }
        // Date and state stay unfocusable, so only their clickability follows the mode; onClick
        // also checks isEditMode.
        for (View v : new View[]{tvBirth, tvState}) {
            if (v != null && !lockedViews.contains(v)) {
                v.setClickable(editMode);
            }
        }
        // The label changes only when the button is a TextView, which includes Button.
        if (btnProfileEdit instanceof TextView) {
            ((TextView) btnProfileEdit).setText(editMode ? "Save" : "Edit");
        }
        onEditModeUpdate(editMode);
    }

    private void setViewEditable(View view, boolean editable) {
        view.setEnabled(editable);
        view.setFocusable(editable);
        view.setFocusableInTouchMode(editable);
        view.setClickable(editable);
    }

    private void updateFields() {
        // Reloads every field from the stored user and resets userState and userGender, so calling
        // it while editing would discard typed values.
        LoginUser user = LoginSdk.getInstance().getUserDetail();
        setText(tvName, user.getName());
        setText(tvEmail, user.getEmail());
        setText(tvPhone, user.getMobile());
        setText(tvPinCode, user.getPostal());
        setText(tvAddress, user.getAddress());
        setText(tvBirth, user.getDob());
        userState = user.getState();
        setText(tvState, stateName(userState));
        setText(tvAboutMe, user.getAbout_me());
        userGender = user.getGender();
        // For example, gender 2 shows "Female", 1 shows "Male", and 0 shows an empty text.
        setText(tvGender, userGender == GENDER_FEMALE ? "Female" : userGender == GENDER_MALE ? "Male" : "");
        if (rbMale != null) {
            rbMale.setChecked(userGender == GENDER_MALE);
        }
        if (rbFemale != null) {
            rbFemale.setChecked(userGender == GENDER_FEMALE);
        }
        if (ivProfile != null) {
            LoginUtil.loadUserImage(TextUtils.isEmpty(imagePath) ? user.getPhotoUrl() : "file://" + imagePath,
                    ivProfile, placeHolderIcon, isRoundedTransform);
        }
    }

    private void setText(TextView view, String text) {
        if (view != null) {
            // Null or empty values are shown as an empty text.
            view.setText(LoginUtil.isEmptyOrNull(text) ? "" : text);
        }
    }

    private String getText(TextView view, String stored) {
        // A missing view returns the stored value, so a layout without a field never blanks that
        // value on save.
        return view != null ? view.getText().toString().trim() : stored;
    }

    private void saveProfile() {
        // Name is the only required field; an empty or all-space name stops the save before the
        // subclass check runs.
        LoginUser user = LoginSdk.getInstance().getUserDetail();
        String name = getText(tvName, user.getName());
        if (TextUtils.isEmpty(name)) {
            if (!isHideDefaultValidationAlert()) {
                if (tvName != null) {
                    tvName.setError("Please enter your name");
                }
                LoginToast.failure(activity, "Please enter your name");
            }
            return;
        }
        if (!onValidationCheck()) {
            return;
        }
        // Fields are copied onto the stored user record only after both checks pass.
        user.setName(name);
        user.setEmail(getText(tvEmail, user.getEmail()));
        user.setMobile(getText(tvPhone, user.getMobile()));
        user.setAddress(getText(tvAddress, user.getAddress()));
        user.setPostal(getText(tvPinCode, user.getPostal()));
        user.setDob(getText(tvBirth, user.getDob()));
        user.setGender(userGender);
        user.setState(userState);
        user.setAbout_me(getText(tvAboutMe, user.getAbout_me()));
        // Final copy captured by the anonymous callback.
        final LoginUser edited = user;
        LoginNetworkManager.requestUpdateProfile(activity, edited, imagePath, true, new Response.Callback<LoginUser>() {
            @Override
            public void onSuccess(LoginUser result) {
                // The server answer stores only the photo, so the edited fields are saved here.
                if (result != null && !LoginUtil.isEmptyOrNull(result.getPhotoUrl())) {
                    edited.setPhotoUrl(result.getPhotoUrl());
                }
                LoginSharedPrefUtil.setUserDetail(edited);
                // Cleared so that the next updateFields shows the uploaded photo URL instead of
                // the local file.
                imagePath = null;
                LoginToast.success(activity, "Profile updated.");
                if (isFinishWhenEditCompleted()) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    updateEditMode(false);
                    // Runs after setUserDetail so the fields show the record as stored.
                    updateFields();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure leaves the fragment in edit mode with the typed values and picked
                // image intact, so the user can retry.
                LoginToast.failure(activity, e != null ? e.getMessage() : "Error in syncing Data. Please try again.");
            }
        });
    }

    private void onImagePicked(Uri uri) {
        // The Uri is null when the picker is cancelled; activity is null when the fragment is
        // detached.
        if (uri == null || activity == null) {
            return;
        }
        String path = FilePath.getPath(activity, uri);
        // An unreadable Uri leaves the previous selection and preview unchanged.
        if (path != null) {
            imagePath = path;
            if (ivProfile != null) {
                LoginUtil.loadUserImage("file://" + path, ivProfile, placeHolderIcon, isRoundedTransform);
            }
        }
    }

    private String stateName(int state) {
        // Index 0 and any out-of-range index give an empty name. For an array of 30 entries: 0
        // gives "", 5 gives states[5], and 30 gives "".
        String[] states = getResources().getStringArray(R.array.login_states);
        return state > 0 && state < states.length ? states[state] : "";
    }

    private void openStatePicker() {
        new AlertDialog.Builder(activity).setItems(R.array.login_states, (dialog, which) -> {
            // which indexes the same array, so the stored index matches stateName; picking the
            // first entry stores 0 and shows an empty text.
            userState = which;
            setText(tvState, stateName(which));
        }).show();
    }

    private void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on today's day and month 18 years ago; month + 1 is needed because the dialog
        // counts months from 0, so picking 5 March 2000 writes "2000-03-05".
        new DatePickerDialog(activity, (picker, year, month, day) ->
                setText(tvBirth, String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
