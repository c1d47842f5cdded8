/*
 * Collects a feedback message and an email address and sends them to the "send-feedback" endpoint
 * through the SDK's ConfigManager. The request also carries the order id from the intent and the
 * app's package name. The email field is prefilled from the logged-in account when one is known. A
 * progress popup covers the request, and the JSON reply is parsed into SuccessBean. Only an
 * isinsert value of "1" counts as success, and every other outcome shows the same error toast.
 */
package gk.mokerlib.paid.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.util.BaseUtil;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.SuccessBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.HashMap;
import java.util.Map;

public class PaymentFeedbackActivity extends BaseAdAppCompatActivity implements View.OnClickListener {
    /**
     * Read from the "cat_id" extra and sent as "order_id"; it may be null if the extra is absent.
     */
    String orderId;
    private int feedbackId;
    private EditText bugReport, email;
    /**
     * This is HTML markup, rendered into the title view through BaseUtil.fromHtml.
     */
    private String bugTitle = "Error in <b><font color='#3F51B5'>Transaction?</font></b><br>Report <b><font color='#3F51B5'>here?</font></b><br>Else <b><font color='#3F51B5'>share</font></b> your feeling here!";
    private String que;
    /**
     * Holds the most recently shown popup so that hideDialog can dismiss it when the request
     * returns.
     */
    private AlertDialog popupProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_bug_report);
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home behaves like the back button and consumes the event.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        que = getIntent().getStringExtra("Title");
        orderId = getIntent().getStringExtra("cat_id");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Feedback");
    }

    private void hideDialog() {
        if (popupProgress != null) {
            popupProgress.dismiss();
        }
    }

    private void showDialog(String msg) {
        try {
            // A failure while building or showing the popup is caught, and popupProgress then
            // keeps its previous value.
            popupProgress = PopupProgress.newInstance(this, msg).setCancelable(true).show(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(BaseUtil.fromHtml(bugTitle));
        bugReport = findViewById(R.id.et_bug_report);
        email = findViewById(R.id.et_email);
        if (!SupportUtil.isEmptyOrNull(LoginSdk.getInstance().getEmailId())) {
            email.setText(LoginSdk.getInstance().getEmailId());
        }
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String que = bugReport.getText().toString();
        // The message is checked before the email, and the email is only checked for being
        // non-empty, not for its format.
        if (SupportUtil.isEmptyOrNull(que)) {
            Toast.makeText(this, "Please enter the feedback details.", Toast.LENGTH_LONG).show();
            return;
        }
        final String emailId = email.getText().toString();
        if (SupportUtil.isEmptyOrNull(emailId)) {
            Toast.makeText(this, "Please enter the email id.", Toast.LENGTH_LONG).show();
            return;
        }
        handleSubmit(que, emailId);
    }

    private void handleSubmit(String feedback, String email) {
        showDialog("Submitting...");
        // The initial capacity matches the four parameters put below.
        Map<String, String> params = new HashMap<>(4);
        params.put("message", feedback);
        params.put("email_id", email);
        params.put("order_id", orderId);
        params.put("app_id", getPackageName());
        MockerPaidSdk.getInstance(this).getConfigManager().getData(1, "gk_paid", "send-feedback", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String response) {
                // The popup is dismissed before the response is examined, so every outcome closes
                // it.
                hideDialog();
                if (status && !SupportUtil.isEmptyOrNull(response)) {
                    try {
                        SuccessBean bean = ConfigManager.getGson().fromJson(response, SuccessBean.class);
                        // Success needs a parsed bean with a non-empty isinsert equal to "1",
                        // ignoring case; for example "0" or a missing field gives the error toast.
                        if (bean != null && !SupportUtil.isEmptyOrNull(bean.getIsinsert()) && bean.getIsinsert().equalsIgnoreCase("1")) {
                            SupportUtil.showToastCentre(PaymentFeedbackActivity.this, "Your Feedback is submitted successfully");
                        } else {
                            SupportUtil.showToastCentre(PaymentFeedbackActivity.this, "Error, please try later.");
                        }
                    } catch (JsonSyntaxException e) {
                        SupportUtil.showToastCentre(PaymentFeedbackActivity.this, "Error, please try later.");
                        e.printStackTrace();
                    }
                } else {
                    SupportUtil.showToastCentre(PaymentFeedbackActivity.this, "Error, please try later.");
                }
            }
        });
    }
}
