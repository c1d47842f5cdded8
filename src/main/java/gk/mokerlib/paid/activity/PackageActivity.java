/*
 * Shows one paid package: a collapsing header with the package title, gradient card and logo, plus
 * a two-tab pager with the package's mock list and details. Header data can arrive at once as a
 * Package in the intent. After a one second delay the views are bound and fetchData loads
 * PackageInfo from the config server, which fills the header if needed and builds the pager.
 * onResume reloads the data once the mock fragment exists. The buy and free-mock buttons run
 * through Login.handleLogin, and the share menu builds a dynamic link for the package id.
 */
package gk.mokerlib.paid.activity;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.config.config.ConfigNetworkCallbacks;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.fragment.BaseFragment;
import gk.mokerlib.paid.fragment.PackageDetailFragment;
import gk.mokerlib.paid.fragment.PackageMockFragment;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.model.PackageInfo;
import gk.mokerlib.paid.util.DynamicUrlGenerate;
import gk.mokerlib.paid.util.Login;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.UrlHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

public class PackageActivity extends BaseAdAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * The fields are filled in three stages: header views in toolbarTextAppearnce, body views in
     * the delayed initView, and package data from the intent or the server.
     */
    private TextView tvBuyNow, tvGetFreeMock, tvHeadTitle;
    private LinearLayout llBody;
    private View llNoData;
    private PackageInfo packageInfo;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MenuItem menuShare;
    private String title;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    private Package mPackage;
    private String mImageUrl = null;
    private String image, imagePath;
    private int packageId;
    private View cardView;
    private ImageView ivLogo;

    private String[] colorPrimary = {"#8E2DE2", "#396afc", "#C33764", "#43C6AC", "#71B280", "#c94b4b", "#C33764", "#44A08D"};
    private String[] colorSecondary = {"#4A00E0", "#2948ff", "#1D2671", "#191654", "#134E5E", "#4b134f", "#1D2671", "#093637"};
    private PackageMockFragment packageMockFragment;

    private void buyPackage() {
        SupportUtil.openSubscriptionPlan(this);
    }

    /**
     * The body stays hidden until the server answers. The request sends the package id, this app's
     * package name, the SDK parent id, and the user id only when login details are valid
     * (otherwise an empty string).
     */
    private void fetchData() {
        showDialog();

        Map<String, String> map = new HashMap<>(1);
        map.put("id", "" + packageId);
        map.put("application_id", getPackageName());
        map.put("parent_id", "" + MockerPaidSdk.getInstance().getParentId());
        map.put("user_id", MockerPaidSdk.isValidLoginDetails() ? LoginSdk.getInstance().getUserId() : "");

        MockerPaidSdk.getInstance(this).getConfigManager().getData(0, "gk_paid", "get-package-details-v3", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String o) {
                hideDialog();
                if (success && !SupportUtil.isEmptyOrNull(o)) {
                    try {
                        PackageInfo packageInfoTemp = ConfigManager.getGson().fromJson(o, PackageInfo.class);

                        if (packageInfoTemp != null) {
                            packageInfo = packageInfoTemp;
                            title = packageInfo.getTitle();
                            image = packageInfo.getImage();
                            // When nothing came in the intent, the parsed PackageInfo becomes
                            // mPackage and setData fills the header from it. When a Package was
                            // passed, the header keeps that package's gradient and only the server
                            // title and image are applied. Either way showData rebuilds the pager.
                            if (mPackage == null) {
                                mPackage = packageInfoTemp;
                                setData();
                            } else {
                                setDataInView(mPackage.getGradientColor());
                            }
                            showData();
                        } else {
                            // No data from server
                            showNoData();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showNoData();
                    }
                } else {
                    // No data from server
                    showNoData();
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                // A retry prompt inside llNoData is offered only when the header has no package to
                // show; otherwise the retry is ignored.
                if (mPackage == null)
                    BaseUtil.showNoDataRetry(llNoData, retry);
            }

            @Override
            public void onError(int errorCode, Throwable t) {
                ConfigNetworkCallbacks.handleError(this, errorCode, t);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                ConfigNetworkCallbacks.handleFailure(this, call, t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ConfigNetworkCallbacks.handleResponse(this, call, response);
            }
        });
    }

    private void getFreeMock() {
        packageMockFragment.handleFreeMock();
    }

    /**
     * Builds a top-to-bottom gradient with square corners from the package colours; it becomes the
     * header card background.
     */
    private Drawable getGradDrawable(int[] arrayColor) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, arrayColor);
        gd.setCornerRadius(0f);
        return gd;
    }

    private int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * hideDialog and showDialog only swap visibility between the body and the llNoData view, which
     * doubles as the loading and retry area. Both need initView to have run first.
     */
    private void hideDialog() {
        llBody.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
    }

    private void initDataFromArg() {
        if (getIntent().getSerializableExtra("data") != null && getIntent().getSerializableExtra("data") instanceof Package) {
            mPackage = (Package) getIntent().getSerializableExtra("data");
        }
        imagePath = getIntent().getStringExtra("image");
        packageId = getIntent().getIntExtra("cat_id", 0);
    }

    private void initView() {

        llNoData = findViewById(R.id.ll_no_data);
        llBody = findViewById(R.id.ll_body);

        tvBuyNow = findViewById(R.id.tv_buy_now);
        tvGetFreeMock = findViewById(R.id.tv_get_free_mock);


        // Initializing the ViewPager Object
        viewPager = findViewById(R.id.viewpager);
        // Initializing the TabLayout Object
        tabLayout = findViewById(R.id.tabs);

        tvBuyNow.setOnClickListener(this);
        tvGetFreeMock.setOnClickListener(this);
    }

    /**
     * packageMockFragment is created only in setupViewPager, so the first onResume, which comes
     * before the delayed load, does nothing. Later resumes call fetchData again, and a successful
     * answer rebuilds the pager with fresh fragments.
     */
    private void refreshFragment() {
        if (packageMockFragment != null && packageMockFragment instanceof BaseFragment) {
            Log.e("Track", "refreshFragment");
            fetchData();
        }

    }

    /**
     * On API 29 and later a BlendModeColorFilter is used; older versions use the PorterDuff
     * overload. Both apply SRC_ATOP, so the icon takes the given colour.
     */
    public static void setColorFilter(Drawable drawable, int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    // Load info in layout
    private void setData() {
        // Does nothing until mPackage exists. packageId is overwritten with the package's own id,
        // so a package passed in the intent takes precedence over the "cat_id" extra.
        if (mPackage != null) {
            title = mPackage.getTitle();
            image = mPackage.getImage();
            packageId = mPackage.getId();
            setDataInView(mPackage.getGradientColor());
        }

    }

    private void setDataInView(int[] arrayColor) {
        // collapsingToolbarLayout, tvHeadTitle, cardView and ivLogo must already be bound by
        // setUpToolbar and toolbarTextAppearnce, and mPackage must be set for the scrim colour.
        collapsingToolbarLayout.setTitle(title);
        collapsingToolbarLayout.setContentScrimColor(mPackage.getPaletteRgb());
        tvHeadTitle.setText(title);

        cardView.setBackground(getGradDrawable(arrayColor));

        // The logo URL is the image prefix from the intent joined directly to the image name, with
        // no separator added, so the prefix must end with its own separator. If any part is
        // missing or the prefix is not a valid URL, any earlier mImageUrl is kept; with none, the
        // placeholder is loaded.
        if (!TextUtils.isEmpty(imagePath) && BaseUtil.isValidUrl(imagePath) && !TextUtils.isEmpty(image))
            mImageUrl = imagePath + image;


        if (!TextUtils.isEmpty(mImageUrl)) {
            Picasso.get().load(mImageUrl).placeholder(R.drawable.ic_paid_mcq_placeholder).error(R.drawable.ic_paid_mcq_placeholder).into(ivLogo);
        } else
            Picasso.get().load(R.drawable.ic_paid_mcq_placeholder).into(ivLogo);

    }

    private void setUpToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percentage is |verticalOffset| minus the total scroll range, so it is zero only
                // when the bar is fully collapsed. For a range of 300, an offset of -300 gives 0
                // and white icons, while -120 gives -180 and the theme colour.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(verticalOffset) - maxScroll;
                if (percentage == 0) {
                    if (toolbar != null)
                        colorizeToolbar(toolbar, Color.WHITE);
                } else {
                    if (toolbar != null)
                        colorizeToolbar(toolbar, ContextCompat.getColor(PackageActivity.this, R.color.themeColorBlackWhite));
                }
            }
        });
    }

    private void setupViewPager() {

        // The pager gets fresh fragments and a new adapter each time it is built. The mock list
        // comes first as "Content" and the details second; both receive the same bundle with the
        // image prefix, image name and PackageInfo.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), 2);

        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);

        setupViewPager(adapter);
        viewPager.setAdapter(adapter);
    }

    private void setupViewPager(ViewPagerAdapter mAdapter) {
        Bundle bundle = new Bundle();
        bundle.putString("image", imagePath);
        bundle.putString("image_name", image);
        bundle.putSerializable("data", packageInfo);

        Fragment detailFragment = new PackageDetailFragment();
        detailFragment.setArguments(bundle);
        packageMockFragment = new PackageMockFragment();
        packageMockFragment.setArguments(bundle);
        mAdapter.addFrag(packageMockFragment, "Content");
        mAdapter.addFrag(detailFragment, "Details");

        // The analytics category event is sent only when a package is known, using its category id
        // and title.
        if (mPackage != null)
            MockerPaidSdk.getInstance(this).getAnalyticsUtil().setCategoryEvent(String.valueOf(mPackage.getCategoryId()), mPackage.getTitle());
    }

    private void sharePackageUrl() {

        // The link target is the app's prefix URL with type=package and the current packageId,
        // plus the minimum app version from resources. Sharing happens only when generation
        // succeeds; a failure is silent.
        DynamicUrlGenerate dynamicUrlGenerate = new DynamicUrlGenerate(this, (UrlHandler.getPrefixUrl(this) + "?type=package&packageId=" + packageId), getResources().getInteger(R.integer.url_min_app_version), new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
            @Override
            public void onDynamicUrlGenerated(boolean success, String generatedUrl) {
                if (success) {
                    SupportUtil.sharePackage(generatedUrl, PackageActivity.this, title);
                }
            }
        });
    }

    private void showData() {

        setupViewPager();
    }

    private void showDialog() {
        llBody.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        // Failure closes the screen only when no PackageInfo has ever loaded. After an earlier
        // success, a failed refresh leaves the current content in place.
        if (packageInfo == null) {
            Toast.makeText(this, "Error, Please try Again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void toolbarTextAppearnce() {
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar_transparent);

        cardView = findViewById(R.id.card_view);
        ivLogo = findViewById(R.id.iv_logo);
        tvHeadTitle = findViewById(R.id.tv_title_head);

        // The transition names are a base string plus the package title and must match the names
        // set by the opening screen for the shared-element animation. This happens only when the
        // package arrived in the intent; the bounds change lasts 400 ms.
        if (Build.VERSION.SDK_INT >= 21 && mPackage != null) {
            String imageTransitionName = getString(R.string.transition_actionbar_image) + mPackage.getTitle();
            String titleTransitionName = getString(R.string.transition_actionbar_title) + mPackage.getTitle();
            ivLogo.setTransitionName(imageTransitionName);
            tvHeadTitle.setTransitionName(titleTransitionName);
            TransitionSet set = new TransitionSet();
            ChangeBounds changeBounds = new ChangeBounds();
            set.addTransition(changeBounds);
            set.setDuration(400);
            getWindow().setSharedElementEnterTransition(set);
        }
    }

    public void colorizeToolbar(Toolbar toolbarView, int color) {
        try {
            // MULTIPLY tints every ImageButton child, such as the navigation icon, and also the
            // title, subtitle, share icon and collapsed title. Any exception, for example from a
            // button with no drawable, is printed and the remaining tinting is skipped.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);

            for (int i = 0; i < toolbarView.getChildCount(); i++) {
                final View v = toolbarView.getChildAt(i);
                if (v instanceof ImageButton) {
                    Drawable drawable = ((ImageButton) v).getDrawable();
                    drawable.setColorFilter(colorFilter);
                }
            }
            toolbarView.setTitleTextColor(color);
            toolbarView.setSubtitleTextColor(color);

            if (menuShare != null)
                PackageActivity.setColorFilter(menuShare.getIcon(), color);
            if (collapsingToolbarLayout != null)
                collapsingToolbarLayout.setCollapsedTitleTextColor(color);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // On API 21 and later, finishAfterTransition plays the shared-element transition in
        // reverse before closing.
        if (Build.VERSION.SDK_INT >= 21)
            finishAfterTransition();
        else
            finish();
    }

    @Override
    public void onClick(final View v) {
        // Both buttons share this handler; the chosen action runs inside the Callable given to
        // Login.handleLogin.
        Login.handleLogin(this, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int id = v.getId();
                if (id == R.id.tv_buy_now) {
                    buyPackage();
                } else if (id == R.id.tv_get_free_mock) {
                    getFreeMock();
                }
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Intent data comes first because the transition names need mPackage.
        // setUpToolbar binds collapsingToolbarLayout, and toolbarTextAppearnce binds the header
        // views, before setData fills them.
        super.onCreate(savedInstanceState);
        SupportUtil.setTranslucentStatus(getWindow());
        setContentView(R.layout.paid_activity_package);
        initDataFromArg();
        setUpToolbar();
        toolbarTextAppearnce();
        setData();

        // Set up the views and load the package details after a one second delay
        Handler h = new Handler();
        // initView must run before fetchData, because fetchData immediately toggles llBody and
        // llNoData. Errors in this delayed block are printed and swallowed.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    initView();
                    fetchData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_mcq_share_menu, menu);
        menuShare = menu.findItem(R.id.mcq_action_share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home finishes directly, without the reverse transition. Both handled items still
            // fall through to the superclass.
            finish();
        } else if (itemId == R.id.mcq_action_share) {
            sharePackageUrl();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is emptied after the superclass saves into it, so a recreated activity
        // receives no saved state and rebuilds everything from the intent and the server.
        outState.clear();
    }
}
