/*
 * Shows the result screen of a finished MCQ test, filled in by an MCQResultPresenter obtained from
 * ViewModelProvider. The presenter drives the screen through the MCQResult.View callbacks: counts,
 * time, pie charts, rank, a question grid and a trend chart. Setup must run in order: the
 * presenter is loaded, views are bound, and only then does presenter.init start pushing data into
 * them. onStart re-checks login, which may open the login page or sync the result, and then
 * resumes the presenter after a short delay. Share buttons capture three layout sections as images
 * and wrap them in HTML that is turned into a shared file.
 */
package com.landelio.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.ShareHtmlContent;
import com.helper.util.StyleUtil;
import com.login.LoginSdk;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQCountAdapter;
import com.landelio.bean.MCQTestEntity;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.listeners.MCQResult;
import com.landelio.presenter.MCQResultPresenter;
import com.landelio.util.AdsSupportUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQScreenCapture;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.linechart.LineChartView;
import com.landelio.util.piechart.PieChartHelper;
import com.landelio.util.piechart.PieHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A loading shimmer covers the score area until a rank arrives or a logged-in sync starts. Views
 * that the layout may lack are null-checked before use.
 */
public class MCQResultActivity extends PageAdsAppCompactActivity implements MCQResult.View, View.OnClickListener {
    private Activity activity;
    private LinearLayout llScore, llBottom;
    private View llScoreChart, llResultPrintHeader, vPolicy, btLeaderBoard, llResultPrintFooter, llResultPrintBody, reformEffectView;
    private PieChart pieViewBrief, pvAccuracy, pvScore;
    private TextView tvCorrect, tvWrong, tvUnattended, tvAccuracy, tvScore, tvScoreCount, tvRankScore, tvTimeTaken, tvListCorrect, tvListWrong, tvListSkip, tvReformEffect;
    private RelativeLayout rlAppRating;
    private TextView tvTitle;
    private final PieChartHelper pieChartHelper = new PieChartHelper();
    private Button btnReAttempt;
    /**
     * Set once the login page has been opened, so each instance of this screen opens it at most
     * one time on its own, even though onStart runs again on every return.
     */
    private boolean isProfiledOpen = false;
    private ShimmerFrameLayout mShimmerViewContainer;
    private MCQResultPresenter presenter;
    private MCQTemplate mcqTemplate;
    /**
     * Bound to the main looper, so delayed runnables posted here can touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private LineChartView lineChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcqTemplate = MCQTemplate.get();
        setContentView(mcqTemplate.getActivityLayoutResult());
        // The presenter is scoped to this activity's ViewModelStore, so the same instance is
        // returned if the activity is recreated. load(this) runs before initializeUi, which calls
        // presenter.init, so the presenter is attached before any view callback.
        presenter = new ViewModelProvider(this).get(MCQResultPresenter.class);
        presenter.load(this);
        initializeUi();
    }

    /**
     * The rank also replaces the score board's "-", and showing it ends the loading shimmer.
     */
    @Override
    public void onHandleRanking(String rank, String total) {
        // The rank holder is shown only once a rank arrives.
        findViewById(R.id.ll_rank_holder).setVisibility(View.VISIBLE);

        TextView tvRank = findViewById(R.id.tv_rank);
        TextView tvRankTotal = findViewById(R.id.tv_rank_total);

        tvRank.setText(rank);
        tvRankTotal.setText(total);
        tvRankScore.setText(rank);
        onStopShimmerAnimation();
    }

    @Override
    public void onHideBottomButtons() {
        // Hides only the bottom bar. The leader board button stays, unlike in onPlayingMode.
        llBottom.setVisibility(View.GONE);
    }

    @Override
    public void onPlayingMode() {
        llBottom.setVisibility(View.GONE);
        btLeaderBoard.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so a login finished on another screen is picked
        // up when the user comes back.
        handleUserLogin();

        // presenter.onResume is held back 100 ms on the main looper rather than called inline with
        // the login check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.onResume();
            }
        }, 100);
    }

    private String getResultHtmlData(Uri[] paths) {
        // The store listing URL is built from this app's package name. The banner and the closing
        // heading both link to it.
        String appUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();

        String css = "<style>.container{height:150px;width:100%;border-radius:16px;box-shadow:0 4px 8px 0 rgba(0,0,0,.2),0 6px 20px 0 rgba(0,0,0,.1);padding:5px;margin-bottom:16}#itemLogo{width:100px;height:100px;margin-left:16}#downloadBtn{background:#8bc34a;color:#fff;border-radius:10px;padding:16px;font-size:35px;text-align:center;margin-right:30;text-decoration:none;float:right}.message{text-align:left;font-size:80px}a:link{text-decoration:none}a:visited{text-decoration:none}a:hover{text-decoration:none}a:active{text-decoration:none}</style>";
        String downloadImageAppInfo = "<a href=\"" + appUrl + "\">" + "<table class=\"container\">" + "<tr>";
        downloadImageAppInfo += "<td><img src=\"file:///android_res/mipmap/ic_launcher.png\" class=\"cardItem\" id=\"itemLogo\"></td>";
        downloadImageAppInfo += "<td class=\"message\"><span font-size: 100px;>" + getString(R.string.app_name) + "</span></td>";
        downloadImageAppInfo += "<td><div id=\"downloadBtn\">Download</div></td>";
        downloadImageAppInfo += "</tr>" + "</table>" + "</a>";

        String html = css + downloadImageAppInfo;
        // Null entries are skipped without shifting the index. For three images, the first is
        // sized 1080x1347 and the other two 1080x1650. If paths[0] is null, the next image still
        // gets the 1650 height.
        for (int i = 0; i < paths.length; i++) {
            //Add images

            Uri path = paths[i];
            if (path != null) {
                String url = path.toString();
                if (i == 0) {
                    html += "<img width=\"1080\" height=\"1347\" src=\"" + url + "\">";
                } else {
                    html += "<img width=\"1080\" height=\"1650\" src=\"" + url + "\">";
                }
            }
        }
        html += "<h1 style=\"font-size:300%; padding-top: 20px; padding-right: 20px; padding-bottom: 20px; padding-left: 20px\"> Download " + getString(R.string.app_name) + " app. <br>Link:<a href=\"" + appUrl + "\">" + appUrl + "</a> " + "</h1>";
        return html;
    }

    private SpannableString getSpannableTitle(String title) {
        SpannableString spannableString = new SpannableString(title);
        // The single-argument title is scaled 1.6x across its whole length. The two-argument
        // overload below uses smaller sizes and adds a second line.
        spannableString.setSpan(new RelativeSizeSpan(1.6f), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3C4852")), 0, spannableString.length(), 0);
        return spannableString;
    }

    private void handleUserLogin() {
        // Login counts as complete only when both the network API's stored details and the login
        // SDK agree. loadProfileData uses the same test.
        boolean isLoginComplete = MCQNetworkApi.isValidLoginDetails() && LoginSdk.getInstance().isLoginComplete();
        vPolicy.setVisibility(isLoginComplete ? View.VISIBLE : View.GONE);
        // If the user is not logged in, the login page opens once. A successful login re-enters
        // this method, which then takes the logged-in branch and refreshes the profile.
        if (!isLoginComplete && !isProfiledOpen) {
            isProfiledOpen = true;
            MCQUtil.openLoginPage(activity, new MCQLoginCallback.LoginSuccessful() {
                @Override
                public void onLoginSuccessful(boolean isSuccessful) {
                    if (isSuccessful) {
                        handleUserLogin();
                    }
                }
            });
            MCQPreferences.setBoolean(activity, "login_open_first", true);
        }
        // The result is synced only for a logged-in user whose attempt has a positive total time.
        // The shimmer stop is posted first; its runnable runs a second later.
        if (isLoginComplete && presenter.totalTimeLong > 0) {
            onStopShimmerAnimation();
            presenter.syncResult();
        }
        // Runs on every path, so the name and picture reflect the current login state even when
        // nothing else changed.
        loadProfileData();
    }

    private void initViews() {
        /*
         * shimmer animation
         * */
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        llResultPrintHeader = findViewById(R.id.result_print_header);
        llResultPrintBody = findViewById(R.id.result_print_body);
        llResultPrintFooter = findViewById(R.id.result_print_footer);
        rlAppRating = findViewById(R.id.rl_app_rating);

        llScore = findViewById(R.id.ll_score);
        pieViewBrief = findViewById(R.id.pie_view_brief);
        pvAccuracy = findViewById(R.id.pie_view_accuracy);
        pvScore = findViewById(R.id.pie_view_score);

        // Brief has a plain title. Accuracy and Score get the two-line form until real values
        // arrive through setChartAccuracy and setChartScore.
        pieChartHelper.initPiChart(pieViewBrief, getSpannableTitle("Brief"));
        pieChartHelper.initPiChart(pvAccuracy, getSpannableTitle("Accuracy", null));
        pieChartHelper.initPiChart(pvScore, getSpannableTitle("Score", null));

        llScoreChart = findViewById(R.id.ll_score_chart);
        tvCorrect = findViewById(R.id.tv_correct);
        tvWrong = findViewById(R.id.tv_wrong);
        tvTitle = findViewById(R.id.item_tv_title);
        tvTimeTaken = findViewById(R.id.item_tv_time_taken);
        tvUnattended = findViewById(R.id.tv_unattended);
        tvAccuracy = findViewById(R.id.tv_accuracy);
        tvScore = findViewById(R.id.tv_score);
        tvListCorrect = findViewById(R.id.tv_list_correct);
        tvListWrong = findViewById(R.id.tv_list_wrong);
        tvListSkip = findViewById(R.id.tv_list_skip);
        tvRankScore = findViewById(R.id.tv_score_rank);
        tvScoreCount = findViewById(R.id.tv_score_rank_count);
        btnReAttempt = findViewById(R.id.btnReAttempt);
        llBottom = findViewById(R.id.ll_bottom);

        findViewById(R.id.iv_close).setOnClickListener(this);
        // The WhatsApp and share icons are optional in the layout, so listeners are attached only
        // when the view exists.
        if (findViewById(R.id.iv_update_whatsapp) != null)
            findViewById(R.id.iv_update_whatsapp).setOnClickListener(this);
        if (findViewById(R.id.iv_update_share) != null)
            findViewById(R.id.iv_update_share).setOnClickListener(this);
        btnReAttempt.setOnClickListener(this);
        findViewById(R.id.btnSolution).setOnClickListener(this);
        // vPolicy must be assigned here before onStart, because handleUserLogin sets its
        // visibility.
        vPolicy = findViewById(R.id.iv_privacy_policy);
        vPolicy.setOnClickListener(this);
        btLeaderBoard = findViewById(R.id.bt_leader_board);
        btLeaderBoard.setOnClickListener(this);

        tvReformEffect = findViewById(R.id.tv_reform_effect);
        reformEffectView = findViewById(R.id.ll_reform_effect);
        // LineChartView is built on the reform-effect container and is used later by
        // setReformEffect.
        lineChart = new LineChartView(reformEffectView);
        MCQSdk.getInstance().setUserRating(rlAppRating);
    }

    private void initializeUi() {
        // activity must be set first: loadProfileData passes it to the image loader and
        // handleUserLogin passes it to the login page.
        activity = this;
        loadProfileData();
        initViews();
        // Must follow initViews, because init can call back into setDataInViews and the chart
        // setters, which write to the fields bound there.
        presenter.init(this, getIntent(), "result_property");
        MCQNetworkApi.setSmartBannerAdsOnViewForChild((RelativeLayout) findViewById(R.id.ll_ad), this);
        AdsSupportUtil.loadNativeAds(this, (RelativeLayout) findViewById(R.id.rl_native_ad_1), R.layout.ads_native_unified_card, true);
        // Runs last so it can override the visibility of the leader board button bound in
        // initViews.
        updateLoginVisibility();

    }

    private void loadProfileData() {
        TextView tvUserName = findViewById(R.id.tvUserName);
        AppCompatImageView ivProfilePic = findViewById(R.id.ivProfilePic);
        if (MCQNetworkApi.isValidLoginDetails() && LoginSdk.getInstance().isLoginComplete()) {
            String name = LoginSdk.getInstance().getUserName();
            // The profile picture is loaded only for a logged-in user. When logged out, only the
            // name text changes and the image view keeps whatever it showed.
            MCQUtil.loadUserImage(activity, LoginSdk.getInstance().getUserImage(), ivProfilePic);
            tvUserName.setText(name);
        } else {
            tvUserName.setText(getString(R.string.you_are_not_login));
        }
    }

    private void shareResult(final boolean isWhatsAppShare) {
        // Header, body and footer are captured as separate images. Their Uris, in that order,
        // become the image list in getResultHtmlData, so the header is the one given the 1347
        // height.
        MCQScreenCapture.takeScreenShotPDF("Result", llResultPrintHeader, llResultPrintBody, llResultPrintFooter, new TaskRunner.Callback<Uri[]>() {
            @Override
            public void onComplete(Uri[] uris) {
                new ShareHtmlContent(MCQResultActivity.this, new Response.Progress() {
                    @Override
                    public void onStartProgressBar() {
                        BaseUtil.showDialog(MCQResultActivity.this, "Processing, Please wait...", true);
                    }

                    @Override
                    public void onStopProgressBar() {
                        BaseUtil.hideDialog();
                    }
                }).setResponseCallback(new ShareHtmlContent.Callback() {
                    @Override
                    public void onPDFGenerated(Context context, File file) {
                        // The dialog is hidden here as well as in onStopProgressBar, so it is
                        // closed before the share sheet opens.
                        BaseUtil.hideDialog();
                        MCQUtil.shareResultScreenShot(context, file, isWhatsAppShare);
                    }
                }).setDeletePreviousFile(true).share(ShareHtmlContent.getFileName(tvTitle.getText().toString() + " Result"), getResultHtmlData(uris));
            }
        });

    }


    private void updateLoginVisibility() {
        // When login is switched off in the SDK, the score board loses its margins and the profile
        // block and leader board button are hidden.
        if (MCQSdk.getInstance().isDisableLoginSupport()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            findViewById(R.id.ll_score_board).setLayoutParams(layoutParams);
            findViewById(R.id.ll_profile).setVisibility(View.GONE);
            btLeaderBoard.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleQueData(ArrayList<Integer> correctQue) {
        findViewById(R.id.ll_holder_que_analysis).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // Five question cells per row. Tapping a cell opens the solution at that adapter position
        // through the presenter.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new MCQCountAdapter(this, correctQue.size() + 1, correctQue.size(), new MCQCountAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                presenter.openSolution(position);
            }
        }, correctQue, true, true));
    }

    @Override
    public void isResumeAvailable(boolean isResume) {
        try {
            // Resume is offered when the presenter reports a saved attempt, and Re-attempt
            // otherwise. Both labels lead to presenter.openMCQ(false, true) in onClick.
            if (isResume) {
                btnReAttempt.setText(getString(R.string.resume));
            } else {
                btnReAttempt.setText(getString(R.string.re_attempt));
            }
        } catch (Exception e) {
            // Any failure while setting the label is logged under this method's name and the
            // button keeps its old text.
            Logger.d(Logger.getClassPath(getClass(), "isResumeAvailable"), e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Each id is dispatched by value. The two share ids only arrive if those optional icons
        // exist in the layout.
        int id = v.getId();
        if (id == R.id.iv_privacy_policy) {
            MCQUtil.openPolicy(this);
        } else if (id == R.id.bt_leader_board) {
            MCQSdk.getInstance().openLeaderBoard(this);
        } else if (id == R.id.iv_close) {
            onBackPressed();
        } else if (id == R.id.btnReAttempt) {
            presenter.openMCQ(false, true);
        } else if (id == R.id.btnSolution) {
            presenter.openSolution();
        } else if (id == R.id.iv_update_whatsapp) {
            shareResult(true);
        } else if (id == R.id.iv_update_share) {
            shareResult(false);
        }
    }

    @Override
    public void onStartShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the score area's space in the layout while the shimmer
        // covers it.
        llScore.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStopShimmerAnimation() {
        // The shimmer stops one second after the call, not at once. Each call posts its own
        // runnable, so the rank callback and a logged-in start can both post one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                llScore.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    @Override
    public void setChartAccuracy(ArrayList<PieHelper> chartAccuracy, String accuracy) {
        // The accuracy value goes both into the centre title of the pie and into the plain text
        // view.
        pieChartHelper.setPieData(pvAccuracy, chartAccuracy, getSpannableTitle("Accuracy", accuracy));
        tvAccuracy.setText(accuracy);
    }

    @Override
    public void setChartBrief(ArrayList<PieHelper> chartBrief) {
        pieChartHelper.setPieData(pieViewBrief, chartBrief, null);
    }

    @Override
    public void setChartScore(boolean isServerSideScoring, ArrayList<PieHelper> chartScore, String score) {
        // Without server-side scoring, the score pie, its text and, if present, the score chart
        // container are hidden rather than filled.
        if (isServerSideScoring) {
            pieChartHelper.setPieData(pvScore, chartScore, getSpannableTitle("Score", score));
            tvScore.setText(score);
        } else {
            pvScore.setVisibility(View.GONE);
            tvScore.setVisibility(View.GONE);
            if (llScoreChart != null) {
                llScoreChart.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDataInViews(String title, String correct, String wrong, String skip, String score, String rank) {
        tvTitle.setText(title);
        tvCorrect.setText(correct);
        tvWrong.setText(wrong);
        tvUnattended.setText(skip);

        // The value is appended to whatever text the list label already holds, so a second call
        // appends it again instead of replacing it.
        tvListCorrect.setText(getValidString(tvListCorrect.getText().toString() + correct));
        tvListWrong.setText(getValidString(tvListWrong.getText().toString() + wrong));
        tvListSkip.setText(getValidString(tvListSkip.getText().toString() + skip));

        tvScoreCount.setText(score);
        // This rank is shown until onHandleRanking writes the rank it receives over it.
        tvRankScore.setText(rank);
    }

    @Override
    public void setReformEffect(List<MCQTestEntity> mcqTestEntityList) {
        try {
            boolean isShowReformEffectView = false;
            // Only the first entity is charted. A null list, an empty list or a null first entry
            // hides the whole section.
            if (mcqTestEntityList != null && mcqTestEntityList.size() > 0) {
                MCQTestEntity mcqTestEntity = mcqTestEntityList.get(0);
                if (mcqTestEntity != null) {
                    isShowReformEffectView = true;
                    // The line chart is cleared before new data is set, so repeated calls do not
                    // stack series. The upper limit line is drawn at the entity's average
                    // percentage.
                    tvReformEffect.setText(getString(R.string.mcq_performance_title_reform_effect, "Test"));
                    lineChart.clearChart();
                    String message = getString(R.string.mcq_performance_title_reform_effect_bottom, mcqTestEntity.getPercentageAverage(), mcqTestEntity.getList().size());
                    lineChart.setChartData(mcqTestEntity.getList(), message);
                    lineChart.setUpperLimit(mcqTestEntity.getPercentageAverage());
                    lineChart.getChart().setVisibility(View.VISIBLE);
                }
            }
            reformEffectView.setVisibility(isShowReformEffectView ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            reformEffectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTime(String time) {
        tvTimeTaken.setVisibility(View.VISIBLE);
        // With the GK theme, only the time part of "Time Taken : 12:30" is bolded. Other themes
        // show the line in plain style.
        if (mcqTemplate.isGKThemeSelected()) {
            tvTimeTaken.setText(StyleUtil.spannableTextBold(getValidString("Time Taken : " + time), time));
        } else {
            tvTimeTaken.setText(getValidString("Time Taken : " + time));
        }
    }

    /**
     * Returns its argument unchanged. It passes through the list labels and time text.
     */
    private String getValidString(String msg) {
        return msg;
    }

    private SpannableString getSpannableTitle(String title, String obtained) {
        // The title and the value are split by a newline. For "Accuracy" and "75%", characters 0–8
        // get the 0.8x size and characters 8–12, the newline and the value, get 1.2x in bold. A
        // null value is rendered as the text "null".
        SpannableString spannable = new SpannableString(title + "\n" + obtained);
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.2f), title.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), title.length(), spannable.length(), 0);
        // The same dark grey is applied to the whole string, as in the single-line title.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3C4852")), 0, spannable.length(), 0);
        return spannable;
    }
}
