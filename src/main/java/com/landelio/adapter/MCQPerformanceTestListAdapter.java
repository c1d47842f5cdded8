/*
 * Shows a test performance history as a mixed RecyclerView, where each MCQTestEntity's item type
 * picks both the layout and the holder. Type 0 is a test row with score, time, ratings and
 * buttons. Types 2 and 4 are line-chart cards, type 3 is a summary card, and any other value is a
 * plain header. Summary and chart texts are built from string resources and passed through
 * spannableText, which colors and bolds the embedded numbers. Clicks on list rows are turned back
 * into entities by adapter position and sent to the listener by button.
 */
package com.landelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.bean.MCQTestEntity;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQTemplate;
import com.landelio.util.PerformanceHelper;
import com.landelio.util.linechart.LineChartView;

import java.util.List;

public class MCQPerformanceTestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private final List<MCQTestEntity> mList;
    private final MCQCallback.OnItemClickListener<MCQTestEntity> clickListener;
    private final MCQTemplate mcqTemplate;
    private final Context context;
    /**
     * The highlight color for numbers in summary and chart text, resolved once from the theme
     * title color.
     */
    private final int colorPrimary;

    public MCQPerformanceTestListAdapter(Context context, List<MCQTestEntity> mList, MCQCallback.OnItemClickListener<MCQTestEntity> clickListener) {
        this.context = context;
        this.mList = mList;
        this.clickListener = clickListener;
        colorPrimary = ContextCompat.getColor(context, R.color.themeTitleColor);
        mcqTemplate = MCQTemplate.get();
    }


    private String validValue(int value) {
        return "" + value;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The entity's own item type is the view type, so it must follow the mapping in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MCQTestEntity item = mList.get(position);
        if (viewHolder instanceof ListViewHolder) {
            ListViewHolder holder = (ListViewHolder) viewHolder;
            // An empty name falls back to a 1-based label, e.g. position 0 shows "Test 1".
            if (!TextUtils.isEmpty(item.getTestName())) {
                holder.tvName.setText(item.getTestName());
            } else {
                holder.tvName.setText("Test " + (position + 1));
            }

            // With a category the line reads "category | createdAt"; without one, only the
            // creation value.
            String catName = item.getTestCategoryName();
            if (!TextUtils.isEmpty(catName)) {
                holder.tvCategory.setText(catName + " | " + item.getCreatedAt());
            } else {
                holder.tvCategory.setText(item.getCreatedAt());
            }

            // E.g. 7 correct of 10 at 70 percent shows "7/10 (70%)".
            holder.tvScore.setText(item.getCorrectQuestCount() + "/" + item.getTotalQuestCount() + " (" + item.getMarksPercent() + "%)");

            holder.tvTimeTaken.setText(item.getTimeTakenFormatted());

            // Both bars get a value from PerformanceHelper, from the same rating count but with
            // different flags.
            holder.rbRating1.setRating(PerformanceHelper.getValidRating(item.getRatingCount(), true));
            holder.rbRating2.setRating(PerformanceHelper.getValidRating(item.getRatingCount(), false));
            // Retake is offered only for downloaded tests.
            holder.btnRetake.setVisibility(item.isDownloaded() ? View.VISIBLE : View.GONE);
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.tvHeader.setText(item.getTestName());
        } else if (viewHolder instanceof SummaryViewHolder) {
            SummaryViewHolder holder = (SummaryViewHolder) viewHolder;
            holder.tvHeader.setText(item.getTestName());

            // Each line searches the formatted text for the value followed by " %", so the
            // highlight lands only where the resource string renders that exact text.
            holder.tvHighest.setText(spannableText(context.getString(R.string.mcq_summary_your_highest_percentage, item.getPercentageHighest()), colorPrimary, item.getPercentageHighest() + " %"));
            holder.tvAverage.setText(spannableText(context.getString(R.string.mcq_summary_your_average_percentage, item.getPercentageAverage()), colorPrimary, item.getPercentageAverage() + " %"));
            holder.tvLowest.setText(spannableText(context.getString(R.string.mcq_summary_your_lowest_percentage, item.getPercentageLowest()), colorPrimary, item.getPercentageLowest() + " %"));

            String str = context.getString(R.string.mcq_summary_crossed_message,
                    item.getCrossedPercentageCount(), item.getNumberOfTestCount());
            // Both counts are highlighted at their first match; when the two numbers are equal,
            // both spans land on the same spot.
            holder.tvCrossed.setText(spannableText(str, colorPrimary, item.getCrossedPercentageCount() + "", item.getNumberOfTestCount() + ""));
        } else if (viewHolder instanceof ChartViewHolder) {
            ChartViewHolder holder = (ChartViewHolder) viewHolder;
            SpannableString str;
            // Type 2 cards wrap the test name in the reform-effect title with the name
            // highlighted; type 4 cards show the name alone.
            if (item.getItemType() == 2) {
                str = spannableText(context.getString(R.string.mcq_performance_title_reform_effect, item.getTestName()),
                        colorPrimary, item.getTestName());
            } else {
                str = new SpannableString(item.getTestName());
            }
            holder.tvHeader.setText(str);

            // A null list hides the chart. The chart is cleared before new data is set because
            // chart holders are reused across items.
            if (item.getList() != null) {
                holder.lineChart.clearChart();
                // The bottom caption is built from the average percentage and the number of chart
                // points.
                String reformEffectBottom = context.getString(R.string.mcq_performance_title_reform_effect_bottom, item.getPercentageAverage(), item.getList().size());
                holder.lineChart.setChartData(item.getList(), reformEffectBottom);
                holder.lineChart.setUpperLimit(item.getPercentageAverage());
                holder.lineChart.getChart().setVisibility(View.VISIBLE);
            } else {
                holder.lineChart.getChart().setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0 gives the template's list row, 4 and 2 give chart holders on different layouts, 3
        // gives the summary, and any other type gives the header.
        if (viewType == 0) {
            return new ListViewHolder(LayoutInflater.from(parent.getContext()).inflate(mcqTemplate.getAdapterLayoutPerformanceList(), parent, false));
        } else if (viewType == 4) {
            return new ChartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_performance_performance, parent, false));
        } else if (viewType == 2) {
            return new ChartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_performance_chart, parent, false));
        } else if (viewType == 3) {
            return new SummaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_performance_summary, parent, false));
        } else {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_performance_header, parent, false));
        }
    }

    /**
     * For each value, spans are added at its first match in str. Color is added only when the
     * match index is above zero, so a value at the very start is bold but not colored. If a value
     * is not found, the index is -1, setSpan throws, and the exception is caught. Values after
     * that one get no spans, and the string keeps the spans already set.
     */
    public SpannableString spannableText(String str, int color, String... value) {
        SpannableString spannableString = new SpannableString(str);
        try {
            for (String val : value) {
                int indexColorStart = str.indexOf(val);
                if (indexColorStart > 0 && indexColorStart < str.length()) {
                    ForegroundColorSpan blueForegroundColorSpan = new ForegroundColorSpan(color);
                    spannableString.setSpan(blueForegroundColorSpan, indexColorStart, indexColorStart + val.length(), 0);
                }

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, indexColorStart, indexColorStart + val.length(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Row holder for type 0. The row, retake and solution buttons all share one click handler.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvName, tvCategory, tvScore, tvTimeTaken;
        private final RatingBar rbRating1, rbRating2;
        private final Button btnRetake, btnSolution;

        private ListViewHolder(View v) {
            super(v);

            tvName = v.findViewById(R.id.tv_performance_name);
            tvCategory = (TextView) v.findViewById(R.id.tv_performance_category);
            tvScore = (TextView) v.findViewById(R.id.tv_performance_score);
            tvTimeTaken = (TextView) v.findViewById(R.id.tv_performance_time);
            rbRating1 = v.findViewById(R.id.rating_bar_1);
            rbRating2 = (RatingBar) v.findViewById(R.id.rating_bar_2);
            btnRetake = v.findViewById(R.id.bt_retake);
            btnSolution = (Button) v.findViewById(R.id.bt_solution);

            v.setOnClickListener(this);
            btnRetake.setOnClickListener(this);
            this.btnSolution.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Ignores clicks while the holder has no valid adapter position or the position is
            // past the list, so mList.get stays in range.
            if (getAbsoluteAdapterPosition() < 0 || getAbsoluteAdapterPosition() >= mList.size())
                return;
            if (v.getId() == R.id.bt_retake) {
                clickListener.onRetakeClicked(v, mList.get(getAbsoluteAdapterPosition()));
            } else if (v.getId() == R.id.bt_solution) {
                clickListener.onSolutionClicked(v, mList.get(getAbsoluteAdapterPosition()));
            } else {
                clickListener.onItemClicked(v, mList.get(getAbsoluteAdapterPosition()));
            }
        }

    }

    /**
     * Chart card holder; LineChartView is built around the whole row view.
     */
    public static class ChartViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvHeader;
        private final LineChartView lineChart;

        ChartViewHolder(View v) {
            super(v);
            tvHeader = v.findViewById(R.id.tv_header);
            lineChart = new LineChartView(v);
        }

    }

    /**
     * Summary card holder with the header and four percentage lines.
     */
    public static class SummaryViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvHeader, tvHighest, tvAverage, tvLowest, tvCrossed;

        SummaryViewHolder(View v) {
            super(v);
            tvHeader = v.findViewById(R.id.tv_header);
            tvHighest = (TextView) v.findViewById(R.id.tv_percentage_highest);
            tvAverage = (TextView) v.findViewById(R.id.tv_percentage_average);
            tvLowest = (TextView) v.findViewById(R.id.tv_percentage_lowest);
            tvCrossed = (TextView) v.findViewById(R.id.tv_percentage_crossed);
        }

    }

    /**
     * Holder for every view type without a specific mapping; only its title is set.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvHeader;

        HeaderViewHolder(View v) {
            super(v);

            tvHeader = v.findViewById(R.id.tv_header);
        }

    }
}
