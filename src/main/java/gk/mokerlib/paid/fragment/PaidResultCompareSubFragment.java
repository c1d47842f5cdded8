/*
 * Fetches how the user's result on one mock paper compares with the topper's and the average for a
 * single metric named by the "type" argument, and shows it as a three-bar chart plus three lines
 * of text. onCreateView inflates the layout, binds the views and reads the arguments. A fetch
 * starts there only when "Category" is true; otherwise the host must call onRefreshFragment.
 * compareBean holds the parsed response and decides whether later refreshes fetch again. A good
 * response leads to showData, which loads the topper image, chart, text and a delayed native ad;
 * any failure leads to showNoData.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.midanix.AdsSDK;
import com.config.config.ConfigManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.CompareBean;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


public class PaidResultCompareSubFragment extends BaseFragment {

    /**
     * Container for the native ad card that loadNativeAds fills once data is shown.
     */
    RelativeLayout rlNativeAd;
    private View view;
    private ImageView ivRankUser, ivRankTopper;
    private TextView tvMe, tvTopper, tvAverage;
    private Activity activity;
    private BarChart chart;
    /**
     * Templates for the three text lines. The first %s takes key (the "Title" argument) and the
     * second placeholder takes the value. The score templates take a float, while average and the
     * time templates take text that is already formatted.
     */
    private String mine = "Your %s : %.2f";
    private String topper = "Topper %s : %.2f";
    private String average = "Average %s : %s";
    private String mine_time = "%s by you : %s";
    private String topper_time = "%s by Topper : %s";
    /**
     * The paper's mock id as text. It stays null unless the arguments carry a PaidResult, and
     * onRefreshFragment does not fetch while it is null.
     */
    String paperId;
    String type;
    String key;
    private View llNoData;
    /**
     * The parsed response. Non-null means data is loaded; it is reset to null when parsing or
     * display throws.
     */
    CompareBean compareBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_chart_no_data, container, false);
        activity = getActivity();
        // Views are bound before the arguments are read, because a fetch started from
        // initDataFromArgs later writes into them.
        initViews();
        initDataFromArgs();
        return view;
    }

    private void initDataFromArgs() {
        // getArguments() is expected to be non-null. type and key are stored even without a
        // PaidResult, and isTime calls equalsIgnoreCase on type, so type must be present before
        // any data is shown.
        PaidResult paidResult = (PaidResult) getArguments().getSerializable("data");
        type = getArguments().getString("type");
        key = getArguments().getString("Title");
        if (paidResult != null) {
            paperId = paidResult.getMockId() + "";
            // Loads at once only when the "Category" flag is true; otherwise loading waits for the
            // host to call onRefreshFragment.
            if (getArguments().getBoolean("Category", false))
                onRefreshFragment();
        }
    }

    private void initViews() {
        chart = view.findViewById(R.id.bar_chart);
        // An empty no-data text keeps the chart blank until the response arrives; showNoData later
        // replaces it with a message.
        chart.setNoDataText("");
        llNoData = view.findViewById(R.id.ll_no_data);
        ivRankUser = view.findViewById(R.id.iv_rank_user);
        ivRankTopper = view.findViewById(R.id.iv_rank_topper);
        tvMe = view.findViewById(R.id.tv_you);
        tvTopper = view.findViewById(R.id.tv_topper);
        tvAverage = view.findViewById(R.id.tv_average);
        rlNativeAd = view.findViewById(R.id.rl_native_ad_1);
        try {
            // Uses the logged-in user's image when one is set, otherwise the view_profile
            // placeholder. Any exception here is printed and swallowed, so the view is still
            // returned with the avatar unset.
            if (!TextUtils.isEmpty(LoginSdk.getInstance().getUserImage()))
                SupportUtil.loadUserImage(activity, LoginSdk.getInstance().getUserImage(), ivRankUser);
            else
                SupportUtil.loadUserImage(activity, "", ivRankUser, R.drawable.view_profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshFragment() {
        // Fetches at most until a load succeeds: once compareBean is set, further refreshes do
        // nothing. Without a paper id nothing happens.
        if (compareBean == null && !SupportUtil.isEmptyOrNull(paperId))
            fetchData();
    }

    private boolean isTime() {
        // Only the type "time", in any case, switches to minute bars and minute/second text.
        return type.equalsIgnoreCase("time");
    }

    private void createChart() {
        chart.setVisibility(View.VISIBLE);
        chart.clear();
        chart.setTouchEnabled(false);

        // Bar x positions 0, 1, 2 are user, topper and average, matching the colour order given to
        // setColors below.
        List<BarEntry> yVals1 = new ArrayList<BarEntry>();
        if (isTime()) {
            // Time values are milliseconds and are plotted as whole minutes, so 150000 ms gives a
            // bar height of 2.
            yVals1.add(new BarEntry(0f, getFormatTimeInSeconds(compareBean.getUserVal())));
            yVals1.add(new BarEntry(1f, getFormatTimeInSeconds(compareBean.getMaxVal())));
            // getAvgVal is a string. A null or non-numeric value throws here and is caught by the
            // response handler, which shows no data.
            yVals1.add(new BarEntry(2f, getFormatTimeInSeconds(Float.parseFloat(compareBean.getAvgVal()))));
        } else {
            yVals1.add(new BarEntry(0f, compareBean.getUserVal()));
            yVals1.add(new BarEntry(1f, compareBean.getMaxVal()));
            yVals1.add(new BarEntry(2f, Float.parseFloat(compareBean.getAvgVal())));
        }

        chart.getLegend().setEnabled(false);
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "" + type.toUpperCase());
        set1.setValueTextSize(12.f);
        set1.setValueTextColor(ContextCompat.getColor(activity, R.color.themeTextColor));
        set1.setColors(SupportUtil.getColor(R.color.mcq_paid_color_app, activity),
                SupportUtil.getColor(R.color.mcq_paid_color_green, activity),
                SupportUtil.getColor(R.color.mcq_paid_color_orange, activity));
        BarData data = new BarData(set1);
        chart.setData(data);
        chart.setFitBars(false);
        chart.invalidate();
        Description description = new Description();
        description.setText(type.toUpperCase());
        description.setText("");
        chart.setDescription(description);

        // blank labels for the three bars
        final String[] quarters = new String[]{"", "", ""};
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates the axis value to an index into quarters. With granularity 1,
                // labels are asked for at 0, 1 and 2.
                return quarters[(int) value];
            }
        };

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(12f);
        xAxis.setYOffset(50f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        xAxis.setDrawAxisLine(false);

        ComponentBase rightAxis = chart.getAxisRight();
        YAxis leftAxis = chart.getAxisLeft();

        rightAxis.setEnabled(false);
        leftAxis.setDrawAxisLine(false);
        // Pinning the axis at zero keeps bar heights proportional to the values.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(SupportUtil.getColor(R.color.themeTextColor, activity));
        chart.animateX(1000);
    }

    // whole minutes of the given milliseconds
    private int getFormatTimeInSeconds(float milliSeconds) {
        int time = (int) milliSeconds;
        // Integer division truncates, so 119999 ms gives 1, not 2.
        return time / 60000;
    }

    private String getFormatTime(float milliSeconds) {
        int time = (int) milliSeconds;
        time /= 1000;
        // Splits whole seconds into minutes and seconds, each padded to width 2. For example,
        // 125000 ms is 125 s, shown as " 2 min  5 sec".
        return String.format("%2d min %2d sec", time / 60, time % 60);
    }

    private void setTextData() {
        if (isTime()) {
            tvMe.setText(String.format(mine_time, key, getFormatTime(compareBean.getUserVal())));
            tvTopper.setText(String.format(topper_time, key, getFormatTime(compareBean.getMaxVal())));
            tvAverage.setText(String.format(average, key, getFormatTime(Float.parseFloat(compareBean.getAvgVal()))));
        } else {
            // %.2f for the user and topper values follows the default locale. The average string
            // is parsed, formatted with Locale.ENGLISH and inserted as text. For example, key
            // "Score" with a user value of 12.5 gives "Your Score : 12.50".
            tvMe.setText(String.format(mine, key, compareBean.getUserVal()));
            tvTopper.setText(String.format(topper, key, compareBean.getMaxVal()));
            tvAverage.setText(String.format(average, key, String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(compareBean.getAvgVal()))));
        }
    }

    // api call
    private void fetchData() {
        if (MockerPaidSdk.isValidLoginDetails()) {
            // The request is identified by app package, paper id, metric type and user id.
            Map<String, String> params = new HashMap<>(4);
            params.put("application_id", activity.getPackageName());
            params.put("paper_id", paperId);
            params.put("type", type);
            params.put("user_id", LoginSdk.getInstance().getUserId());

            MockerPaidSdk.getInstance(activity).getConfigManager().getData(0,
                    "gk_paid", "get-leaderboard-compare-v2", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isLoaded, String data) {
                            if (isLoaded && !SupportUtil.isEmptyOrNull(data)) {
                                try {
                                    // Parsing and showData both run inside the try. A malformed
                                    // body, or a null or non-numeric average, therefore ends in
                                    // the no-data view with compareBean cleared.
                                    compareBean = ConfigManager.getGson().fromJson(data, CompareBean.class);
                                    if (compareBean != null)
                                        showData();
                                    else
                                        showNoData();
                                } catch (com.google.gson.JsonSyntaxException | NumberFormatException | NullPointerException e) {
                                    e.printStackTrace();
                                    compareBean = null;
                                    showNoData();
                                }
                            } else
                                showNoData();
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable t) {
                            // The retry option is shown only while nothing has loaded, so a chart
                            // already on screen stays in place.
                            if (compareBean == null)
                                BaseUtil.showNoDataRetry(llNoData, retry);
                        }
                    });
        } else if (!MockerPaidSdk.isValidLoginDetails()) {
            // Without valid login details nothing is requested; the SDK is re-initialised instead,
            // and a later onRefreshFragment call is needed to fetch.
            MockerPaidSdk.getInstance(activity).initOperations();
        }
    }

    private void loadNativeAds() {
        if (AdsSDK.getInstance() != null && rlNativeAd != null) {
            SupportUtil.loadNativeAds(activity, rlNativeAd, R.layout.ads_native_unified_card, true);
        }
    }

    private void showData() {
        BaseUtil.showNoData(llNoData, View.GONE);
        // The topper's image is loaded from the response, with view_profile as the fallback.
        SupportUtil.loadUserImage(getContext(), compareBean.getTopperImage(), ivRankTopper, R.drawable.view_profile);
        createChart();
        setTextData();
        // The native ad is requested 1.5 s after the chart and text are drawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNativeAds();
            }
        },1500);
    }

    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
        // The null check covers a call made before initViews has bound the chart.
        if (chart != null)
            chart.setNoDataText("No chart data available.");
    }

}
