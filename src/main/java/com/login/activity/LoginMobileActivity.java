/*
 * Runs a phone-number login as a set of numbered steps held in mLoginState: 0 fetches the login
 * request status while the layout is hidden, 1 asks for the mobile number and terms, 2 the OTP, 3
 * the name, 5 email and state, 6 exam preferences, and 7 finishes. onUiUpdate sets the step and
 * swaps the visible views. The single ProgressButton routes to onClicked, which checks the input
 * for the current step and passes the work to LoginOTPVerification. That object reports back
 * through this activity's listener methods (onUiUpdate, onMobileAuthFailure, progress, resend and
 * autofill callbacks). Every exit reports to LoginSdk through onUpdateListener.
 */
package com.login.activity;

import android.accounts.AccountManager;
import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.AccountPicker;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.BaseUtil;
import com.helper.util.DayNightPreference;
import com.helper.util.Logger;
import com.helper.util.StyleUtil;
import com.login.LoginSdk;
import com.login.model.LoginProperty;
import com.login.model.LoginRequestStatus;
import com.login.model.UserPreferenceAdapter;
import com.login.model.UserPreferenceModel;
import com.login.util.FieldValidation;
import com.login.util.LoginAnimation;
import com.login.util.LoginOTPVerification;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.otpview.OTPTextView;

import otp.OtpListener;
import progressbutton.ProgressButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity to handle login functionality
 */
public class LoginMobileActivity extends AppCompatActivity implements ProgressButton.ButtonClickListener, View.OnClickListener, LoginOTPVerification.MobileAuthListener, LoginOTPVerification.LoginOTPListener, Response.OnClickListener<UserPreferenceModel> {
    private View llNoData, llMobile, llMain, layoutMobile, layoutDetail, layoutExam, layoutExamList, btnResend, pbProgressResend;
    private ImageView ivGraphic;
    private EditText etMobile, etName, etEmail;
    private Spinner spState;
    private CheckBox cbAccept;
    private OTPTextView otpView;
    private ProgressButton btnAction;
    private TextView tvTitle, tvSubTitle, tvSubTitleExam, btnSkip, tvCountDown, tvExamTitle;
    private LoginOTPVerification mobileAuth;
    /**
     * Current step. onUiUpdate writes it, and onClicked, onClick, onBackPressed,
     * onResendButtonEnable and onMobileAuthFailure branch on it; the values used here are 0, 1, 2,
     * 3, 5, 6 and 7.
     */
    private int mLoginState = 0;
    /**
     * Stays null until onLoginRequestPropertyUpdate runs. Step 1 falls back to the property's skip
     * setting while it is null.
     */
    private Boolean isEnableSkip;
    /**
     * Read from the "extra_property" intent extra; onCreate returns early when it is null, so
     * every later use assumes it is set.
     */
    private LoginProperty mProperty;
    private RecyclerView rvExams, rvSubExams;
    private UserPreferenceAdapter adapter;
    /**
     * Registered during field initialisation because launchers have to be registered before the
     * activity is started. onLoginOTPListener launches it with the SMS consent intent. Only an OK
     * result is forwarded to mobileAuth, under request code 2, so it can pull the code out; a
     * cancelled result is dropped.
     */
    private final ActivityResultLauncher<Intent> resultLauncherSMS = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                try {
                    //  Get otp
                    if (mobileAuth != null) mobileAuth.onActivityResult(2, result.getResultCode(), result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });
    /**
     * Started by startPickerMobile. The hinted number is passed through getValidMobileNumber
     * before onAutofillMobile writes it into etMobile, and any exception is only printed, which
     * leaves the field unchanged.
     */
    private final ActivityResultLauncher<IntentSenderRequest> resultLauncherHintMobile = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                try {
                    String phone = Identity.getSignInClient(LoginMobileActivity.this).getPhoneNumberFromIntent(result.getData());
                    onAutofillMobile(mobileAuth.getValidMobileNumber(phone));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });
    /**
     * Started by startPickerEmail; the chosen account name (AccountManager.KEY_ACCOUNT_NAME)
     * becomes the email text, while a cancelled picker leaves the field as it was.
     */
    private final ActivityResultLauncher<Intent> resultLauncherHintEmail = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                try {
                    if (result.getData() != null) {
                        String email = result.getData().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        etEmail.setText(email);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });
    /**
     * Cached full height of layoutExamList; 0 means not yet measured, and getHeight then
     * substitutes 322.
     */
    int mHeight = 0;
    /**
     * Backing list shared with the exam adapter built in step 6; onExamSelectionListUpdate refills
     * it in place so the adapter keeps the same list object.
     */
    private final List<UserPreferenceModel> mExamsList = new ArrayList<>();

    /**
     * instanceof is false for a missing extra, so both a missing and a wrong-typed extra leave
     * mProperty null; the activity then shows a toast, finishes and passes the message to
     * onUpdateListener.
     */
    private void getArguments() {
        if (getIntent() != null && getIntent().getSerializableExtra("extra_property") instanceof LoginProperty)
            mProperty = (LoginProperty) getIntent().getSerializableExtra("extra_property");

        if (mProperty == null) {
            Logger.logIntegration(LoginMobileActivity.class.getSimpleName(), "Error, This is not supported. Please update");
            BaseUtil.showToast(this, "Invalid Property!");
            finish();
            onUpdateListener(true, "Invalid Property!");
        }
    }

    /**
     * Hands the listener either the measured height or 322. For example, the first expansion
     * targets 322, and after that animation updateHeight stores the real measured height for later
     * expand and collapse calls.
     */
    private void getHeight(Response.Status<Integer> listener) {
        if (mHeight > 0) listener.onSuccess(mHeight);
        else listener.onSuccess(322);
    }

    /**
     * The spinner position serves as the state id, and onClicked rejects position 0 or below as no
     * selection.
     */
    private int getSelectedStateId() {
        return spState.getSelectedItemPosition();
    }

    private void initViews() {
        llNoData = findViewById(R.id.ll_no_data);
        llMain = findViewById(R.id.layout_main);
        layoutMobile = findViewById(R.id.layout_mobile);
        layoutDetail = findViewById(R.id.layout_detail);
        layoutExam = findViewById(R.id.layout_exam);
        layoutExamList = findViewById(R.id.layout_exam_list);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        tvSubTitleExam = findViewById(R.id.tv_sub_title_exam);
        ivGraphic = findViewById(R.id.iv_graphic);
        llMobile = findViewById(R.id.ll_mobile);
        etMobile = findViewById(R.id.et_mobile);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        spState = findViewById(R.id.sp_state);
        cbAccept = findViewById(R.id.cb_accept);
        btnSkip = findViewById(R.id.btn_skip);
        btnResend = findViewById(R.id.btn_resend);
        pbProgressResend = findViewById(R.id.pb_progress_resend);
        tvCountDown = findViewById(R.id.tv_count_down);
        otpView = findViewById(R.id.otp_view);
        tvExamTitle = findViewById(R.id.tv_exam_title);
        rvExams = findViewById(R.id.rv_exams);
        rvSubExams = findViewById(R.id.rv_exams_child);
        // The sub-exam list gets its flexbox manager once here, while rvExams receives a fresh one
        // every time step 6 is entered.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(2);
        rvSubExams.setLayoutManager(layoutManager);

        if (isDebugMode()) {
            cbAccept.setChecked(true);
            etMobile.setText("9000000000");
        }

        // Completing every OTP digit only hides the keyboard; verification still waits for the
        // button press handled in onClicked step 2.
        otpView.setOtpListener(new OtpListener() {
            @Override
            public void onInteractionListener() {

            }

            @Override
            public void onOTPComplete(String otp) {
                mobileAuth.hideKeyboard(otpView);
            }
        });

        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                // Hides the keyboard when the text reaches exactly 10 characters, whether typed,
                // pasted or autofilled.
                if (cs.length() == 10) mobileAuth.hideKeyboard(etMobile);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnSkip.setOnClickListener(this);
        btnResend.setOnClickListener(this);
        // The email field cannot be typed into: without focus or cursor, a tap reaches onClick,
        // which opens the Google account picker.
        etEmail.setClickable(true);
        etEmail.setCursorVisible(false);
        etEmail.setFocusable(false);
        etEmail.setOnClickListener(this);
        // Taps on this button arrive in onClicked; it has to exist before updateViews runs,
        // because onUiUpdate sets its text on every step.
        btnAction = ProgressButton.create(this).setEnable(true).setText(getString(R.string.get_the_code)).setListener(this);
    }

    /**
     * True as soon as any exam in mExamsList is selected; an empty list gives false.
     */
    private boolean isValidSelection() {
        if (mExamsList.size() > 0) {
            for (UserPreferenceModel model : mExamsList) {
                if (model.isSelected()) return true;
            }
        }
        return false;
    }

    /**
     * For an item with children, shows them in rvSubExams under a title built from the item's
     * title, and expands the container only if it is currently GONE. For an item without children,
     * collapses the container only if it is VISIBLE, so repeated taps don't re-run the animation.
     */
    private void addingSubExams(UserPreferenceModel model) {
        if (model.getChildList() != null && model.getChildList().size() > 0) {
            tvExamTitle.setText(getString(R.string.login_select_your_preference, model.getTitle()));
            UserPreferenceAdapter adapter = new UserPreferenceAdapter(model.getChildList(), null);
            rvSubExams.setAdapter(adapter);
            if (layoutExamList.getVisibility() == View.GONE) {
                getHeight(this::expandExamList);
            }
        } else if (layoutExamList.getVisibility() == View.VISIBLE) {
            getHeight(this::collapseExamList);
        }
    }

    private void updateHeight() {
        // Measures only while nothing is cached, so the first positive height is kept for all
        // later animations.
        if (mHeight <= 0) mHeight = BaseAnimationUtil.getViewHeight(layoutExamList);
    }

    /**
     * Changes only the background alpha (255 or 100), not whether the button accepts clicks, so
     * onClicked step 6 checks the selection again itself.
     */
    private void setEnableButton(boolean enable) {
        if (btnAction != null) {
            btnAction.getButton().getBackground().setAlpha(enable ? 255 : 100);
        }
    }

    /**
     * Matches the animation-end callback shape; measuring at the end of the expansion captures the
     * list at full height.
     */
    private void updateHeightAfterAnimation(Animator animator) {
        updateHeight();
    }

    /**
     * A height of 0 shows the list at once without animating; any other height runs the
     * LoginAnimation expansion and caches the measured height when it ends.
     */
    private void expandExamList(Integer integer) {
        if (integer == 0) {
            layoutExamList.setVisibility(View.VISIBLE);
        } else {
            LoginAnimation.viewExpandAnimation(layoutExamList, 0, 500, 0, integer, this::updateHeightAfterAnimation);
        }
    }

    private void collapseExamList(Integer integer) {
        // Collapses from the given height to 0 and leaves the list GONE.
        LoginAnimation.viewCollapseAnimation(layoutExamList, View.GONE, 500, integer, 0, null);
    }

    private void showErrorMessage(String message) {
        LoginToast.failure(this, message);
    }

    private void startPickerEmail() {
        // Limits the chooser to "com.google" accounts; the pick comes back through
        // resultLauncherHintEmail.
        Intent intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Collections.singletonList("com.google")).build());
        resultLauncherHintEmail.launch(intent);
    }

    /**
     * Takes a Boolean that is unboxed here, so a null argument would throw; step 1 therefore falls
     * back to the property value while isEnableSkip is unset.
     */
    private void updateSkipVisibility(Boolean isEnable) {
        btnSkip.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    private void updateViews() {
        // Applies the property's skip setting first, then enters the property's login type as the
        // first step through onUiUpdate. The focus listeners set the active box background on both
        // focus gain and loss, because the flag is ignored.
        mobileAuth.setTermPolicyMessage(cbAccept);
        updateSkipVisibility(mProperty.isSkipEnable());
        onUiUpdate(mProperty.getLoginType());
        etMobile.setOnFocusChangeListener((view, b) -> llMobile.setBackgroundResource(R.drawable.lib_bg_otp_box_active));
        etName.setOnFocusChangeListener((view, b) -> etName.setBackgroundResource(R.drawable.lib_bg_otp_box_active));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also forwards results from the older onActivityResult path to mobileAuth, alongside the
        // registered launchers.
        if (mobileAuth != null) mobileAuth.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAutofillCode(String code) {
        // Fills the OTP boxes only; the user still has to press verify.
        otpView.setOTP(code);
    }

    @Override
    public void onAutofillMobile(String mobile) {
        etMobile.setText(mobile);
    }

    @Override
    public void onBackPressed() {
        // From the OTP step, back returns to number entry instead of leaving. Steps 0, 5 and 7
        // close with a success report, and step 3 refuses to leave until a name is saved. Any
        // other step (1, 6 or an unknown value) closes and reports a failure with a back-pressed
        // message.
        if (mLoginState == 2) {
            onUiUpdate(1);
        } else if (mLoginState == 7 || mLoginState == 0 || mLoginState == 5) {
            super.onBackPressed();
            onUpdateListener(true, "success");
        } else if (mLoginState == 3) {
            BaseUtil.showToast(this, "Please update name.");
        } else {
            super.onBackPressed();
            onUpdateListener(false, "User Action : Back pressed");
        }
    }

    @Override
    public void onClick(View view) {
        String mobile = etMobile.getText().toString();
        // The resend button is hidden while the request runs. A failure shows it again with the
        // error, and a success restarts the countdown, which then drives onResendButtonEnable.
        if (view.getId() == R.id.btn_resend) {
            btnResend.setVisibility(View.GONE);
            mobileAuth.resendVerificationCode(mobile, new Response.Callback<String>() {
                @Override
                public void onFailure(Exception exception) {
                    btnResend.setVisibility(View.VISIBLE);
                    LoginToast.failure(LoginMobileActivity.this, exception.getMessage());
                }

                @Override
                public void onProgressUpdate(Boolean isProgress) {
                    pbProgressResend.setVisibility(isProgress ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onSuccess(String message) {
                    LoginToast.success(LoginMobileActivity.this, message);
                    mobileAuth.resetAndStartTimer();
                }
            });
        } else if (view.getId() == R.id.btn_skip) {
            // Skipping at the number step abandons login with a failure report. At the details
            // step it moves to exam selection only when no exam is saved, and otherwise completes.
            // At the exam step it completes without saving any selection.
            if (mLoginState == 1) {
                finish();
                onUpdateListener(false, "User Action : Skipped");
            } else if (mLoginState == 5) {
                if (TextUtils.isEmpty(mobileAuth.getUserExam())) {
                    onUiUpdate(6);
                } else {
                    onMobileAuthCompleted(true);
                }
            } else if (mLoginState == 6) {
                onMobileAuthCompleted(true);
            }
        } else if (view.getId() == R.id.et_email) {
            startPickerEmail();
        }
    }

    @Override
    public void onClicked(View view) {
        String mobile = etMobile.getText().toString();
        // Number step: the mobile format is checked first and then the terms checkbox; the code is
        // sent only when both pass.
        if (mLoginState == 1) {
            mobileAuth.hideKeyboard(etMobile);

            if (!FieldValidation.isMobileNumber(this, etMobile, true)) {
                return;
            }
            if (!cbAccept.isChecked()) {
                showErrorMessage(getString(R.string.login_please_accept_the_terms_and_privacy_policy));
                return;
            }

            mobileAuth.sendVerificationCode(mobile);
        } else if (mLoginState == 2) {
            // OTP step: an empty code shows a message and marks the boxes, while a code shorter
            // than 4 characters (for example "123") only marks the boxes without a message.
            mobileAuth.hideKeyboard(otpView);

            if (TextUtils.isEmpty(otpView.getOtp())) {
                showErrorMessage(getString(R.string.login_please_enter_otp));
                otpView.showError();
                return;
            }

            if (otpView.getOtp() != null && otpView.getOtp().length() < 4) {
                otpView.showError();
                return;
            }

            mobileAuth.verifyOtpCode(mobile, otpView.getOtp());
        } else if (mLoginState == 3) {
            // Name step: a blank name stops here, and otherwise the name is sent through
            // updateFullName.
            mobileAuth.hideKeyboard(etName);
            if (FieldValidation.isEmpty(this, etName, "Invalid Name")) {
                return;
            }
            mobileAuth.updateFullName(etName.getText().toString());
        } else if (mLoginState == 5) {
            // Details step: needs a non-empty email and a spinner position above 0, so the first
            // spinner entry counts as no state.
            if (FieldValidation.isEmpty(this, etEmail, "Invalid Email")) {
                return;
            }

            if (getSelectedStateId() <= 0) {
                showErrorMessage("Please select state.");
                return;
            }

            mobileAuth.hideKeyboard(etName);
            mobileAuth.updateDetail(etEmail.getText().toString(), getSelectedStateId());
        } else if (mLoginState == 6) {
            // Exam step: saves the whole list, selected and unselected items alike, only when at
            // least one item is selected.
            mobileAuth.hideKeyboard(etName);
            if (isValidSelection()) {
                mobileAuth.saveUserExamSelection(mExamsList);
            } else {
                showErrorMessage(getString(R.string.login_please_select_exam));
            }
        } else if (mLoginState == 7)
            onMobileAuthCompleted(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StyleUtil.setStatusBarColor(this, DayNightPreference.isDayMode(), R.color.themeBackgroundCardColor);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_login_mobile);
        // The status bar colour is set before super.onCreate. mobileAuth has to be created before
        // updateViews, which calls into it, and initViews has to come first because onUiUpdate
        // writes to the views and to btnAction.
        getArguments();
        //  Activity is already finishing without a valid property
        if (mProperty == null) return;

        mobileAuth = new LoginOTPVerification(this, mProperty);
        initViews();
        updateViews();
    }

    @Override
    public void onExamSelectionListUpdate(List<UserPreferenceModel> list) {
        // Cleared first so a new list replaces the old one. Button dimming is updated only for a
        // non-empty list, and a null or empty list shows the no-data view instead. The adapter
        // exists by this point only if step 6 already created it.
        mExamsList.clear();
        if (list != null && list.size() > 0) {
            mExamsList.addAll(list);
            setEnableButton(isValidSelection());
        }

        if (list == null || list.size() <= 0) {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoginOTPListener(int requestCode, int resultCode, Intent data) {
        // Ignores both codes and launches the supplied intent; its result returns through
        // resultLauncherSMS.
        resultLauncherSMS.launch(data);
    }

    @Override
    public void onLoginRequestPropertyUpdate(LoginRequestStatus loginStatus) {
        // Server status overrides the property: only a login-skip value of 1 shows the skip
        // button. From then on, step 1 uses this value instead of the property's.
        isEnableSkip = loginStatus.getLoginSkip() == 1;
        // Passes the server's SMS resend time to mobileAuth for its resend timer.
        mobileAuth.setTimeLeftInSec(loginStatus.getSmsResendTime());
        updateSkipVisibility(isEnableSkip);
    }

    @Override
    public void onMobileAuthCompleted(Boolean isComplete) {
        // Ignores the flag: it always finishes and reports success.
        finish();
        onUpdateListener(true, "success");
    }

    @Override
    public void onMobileAuthFailure(String message) {
        // During the initial status fetch, a failure with the splash flag set closes the screen as
        // a success, so the user is not blocked; without the flag it only shows the error.
        if (mLoginState == 0) {
            if (mProperty.isSplashOpen()) {
                finish();
                onUpdateListener(true, "success");
            } else {
                showErrorMessage(message);
            }
        } else if (mLoginState == 1) {
            showErrorMessage(message);
        } else if (mLoginState == 2) {
            // A wrong-code failure clears the OTP and marks the boxes. An exact "No Internet
            // Connection" message keeps the typed code, so the user can retry once connected.
            if (!message.equals("No Internet Connection")) {
                otpView.setOTP("");
                otpView.showError();
            }
            showErrorMessage(message);
        } else if (mLoginState == 3) {
            showErrorMessage(message);
        } else if (mLoginState == 5) {
            showErrorMessage(message);
        } else {
            showErrorMessage(message);
        }
    }

    @Override
    public void onProgressUpdate(Boolean isProgress) {
        // llNoData doubles as a progress overlay: true shows the progress state and false hides
        // the view.
        if (isProgress) BaseUtil.showNoDataProgress(llNoData);
        else BaseUtil.showNoData(llNoData, View.GONE);
    }

    @Override
    public void onResendButtonEnable(boolean isEnable) {
        // Only takes effect on the OTP step, where it swaps between the resend button and the
        // countdown text.
        if (mLoginState == 2) {
            if (isEnable) {
                btnResend.setVisibility(View.VISIBLE);
                tvCountDown.setVisibility(View.GONE);
            } else {
                btnResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResendButtonText(String text) {
        tvCountDown.setText(text);
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // Shows a retry state in the same overlay view, wired to the given retry action.
        BaseUtil.showNoDataRetry(llNoData, retry);
    }

    @Override
    public void onRevertProgressButton(ProgressButton.ProgressAction progressState) {
        // Reverts the shared action button from a progress state started by onStartProgressButton.
        btnAction.revertProgress(progressState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mobileAuth is still null when onCreate returned early, hence the check; the same check
        // guards onStop.
        if (mobileAuth != null) mobileAuth.onStart();
    }

    @Override
    public void onStartProgressButton(ProgressButton.ProgressAction progressState) {
        // Puts the shared action button into a progress state until mobileAuth calls
        // onRevertProgressButton.
        btnAction.startProgress(progressState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mobileAuth != null) mobileAuth.onStop();
    }

    @Override
    public void onUiUpdate(int state) {
        // The step is stored before any view work, so callbacks fired during the setup below
        // already see the new step.
        mLoginState = state;

        // Step 0 keeps the layout invisible while the login status is requested; the response
        // arrives through onLoginRequestPropertyUpdate and the other listener methods.
        if (state == 0) {
            llMain.setVisibility(View.INVISIBLE);
            mobileAuth.getLoginRequestStatus();
        } else if (state == 1) {
            llMain.setVisibility(View.VISIBLE);

            llMobile.setVisibility(View.VISIBLE);
            etName.setVisibility(View.GONE);
            otpView.setVisibility(View.GONE);
            // Uses the server's skip setting once it has arrived, otherwise the property's.
            updateSkipVisibility(isEnableSkip != null ? isEnableSkip : mProperty.isSkipEnable());
            btnResend.setVisibility(View.GONE);
            pbProgressResend.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.GONE);
            cbAccept.setVisibility(View.VISIBLE);

            tvTitle.setText(getString(R.string.let_s_verify_your_number));
            tvSubTitle.setText(getString(R.string.please_enter_your_mobile));
            btnAction.setText(getString(R.string.get_the_code));
            ivGraphic.setImageResource(R.drawable.ic_login_lets_verify_your_number);

            // isDebugMode returns false, so entering this step always asks Play services for a
            // phone number hint.
            if (!isDebugMode()) startPickerMobile();
        } else if (state == 2) {
            // The subtitle embeds the number currently in etMobile. The OTP boxes are cleared, the
            // resend countdown restarts, and listening for an incoming SMS begins each time this
            // step is entered.
            llMain.setVisibility(View.VISIBLE);

            llMobile.setVisibility(View.GONE);
            etName.setVisibility(View.GONE);
            otpView.setVisibility(View.VISIBLE);
            otpView.setOTP("");
            btnSkip.setVisibility(View.GONE);
            btnResend.setVisibility(View.VISIBLE);
            pbProgressResend.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.GONE);
            cbAccept.setVisibility(View.GONE);

            tvTitle.setText(getString(R.string.enter_verification_code));
            tvSubTitle.setText(getString(R.string.please_enter_verification_code, etMobile.getText().toString()));
            btnAction.setText(getString(R.string.verify_the_code));
            ivGraphic.setImageResource(R.drawable.ic_login_enter_verification_code);

            mobileAuth.resetAndStartTimer();
            //  Listen for the incoming sms
            mobileAuth.startSmsUserConsent();
        } else if (state == 3) {
            llMain.setVisibility(View.VISIBLE);

            llMobile.setVisibility(View.GONE);
            etName.setVisibility(View.VISIBLE);
            // Pre-fills the name from the saved profile; the button text comes from mobileAuth for
            // this step.
            etName.setText(LoginSharedPrefUtil.getUserProfile().getUserName());

            otpView.setVisibility(View.GONE);
            btnSkip.setVisibility(View.GONE);
            btnResend.setVisibility(View.GONE);
            pbProgressResend.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.GONE);
            cbAccept.setVisibility(View.GONE);

            tvTitle.setText(getString(R.string.enter_your_name));
            tvSubTitle.setText(getString(R.string.please_enter_full_name));
            btnAction.setText(mobileAuth.getActionButtonText(mLoginState));
            ivGraphic.setImageResource(R.drawable.ic_login_please_enter_your_name);
        } else if (state == 5) {
            // Hides any progress overlay and switches from the mobile layout to the detail layout.
            onProgressUpdate(false);
            llMain.setVisibility(View.VISIBLE);

            layoutDetail.setVisibility(View.VISIBLE);
            layoutMobile.setVisibility(View.GONE);

            btnResend.setVisibility(View.GONE);
            pbProgressResend.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.GONE);
            cbAccept.setVisibility(View.GONE);

            updateSkipVisibility(mProperty.isSkipEnable());
            tvTitle.setText(getString(R.string.enter_your_detail));
            btnAction.setText(mobileAuth.getActionButtonText(mLoginState));
            // With the detail flag set, updateUserDetails may skip this form entirely when an
            // email and state are already stored.
            if (mProperty.isDetailOpen()) updateUserDetails();
        } else if (state == 6) {
            // Shows the progress overlay and switches to the exam layout, with a welcome title
            // built from the saved user name.
            onProgressUpdate(true);
            layoutExam.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.VISIBLE);

            layoutDetail.setVisibility(View.GONE);
            layoutMobile.setVisibility(View.GONE);

            btnResend.setVisibility(View.GONE);
            pbProgressResend.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.GONE);
            cbAccept.setVisibility(View.GONE);
            tvSubTitleExam.setVisibility(View.VISIBLE);

            updateSkipVisibility(mProperty.isSkipEnable());
            String userName = LoginSharedPrefUtil.getUserProfile().getUserName();
            tvTitle.setText(getString(R.string.login_welcome, userName));
            btnAction.setText(mobileAuth.getActionButtonText(mLoginState));

            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setFlexDirection(0);
            layoutManager.setJustifyContent(2);
            rvExams.setLayoutManager(layoutManager);

            // A fresh adapter over mExamsList, with this activity as click listener so taps reach
            // onItemClicked; getExamsList later fills the list through onExamSelectionListUpdate.
            adapter = new UserPreferenceAdapter(mExamsList, this);
            rvExams.setAdapter(adapter);

            mobileAuth.getExamsList();
        } else if (state == 7) {
            onMobileAuthCompleted(true);
        }
    }

    @Override
    public void onUpdateListener(boolean isSuccess, String message) {
        try {
            if (LoginSdk.getInstance() != null) {
                // Both success and failure wrap the message in an Exception. Any error thrown by
                // the SDK call is logged under the BaseLoginActivity tag and not rethrown, so
                // finishing is never interrupted.
                LoginSdk.getInstance().updateOnLoginCallbackArrayList(isSuccess, new Exception(message));
            }
        } catch (Exception e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        }
    }

    @Override
    public void onUpdateUserDetails(int selectedState, String email) {
        // Selects the given spinner position and shows the email. A known email locks and greys
        // the field, while an empty one leaves it tappable and opens the account picker at once.
        spState.setSelection(selectedState);
        //  Update email
        etEmail.setText(email);
        boolean hasEmail = !TextUtils.isEmpty(email);
        etEmail.setClickable(!hasEmail);
        etEmail.setEnabled(!hasEmail);
        etEmail.setFocusable(false);
        if (hasEmail) etEmail.setTextColor(ContextCompat.getColor(this, R.color.themeHintColor));
        if (TextUtils.isEmpty(email)) startPickerEmail();
    }

    public void startPickerMobile() {
        // Asks Play services for a phone number hint and launches the returned intent; a failure
        // is only logged, and the user types the number instead.
        GetPhoneNumberHintIntentRequest credentialsRequest = GetPhoneNumberHintIntentRequest.builder().build();
        Identity.getSignInClient(this).getPhoneNumberHintIntent(credentialsRequest).addOnSuccessListener(result -> resultLauncherHintMobile.launch(new IntentSenderRequest.Builder(result.getIntentSender()).build())).addOnFailureListener(e -> Logger.e(e.getMessage()));
    }

    public void updateUserDetails() {
        int state = LoginSharedPrefUtil.getInt("userState");
        String email = LoginSharedPrefUtil.getUserProfile().getEmailId();

        if (!(state > 0 && !TextUtils.isEmpty(email))) {
            onUpdateUserDetails(state, email);
        } else {
            if (TextUtils.isEmpty(mobileAuth.getUserExam())) {
                onUiUpdate(6);
            } else {
                onMobileAuthCompleted(true);
            }
        }
    }

    private boolean isDebugMode() {
        return false;
    }

    @Override
    public void onItemClicked(View view, UserPreferenceModel data) {
        // After each exam tap, updates the button dimming from the whole list, then shows or hides
        // the sub-exams for the tapped item.
        setEnableButton(isValidSelection());
        addingSubExams(data);
    }
}
