/*
 * Abstract presenter, kept in a ViewModel, that turns a screen's Intent extras into state and then
 * hands control to a subclass through initializeUI. init stores the activity, fetches the network
 * and database helpers, and reads one Serializable extra picked by the flag. A test or result
 * extra also supplies the mock bean and category property, which the getters expose to subclasses.
 * Each extra is read only while its field is still null, so a later init call on the same instance
 * keeps the values it already holds.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

public abstract class MCQBasePresenter extends ViewModel implements BaseListener.Presenter {

    /**
     * Set by init before anything else runs; the helper getters and the error reporting in
     * setArguments depend on it.
     */
    protected Activity activity;
    private MCQDbUtil dbUtil;
    private MCQNetworkUtil networkUtil;
    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty categoryProperty;
    private MCQTestProperty testProperty;
    private MCQTestProperty resultProperty;

    public Activity getActivity() {
        return activity;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    /**
     * Lazily creates the helper if load skipped it, using whatever activity is stored at the time
     * of the call.
     */
    public MCQDbUtil getDbUtil() {
        if (dbUtil == null) {
            dbUtil = MCQDbUtil.getInstance(activity);
        }
        return dbUtil;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQNetworkUtil getNetworkUtil() {
        if (networkUtil == null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
        }
        return networkUtil;
    }

    public MCQTestProperty getResultProperty() {
        return resultProperty;
    }

    public MCQTestProperty getTestProperty() {
        return testProperty;
    }

    /**
     * The order matters: the activity must be stored before load and setArguments, because both,
     * and the error paths, read it.
     */
    public void init(Activity mActivity, Intent intent, String flag) {
        this.activity = mActivity;
        load(activity);
        setArguments(intent, flag);
    }

    @Override
    public void load(Activity activity) {
        // A null activity leaves both helpers unset; the lazy getters try again later.
        if (activity != null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
            dbUtil = MCQDbUtil.getInstance(activity);
        }
    }

    @Override
    public void setArguments(Intent intent, String flag) {
        // Flags are matched ignoring case, and a null flag throws NullPointerException here; a
        // flag matching none of the three branches does nothing and never calls initializeUI.
        if (flag.equalsIgnoreCase("cat_property")) {

            if (categoryProperty == null) {
                categoryProperty = (MCQCategoryProperty) intent.getSerializableExtra("cat_property");
            }

            if (categoryProperty != null) {
                initializeUI();
            } else {
                // When the extra is missing or under another key, the failure goes to
                // MCQUtil.showErrorToastAndFinish instead of building the UI.
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(this.getClass(), "setArguments"),
                        Logger.leak("categoryProperty", "Or miss match intent.putExtra flag of categoryProperty, Must be use MCQConstant.CAT_PROPERTY"));
            }
            return;
        }


        if (flag.equalsIgnoreCase("test_property")) {

            if (testProperty == null) {
                testProperty = (MCQTestProperty) intent.getSerializableExtra("test_property");
            }

            if (testProperty != null) {
                // The mock bean and category property come from the test extra, replacing any
                // category set earlier.
                mockBean = testProperty.getMockBean();
                categoryProperty = testProperty.getCategoryProperty();

                if (!validate(mockBean, categoryProperty)) {
                    MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(this.getClass(), "setArguments"),
                            Logger.leak("testProperty.getMockBean()", "testProperty.getCategoryProperty()"));
                }

                initializeUI();
            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(this.getClass(), "setArguments"), Logger.leak("testProperty"));
            }

            return;
        }

        if (flag.equalsIgnoreCase("result_property")) {
            if (resultProperty == null) {
                resultProperty = (MCQTestProperty) intent.getSerializableExtra("result_property");
            }

            if (resultProperty != null) {
                // The category and mock bean are copied from the result extra, and the UI is built
                // without checking them.
                categoryProperty = resultProperty.getCategoryProperty();
                mockBean = resultProperty.getMockBean();
                initializeUI();
            } else {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(this.getClass(), "setArguments"), Logger.leak("resultProperty"));
            }
            return;
        }
    }

    /**
     * Returns false at the first null argument and true otherwise, so validate() with no arguments
     * is true and validate(bean, null) is false.
     */
    @Override
    public boolean validate(Object... obj) {
        for (Object o : obj) {
            if (o == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Called only after the flag's extra was found, with the activity, helpers and derived fields
     * already in place.
     */
    protected abstract void initializeUI();
}
