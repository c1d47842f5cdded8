/*
 * Shows a finished test's result in one of two modes, picked by the "type" extra, which defaults
 * to global: a three-tab pager (Result, Compare, Leaderboard) or a single practice result
 * fragment. The PaidResult from the intent and the mode flag are copied into one Bundle, and every
 * fragment created here gets that Bundle as its arguments. The toolbar's re-attempt and solution
 * buttons pass their clicks to whichever result fragment field is set. The OnTestStatus callback
 * sets the re-attempt button's text, and the login SDK's profile is shown in the header on each
 * start.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.login.LoginSdk;
import com.login.util.LoginUtil;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.fragment.BaseFragment;
import gk.mokerlib.paid.fragment.GlobalResultFragment;
import gk.mokerlib.paid.fragment.PaidLeaderBoardFragment;
import gk.mokerlib.paid.fragment.PaidResultCompareFragment;
import gk.mokerlib.paid.fragment.PaidResultFragment;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.SupportUtil;

public class PaidResultActivity extends BaseAdAppCompatActivity implements ViewPager.OnPageChangeListener, GlobalResultFragment.OnTestStatus {
    ViewPagerAdapter adapter;
    PaidResult paidResult;
    /**
     * Set from the "type" extra, with true as the default, so a missing extra opens the global
     * three-tab view.
     */
    boolean isGlobal;
    /**
     * One shared instance holds the arguments for every fragment this activity creates.
     */
    private Bundle bundle;
    private Button btnReAttempt, btnSolution;
    private PaidResultFragment paidResultFragment;
    private GlobalResultFragment resultFragment;
    private ImageView ivUserProfile;
    private TextView tvUserProfile;
    private View llUserProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SupportUtil.setStatusBarColor(this);
        // This must run before setContentView, because isGlobal decides which layout is inflated.
        initDataFromArgs();
        setContentView(isGlobal ? R.layout.paid_activity_result_global : R.layout.paid_activity_result_practice);
        setupToolbar();

        if (isGlobal) {
            setToolbarTitle("Global Result");
            setupViewPager();
        } else {
            setToolbarTitle("Practice Result");
            loadPractice();
        }
    }

    private void initDataFromArgs() {
        paidResult = (PaidResult) getIntent().getSerializableExtra("data");
        isGlobal = getIntent().getBooleanExtra("type", true);
        // finish only schedules closing, so the rest of onCreate still runs after the toast.
        if (paidResult == null) {
            SupportUtil.showToastCentre(this, "Error, Please try again");
            finish();
        }

        // The same Bundle is set as arguments on every fragment, so all fragments read the same
        // "type" and "data" keys.
        bundle = new Bundle();
        bundle.putBoolean("type", isGlobal);
        bundle.putSerializable("data", paidResult);
    }

    private void loadPractice() {
        // A recreated activity keeps the fragment it already holds, and the menu acts on that one.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (restored instanceof PaidResultFragment) {
            paidResultFragment = (PaidResultFragment) restored;
            return;
        }
        // If no fragment was restored, a new practice fragment is added with the shared arguments.
        paidResultFragment = new PaidResultFragment();
        paidResultFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, paidResultFragment).commit();
    }

    private void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    private void setupToolbar() {
        btnReAttempt = findViewById(R.id.btnReAttempt);
        btnSolution = findViewById(R.id.btnSolution);
        // Both buttons are looked up before the toolbar is set; either may be missing from the
        // inflated layout, hence the null checks below.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // This default title is replaced by setToolbarTitle in onCreate once the mode is
            // known.
            getSupportActionBar().setTitle("Practice Result");
        }
        if (btnReAttempt != null)
            btnReAttempt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At most one of the two fields is ever set: resultFragment only in global
                    // mode and paidResultFragment only in practice mode, so one click reaches one
                    // fragment.
                    if (resultFragment != null) {
                        resultFragment.onReAttemptClick();
                    }
                    if (paidResultFragment != null) {
                        paidResultFragment.onReAttemptClick();
                    }
                }
            });
        if (btnSolution != null) {
            btnSolution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An exception from either fragment's solution handler is caught and printed,
                    // so the click does not crash the activity.
                    try {
                        if (resultFragment != null) {
                            resultFragment.onSolutionClick();
                        }
                        if (paidResultFragment != null) {
                            paidResultFragment.onSolutionClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The listener is registered before the adapter is attached, so page selections are
        // tracked from the start.
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void updateProfile() {
        // The three profile views are looked up only once, the first time the ll_profile container
        // is found; later calls reuse the cached views.
        if (findViewById(R.id.ll_profile) != null && ivUserProfile == null) {
            ivUserProfile = findViewById(R.id.iv_user_profile);
            llUserProfile = findViewById(R.id.ll_user_profile);
            tvUserProfile = findViewById(R.id.tv_user_profile);
        }

        // The header is filled only when both views exist, the SDK reports valid login details and
        // login is complete; otherwise it keeps the visibility from the layout.
        if (ivUserProfile != null && tvUserProfile != null && MockerPaidSdk.isValidLoginDetails() && LoginSdk.getInstance().isLoginComplete()) {
            tvUserProfile.setText(LoginSdk.getInstance().getUserName());
            llUserProfile.setVisibility(View.VISIBLE);
            LoginUtil.loadUserImage(LoginSdk.getInstance().getUserImage(), ivUserProfile, R.drawable.ic_paid_mcq_user_profile);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After finish, the event still goes to the superclass, and its return value is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Tabs are added in the order Result, Compare, Leaderboard, so page 0 is always the
        // GlobalResultFragment held in resultFragment.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), 3);

        resultFragment = new GlobalResultFragment();
        resultFragment.setArguments(bundle);
        adapter.addFrag(resultFragment, "Result");
        Fragment compareFragment = new PaidResultCompareFragment();
        compareFragment.setArguments(bundle);
        adapter.addFrag(compareFragment, "Compare");
        Fragment leaderboardFragment = new PaidLeaderBoardFragment();
        leaderboardFragment.setArguments(bundle);
        adapter.addFrag(leaderboardFragment, "Leaderboard");
        viewPager.setAdapter(adapter);
        // With only three pages, this limit keeps every tab's fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The fragment the adapter returns for the newly selected position is refreshed if it is a
        // BaseFragment.
        Fragment fragment = adapter.getItem(i);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onRefreshFragment();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only in global mode, where resultFragment is set, and on every resume,
        // including the first one after onCreate.
        if (resultFragment != null && resultFragment instanceof BaseFragment) {
            Log.e("Track", "refreshFragment");
            resultFragment.onRefreshFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super removes every key the superclass wrote, so a recreated instance
        // receives an empty saved-state bundle.
        outState.clear();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The profile is refreshed on every start, so login changes made while the activity was
        // stopped appear on return.
        updateProfile();
    }

    @Override
    public void onTestStatusUpdate(String value) {
        // The button may be missing from the layout, in which case the status text is dropped.
        if (btnReAttempt != null) {
            btnReAttempt.setText(value);
        }
    }
}
