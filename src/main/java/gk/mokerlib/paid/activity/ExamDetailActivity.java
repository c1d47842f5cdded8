/*
 * Opens one exam's sections or one category's package list, chosen by a flag passed in the
 * launching intent. onCreate reads the id, title and flag, shows a blocking progress popup, and
 * asks the SDK's config manager for data. The callback parses the JSON reply and keeps its image
 * path. It then hands either a SectionData or a Child wrapping the packages to loadData, which
 * adds the matching list fragment into the frame layout. isTypeExam drives the endpoint, the parse
 * shape and the fragment choice, so all three stay in step. Every failure shows a toast and closes
 * the activity.
 */
package gk.mokerlib.paid.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.widget.PopupProgress;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.fragment.PackageListFragment;
import gk.mokerlib.paid.fragment.PaidHomeListFragment;
import gk.mokerlib.paid.model.Child;
import gk.mokerlib.paid.model.SectionData;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamDetailActivity extends BaseAdAppCompatActivity {


    /**
     * Sent as the "id" request parameter; zero or below means no request is made and the activity
     * closes.
     */
    private int categoryId;
    private String title;
    private AlertDialog popupProgress;
    /**
     * Filled from the reply before loadData runs, then passed to the fragment under "image"; stays
     * null if no successful reply arrives.
     */
    private String imagePath;
    /**
     * Stays true when the intent has no "type" extra.
     */
    private boolean isTypeExam = true;

    /**
     * Builds a one-entry parameter map and issues a single request; all outcomes funnel through
     * onComplete into loadData or showNoData.
     */
    private void fetchData() {
        Map<String, String> map = new HashMap<>(1);
        map.put("id", "" + categoryId);
        MockerPaidSdk.getInstance(this).getConfigManager()
                .getData(0, "gk_paid", isTypeExam ? "get-exam-data-by-id" : "get-packages-by-category-id", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String result) {
                        // Dismissed before any branch so no outcome leaves the popup on screen.
                        hideDialog();
                        if (success && !SupportUtil.isEmptyOrNull(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // optString gives an empty string when the key is absent, so
                                // imagePath is never null after a parsed reply.
                                imagePath=object.optString("image_path");

                                // optString turns a nested object or array back into JSON text,
                                // which Gson then parses.
                                if (!SupportUtil.isEmptyOrNull(object.optString("data"))) {
                                    if (isTypeExam) {
                                        // In exam mode "data" is a single object; it counts as
                                        // usable only with at least one child.
                                        SectionData data = ConfigManager.getGson().fromJson(object.optString("data"), SectionData.class);
                                        if (data != null && data.getChildren() != null && data.getChildren().size() > 0) {
                                            loadData(data, null);
                                        } else {
                                            showNoData();
                                        }
                                    } else {
                                        // In package mode "data" is a JSON array; it is wrapped in
                                        // a Child so the fragment gets one Serializable argument
                                        // under the same key in both modes.
                                        List<gk.mokerlib.paid.model.Package> packages = ConfigManager.getGson().fromJson(object.optString("data"), new TypeToken<List<gk.mokerlib.paid.model.Package>>() {
                                        }.getType());
                                        if (packages != null && packages.size() > 0) {
                                            Child child = new Child();
                                            child.setPackages(packages);
                                            loadData(null, child);
                                        } else {
                                            showNoData();
                                        }
                                    }
                                } else {
                                    showNoData();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                showNoData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showNoData();
                            }
                        } else {
                            showNoData();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_sub_cat);
        // Reading the intent runs before setupToolbar so the title it stores is in place when the
        // toolbar is set.
        try {
            getDataFromIntent();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupToolbar();
    }

    private void getDataFromIntent() {
        if (getIntent() != null) {
            // A missing "data" extra gives 0, which takes the showNoData branch below.
            categoryId = getIntent().getIntExtra("data", 0);
            title = getIntent().getStringExtra("Title");
            isTypeExam = getIntent().getBooleanExtra("type", true);
            if (categoryId > 0) {
                // Shown before the request starts so hideDialog in the callback has a popup to
                // dismiss.
                showDialog();
                fetchData();
            } else {
                showNoData();
            }
        }
    }

    private void hideDialog() {
        if (popupProgress != null) {
            popupProgress.dismiss();
        }
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // A null or empty title falls back to the app name.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Exactly one argument is non-null, matching isTypeExam: SectionData in exam mode, Child in
     * package mode.
     */
    private void loadData(final SectionData sectionData, final Child child) {
        // A section title from the server overrides the title taken from the intent.
        if (sectionData != null && !SupportUtil.isEmptyOrNull(sectionData.getTitle())) {
            getSupportActionBar().setTitle(sectionData.getTitle());
        }
        // The fragment transaction is posted to run later on this thread's looper instead of
        // inside the network callback.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A recreated activity keeps the fragment it already holds.
                if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null) {
                    return;
                }
                Fragment fragment;
                if (isTypeExam) {
                    fragment = new PaidHomeListFragment();
                } else {
                    fragment = new PackageListFragment();
                }
                Bundle args = new Bundle();
                // For example, with "type" false a PackageListFragment receives the Child holding
                // the parsed packages under "data".
                args.putSerializable("data", isTypeExam ? sectionData : child);
                args.putSerializable("image", imagePath);
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
            }
        });
    }

    /**
     * Shared exit for every failure, including a missing id: toast then finish.
     */
    private void showNoData() {
        SupportUtil.showToastCentre(this, "Error, please try later.");
        finish();
    }

    /**
     * Non-cancelable popup; if creating it throws, popupProgress stays null and hideDialog does
     * nothing.
     */
    private void showDialog() {
        try {
            popupProgress = PopupProgress.newInstance(this, "Fetching Data....").setCancelable(false).show(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
