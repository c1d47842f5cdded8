package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.HelpSupportActivity;
import gk.mokerlib.paid.activity.TransactionHistoryActivity;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

/**
 * Shows the signed-in user's name, picture and points with links to related screens, loaded once
 * on the first refresh after each view is created.
 */
public class UserProfileFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvPoints, tvUserName;
    private View view;
    private Activity activity;
    private int points;
    private String userName, photoUrl;
    private AppCompatImageView ivProfilePic;
    /**
     * Guards onRefreshFragment so views are bound and data loaded only once per created view.
     */
    private boolean isLoaded = false;

    public UserProfileFragment() {
        // Required empty public constructor
    }

    /**
     * The view is only set in onCreateView, so a refresh that arrives before that is skipped.
     * isLoaded stays unset then, so loading is tried again on the next refresh.
     */
    private void init() {
        if (view != null) {
            initViews();
            loadData();
        }
    }

    private void initViews() {
        tvUserName = view.findViewById(R.id.tvUserName);
        tvPoints = view.findViewById(R.id.tvUserPoints);
        ivProfilePic = view.findViewById(R.id.ivProfilePic);

        view.findViewById(R.id.ll_exams).setOnClickListener(this);
        view.findViewById(R.id.ll_payment_history).setOnClickListener(this);
        view.findViewById(R.id.ll_edit_profile).setOnClickListener(this);
        view.findViewById(R.id.ll_app_settings).setOnClickListener(this);
        view.findViewById(R.id.ll_share_app).setOnClickListener(this);
        view.findViewById(R.id.ll_faq).setOnClickListener(this);
        view.findViewById(R.id.ll_help_support).setOnClickListener(this);

    }

    private void loadData() {

        // Without valid login details the name, picture and points keep their layout defaults.
        if (MockerPaidSdk.isValidLoginDetails()) {
            userName = LoginSdk.getInstance().getUserName();
            SupportUtil.loadUserImage(activity, LoginSdk.getInstance().getUserImage(), ivProfilePic);
            // Points come from local preferences, not from the server, so they show whatever was
            // last saved under "userPoints".
            points = SharedPrefUtil.getInt(getContext(), "userPoints");
            tvUserName.setText(userName);
            tvPoints.setText("Available points : " + points);
        }


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_exams) {
            SupportUtil.openExamPage(activity);

        } else if (id == R.id.ll_payment_history) {
            activity.startActivity(new Intent(activity, TransactionHistoryActivity.class));
        } else if (id == R.id.ll_edit_profile) {
            SupportUtil.openProfile(activity, true);
        } else if (id == R.id.ll_app_settings) {
            // App settings has no action
        } else if (id == R.id.ll_share_app) {
            SupportUtil.share("", activity);
        } else if (id == R.id.ll_faq) {
            activity.startActivity(new Intent(activity, HelpSupportActivity.class));
        } else if (id == R.id.ll_help_support) {
            SupportUtil.openLinkInWebView(activity, "https://support.example/help-support", "Help And Support");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_profile, container, false);
        isLoaded = false;
        activity = getActivity();
        return view;
    }

    /**
     * Called by BaseFragment to refresh; the isLoaded flag makes every call after the first one
     * that binds the current view do nothing.
     */
    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            init();
            isLoaded = view != null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, while data loads only once, so the login view can change without the
        // profile text being refreshed.
        SupportUtil.handleLoginView(getContext(), view);
    }
}
