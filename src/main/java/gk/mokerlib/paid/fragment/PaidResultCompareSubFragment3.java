/*
 * Shows how the user's result on one mock paper compares with the topper's and the average, but
 * picks the metric itself rather than taking it from the arguments. TYPE and TYPE_TITLE are
 * parallel arrays: updateUI(position) copies one entry of each into type and key and then
 * refreshes. initDataFromArgs calls updateUI(0), so the first load is for "score". The response is
 * cached in compareBean, and showData draws a three-bar chart, the three text lines and a native
 * ad. Time values arrive in milliseconds and are charted in whole seconds.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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


public class PaidResultCompareSubFragment3 extends BaseFragment {

    /**
     * Container for the native ad card, filled each time showData runs.
     */
    RelativeLayout rlNativeAd;
    private View view;
    private TextView tvMe, tvTopper, tvAverage;
    private Activity activity;
    /**
     * Text templates. The first %s takes key, which is the TYPE_TITLE entry for the current type,
     * and the second placeholder takes the value.
     */
    private String mine = "Your %s - %.2f.";
    private String topper = "Topper %s - %.2f.";
    private String average = "Average %s - %s.";
    private String mine_time = "%s by you - %s.";
    private String topper_time = "%s by Topper - %s.";
    /**
     * The paper's mock id as text. It stays null without a PaidResult, which stops
     * onRefreshFragment from fetching.
     */
    String paperId;
    String type;
    private View llNoData;
    /**
     * The parsed response. It is cleared to null when parsing or display throws.
     */
    CompareBean compareBean;
    /**
     * Filled with three references to a single decoded bitmap.
     */
    ArrayList<Bitmap> imageList = new ArrayList<>();
    private PaidResult paidResult;
    /**
     * Indexes match between TYPE and TYPE_TITLE. For example, index 5 pairs "time" with "Time
     * Taken", the only entry for which isTime is true.
     */
    private final String[] TYPE = {"score", "accuracy", "correct", "attempt", "incorrect", "time"};
    private final String[] TYPE_TITLE = {"Score", "Accuracy", "Correct Answer", "Attempted Question", "Incorrect Answer", "Time Taken"};
    String key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_chart_no_data, container, false);
        activity = getActivity();
        initViews();
        setRecyclerView();
        // Runs after initViews, because updateUI(0) may fetch and later write into the bound
        // views.
        initDataFromArgs();
        return view;
    }

    private void setRecyclerView() {
    }


    private void initDataFromArgs() {
        // getArguments() is expected to be non-null. Unlike type, paidResult is kept because
        // updateUI checks it.
        paidResult = (PaidResult) getArguments().getSerializable("data");
        if (paidResult != null) {
            paperId = paidResult.getMockId() + "";
            // Starts with the first metric, "score", which also triggers the first fetch.
            updateUI(0);
        }
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
        tvMe = view.findViewById(R.id.tv_you);
        tvTopper = view.findViewById(R.id.tv_topper);
        tvAverage = view.findViewById(R.id.tv_average);
        rlNativeAd = view.findViewById(R.id.rl_native_ad_1);
        // The same Bitmap instance is added three times; nothing here decodes it again.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mock_refresh);
        imageList.add(bitmap);
        imageList.add(bitmap);
        imageList.add(bitmap);
    }

    @Override
    public void onRefreshFragment() {
        // Only fetches while nothing is loaded. Because compareBean persists, changing type
        // through updateUI does not refetch once data exists; the loaded data is redrawn instead.
        if (compareBean == null && !SupportUtil.isEmptyOrNull(paperId))
            fetchData();
        else if (compareBean != null)
            showData();
    }

    private boolean isTime() {
        // type is set only by updateUI, so it is null until a PaidResult has been received.
        return type.equalsIgnoreCase("time");
    }

    private void createChart() {
        // The chart is looked up on every call rather than stored in a field.
        BarChart chart = view.findViewById(R.id.bar_chart);
        chart.setVisibility(View.VISIBLE);
        chart.clear();

        List<BarEntry> yVals1 = new ArrayList<BarEntry>();
        if (isTime()) {
            // Milliseconds become whole seconds, so 90500 ms gives a bar height of 90.
            yVals1.add(new BarEntry(0f, getFormatTimeInSeconds(compareBean.getUserVal())));
            yVals1.add(new BarEntry(1f, getFormatTimeInSeconds(compareBean.getMaxVal())));
            yVals1.add(new BarEntry(2f, getFormatTimeInSeconds(Float.parseFloat(compareBean.getAvgVal()))));
        } else {
            yVals1.add(new BarEntry(0f, compareBean.getUserVal()));
            yVals1.add(new BarEntry(1f, compareBean.getMaxVal()));
            yVals1.add(new BarEntry(2f, Float.parseFloat(compareBean.getAvgVal())));
        }

        chart.getLegend().setEnabled(false);
        BarDataSet set1;
        // The data set label is the upper-cased type, which stays hidden because the legend is
        // disabled.
        set1 = new BarDataSet(yVals1, "" + type.toUpperCase());
        set1.setValueTextSize(12.f);
        set1.setValueTextColor(Color.WHITE);
        // Colours are in bar order: green for the user, primary for the topper, yellow for the
        // average.
        set1.setColors(SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity),
                SupportUtil.getColor(R.color.colorPrimary, activity), SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity));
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
                // The cast truncates the axis value to an index into the three blank labels at x =
                // 0, 1 and 2.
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
        AxisBase leftAxis = chart.getAxisLeft();

        rightAxis.setEnabled(false);
        leftAxis.setDrawAxisLine(false);
        // Pinning the axis at zero keeps bar heights proportional to the values.
        leftAxis.setAxisMinimum(0f);
    }

    private int getFormatTimeInSeconds(float milliSeconds) {
        int time = (int) milliSeconds;
        // Integer division drops the fractional second: 1999 ms gives 1.
        return time / 1000;
    }

    private String getFormatTime(float milliSeconds) {
        int time = (int) milliSeconds;
        time /= 1000;
        // 125000 ms is 125 s, split into 2 min and 5 s and shown as " 2 min  5 sec".
        return String.format("%2d min %2d sec", time / 60, time % 60);
    }

    private void setTextData() {
        if (isTime()) {
            // For the time type the key is "Time Taken", so the user's line reads like "Time Taken
            // by you -  2 min  5 sec.".
            tvMe.setText(String.format(mine_time, key, getFormatTime(compareBean.getUserVal())));
            tvTopper.setText(String.format(topper_time, key, getFormatTime(compareBean.getMaxVal())));
            tvAverage.setText(String.format(average, key, getFormatTime(Float.parseFloat(compareBean.getAvgVal()))));
        } else {
            // For example, score 12.5 gives "Your Score - 12.50.", with %.2f following the default
            // locale. The average is parsed from its string and formatted with Locale.ENGLISH
            // first.
            tvMe.setText(String.format(mine, key, compareBean.getUserVal()));
            tvTopper.setText(String.format(topper, key, compareBean.getMaxVal()));
            tvAverage.setText(String.format(average, key, String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(compareBean.getAvgVal()))));
        }
    }

    // api call
    private void fetchData() {
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> params = new HashMap<>(4);
            params.put("application_id", activity.getPackageName());
            params.put("paper_id", paperId);
            // The type sent is the current TYPE entry chosen by updateUI.
            params.put("type", type);
            params.put("user_id", LoginSdk.getInstance().getUserId());

            // This request goes to the "get-leaderboard-compare" endpoint with package, paper id,
            // type and user id.
            MockerPaidSdk.getInstance(activity).getConfigManager().getData(0,
                    "gk_paid", "get-leaderboard-compare", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isLoaded, String data) {
                            if (isLoaded && !SupportUtil.isEmptyOrNull(data)) {
                                try {
                                    // showData runs inside the try, so a non-numeric or null
                                    // average, or a malformed body, ends in the no-data view with
                                    // compareBean cleared.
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
                            // The retry option is shown only while nothing is loaded, so shown
                            // data stays visible.
                            if (compareBean == null)
                                BaseUtil.showNoDataRetry(llNoData, retry);
                        }
                    });
        } else if (!MockerPaidSdk.isValidLoginDetails()) {
            // Without valid login details nothing is requested. The SDK is re-initialised, and
            // another refresh is needed to fetch.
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
        createChart();
        setTextData();
        // The ad is requested straight after drawing, so each showData call requests it again.
        loadNativeAds();
    }

    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    private void updateUI(int position) {
        if (paidResult != null) {
            // position must be between 0 and 5; outside that range the array lookups throw.
            type = TYPE[position];
            key = TYPE_TITLE[position];
            // With data already loaded this redraws the cached response under the new key rather
            // than fetching for the new type.
            onRefreshFragment();
        }
    }

    private void showRankChart() {
        BarChart chart = view.findViewById(R.id.bar_chart);
        chart.setVisibility(View.VISIBLE);

        ArrayList<BarEntry> values = new ArrayList<>();
        // The BarEntry arguments here are in the reverse order from createChart, so the value sits in
        // the first slot. The labels list below is never attached to the chart.
        values.add(new BarEntry(compareBean.getMaxVal(), 1f));
        values.add(new BarEntry(Float.parseFloat(compareBean.getAvgVal()), 2f));

        BarDataSet set2 = new BarDataSet(values, "");
        set2.setColors(SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity),
                SupportUtil.getColor(R.color.colorPrimary, activity), SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity));
        ArrayList<String> labels = new ArrayList<>();
        labels.add("Me");
        labels.add("Topper");
        labels.add("Average");
        BarData data = new BarData(set2);
        chart.setData(data);
    }
}
