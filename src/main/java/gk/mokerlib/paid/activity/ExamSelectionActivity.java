/*
 * Shows the exam-selection view in place as this activity's content. ExamSelectionDialog is built
 * with the parent id, title and a listener, then bound to the window's root view. Both listener
 * outcomes show a message, set RESULT_OK and finish. The back key triggers a sync instead of
 * closing.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;

import com.helper.util.StyleUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.dialog.ExamSelectionDialog;
import gk.mokerlib.paid.util.SupportUtil;

public class ExamSelectionActivity extends BaseAdAppCompatActivity {

    /**
     * Stays 0 when the intent carries no extras.
     */
    private int mParentId = 0;
    private String mTitle;
    private ExamSelectionDialog dialog;

    private void initDataFromArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mParentId = bundle.getInt("cat_id");
            mTitle = bundle.getString("Title");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.setStatusBarColor(this, false, R.color.mcq_paid_color_app);
        setContentView(R.layout.paid_activity_exam_select);
        initDataFromArguments();
        dialog = ExamSelectionDialog.newInstance(this, mParentId, mTitle, new ExamSelectionDialog.Listener() {
            @Override
            public void onExamSelectionChanged(String message) {
                SupportUtil.showToastCentre(ExamSelectionActivity.this, message);
                // The status callback is updated before the activity finishes.
                ExamSelectionActivity.this.dialog.updateStatusCallback(true);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onSelectionCanceled(Exception e) {
                SupportUtil.showToastCentre(ExamSelectionActivity.this, e.getMessage());
                // Cancel also returns RESULT_OK, so the caller gets the same result code for both
                // outcomes.
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.viewHolder(getWindow().getDecorView().getRootView(), true);


    }

    @Override
    public void onBackPressed() {
        // Only asks the dialog to sync; this method does not finish the activity itself.
        if (dialog != null) {
            dialog.syncDataOnServer();
        }
    }
}
