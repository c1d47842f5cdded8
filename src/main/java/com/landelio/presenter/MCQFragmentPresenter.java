/*
 * Holds a fragment's category settings and decides whether its UI may start. setArguments has to
 * run before validateUI. validateUI shows the UI only once a category property has been read, and
 * otherwise ends the screen with an error toast.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

/**
 * Reads a fragment's "cat_property" argument and starts its UI. The activity passed in may be
 * null (fragment constructor), so it is taken from the fragment when needed.
 */
public class MCQFragmentPresenter {

    private final Activity activity;
    private final BaseListener.View view;
    private MCQCategoryProperty categoryProperty;

    public MCQFragmentPresenter(Activity activity, BaseListener.View view) {
        this.activity = activity;
        this.view = view;
    }

    public Activity getActivity() {
        if (activity == null && view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        return activity;
    }

    public void setArguments(Bundle arguments) {
        // A missing bundle, or a value of another type, leaves the earlier property in place,
        // which is null at first.
        if (arguments != null && arguments.getSerializable("cat_property") instanceof MCQCategoryProperty) {
            categoryProperty = (MCQCategoryProperty) arguments.getSerializable("cat_property");
        }
    }

    public void validateUI() {
        if (categoryProperty != null) {
            view.initUI();
        } else if (getActivity() != null) {
            MCQUtil.showErrorToastAndFinish(getActivity(), Logger.getClassPath(getClass(), "validateUI"), Logger.leak("categoryProperty"));
        }
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }
}
