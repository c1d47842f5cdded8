/*
 * Shows the instructions for one paid mock test and, once the user confirms a language, hands over
 * to the test screen. The test comes from DataHolder, and its description is rendered in a WebView
 * using the theme colours. Pressing Start opens the language dialog. On success, openMcq asks
 * DbHelper for a pending attempt, turns it into a TempResult and stores it (or null) in
 * DataHolder. It then starts PaidMCQActivity and finishes this screen.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

import app.callbacks.StatusHelper;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.data.DataHolder;
import gk.mokerlib.paid.dialog.MockerDialogUtil;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.TempResult;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WebViewUtil;

import java.util.concurrent.Callable;

public class MockTestInstructionActivity extends BaseAdAppCompatActivity {

    private PaidMockTest paidMockTest;
    private DbHelper dbHelper;
    private int packageInfoId;
    private String packageInfoTitle;


    /**
     * Copies the resume fields of a stored PaidResult into a new TempResult so the MCQ screen can
     * continue where the attempt stopped. These are the last section and question position, ids,
     * timestamps, time taken, section count and per-question results.
     */
    private TempResult getResult(PaidResult paidResult) {
        TempResult tempResult = new TempResult();
        tempResult.setLastQuePos(paidResult.getLastQuePos());
        tempResult.setLastSectionPos(paidResult.getLastSectionPos());
        tempResult.setMockId(paidResult.getMockId());
        tempResult.setId(paidResult.getId());
        tempResult.setEndTimeStamp(paidResult.getEndTimeStamp());
        tempResult.setSectionCount(paidResult.getSectionCount());
        tempResult.setStartTimeStamp(paidResult.getStartTimeStamp());
        tempResult.setTimeTaken(paidResult.getTimeTaken());
        tempResult.setPaidMockTestResults(paidResult.getPaidMockTestResults());

        return tempResult;
    }

    private void openMcq() {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                TempResult tempResult = null;
                // Only an attempt still marked pending for this test id is restored. Otherwise
                // tempResult stays null, and storing that null clears any value left in DataHolder
                // by an earlier test, so the MCQ screen starts fresh.
                if (dbHelper.isPaidGlobalResultPending(paidMockTest.getId())) {
                    PaidResult fetchedResult = dbHelper.fetchPaidResult(paidMockTest.getId(), true);

                    PaidResult paidResult = dbHelper.updatePaidResult(fetchedResult, paidMockTest);
                    tempResult = getResult(paidResult);
                }
                DataHolder.setTempResult(tempResult);

                // "data" carries the test id, while "Title" and "cat_id" pass on the values this
                // screen received. finish() drops the instruction screen, so leaving the test does
                // not come back here.
                Intent i = new Intent(MockTestInstructionActivity.this, PaidMCQActivity.class);
                i.putExtra("data", paidMockTest.getId());
                i.putExtra("Title", packageInfoTitle);
                i.putExtra("cat_id", packageInfoId);
                startActivity(i);
                finish();
                return null;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is applied before super.onCreate and before the layout is set.
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_mock_test_instruction);


        setupToolBar();

        initDataFromIntent();
        initView();
    }

    private void initDataFromIntent() {
        // The test object comes from DataHolder, not from the intent. Only the package id (default
        // 0) and the title, which may be null, are read from extras. dbHelper stays null when the
        // SDK returns no instance.
        paidMockTest = DataHolder.getPaidMockTest();
        packageInfoId = getIntent().getIntExtra("cat_id", 0);
        packageInfoTitle = getIntent().getStringExtra("Title");

        if (MockerPaidSdk.getInstance(this) != null) {
            dbHelper = MockerPaidSdk.getInstance(this).getDBObject();
        }
    }

    private void initView() {

        WebView webView = findViewById(R.id.web_view);


        // A missing test or description only shows a toast. The screen stays open, and Start still
        // works as long as paidMockTest is set.
        if (paidMockTest != null && paidMockTest.getDescription() != null) {
            setDataWebView(webView, paidMockTest.getDescription());
        } else {
            Toast.makeText(this, "Description not available.", Toast.LENGTH_SHORT).show();
        }

        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paidMockTest != null) {
                    // Start opens the language dialog with the test's language data. Only
                    // onSuccess continues to openMcq; progress and retry signals are forwarded to
                    // StatusHelper together with this callback.
                    MockerDialogUtil.openDialogLanguageChange(MockTestInstructionActivity.this, paidMockTest.getLanguageData(), true, new Response.Status<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            openMcq();
                        }

                        @Override
                        public void onProgressUpdate(Boolean flag) {
                            StatusHelper.notifyFlag(this, flag);
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry) {
                            StatusHelper.notifyRetry(this, retry);
                        }
                    });
                }
            }
        });

        // The back and cancel views are null-checked, so the layout may leave either one out; both
        // behave like the system back.
        int back_button = R.id.iv_back;
        if (findViewById(back_button) != null) {
            findViewById(back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        int cancel_btn = R.id.cancel_button;
        if (findViewById(cancel_btn) != null) {
            findViewById(cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void setupToolBar() {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void setDataWebView(WebView webView, String data) {
        // A transparent background lets the layout show through, and WebViewUtil receives the
        // theme text and window background colours to style the description.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebViewUtil.setDataWebView(webView, data, SupportUtil.getColor(webView.getContext(), R.color.themeTextColor), SupportUtil.getColor(webView.getContext(), R.color.themeWindowBackground));
    }

}
