/*
 * Collects a bug report or suggestion and an email address, and posts them to the "send-error"
 * endpoint through the SDK's ConfigManager. The optional "cat_id" extra is sent as question_id,
 * and the email is prefilled from the login SDK when login details are valid. Submission shows a
 * blocking dialog, and the network callback hides it and shows toasts based on the JSON reply.
 */
package gk.mokerlib.paid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.SuccessBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.HashMap;
import java.util.Map;

public class BugReportActivity extends BaseAdAppCompatActivity implements View.OnClickListener {
    private EditText bugReport, email;
    private String que;
    private int categoryId;
    private Activity activity;
    private String bugTitle = "Found a <b><font color='#3F51B5'>bug?</font></b><br>Have a " +
            "<b><font color='#3F51B5'>suggestion?</font></b><br>Else <b><font " +
            "color='#3F51B5'>share</font></b> your feeling here!";

    /**
     * The four parameters are message, email_id, question_id and app_id, with app_id taken from
     * the package name.
     */
    private void handleSubmit(final Context context, final String bugReport, final String email){
        BaseUtil.showDialog(this, "Submitting...", true);

        Map<String, String> param = new HashMap<>(4);
        param.put("message", bugReport);
        param.put("email_id", email);
        param.put("question_id", categoryId + "");
        param.put("app_id", getPackageName());

        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0,
                "gk_main_host",
                "send-error", param, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isValid, String str) {
                        // The dialog is hidden before any result check, so it closes on failure as
                        // well.
                        BaseUtil.hideDialog();

                        // A valid, non-empty reply first shows the success toast, then a second
                        // toast based on the parsed reply. It says success only when isinsert
                        // equals "Success" ignoring case; an unparsable reply shows the error
                        // toast.
                        if (isValid && !SupportUtil.isEmptyOrNull(str)) {
                            SupportUtil.showToastCentre(activity, "Your Report is submitted successfully");
                            try {
                                SuccessBean bean = ConfigManager.getGson().fromJson(str, SuccessBean.class);
                                if (bean != null && !SupportUtil.isEmptyOrNull(bean.getIsinsert()) && bean.getIsinsert().equalsIgnoreCase("Success"))
                                    SupportUtil.showToastCentre(activity, "Your Report is submitted successfully");
                                else
                                    SupportUtil.showToastCentre(activity, "Error, please try later.");
                            } catch (JsonSyntaxException e) {
                                SupportUtil.showToastCentre(activity, "Error, please try later.");
                                e.printStackTrace();
                            }
                        } else
                            SupportUtil.showToastCentre(activity, "Error, please try later.");
                    }
                });
    }

    private void initData() {
        Intent intent = getIntent();
        que = intent.getStringExtra("Title");
        String temp = getIntent().getStringExtra("cat_id");
        // A missing or empty extra gives 0; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        categoryId = SupportUtil.isEmptyOrNull(temp) ? 0 : Integer.parseInt(temp);
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(BaseUtil.fromHtml(bugTitle));
        bugReport = findViewById(R.id.et_bug_report);
        email = findViewById(R.id.et_email);

        // Prefills only when login details are valid and the stored email is non-empty; the user
        // can still edit it.
        if(MockerPaidSdk.isValidLoginDetails()) {
            if(!SupportUtil.isEmptyOrNull(LoginSdk.getInstance().getEmailId()))
                email.setText(LoginSdk.getInstance().getEmailId());
        }

        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Bug Report");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        String bugReport = this.bugReport.getText().toString();

        // The report is checked before the email, and the first empty field stops submission with
        // its own toast.
        if (SupportUtil.isEmptyOrNull(bugReport)) {
            Toast.makeText(this, "Please enter the error details.", Toast.LENGTH_LONG).show();
            return;
        }

        String email = this.email.getText().toString();
        if (SupportUtil.isEmptyOrNull(email)) {
            Toast.makeText(this, "Please enter the email id.", Toast.LENGTH_LONG).show();
            return;
        }

        handleSubmit(this, bugReport, email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SupportUtil.setStatusBarColor(this);
        setContentView(R.layout.paid_activity_bug_report);

        setupToolbar();

        // activity must be set here because the network callback in handleSubmit shows its toasts
        // through this field.
        activity = this;
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
