/*
 * Shows a profile screen: it inflates a layout, binds a set of menu rows to one click handler, and
 * fills in the signed-in user's name, email and image. onCreateView inflates the view, reads the
 * arguments and clears dataLoaded. The first onResume after that runs init, which binds the views
 * and sets their listeners, and then sets dataLoaded. onStart and onResume both call loadData,
 * which writes user details only once dataLoaded is true and the login details are valid. onClick
 * picks the screen or external page to open from the tapped row's id.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.config.util.ConfigUtil;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.pelvivik.PDFViewer;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.fragment.BaseFragment;
import gk.mokerlib.paid.util.SupportUtil;

import letest.ncertbooks.McqApplication;

import neet.ug.latest.R;

public class UserProfileFragment extends BaseFragment implements View.OnClickListener {
    private Activity activity;
    private View rootView;
    private AppCompatImageView profileImage;
    private TextView userNameView;
    private TextView emailView;
    /**
     * Read from the is_exam_visible argument, and kept at 4 when there are no arguments or the key
     * is absent.
     */
    private int examVisibility = 4;
    /**
     * Makes sure views are bound once for each created view, and gates loadData; cleared in
     * onCreateView and set after the first onResume has run init.
     */
    private boolean dataLoaded = false;

    /**
     * Changes visibility only when the root view exists and contains the id, so a layout without
     * that row is skipped silently.
     */
    private void changeVisibility(int i, int i2) {
        if (rootView != null && rootView.findViewById(i) != null) {
            rootView.findViewById(i).setVisibility(i2);
        }
    }

    private void init() {
        if (rootView != null) {
            initViews();
            loadData(getContext());
        }
    }

    private void initDataFromArgs() {
        if (getArguments() != null) {
            examVisibility = getArguments().getInt("is_exam_visible", 4);
        }
    }

    private void initViews() {
        userNameView = rootView.findViewById(R.id.tvUserName);
        emailView = rootView.findViewById(R.id.tv_email);
        // The profile image id comes from the com.alrelor R class, not the app's own R.
        profileImage = rootView.findViewById(com.alrelor.R.id.ivProfilePic);
        this.rootView.findViewById(R.id.ll_menu_leaderboard).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_menu_saved_que).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_menu_downloaded_books).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_menu_bookmark_pdf).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_menu_updates_bookmarks).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_menu_more_apps).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_menu_share_app).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_menu_rate_us).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_menu_privacy_policy).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_view_profile).setOnClickListener(this);
        // With no MockerPaidSdk instance, both rows below keep the visibility set in the layout.
        if (MockerPaidSdk.getInstance() != null) {
            if (MockerPaidSdk.getInstance().isProfileBookmarkViewVisible()) {
                changeVisibility(R.id.ll_menu_saved_que, View.VISIBLE);
            }
            // Hiding More apps when the account name is empty matches moreApps, which opens
            // nothing in that case.
            if (TextUtils.isEmpty(MockerPaidSdk.getInstance().getAccountName())) {
                changeVisibility(R.id.ll_menu_more_apps, View.GONE);
            }
        }
    }

    private void openProfile(boolean z) {
        SupportUtil.openProfile(activity, z);
    }

    private void loadData(Context context) {
        // All three checks must pass, and dataLoaded stays false until the first onResume has
        // finished init. So calls from onStart, and from init itself, return early before that. A
        // null userNameView means the views are not bound yet.
        if (dataLoaded && MockerPaidSdk.isValidLoginDetails() && userNameView != null) {
            LoginUtil.loadUserImage(McqApplication.getInstance().getLoginSdk().getUserImage(), profileImage);
            userNameView.setText(LoginSdk.getInstance().getUserName());
            emailView.setText(LoginSdk.getInstance().getEmailId());
        }
    }

    private void moreApps() {
        try {
            if (MockerPaidSdk.getInstance() != null) {
                if (!TextUtils.isEmpty(MockerPaidSdk.getInstance().getAccountName())) {
                    // The developer page URL ends with the account name, and any exception from
                    // starting the activity is only printed.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + MockerPaidSdk.getInstance().getAccountName())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rateUs() {
        // Like moreApps, a device with nothing that handles market: links only prints the
        // exception.
        try {
            // The URL is built from this app's own package name, so the store page opened is this
            // app's.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The offline toast does not return early, so the tapped row's action still runs.
        if (!ConfigUtil.isConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        if (id == R.id.ll_menu_leaderboard) {
            SupportUtil.openMockLeaderBoard(activity);
        } else if (id == R.id.ll_menu_saved_que) {
            McqApplication.getInstance().openBookmarks(activity);
        } else if (id == R.id.ll_menu_downloaded_books) {
            PDFViewer.openPdfDownloadedListActivity(activity);
        } else if (id == R.id.ll_menu_bookmark_pdf) {
            PDFViewer.openPdfBookmarkActivity(activity);
        } else if (id == R.id.ll_menu_updates_bookmarks) {
            letest.ncertbooks.utils.SupportUtil.openUpdatesActivity(activity, letest.ncertbooks.utils.SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);
        } else if (id == R.id.ll_menu_privacy_policy) {
            letest.ncertbooks.utils.SupportUtil.callBrowserActivity(activity, "https://app-site.example/privacy-policy", getResources().getString(R.string.title_policy));
        } else if (id == R.id.ll_menu_more_apps) {
            moreApps();
        } else if (id == R.id.ll_menu_share_app) {
            SupportUtil.share("", activity);
        } else if (id == R.id.ll_menu_rate_us) {
            rateUs();
        } else if (id == R.id.ll_view_profile) {
            openProfile(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        rootView = layoutInflater.inflate(R.layout.frag_user_profile, viewGroup, false);
        // Clearing the flag here means a recreated view gets its listeners and text set again on
        // the next onResume.
        dataLoaded = false;
        initDataFromArgs();
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, init's own loadData returns early because the flag is still false;
        // the loadData below, which runs after the flag is set, fills the views.
        if (!dataLoaded) {
            init();
            dataLoaded = true;
        }
        loadData(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs before onResume, so on a fresh view the loadData that follows does nothing until
        // init has run.
        SupportUtil.handleLoginView(getContext(), rootView);
        loadData(getContext());
    }

    /**
     * Left empty; profile text is refreshed by onStart and onResume instead.
     */
    @Override
    public void onRefreshFragment() {
    }
}
