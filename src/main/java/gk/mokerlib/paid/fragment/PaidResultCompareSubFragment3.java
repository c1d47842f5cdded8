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

import m3.a_2;
import m3.b_2;
import m3.c_2;

import n3.d_2;

/**
 * Variant that picks its metric from the fixed TYPE table rather than from arguments, and calls
 * the non-v2 compare endpoint.
 */
public class PaidResultCompareSubFragment3 extends BaseFragment {

    RelativeLayout rlNativeAd;
    private View view;
    private TextView tvMe, tvTopper, tvAverage;
    private Activity activity;
    private String mine = "Your %s - %.2f.";
    private String topper = "Topper %s - %.2f.";
    private String average = "Average %s - %s.";
    private String mine_time = "%s by you - %s.";
    private String topper_time = "%s by Topper - %s.";
    String paperId;
    String type;
    private View llNoData;
    CompareBean compareBean;
    ArrayList<Bitmap> imageList = new ArrayList<>();
    private PaidResult paidResult;
    /**
     * TYPE and TYPE_TITLE are parallel arrays. The same index gives the request type and its
     * display label, so keep them the same length and order.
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
        // Runs before initDataFromArgs, which may already start the fetch through updateUI.
        setRecyclerView();
        initDataFromArgs();
        return view;
    }

    private void setRecyclerView() {
    }


    private void initDataFromArgs() {
        paidResult = (PaidResult) getArguments().getSerializable("data");
        if (paidResult != null) {
            paperId = paidResult.getMockId() + "";
            // Always starts on index 0, "score", which triggers a fetch immediately when a result
            // is present.
            updateUI(0);
        }
    }

    private void initViews() {
        llNoData = view.findViewById(R.id.ll_no_data);
        tvMe = view.findViewById(R.id.tv_you);
        tvTopper = view.findViewById(R.id.tv_topper);
        tvAverage = view.findViewById(R.id.tv_average);
        rlNativeAd = view.findViewById(R.id.rl_native_ad_1);
        // The same bitmap is added three times, once per bar slot.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mock_refresh);
        imageList.add(bitmap);
        imageList.add(bitmap);
        imageList.add(bitmap);
    }

    @Override
    public void onRefreshFragment() {
        // Only fetches while nothing is loaded. Because compareBean persists, changing type
        // through updateUI does not refetch once data exists.
        if (compareBean == null && !SupportUtil.isEmptyOrNull(paperId))
            fetchData();
    }

    private boolean isTime() {
        return type.equalsIgnoreCase("time");
    }

    private void createChart() {
        // The chart is looked up on each call rather than kept in a field, so showNoData here
        // cannot set its empty text.
        BarChart chart = view.findViewById(R.id.bar_chart);
        chart.setVisibility(View.VISIBLE);
        chart.D();

        List<m3.c_2> yVals1 = new ArrayList<m3.c_2>();
        if (isTime()) {
            // Unlike the other compare fragment, time bars are in whole seconds. For example,
            // 150000 ms gives 150.
            yVals1.add(new m3.c_2(0f, getFormatTimeInSeconds(compareBean.getUserVal())));
            yVals1.add(new m3.c_2(1f, getFormatTimeInSeconds(compareBean.getMaxVal())));
            yVals1.add(new m3.c_2(2f, getFormatTimeInSeconds(Float.parseFloat(compareBean.getAvgVal()))));
        } else {
            yVals1.add(new m3.c_2(0f, compareBean.getUserVal()));
            yVals1.add(new m3.c_2(1f, compareBean.getMaxVal()));
            yVals1.add(new m3.c_2(2f, Float.parseFloat(compareBean.getAvgVal())));
        }

        chart.getLegend().g(false);
        b_2 set1;
        set1 = new b_2(yVals1, "" + type.toUpperCase());
        set1.a0(12.f);
        // Value labels are white, so they need a dark background to be readable.
        set1.D(Color.WHITE);
        set1.H0(SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity),
                SupportUtil.getColor(R.color.colorPrimary, activity), SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity));
        a_2 data = new a_2(set1);
        chart.setData(data);
        chart.setFitBars(false);
        chart.invalidate();
        l3.c_2 description = new l3.c_2();
        description.n(type.toUpperCase());
        description.n("");
        chart.setDescription(description);

        // blank labels for the three bars
        final String[] quarters = new String[]{"", "", ""};
        d_2 formatter = new d_2() {
            @Override
            public String getFormattedValue(float value, l3.a_2 axis) {
                // Only x values 0 to 2 index into the array. All labels are blank.
                return quarters[(int) value];
            }
        };

        l3.i_2 xAxis = chart.getXAxis();
        xAxis.U(l3.i_2.a_2.BOTTOM);
        xAxis.M(false);
        xAxis.L(false);
        xAxis.i(12f);
        xAxis.j(50f);
        xAxis.N(1f);
        xAxis.Q(formatter);
        xAxis.K(false);

        l3.b_2 rightAxis = chart.getAxisRight();
        l3.a_2 leftAxis = chart.getAxisLeft();

        rightAxis.g(false);
        leftAxis.K(false);
        // Starts the axis at zero so bar heights stay proportional.
        leftAxis.J(0f);
    }

    private int getFormatTimeInSeconds(float milliSeconds) {
        int time = (int) milliSeconds;
        return time / 1000;
    }

    /**
     * For example, 61000 ms gives "1 min  1 sec". Fractions of a second are dropped.
     */
    private String getFormatTime(float milliSeconds) {
        int time = (int) milliSeconds;
        time /= 1000;
        return String.format("%2d min %2d sec", time / 60, time % 60);
    }

    private void setTextData() {
        if (isTime()) {
            tvMe.setText(String.format(mine_time, key, getFormatTime(compareBean.getUserVal())));
            tvTopper.setText(String.format(topper_time, key, getFormatTime(compareBean.getMaxVal())));
            tvAverage.setText(String.format(average, key, getFormatTime(Float.parseFloat(compareBean.getAvgVal()))));
        } else {
            tvMe.setText(String.format(mine, key, compareBean.getUserVal()));
            tvTopper.setText(String.format(topper, key, compareBean.getMaxVal()));
            // The average text is formatted with Locale.ENGLISH for a dot separator, while the
            // other two values use the default locale.
            tvAverage.setText(String.format(average, key, String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(compareBean.getAvgVal()))));
        }
    }

    // api call
    private void fetchData() {
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> params = new HashMap<>(4);
            params.put("application_id", activity.getPackageName());
            params.put("paper_id", paperId);
            params.put("type", type);
            params.put("user_id", LoginSdk.getInstance().getUserId());

            // Same parameters as the other compare fragment, sent to "get-leaderboard-compare".
            MockerPaidSdk.getInstance(activity).getConfigManager().getData(0,
                    "gk_paid", "get-leaderboard-compare", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isLoaded, String data) {
                            if (isLoaded && !SupportUtil.isEmptyOrNull(data)) {
                                try {
                                    // A null result from Gson and a syntax error both end in the
                                    // no-data view.
                                    compareBean = ConfigManager.getGson().fromJson(data, CompareBean.class);
                                    if (compareBean != null)
                                        showData();
                                    else
                                        showNoData();
                                } catch (com.google.gson.JsonSyntaxException e) {
                                    e.printStackTrace();
                                    showNoData();
                                }
                            } else
                                showNoData();
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable t) {
                            if (compareBean == null)
                                BaseUtil.showNoDataRetry(llNoData, retry);
                        }
                    });
        } else if (!MockerPaidSdk.isValidLoginDetails()) {
            // Without valid login the SDK is initialised instead and no request is made.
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
        // Ads load at once here, with no delay after the chart.
        loadNativeAds();
    }

    private void showNoData() {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    /**
     * position must be within 0 to 5, the bounds of TYPE and TYPE_TITLE. Nothing happens before
     * paidResult is set.
     */
    private void updateUI(int position) {
        if (paidResult != null) {
            type = TYPE[position];
            key = TYPE_TITLE[position];
            onRefreshFragment();
        }
    }

    private void showRankChart() {
        BarChart chart = view.findViewById(R.id.bar_chart);
        chart.setVisibility(View.VISIBLE);

        ArrayList<c_2> values = new ArrayList<>();
        // The c_2 arguments here are in the reverse order from createChart, so the value sits in
        // the first slot. The labels list below is never attached to the chart.
        values.add(new c_2(compareBean.getMaxVal(), 1f));
        values.add(new c_2(Float.parseFloat(compareBean.getAvgVal()), 2f));

        b_2 set2 = new b_2(values, "");
        set2.H0(SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity),
                SupportUtil.getColor(R.color.colorPrimary, activity), SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity));
        ArrayList<String> labels = new ArrayList<>();
        labels.add("Me");
        labels.add("Topper");
        labels.add("Average");
        a_2 data = new a_2(set2);
        chart.setData(data);
    }
}
