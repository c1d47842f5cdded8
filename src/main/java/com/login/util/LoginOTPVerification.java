/*
 * Runs the OTP login flow for a host activity. It checks the server's login status, sends, resends
 * and verifies the OTP, saves profile details and exam choices, and moves the UI through numbered
 * stages by calling MobileAuthListener. The host activity must implement both MobileAuthListener
 * and LoginOTPListener. For SMS autofill, startSmsUserConsent registers a receiver, and the
 * receiver passes the consent intent to the activity through LoginOTPListener. The dialog's result
 * then comes back through onActivityResult, which pulls out a four-digit code. onStop and onStart
 * unregister and restore the receiver, and a countdown timer keeps the resend button disabled
 * until it runs out.
 */
package com.login.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.config.R;
import com.config.util.ConfigHelper;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.login.LoginSdk;
import com.login.model.LoginProperty;
import com.login.model.LoginRequestStatus;
import com.login.model.UserPreferenceModel;
import com.login.model.UserPreferenceSelectModel;

import progressbutton.ProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper with the login OTP verification functionality for the host activity
 */
public class LoginOTPVerification {

    /**
     * Used whenever the property supplies no exam parent id, whether null or empty.
     */
    private static final String DefaultExamParentId = "3142";
    /**
     * Two minutes, 2 * 60 * 1000 = 120000 ms, is the resend wait unless setTimeLeftInSec replaces
     * it.
     */
    private static final long DEFAULT_RESEND_WAITING_TIME_IN_MILLIS = 2 * 60 * 1000L;
    /**
     * Prefixed to every number by getValidNumber before the number goes to the server.
     */
    private static final String countryCode = "";
    private final LoginProperty mProperty;
    private final Activity activity;
    private final MobileAuthListener mListener;
    private final ConfigHelper configHelper;
    private final LoginOTPListener mLoginOTPListener;
    /**
     * Passed with the consent intent to the activity; onActivityResult only acts on results that
     * carry this code.
     */
    public static final int SMS_CONSENT_REQUEST = 2;  // Request code of the SMS consent dialog
    /**
     * Only one timer runs at a time, because startTimer cancels the previous one before it creates
     * another.
     */
    private CountDownTimer countDown;
    /**
     * Remaining milliseconds of the running countdown, rewritten on every tick and read by
     * updateCountDownText.
     */
    private long mTimeLeft = 0; // Total time is left
    /**
     * Starting duration of each countdown; resetAndStartTimer copies it into mTimeLeft, so a
     * change made through setTimeLeftInSec takes effect at the next reset.
     */
    private long mTimeLeftInMillis = DEFAULT_RESEND_WAITING_TIME_IN_MILLIS; // Total time left in millisecond
    /**
     * Set only when the server reports login type 1; the terms and privacy links read their URLs
     * from it and use string resources while it is null.
     */
    private LoginRequestStatus mLoginRequestStatus;
    /**
     * Prevents registering twice and prevents unregistering a receiver that was never registered.
     */
    private boolean smsReceiverRegistered = false;
    /**
     * Records across onStop and onStart whether the receiver was registered, so onStart restores
     * it only if it had been active.
     */
    private boolean smsReceiverResume = false;
    /**
     * Listens for SMS Retriever broadcasts; on a successful status it passes the consent intent to
     * the activity instead of reading the SMS itself, because with the user consent API the
     * message text arrives only after the user approves the dialog.
     */
    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            try {
                // Both checks run before the extras are read, so a broadcast with no extras is
                // dropped silently.
                if (intent != null && intent.getExtras() != null) {
                    if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {

                        Bundle extras = intent.getExtras();
                        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                        // Any status other than SUCCESS ends here with no callback, leaving the
                        // code to be typed by hand.
                        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                            // Get the consent intent
                            Intent messageIntent = (Intent)
                                    extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);

                            if (messageIntent != null) {
                                // Hand the consent intent to the activity to show the consent dialog
                                if (activity != null && !activity.isFinishing() && mLoginOTPListener != null) {
                                    // RESULT_OK here only marks that a consent intent is ready;
                                    // the code itself is read later in onActivityResult under the
                                    // same request code.
                                    mLoginOTPListener.onLoginOTPListener(SMS_CONSENT_REQUEST, Activity.RESULT_OK,messageIntent);
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Exceptions while reading the extras are caught and printed, so a malformed
                // broadcast does not escape onReceive.
                e.printStackTrace();
            }

        }
    };
    /**
     * The activity must implement both MobileAuthListener and LoginOTPListener; otherwise one of
     * the casts below throws ClassCastException during construction.
     */
    public LoginOTPVerification(Activity activity, LoginProperty mProperty) {
        this.activity = activity;
        this.mProperty = mProperty;
        this.mListener = (MobileAuthListener) activity;
        this.mLoginOTPListener = (LoginOTPListener) this.activity;
        // Turns on singleton-call network switching and attaches the SDK's initialization
        // callback; getLoginRequestStatus runs its request through this helper's validateApiCall.
        this.configHelper = new ConfigHelper().setEnableNetworkSwitchSingletonCall(true)
                .setInitializationCallback(LoginSdk.getInstance().getConfigInitializationCallback());
    }

    /**
     * Finishes the activity first and then reports success through onUpdateListener; the listener
     * is called even when activity is null.
     */
    private void exitLoginProcess() {
        /*Finish the activity and report success*/
        if (activity != null) {
            activity.finish();
        }
        mListener.onUpdateListener(true, "success");
    }

    /**
     * Uses the default id when the property's id is null or empty.
     */
    private String getExamParentId() {
        String examParentId = DefaultExamParentId;
        if (!TextUtils.isEmpty(mProperty.getExamParentId())) {
            examParentId = mProperty.getExamParentId();
        }
        return examParentId;
    }
    /**
     * Unlike the exam parent id, an empty host string is kept, and only null switches to the
     * default alias; every network call in this class passes this alias.
     */
    private String getHostAlias() {
        String hostAlias = "host_login_otp";
        if(mProperty.getHost()!=null){
            hostAlias = mProperty.getHost();
        }
        return hostAlias;
    }

    /**
     * Returns the first match, or the whole message unchanged when it has no run of four digits.
     * For example, "Your code is 4821." yields "4821".
     */
    private String getOtpFromMessage(String message) {
        // This will match any 4 digit number in the message
        Pattern pattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return message;
    }

    /**
     * Joins the id of every item with commas, so ids 7 and 12 give "7,12"; a null or empty list
     * gives "". The items are not filtered by any selection flag.
     */
    private String getSelectedCatIds(List<UserPreferenceSelectModel> userExamSelectionList) {
        String selectedCatIds = "";
        if (userExamSelectionList != null && userExamSelectionList.size()>0){
            List<String> valueList = new ArrayList<>();
            for (UserPreferenceSelectModel item : userExamSelectionList) {
                valueList.add(""+item.getId());
            }
            selectedCatIds = TextUtils.join(",", valueList);
        }
        return selectedCatIds;
    }

    /**
     * Only selected top-level items add their ids, each followed by its selected children, in list
     * order; a selected child under an unselected parent is skipped. For example, parent A
     * selected with child B selected and child C not gives "A,B".
     */
    private String getSelectedIds(List<UserPreferenceModel> mUserExamList) {
        String userVerifiedSelectedExam = "";
        if (mUserExamList != null && mUserExamList.size()>0){
            List<String> valueList = new ArrayList<>();
            for (UserPreferenceModel topItem : mUserExamList) {
                if (topItem.isSelected()) {
                    valueList.add(topItem.getId());
                    if (topItem.getChildList() != null) {
                        for (UserPreferenceModel childItem : topItem.getChildList()) {
                            if (childItem.isSelected()) {
                                valueList.add(childItem.getId());
                            }
                        }
                    }
                }
            }
            userVerifiedSelectedExam = TextUtils.join(",", valueList);
        }
        return userVerifiedSelectedExam;
    }

    private String getValidNumber(String userMobile) {
        return countryCode + userMobile;
    }
    /**
     * True only when a positive state, a non-empty email and an exam selection are all present.
     */
    private boolean isExistsAllBasicFields() {
        return isExistsEmailAndState() && isExistsExamSelection();
    }

    /**
     * A stored state of 0 or below counts as missing, and so does an empty email.
     */
    private boolean isExistsEmailAndState() {
        int userState = LoginSharedPrefUtil.getInt("userState");
        String userEmail = LoginSharedPrefUtil.getUserProfile().getEmailId();
        return userState > 0 && !TextUtils.isEmpty(userEmail);
    }

    /**
     * getUserExam falls back to the property default and then to a string resource, so this is
     * false only if all three sources are empty.
     */
    private boolean isExistsExamSelection() {
        String userExams = getUserExam();
        return !TextUtils.isEmpty(userExams);
    }

    /**
     * Picks the finish or next label for a UI stage. Stage 3 shows finish only when email, state
     * and exam are all present, stage 5 only when an exam is present, and stage 6 always. Every
     * other stage, and stages 3 and 5 when their check fails, shows next.
     */
    public String getActionButtonText(int stage) {
        switch (stage) {
            case 3:
                if (isExistsAllBasicFields()) {
                    return activity.getString(R.string.login_finish);
                }
                break;

            case 5:
                if (isExistsExamSelection()) {
                    return activity.getString(R.string.login_finish);
                }
                break;

            case 6:
                return activity.getString(R.string.login_finish);
        }
        return activity.getString(R.string.login_next);
    }

    /**
     * Will get user/student exam list by login parent id
     */
    public void getExamsList() {
        // Clears progress on both outcomes, then sends the fetched tree to
        // onExamSelectionListUpdate or the error message to onMobileAuthFailure.
        LoginNetworkManager.getSubCategoriesTree(activity,
                getExamParentId(), getHostAlias(), new Response.Callback<List<UserPreferenceModel>>() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        mListener.onProgressUpdate(false);
                        mListener.onMobileAuthFailure(e.getMessage());
                    }

                    @Override
                    public void onSuccess(@NonNull List<UserPreferenceModel> data) {
                        mListener.onProgressUpdate(false);
                        mListener.onExamSelectionListUpdate(data);
                    }
                });
    }

    /**
     * Starts the flow by asking the server how login should proceed; the response decides whether
     * this screen stays, closes, or hands over to the SDK's default login page.
     */
    public void getLoginRequestStatus() {
        mListener.onProgressUpdate(true);
        // Without a connection, progress is cleared and a failure is reported before any network
        // call.
        if (!BaseUtil.isConnected(activity)) {
            mListener.onProgressUpdate(false);
            mListener.onMobileAuthFailure("No Internet Connection");
            return;
        }
        /*validate server API will run first before actual API run*/
        configHelper.validateApiCall(activity, () -> LoginNetworkManager.getLoginRequestStatus(activity, getHostAlias(), new Response.Callback<LoginRequestStatus>() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mListener.onProgressUpdate(false);
                mListener.onMobileAuthFailure(e.getMessage());

            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // Gives the retry handle to the activity so it can offer the retry itself.
                mListener.onRetry(retry);
            }

            @Override
            public void onSuccess(@NonNull LoginRequestStatus data) {
                // If the screen was opened as a splash and the server's splash flag is not 1, the
                // whole process ends as a success.
                if (mProperty.isSplashOpen() && data.getLoginSplash() != 1) {
                   /*Splash screen was requested but the server has the login splash
                   turned off, so the login process is ended
                   */
                    exitLoginProcess();
                } else if (data.getLoginType() == 1) {
                    mListener.onProgressUpdate(false);
                    mLoginRequestStatus = data;
                    mListener.onLoginRequestPropertyUpdate(data);
                    mListener.onUiUpdate(1);
                } else {
                    // Any other login type goes to openDefaultLoginProcess without clearing
                    // progress here.
                    openDefaultLoginProcess(data.getLoginType());
                }
            }
        }));
    }

    public long getTimeLeftInMillis() {
        return mTimeLeftInMillis;
    }

    /**
     * Checks the saved selection in shared preferences, then the property's default exam, then the
     * login_default_exam resource, and returns the first non-empty one. verifyOtpCode parses this
     * value as JSON.
     */
    public String getUserExam() {
        String userExam = LoginSharedPrefUtil.getUserExamSelection(activity);
        if (!TextUtils.isEmpty(userExam)) {
            return userExam;
        } else {
            if (!TextUtils.isEmpty(mProperty.getDefaultExam())) {
                return mProperty.getDefaultExam();
            } else {
                return activity.getString(R.string.login_default_exam);
            }
        }
    }

    /**
     * Removes spaces and keeps the last ten characters, which drops a leading country prefix: "+00
     * 12345 67890" becomes "1234567890". Null gives "", and other separators such as dashes are
     * kept.
     */
    public String getValidMobileNumber(String userMobileNo) {
        if (userMobileNo == null) {
            return "";
        }
        /*Remove all spaces*/
        userMobileNo = userMobileNo.replaceAll(" ", "");
        if (userMobileNo.length()>10){
            userMobileNo = userMobileNo.substring(userMobileNo.length() - 10);
        }
        return userMobileNo;
    }

    /**
     * Any failure while hiding the keyboard is caught and printed.
     */
    public void hideKeyboard(View view) {
        try {
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results with another request code, or a non-OK result such as the user declining consent,
     * are ignored; the SMS text is cut down to its code before it reaches onAutofillCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == SMS_CONSENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                String message = getOtpFromMessage(data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE));
                mListener.onAutofillCode(message);
            }
        }
    }

    /**
     * Registers the receiver again only if onStop found it registered; the flag is cleared first
     * so a later onStart does not register again.
     */
    public void onStart() {
        if (smsReceiverResume) {
            smsReceiverResume = false;
            registerSmsReceiver();
        }
        try {
            ConfigHelper.onStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop() {
        // Must be saved before unregisterSmsReceiver clears smsReceiverRegistered; in the other
        // order the saved value would always be false.
        smsReceiverResume = smsReceiverRegistered;
        unregisterSmsReceiver();
        try {
            // Paired with ConfigHelper.onStart in onStart; failures are only printed.
            ConfigHelper.onDestroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the UI to the first missing profile step, checked in a fixed order. No name goes to
     * stage 3. A state of 0 or below, or an empty email, goes to stage 5 and passes the current
     * values to onUpdateUserDetails. No exam goes to stage 6. Otherwise a success toast shows
     * finalMessage and stage 7 follows.
     */
    public void openRestScreensWithValidationCheck(String finalMessage) {

        String userName = LoginSharedPrefUtil.getUserProfile().getUserName();
        if (TextUtils.isEmpty(userName)) {
            mListener.onUiUpdate(3);
            return;
        }

        /*If email or state is missing*/
        int userState = LoginSharedPrefUtil.getInt("userState");
        String userEmail = LoginSharedPrefUtil.getUserProfile().getEmailId();
        if (userState<=0 || TextUtils.isEmpty(userEmail)) {
            mListener.onUiUpdate(5);
            mListener.onUpdateUserDetails(userState,userEmail);
            return;
        }

        if (TextUtils.isEmpty(getUserExam())) {
            mListener.onUiUpdate(6);
        } else {
            LoginToast.success(activity, finalMessage);
            mListener.onUiUpdate(7);
        }
    }

    /**
     * A negative type returns without opening a page or finishing; zero and above open the SDK
     * login page and then close this activity.
     */
    private void openDefaultLoginProcess(int loginType) {
        if (loginType < 0) {
            return;
        }
        LoginSdk.getInstance().openLoginPage(activity, false);
        if (activity != null)
            activity.finish();
    }

    private void openLink(Context context, String pageName, String url) {
        BaseUtil.openLinkInBrowserChrome(context, url);
    }

    /**
     * Unlike the other requests, this reports progress and results through the caller's callback
     * instead of the progress button, and it does not restart the timer itself.
     */
    public void resendVerificationCode(String mobile, final Response.Callback<String> callback) {
        callback.onProgressUpdate(true);
        LoginNetworkManager.resendVerificationCode(activity, getValidNumber(mobile),getHostAlias(), new Response.Callback<String>() {
            @Override
            public void onFailure(@NonNull Exception e) {
                callback.onProgressUpdate(false);
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(@NonNull String message) {
                callback.onProgressUpdate(false);
                callback.onSuccess(message);
            }
        });
    }

    private void registerSmsReceiver() {
        // Registers only on API 26 and above and only once; the permission argument accepts
        // broadcasts only from senders holding SmsRetriever.SEND_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !smsReceiverRegistered) {
            // To start listening to SMS messages use:
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            activity.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
            smsReceiverRegistered = true;
        }
    }

    private void unregisterSmsReceiver() {
        // The flag is cleared before unregistering, so the state reads as unregistered even if
        // unregisterReceiver throws.
        if (smsReceiverRegistered) {
            smsReceiverRegistered = false;
            try {
                activity.unregisterReceiver(smsVerificationReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mTimeLeft is loaded before the text is drawn, so the full duration shows at once before the
     * first tick; for example, 120000 ms shows "02:00".
     */
    public void resetAndStartTimer() {
        mTimeLeft = getTimeLeftInMillis();
        updateCountDownText();
        mListener.onResendButtonEnable(false);
        startTimer();
    }

    /**
     * Runs the save inside onStartProgressButton. On success the message depends on whether the
     * detail screen was opened, and the stage routing runs after the button reverts. On failure
     * the button reverts with no follow-up and the error is reported.
     */
    public void saveUserExamSelection(List<UserPreferenceModel> mUserExamList) {
        mListener.onStartProgressButton(() -> LoginNetworkManager.saveUserExamSelection(activity, getSelectedIds(mUserExamList), getHostAlias(), new Response.Callback<Boolean>() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mListener.onRevertProgressButton(null);
                mListener.onMobileAuthFailure(e.getMessage());
            }

            @Override
            public void onSuccess(@NonNull Boolean data) {
                mListener.onRevertProgressButton(() -> {
                    String msg = activity.getString(R.string.login_completed);
                    if (mProperty.isDetailOpen()) {
                        msg = activity.getString(R.string.login_detail_updated);
                    }
                    openRestScreensWithValidationCheck(msg);
                });
            }
        }));
    }

    public void sendVerificationCode(String mobile) {
        // The number is built once, outside the lambda. On failure the UI goes back to stage 1
        // with the error; on success a toast shows the server message and stage 2 follows once the
        // button reverts.
        String validNumber = getValidNumber(mobile);
        mListener.onStartProgressButton(() -> LoginNetworkManager.sendVerificationCode(activity, validNumber,getHostAlias(), new Response.Callback<String>() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mListener.onRevertProgressButton(() -> {
                    mListener.onUiUpdate(1);
                    mListener.onMobileAuthFailure(e.getMessage());
                });

            }

            @Override
            public void onSuccess(@NonNull String message) {
                LoginToast.success(activity,message);
                mListener.onRevertProgressButton(() -> mListener.onUiUpdate(2));

            }
        }));
    }

    /**
     * Builds the checkbox label with two clickable spans, for terms and for privacy policy.
     * Clicking either link also ticks the box, posted to the view's message queue, and opens the
     * matching URL.
     */
    public void setTermPolicyMessage(CheckBox cbAccept) {
        String termPrivacy = activity.getString(R.string.lib_accept_term_policy);
        SpannableString ss = new SpannableString(termPrivacy);

        ClickableSpan spanTerms = new ClickableSpan() {
            private String getUrlTerms() {
                if (mLoginRequestStatus != null && !TextUtils.isEmpty(mLoginRequestStatus.getUrlTerms())) {
                    return mLoginRequestStatus.getUrlTerms();
                } else {
                    return activity.getString(R.string.login_url_terms);
                }
            }

            @Override
            public void onClick(@NonNull View textView) {
                cbAccept.post(() -> cbAccept.setChecked(true));
                openLink(activity, "Terms", getUrlTerms());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.login_text_color));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }
        };
        // Fixed character offsets into the lib_accept_term_policy text; the resource in every
        // language must stay long enough for these offsets, or setSpan throws.
        int startTerms = 13;
        int endTerms = 18;
        ss.setSpan(spanTerms, startTerms, endTerms, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan spanPrivacyPolicy = new ClickableSpan() {
            private String getUrlPrivacyPolicy() {
                if (mLoginRequestStatus != null && !TextUtils.isEmpty(mLoginRequestStatus.getUrlPrivacyPolicy())) {
                    return mLoginRequestStatus.getUrlPrivacyPolicy();
                } else {
                    return activity.getString(R.string.login_url_privacy_policy);
                }
            }

            @Override
            public void onClick(@NonNull View textView) {
                cbAccept.post(() -> cbAccept.setChecked(true));
                openLink(activity, "Privacy Policy", getUrlPrivacyPolicy());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.login_text_color));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }
        };
        // The privacy span runs from offset 23 to the end of the text.
        int startPrivacyPolicy = 23;
        int endPrivacyPolicy = ss.length();
        ss.setSpan(spanPrivacyPolicy,startPrivacyPolicy , endPrivacyPolicy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        cbAccept.setText(ss);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        cbAccept.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Converts seconds to milliseconds, so 30 gives 30000; it takes effect at the next
     * resetAndStartTimer.
     */
    public void setTimeLeftInSec(long timeLeftInSec){
        this.mTimeLeftInMillis = timeLeftInSec * 1000L;
    }

    /**
     * Counts down from mTimeLeft in one-second steps and rewrites the button text on each tick;
     * when it finishes, the text becomes "Resend OTP" and the button is enabled.
     */
    private void startTimer() {
        mListener.onResendButtonEnable(false);

        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        countDown = new CountDownTimer(mTimeLeft, 1000) {
            @Override
            public void onFinish() {
                mListener.onResendButtonText("Resend OTP");
                mListener.onResendButtonEnable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeft = millisUntilFinished;
                updateCountDownText();
            }
        }.start();
    }

    private void updateCountDownText() {
        // Integer division truncates: 95500 ms becomes 95 s, shown as "01:35".
        int minutes = (int) (mTimeLeft / 1000) / 60;
        int seconds = (int) (mTimeLeft / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);
        mListener.onResendButtonText(timeLeftFormatted);
    }

    /**
     * Starts consent listening with no sender filter and then registers the receiver; the Task's
     * outcome is only logged.
     */
    public void startSmsUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(activity);
        //We can add sender phone number or leave it blank
        // null is passed here to accept any sender
        client.startSmsUserConsent(null)
                .addOnSuccessListener(v -> {
                    // API successfully started
                    Log.d(LoginOTPVerification.class.getSimpleName(),"On Success");
                })
                .addOnFailureListener(e -> {
                    // Fail to start API
                    Log.d(LoginOTPVerification.class.getSimpleName(), String.valueOf(e.getMessage()));
                });

        registerSmsReceiver();
    }

    public void updateDetail(final String userMobileNo, int userState) {
        // Sends the given value together with the user state; on success, once the button reverts,
        // the UI moves to the next missing step with the server's message.
        mListener.onStartProgressButton(() -> LoginNetworkManager.updatePersonalDetail(activity, userMobileNo, userState,getHostAlias(), new Response.Callback<String>() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mListener.onRevertProgressButton(null);
                mListener.onMobileAuthFailure(e.getMessage());
            }

            @Override
            public void onSuccess(@NonNull String message) {
                mListener.onRevertProgressButton(() -> openRestScreensWithValidationCheck(message));
            }
        }));
    }

    public void updateFullName(String userFullName) {
        // Uses the updatePersonalDetail overload without a state, with the same success and
        // failure handling as updateDetail.
        mListener.onStartProgressButton(() -> LoginNetworkManager.updatePersonalDetail(activity, userFullName, getHostAlias(), new Response.Callback<String>() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mListener.onRevertProgressButton(null);
                mListener.onMobileAuthFailure(e.getMessage());
            }

            @Override
            public void onSuccess(@NonNull String message) {
                mListener.onRevertProgressButton(() -> openRestScreensWithValidationCheck(message));
            }
        }));
    }

    /**
     * Parses the stored exam selection as a JSON list of UserPreferenceSelectModel and sends its
     * comma-joined ids with the code. On success, once the button reverts, enableTestingFlags runs
     * before the stage routing.
     */
    public void verifyOtpCode(final String mobile, final String verificationCode) {
        mListener.onStartProgressButton(() -> {
            TypeToken<List<UserPreferenceSelectModel>> beforeSelectedExamlType = new TypeToken<List<UserPreferenceSelectModel>>() {
            };
            List<UserPreferenceSelectModel> userExamSelectionList = GsonParser.fromJsonAll(getUserExam(), beforeSelectedExamlType);

            LoginNetworkManager.verifyOtpCode(activity, getValidNumber(mobile), verificationCode, getSelectedCatIds(userExamSelectionList),getHostAlias(), new Response.Callback<String>() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    mListener.onRevertProgressButton(null);
                    mListener.onMobileAuthFailure(e.getMessage());
                }

                @Override
                public void onSuccess(@NonNull String message) {
                    mListener.onRevertProgressButton(() -> {
                        enableTestingFlags();
                        openRestScreensWithValidationCheck(message);
                    });
                }
            });
        });
    }

    public static void enableTestingFlags() {
    }


    /**
     * Implemented by the host activity to receive the consent intent from the SMS receiver.
     */
    public interface LoginOTPListener {
        void onLoginOTPListener(int requestCode, int resultCode, Intent message_intent);
    }
    /**
     * Implemented by the host activity. onStartProgressButton and onRevertProgressButton wrap each
     * request, and onUiUpdate receives the stage numbers chosen in this class.
     */
    public interface MobileAuthListener {
        void onAutofillCode(String message);
        void onAutofillMobile(String userMobileNo);

        void onExamSelectionListUpdate(List<UserPreferenceModel> data);

        void onLoginRequestPropertyUpdate(LoginRequestStatus data);

        void onMobileAuthCompleted(Boolean aBoolean);

        void onMobileAuthFailure(String message);

        void onProgressUpdate(Boolean flag);

        void onResendButtonEnable(boolean flag);

        void onResendButtonText(String timeLeftFormatted);

        void onRevertProgressButton(ProgressButton.ProgressAction runnable);

        void onRetry(NetworkListener.Retry retry);

        void onStartProgressButton(ProgressButton.ProgressAction runnable);

        void onUiUpdate(int type);

        void onUpdateListener(boolean success, String errorMessage);

        void onUpdateUserDetails(int userState, String userEmail);

    }
}
