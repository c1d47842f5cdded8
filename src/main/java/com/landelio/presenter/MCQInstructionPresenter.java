/*
 * Presenter for the pre-test instruction screen: it supplies the instruction text and starts a
 * mock test. The view is the activity itself, cast in init. openMcq opens a test that is already
 * marked as downloaded at once; otherwise it asks the network helper to download it, unless the
 * category is offline. A successful download comes back through onTestDownloaded. Opening builds
 * an MCQTestProperty, launches the test through MCQSdk, updates the local database and closes this
 * activity.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import com.helper.callback.NetworkListener;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQInstruction;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import app.network.retry.RetryDispatcher;

public class MCQInstructionPresenter extends MCQBasePresenter implements MCQInstruction.Presenter {

    private MCQInstruction.View view;

    @Override
    public void init(Activity activity, Intent intent, String flag) {
        // Assigned before super.init because super.init can call initializeUI, which uses the
        // view.
        view = (MCQInstruction.View) activity;
        super.init(activity, intent, flag);
    }

    @Override
    protected void initializeUI() {
        view.initUI();
    }

    public String getInstruction() {

        // Uses the mock bean's own instruction when present; otherwise falls back to fixed HTML
        // text whose points are separated by <br><br>.
        if (validate(getMockBean()) && !MCQUtil.isEmptyOrNull(getMockBean().getInstruction())) {
            return getMockBean().getInstruction();
        }
        return "1. Unlimited Test Time. Test Timer starts from 0" + "<br><br>" +
                "2. Each question is of 1 marks." + "<br><br>" +
                "3. No Negative Marking" + "<br><br>" +
                "4. You can view your Score & Rank after submitting the test." + "<br><br>" +
                "5. Rank is calculated on the basis of Marks Scored & Time";
    }


    @Override
    public void onTestDownloaded(boolean isDownloaded) {

        if (isDownloaded) {
            // Passes null, so no statistics row is written for a test opened after a download.
            openMcqTest(null);
        }
    }


    @Override
    public void onTestDownloadError(Exception e) {
        MCQUtil.showToastCentre(getActivity(), "Error in downloading");
        Logger.e(e.getMessage());
    }

    public void openMcq(String mattress_block) {
        // A download value of 1 opens the test directly; any other value goes through the download
        // path.
        if (getMockBean().getDownload() == 1) {
            openMcqTest(mattress_block);
        } else {
            if (getNetworkUtil() != null && view != null) {
                // Offline categories never start a download, so nothing happens for them here.
                if (!getCategoryProperty().isCategoryOffline()){
                    getNetworkUtil().downloadNormalMockTest(getMockBean().getId(),
                            getCategoryProperty().getCatId(), getMockBean().getSubCatId(),
                            getActivity(), MCQUtil.getCatHostForDownloading(getCategoryProperty().getHost(), getMockBean()
                                    .getSubCatId()), mattress_block, this);
                }
            }
        }
    }

    private void openMcqTest(String mattress_block) {
        // Does nothing unless the mock bean, category property and activity are all non-null.
        if (validate(getMockBean(), getCategoryProperty(), getActivity())) {

            MCQTestProperty property = new MCQTestProperty()
                    .setTestId(getMockBean().getId())
                    .setTestTitle(getMockBean().getTitle())
                    .setMockBean(getMockBean())
                    .setCategoryProperty(MCQUtil.getCatProperty(getCategoryProperty(), getCategoryProperty().getCatId(), getQuery()));

            MCQSdk.getInstance().openMockTest(getActivity(), property);
            // Sets the attempted and downloaded flags on the stored mock row before this screen
            // closes.
            getDbUtil().upDateMockDb(getMockBean().getId(), getCategoryProperty().getCatId(), "is_attempted",
                    "is_downloaded");

            if (mattress_block != null) {
                getDbUtil().updateStatisticsDb(getMockBean().getId(), getCategoryProperty().getCatId(), getMockBean().getSubCatId(), mattress_block);
            }

            getActivity().finish();
        }
    }


    /**
     * For category 5 and mock id 12 this gives "cat_id=5 AND mock_test_id=12"; it gives an empty
     * string if either object is null.
     */
    private String getQuery() {
        if (validate(getMockBean(), getCategoryProperty())) {
            String query = "cat_id" + "=" + getCategoryProperty().getCatId() + " AND " + "mock_test_id" + "=" + getMockBean().getId();
            return query;
        }
        return "";
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // Retries are handed to RetryDispatcher together with this presenter.
        RetryDispatcher.retry(this, retry);
    }
}
