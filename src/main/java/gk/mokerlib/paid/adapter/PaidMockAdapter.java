/*
 * Binds MockInfo test entries into list rows showing the title, a release status, download,
 * attempt and resume state, a shared logo and an optional attempt count. During bind the release
 * date is parsed and compared with the current time; an upcoming test shows its "Live on" time and
 * tags the row "0", and any other row is tagged "1". That tag then decides both whether the
 * not-attempted panel shows and what a row click does. Clicks on the row or on its resume panel go
 * to the OnCustomClick callback with the model's own position value, except upcoming rows, which
 * show a toast with the release time instead.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.util.BaseUtil;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PaidMockAdapter extends NativeAdsListAdapter {

    private final Activity activity;
    /**
     * Parses release dates stored as "yyyy-MM-dd HH:mm:ss" in the device locale; displayed dates
     * use a different pattern in getDate.
     */
    private final SimpleDateFormat sdf;
    private final String mImageUrl;
    private final String mImage;
    private List<MockInfo> children;
    /**
     * A single Calendar that every getDate call overwrites before formatting.
     */
    private final Calendar cal;
    private final DbHelper dbHelper;
    private OnCustomClick onCustomClick;
    private final boolean isViewsCountEnabled;

    public PaidMockAdapter(Activity activity, String imageUrl, String image, DbHelper dbHelper, List<MockInfo> children, OnCustomClick onCustomClick) {
        super(activity, children, R.layout.ads_native_unified_card, null);
        this.activity = activity;
        this.mImageUrl = imageUrl;
        this.mImage = image;
        this.children = children;
        this.dbHelper = dbHelper;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        cal = Calendar.getInstance(Locale.ENGLISH);
        this.onCustomClick = onCustomClick;
        // Read once here, so changes to the SDK setting after construction do not reach this
        // adapter.
        isViewsCountEnabled = MockerPaidSdk.getInstance().isViewsCountEnabled();
    }

    /**
     * Formats epoch milliseconds as "dd-MM-yyyy HH:mm:ss" for the "Live on" label and the click
     * toast.
     */
    private String getDate(long milliSeconds) {
        cal.setTimeInMillis(milliSeconds);
        return DateFormat.format("dd-MM-yyyy HH:mm:ss", cal).toString();
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.position = position;
            final MockInfo mockInfo = children.get(position);
            if (mockInfo != null) {

                viewHolder.tvTitle.setText(mockInfo.getTitle());
                // Resets the status circle on each bind, because a recycled row may still carry
                // the green or orange background; the branches below override it as needed.
                viewHolder.ivStatus.setBackgroundResource(R.drawable.bg_mcq_paid_circle_hint);
                if (!TextUtils.isEmpty(mockInfo.getReleaseDate())) {
                    long currentMilli = SupportUtil.currentTimeMillis();
                    long previousTime = SupportUtil.currentTimeMillis(sdf, mockInfo.getReleaseDate());
                    // Only a release time strictly later than now counts as upcoming; an equal
                    // time is treated as live.
                    if (previousTime > currentMilli) {
                        viewHolder.tvDate.setVisibility(View.VISIBLE);
                        viewHolder.tvDate.setText("Live on - " + getDate(previousTime));
                        // The tag is set before the status branches, which read it back below, and
                        // onClick uses it later to decide the row's action.
                        viewHolder.itemView.setTag("0");
                    } else {
                        viewHolder.tvDate.setVisibility(View.GONE);
                        viewHolder.itemView.setTag("1");
                    }
                } else {
                    // With no release date the test is treated as live.
                    viewHolder.tvDate.setVisibility(View.GONE);
                    viewHolder.itemView.setTag("1");
                }
                // The download icon is chosen independently of the attempt state; only the
                // background and tint change below.
                if (mockInfo.isDownloaded()) {
                    viewHolder.ivStatus.setImageResource(R.drawable.ic_action_tick);
                } else {
                    viewHolder.ivStatus.setImageResource(R.drawable.ic_paid_mocker_download);
                }
                // Attempted takes precedence over resume: an attempted test shows the result panel
                // even if it is also flagged resume.
                if (mockInfo.isAttempted()) {
                    viewHolder.ivStatus.setBackgroundResource(R.drawable.bg_mcq_paid_circle_green);
                    viewHolder.ivStatus.setColorFilter(ContextCompat.getColor(activity, R.color.themeColorWhiteBlack));
                    viewHolder.ivStatus.setVisibility(View.VISIBLE);
                    viewHolder.llResult.setVisibility(View.VISIBLE);
                    viewHolder.llResume.setVisibility(View.GONE);
                    viewHolder.llNotAttempted.setVisibility(View.GONE);
                } else {
                    viewHolder.llResult.setVisibility(View.GONE);
                    if (mockInfo.isResume()) {
                        viewHolder.ivStatus.setBackgroundResource(R.drawable.bg_mcq_paid_circle_orange);
                        viewHolder.ivStatus.setColorFilter(ContextCompat.getColor(activity, R.color.themeColorWhiteBlack));
                        viewHolder.ivStatus.setVisibility(View.VISIBLE);
                        viewHolder.llResume.setVisibility(View.VISIBLE);
                        viewHolder.llNotAttempted.setVisibility(View.GONE);
                    } else {
                        // For a test that is neither attempted nor resumed, the status icon and
                        // not-attempted panel show only when the row is live ("1") and are hidden
                        // for upcoming rows.
                        viewHolder.ivStatus.setColorFilter(Color.BLACK);
                        viewHolder.llResume.setVisibility(View.GONE);
                        if (viewHolder.itemView.getTag() != null && viewHolder.itemView.getTag().equals("1")) {
                            viewHolder.llNotAttempted.setVisibility(View.VISIBLE);
                            viewHolder.ivStatus.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.llNotAttempted.setVisibility(View.GONE);
                            viewHolder.ivStatus.setVisibility(View.GONE);
                        }
                    }
                }


                // Built only from constructor values, so every row loads the same logo URL.
                String url = null;
                if (!TextUtils.isEmpty(mImageUrl) && BaseUtil.isValidUrl(mImageUrl)) {
                    if (!TextUtils.isEmpty(mImage)) {
                        url = mImageUrl + mImage;
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    int placeHolder = R.drawable.ic_paid_mcq_placeholder;
                    Picasso.get().load(url).placeholder(placeHolder).error(placeHolder).into(viewHolder.ivLogo);
                } else {
                    Picasso.get().load(R.drawable.ic_paid_mcq_placeholder).into(viewHolder.ivLogo);
                }
                // The count appears only when the SDK flag is on and the count is positive. The
                // container may be missing from the layout, hence the null checks.
                if (isViewsCountEnabled && mockInfo.getViewCount() > 0) {
                    viewHolder.tvViewCount.setText(viewHolder.itemView.getContext().getString(R.string.mcq_paid_attempts, BaseUtil.convertNumberUSFormat(mockInfo.getViewCount())));
                    if (viewHolder.llViewCount != null)
                        viewHolder.llViewCount.setVisibility(View.VISIBLE);
                } else {
                    if (viewHolder.llViewCount != null)
                        viewHolder.llViewCount.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_mock, parent, false);
        return new ViewHolder(convertView);
    }


    /**
     * Receives the model's position value, not the adapter index, plus a resume flag.
     */
    public interface OnCustomClick {
        void onCustomClick(int position, boolean isResume);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private final TextView tvTitle;
        private final TextView tvDate;
        private final ImageView ivStatus;
        private final ImageView ivLogo;
        private final LinearLayout llResult;
        private final LinearLayout llResume;
        private final LinearLayout llNotAttempted;
        private final View llViewCount;
        private final TextView tvViewCount;
        /**
         * Set on each bind; onClick uses it to find the list item.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            llResult = itemView.findViewById(R.id.ll_global);
            llResume = itemView.findViewById(R.id.ll_resume);
            llNotAttempted = itemView.findViewById(R.id.ll_not_attempted);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivStatus = itemView.findViewById(R.id.iv_status);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            llViewCount = itemView.findViewById(R.id.ll_view_count);
            tvViewCount = itemView.findViewById(R.id.tv_view_count);
            // The resume panel has its own listener; since it handles its own clicks, taps on it
            // reach onClick with its id rather than the row's.
            itemView.findViewById(R.id.ll_resume).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Guards against a position left over from a bind after the list has shrunk.
            if (children != null && children.size() > position) {
                if (view.getId() == R.id.ll_resume) {
                    // Passes the model's own position value, not the adapter position. The caller
                    // reads true as a refresh; opening resumes a paused attempt from its stored result.
                    onCustomClick.onCustomClick(children.get(position).getPosition(), false);
                } else {
                    // For row clicks, view is the itemView whose tag was set during bind; "0"
                    // marks a test that is not yet released.
                    if (view.getTag() != null && view.getTag().equals("0")) {
                        // Re-parses the release date from the model so the toast shows the same
                        // time as the row's "Live on" label.
                        SupportUtil.showToastCentre(activity, "Test will be Active on " + getDate(SupportUtil.currentTimeMillis(sdf, children.get(position).getReleaseDate())));
                    } else {
                        onCustomClick.onCustomClick(children.get(position).getPosition(), false);
                    }
                }
            }
        }
    }
}
