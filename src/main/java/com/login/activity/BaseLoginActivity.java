/*
 * Drives a shared login and sign-up screen: email/password sign-up and sign-in, Google sign-in
 * through the FirebaseUI picker, and phone sign-in delegated to MobileAuthentication, which
 * reports back through the MobileAuthListener callbacks below. onCreate fixes the setup order, and
 * subclasses supply the layout, argument parsing and UI hooks. Every successful path ends in
 * handleFireBaseUser, which saves the user, registers it with the server through
 * LoginNetworkManager, then opens the profile or finishes. Clicks are routed by each view's
 * numeric tag, the visibility of progressLayout is the shared busy state, and outcomes reach
 * LoginSdk callbacks through updateListener.
 */
package com.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.config.util.Logger;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.model.LoginUser;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;
import com.login.util.MobileAuthentication;

import java.util.Arrays;
import java.util.List;

/*
 * Base activity for the login and sign-up screens.
 */
public abstract class BaseLoginActivity extends AppCompatActivity
        implements View.OnClickListener, MobileAuthentication.MobileAuthListener {

    /**
     * Request code for the FirebaseUI picker started in openDropInUi and matched in
     * onActivityResult.
     */
    protected static final int RC_SIGN_IN = 123;
    /**
     * The click codes below are matched against each clicked view's tag parsed as an int, so every
     * view routed through onClick must carry one of these numbers as its tag.
     */
    protected static final int SIGN_UP = 0;
    protected static final int SIGN_IN = 1;
    protected static final int GOOGLE = 3;
    protected static final int TV_LOGIN = 4;
    protected static final int TV_SIGN_UP = 5;
    protected static final int TV_SKIP = 6;
    protected static final int SEND_MAIL = 7;
    protected static final int TV_FORGOT_PASSWORD = 8;

    /**
     * Passed as the message by both branches of handleFireBaseUser's server callback.
     */
    protected static final String MSG_API_FAILURE = "Api Response : Failure";

    protected AutoCompleteTextView etEmail, etPassword;
    protected TextView tvCreateAccount, tvLogin, tvForgotPassword;
    protected View progressLayout, vLogin;
    /**
     * email and password are refreshed from the input fields by isTextEmailPassword and the mail
     * senders. provider is set by each click case and stored by saveData together with
     * emailIdpResponse. titlePre is the progress prefix chosen by setViewLogin.
     */
    protected String email, password, provider, emailIdpResponse, titlePre;
    protected Button btSignUp, btnMobileSend, btnMobileVerify, btnResendOtp;
    protected EditText etMobile, etMobileCode;
    private View llMobileCode;
    protected MobileAuthentication mMobileAuth;
    protected TextView btnSendMail;
    /**
     * Read from the "isOpenEditProfile" extra. When true, a successful registration opens
     * ProfileActivity instead of returning RESULT_OK.
     */
    protected boolean openEditProfile;
    protected FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters here. mAuth must exist before MobileAuthentication receives it.
        // Arguments are parsed before any view is looked up, so onGetDataFromArguments cannot
        // touch views. Views are found before listeners and setViewLogin use them, and
        // onViewCreated runs last with everything in place.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutFile());
        mAuth = FirebaseAuth.getInstance();
        mMobileAuth = new MobileAuthentication(this, mAuth);
        initDataFromArgs();
        initView();
        setListenerOnView();
        setViewLogin(isShowViewLogin());
        handleViewSettings();
        onViewCreated();
    }

    /**
     * Hides the email block and the Google button when LoginSdk disables them; without a LoginSdk
     * instance, both stay visible.
     */
    private void handleViewSettings() {
        if (LoginSdk.getInstance() != null) {
            if (!LoginSdk.getInstance().isEmailLogin()) {
                findViewById(R.id.ll_email).setVisibility(View.GONE);
            }
            if (!LoginSdk.getInstance().isGoogleLogin()) {
                findViewById(R.id.bSignUpGPlus).setVisibility(View.GONE);
            }
        }
    }

    private void initDataFromArgs() {
        // getExtras() returns null for an intent with no extras, so onGetDataFromArguments must
        // accept a null bundle.
        if (getIntent() != null) {
            openEditProfile = getIntent().getBooleanExtra("isOpenEditProfile", false);
            onGetDataFromArguments(getIntent().getExtras());
        }
    }

    protected abstract void onGetDataFromArguments(Bundle bundle);

    protected abstract void onViewCreated();

    protected abstract boolean isShowViewLogin();

    protected abstract int getLayoutFile();

    private void initView() {
        progressLayout = findViewById(R.id.progress_layout);
        etEmail = findViewById(R.id.email);
        etPassword = findViewById(R.id.password);
        tvLogin = findViewById(R.id.tv_login);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);
        tvCreateAccount = findViewById(R.id.tvCreateNewAccount);
        tvLogin.setText(LoginUtil.fromHtml(
                "Have an account? <font color=#3b5998>Login</font>"));
        vLogin = findViewById(R.id.v_login);
        btnSendMail = findViewById(R.id.b_send_mail);
        btSignUp = findViewById(R.id.bt_sign_up);

        etMobile = findViewById(R.id.et_mobile);
        llMobileCode = findViewById(R.id.ll_mobile_code);
        etMobileCode = findViewById(R.id.et_mobile_code);
        btnMobileSend = findViewById(R.id.btn_mobile_otp_send);
        btnMobileVerify = findViewById(R.id.btn_mobile_otp_verify);
        btnResendOtp = findViewById(R.id.btn_resend_otp);

        View llMobile = findViewById(R.id.ll_mobile);
        View llEmail = findViewById(R.id.ll_email);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        String app_name = getString(R.string.app_name);

        tvCreateAccount.setText(getString(R.string.new_to_app_sign_up, app_name));
        // With mobile auth on, the Mobile tab is added first and so has position 0. That matches
        // the listener below, and the mobile block is shown by default. Otherwise the tabs are
        // hidden and only the email block shows.
        if (LoginSdk.getInstance().isEnableMobileAuthentication()) {
            tabLayout.addTab(tabLayout.newTab().setText("Mobile"));
            tabLayout.addTab(tabLayout.newTab().setText("Email"));
            tabLayout.setVisibility(View.VISIBLE);

            llMobile.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.GONE);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 0) {
                        llMobile.setVisibility(View.VISIBLE);
                        llEmail.setVisibility(View.GONE);
                    } else {
                        llMobile.setVisibility(View.GONE);
                        llEmail.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // The phone buttons are wired only in this branch; with mobile auth off they get no
            // listeners.
            addingMobileAuthentication();
        } else {
            tabLayout.setVisibility(View.GONE);
            llMobile.setVisibility(View.GONE);
            llEmail.setVisibility(View.VISIBLE);
        }
        // Called after every base view is found, so subclasses can adjust or replace them.
        onInitView();
    }

    private void setListenerOnView() {
        tvLogin.setOnClickListener(this);
        tvCreateAccount.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        btSignUp.setOnClickListener(this);
        findViewById(R.id.bLogin).setOnClickListener(this);
        btnSendMail.setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
        findViewById(R.id.bSignUpGPlus).setOnClickListener(this);
    }

    protected abstract void onInitView();

    /**
     * Each button reads its field at click time, so the number or code sent is whatever is typed
     * at that moment; resend reuses the mobile-number field.
     */
    protected void addingMobileAuthentication() {
        mMobileAuth.init(LoginSdk.getInstance().isEnableMobileAuthSuggestions());
        btnMobileSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobileAuth.sendVerificationCode(etMobile.getText().toString());
            }
        });

        btnMobileVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobileAuth.verifyCode(etMobileCode.getText().toString());
            }
        });

        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobileAuth.resendVerificationCode(etMobile.getText().toString());
            }
        });
    }

    protected void setViewLogin(boolean isLogin) {
        setViewLogin(isLogin, true);
    }

    /**
     * isLogin true shows the login block, the create-account link and forgot password, and hides
     * the "Have an account" link and the sign-up button; false does the reverse. With changePage
     * false, onUpdateLoginSelectionTabLayout is skipped while the views and
     * onUpdateLoginSelectionUI still update.
     */
    protected void setViewLogin(boolean isLogin, boolean changePage) {
        tvCreateAccount.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        vLogin.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        tvLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        tvForgotPassword.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        btSignUp.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        // Used as the progress prefix; in sign-up mode createUserWithEmailPassword logs "Sign
        // Up....".
        titlePre = isLogin ? "Login" : "Sign Up";
        if (changePage) {
            onUpdateLoginSelectionTabLayout(isLogin);
        }
        onUpdateLoginSelectionUI(isLogin);
    }

    protected abstract void onUpdateLoginSelectionUI(boolean isLogin);

    protected abstract void onUpdateLoginSelectionTabLayout(boolean isLogin);

    protected void createUserWithEmailPassword(String email, String password) {
        // On success the progress is left visible; sendVerificationEmail shows it again and hides
        // it when the mail task completes.
        showProgress(titlePre + "....");
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // The result and its user are checked as well as the success flag, so a
                        // success without a user takes the failure branch. That branch shows a
                        // toast only when an exception is present.
                        if (task.isSuccessful() && task.getResult() != null
                                && task.getResult().getUser() != null) {
                            LoginToast.success(BaseLoginActivity.this,
                                    "Account is successfully created. " +
                                            "Please verify Email to Login Successfully.");
                            sendVerificationEmail();
                        } else {
                            hideProgress();
                            if (task.getException() != null) {
                                LoginToast.failure(BaseLoginActivity.this,
                                        task.getException().getMessage());
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    protected void finishWithHideProgress() {
        finish();
    }

    /**
     * Does nothing unless both fields are non-empty; isTextEmailPassword also stores the email and
     * password passed on here.
     */
    protected void handleEmailPassword(boolean isSignUp) {
        if (isTextEmailPassword()) {
            if (isSignUp)
                createUserWithEmailPassword(email, password);
            else
                signInWithEmailPassword(email, password, false);
        }
    }

    protected void handleEmptyView(String field, AutoCompleteTextView view) {
        view.setError("Invalid " + field);
    }

    /**
     * The common end point for email, Google and phone sign-in. The SDK re-reads its user,
     * saveData hands the user to LoginUtil with the stored provider and IdP email, and then the
     * server request runs. On success, progress is not hidden because the activity finishes,
     * either directly or after opening the profile.
     */
    protected void handleFireBaseUser(final FirebaseUser user) {

        if (LoginSdk.getInstance() != null)
            LoginSdk.getInstance().reInitFirebaseUser();

        showProgress("Completing Registration Process...");
        saveData(user);

        LoginNetworkManager.requestLoginSignup(this, false, new Response.Callback<LoginUser>() {

            @Override
            public void onSuccess(LoginUser result) {

                LoginToast.success(BaseLoginActivity.this, "Account Creation Successful.");
                updateListener(true, MSG_API_FAILURE);

                // openEditProfile picks the exit: ProfileActivity followed by a delayed finish, or
                // RESULT_OK and an immediate finish.
                if (openEditProfile)
                    openProfile();
                else {
                    setResult(RESULT_OK);
                    finishWithHideProgress();
                }
            }

            @Override
            public void onFailure(Exception e) {

                // Progress is hidden on server failure so the screen is usable again.
                hideProgress();
                updateListener(false, MSG_API_FAILURE);

                if (e != null && e.getMessage() != null)
                    LoginToast.failure(BaseLoginActivity.this, e.getMessage());
            }
        });
    }

    protected void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The email is checked first, so with both fields empty only the email field gets an error.
     * Storing both values in fields is a side effect that handleEmailPassword and
     * sendVerificationEmail rely on.
     */
    protected boolean isTextEmailPassword() {
        email = etEmail.getText().toString();
        password = etPassword.getText().toString();
        if (LoginUtil.isEmptyOrNull(email)) {
            handleEmptyView("Email", etEmail);
            return false;
        }
        if (LoginUtil.isEmptyOrNull(password)) {
            handleEmptyView("Password", etPassword);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RC_SIGN_IN result with null data is handled here as a failed sign-in, so
        // showProgress("") from the Google click is hidden.
        if (requestCode == RC_SIGN_IN) {
            showProgress("");
            // The email from the IdP response is kept whenever a response exists, even on failure;
            // saveData passes it on later.
            IdpResponse idpResponse = IdpResponse.fromResultIntent(data);
            if (idpResponse != null) {
                emailIdpResponse = idpResponse.getEmail();
            }
            // RESULT_OK alone is not enough. A null current user only hides progress, with no
            // toast.
            if (resultCode == RESULT_OK && mAuth != null) {
                FirebaseUser user = mAuth.getCurrentUser();
                if (user != null) {
                    handleFireBaseUser(user);
                } else {
                    hideProgress();
                }
            } else {
                hideProgress();
                LoginToast.failure(BaseLoginActivity.this, "Sign in failed");
                if (idpResponse != null && idpResponse.getError() != null) {
                    String errorMessage = idpResponse.getError().toString();
                    Log.e(BaseLoginActivity.class.getName(), errorMessage);
                }
            }
        } else {
            // Every other request code is handed to MobileAuthentication.
            mMobileAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAutofillCode(String value) {
        // MobileAuthentication supplies the code; the keyboard is hidden because no typing is
        // needed.
        if (etMobileCode != null) {
            etMobileCode.setText(value);
        }
        BaseUtil.hideKeyboard(this);
    }

    @Override
    public void onAutofillMobile(String value) {
        if (etMobile != null) {
            etMobile.setText(value);
        }
    }

    @Override
    public void onResendButtonVisibility(int value) {
        if (btnResendOtp != null) {
            btnResendOtp.setVisibility(value);
        }
    }

    @Override
    public void onResendButtonText(String message) {
        if (btnResendOtp != null) {
            btnResendOtp.setText(message);
        }
    }

    @Override
    public void onResendButtonEnable(boolean isEnable) {
        if (btnResendOtp != null) {
            btnResendOtp.setEnabled(isEnable);
        }
    }

    @Override
    public void onSendButtonVisibility(int value) {
        if (btnMobileSend != null) {
            btnMobileSend.setVisibility(value);
        }
    }

    @Override
    public void onVerifyButtonVisibility(int value) {
        if (btnMobileVerify != null) {
            btnMobileVerify.setVisibility(value);
        }
    }

    @Override
    public void onEdittextOtpVisibility(int value) {
        // The OTP field and its container get the same visibility value; focus then moves to the
        // field with the keyboard hidden.
        if (etMobileCode != null) {
            etMobileCode.setVisibility(value);
            if (llMobileCode != null)
                llMobileCode.setVisibility(value);
            etMobileCode.requestFocus();
            BaseUtil.hideKeyboard(this);
        }
    }

    @Override
    public void onMobileAuthFailure(String message) {
        LoginToast.failure(this, message);
    }

    @Override
    public void onMobileAuthSuccessful(FirebaseUser firebaseUser) {
        // Phone sign-in joins the same registration path as email and Google, and resend is hidden
        // once the number is verified.
        handleFireBaseUser(firebaseUser);
        if (btnResendOtp != null) {
            btnResendOtp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and reports the login as not completed to the SDK
        // callbacks.
        updateListener(false, "User Action : Back pressed");
    }

    @Override
    public void onClick(View view) {
        BaseUtil.hideKeyboard(this);
        // Integer.parseInt on the tag means a clicked view with a null or non-numeric tag throws.
        // A numeric tag matching no case only hides the keyboard.
        switch (Integer.parseInt(view.getTag().toString())) {
            case TV_LOGIN:
                setViewLogin(true);
                break;
            case TV_SIGN_UP:
                setViewLogin(false);
                break;
            case SIGN_UP:
                provider = EmailAuthProvider.PROVIDER_ID;
                handleEmailPassword(true);
                break;
            case SIGN_IN:
                provider = EmailAuthProvider.PROVIDER_ID;
                handleEmailPassword(false);
                break;
            case GOOGLE:
                // Progress is shown before the picker opens. onActivityResult hides it on every
                // outcome except a success with a user, where handleFireBaseUser takes over.
                showProgress("");
                provider = GoogleAuthProvider.PROVIDER_ID;
                openDropInUi();
                break;
            case SEND_MAIL:
                provider = EmailAuthProvider.PROVIDER_ID;
                sendVerificationEmail();
                break;
            case TV_SKIP:
                // finish() only schedules the close, so updateListener still runs afterwards.
                finish();
                updateListener(false, "User Action : Skipped");
                break;
            case TV_FORGOT_PASSWORD:
                sendResetPasswordMail();
                break;
        }
    }

    /**
     * Google is the only provider offered; the result comes back to onActivityResult under
     * RC_SIGN_IN.
     */
    protected void openDropInUi() {
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build());

        Intent intent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setTheme(R.style.FirebaseUI)
                .build();

        startActivityForResult(intent, RC_SIGN_IN);
    }

    protected void openProfile() {
        startActivity(new Intent(this, ProfileActivity.class));
        // The finish is posted 10 ms later on the current thread's looper, after ProfileActivity
        // has been started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWithHideProgress();
            }
        }, 10);
    }

    protected void saveData(FirebaseUser user) {
        LoginUtil.saveData(user, emailIdpResponse, provider);
    }

    /**
     * Needs only the email field; when it is empty the field is marked and nothing is sent. The
     * reset mail goes to the typed address.
     */
    protected void sendResetPasswordMail() {
        email = etEmail.getText().toString();
        if (!LoginUtil.isEmptyOrNull(email)) {
            showProgress("Sending Reset Password Mail....");
            mAuth.sendPasswordResetEmail(email).addOnCompleteListener(
                    new OnCompleteListener<Void>() {

                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            hideProgress();
                            String msg = "Error in sending.";
                            if (task.isSuccessful()) {
                                msg = "Email is send to your Email : " + email;
                            }
                            LoginToast.success(BaseLoginActivity.this, msg);
                        }
                    });
        } else {
            handleEmptyView("Email", etEmail);
        }
    }

    /**
     * The email field must be non-empty even though the mail goes to the current user's own
     * address. With no current user, this falls back to signing in with the typed credentials,
     * passing sendMail false so that an unverified account gets the dialog rather than another
     * mail.
     */
    protected void sendVerificationEmail() {
        email = etEmail.getText().toString();
        if (!LoginUtil.isEmptyOrNull(email)) {
            showProgress("Sending Verification Mail....");
            FirebaseUser user = mAuth.getCurrentUser();
            if (user != null) {
                user.sendEmailVerification().addOnCompleteListener(task -> {
                    hideProgress();
                    if (task.isSuccessful()) {
                        // Switches to the login view so the user can sign in once the address is
                        // verified.
                        setViewLogin(true);
                        onOpenDialogEmailVerification(BaseLoginActivity.this, email);

                        LoginToast.success(BaseLoginActivity.this,
                                "Verification email sent to " + user.getEmail());
                    } else {
                        LoginToast.failure(BaseLoginActivity.this,
                                "Failed to send verification email.");
                    }
                });
            } else {
                if (isTextEmailPassword()) {
                    signInWithEmailPassword(email, password, false);
                }
            }
        } else {
            handleEmptyView("Email", etEmail);
        }
    }

    protected abstract void onOpenDialogEmailVerification(Activity activity, String emailAddress);

    /**
     * msg is only logged (for example the empty string from the Google click); the visible part is
     * progressLayout alone.
     */
    protected void showProgress(String msg) {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        Logger.d(msg);
    }

    /**
     * A successful sign-in has three outcomes: a verified user goes on to registration; an
     * unverified user gets another verification mail when sendMail is true; otherwise the
     * verification dialog opens, plus the default alert unless the subclass opts out. Any failed
     * task shows one fixed wrong-credentials message.
     */
    protected void signInWithEmailPassword(String email, String password, final boolean sendMail) {
        showProgress("Processing, Please wait....");
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        hideProgress();
                        if (task.isSuccessful()) {
                            FirebaseUser firebseUser = mAuth.getCurrentUser();
                            if (firebseUser != null && firebseUser.isEmailVerified()) {
                                handleFireBaseUser(firebseUser);
                            } else if (sendMail) {
                                sendVerificationEmail();
                            } else {
                                onOpenDialogEmailVerification(BaseLoginActivity.this, email);
                                if (!isNotShowDefaultAlertEmailVerify()) {
                                    LoginUtil.showAlertEmailVerify(BaseLoginActivity.this);
                                }
                            }
                        } else {
                            LoginToast.failure(BaseLoginActivity.this,
                                    "Wrong Email or Password.");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                });
    }

    protected abstract boolean isNotShowDefaultAlertEmailVerify();

    /**
     * The message is wrapped in an Exception for the SDK callback list whatever the status.
     * Exceptions thrown while notifying are logged and not passed up, so the calling back, skip
     * and registration paths carry on.
     */
    protected void updateListener(boolean status, String message) {
        try {
            if (LoginSdk.getInstance() != null) {
                LoginSdk.getInstance().updateOnLoginCallbackArrayList(
                        status, new Exception(message));
            }
        } catch (NullPointerException ne) {
            Log.e(BaseLoginActivity.class.getName(), ne.toString());
        } catch (Exception e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        }
    }
}
