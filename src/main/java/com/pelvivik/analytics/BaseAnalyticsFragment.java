/*
 * Base fragment that ties its lifecycle to the AppAnalytics singleton. onCreate registers screen
 * tags and pushes the fragment's simple class name as its tag. onStart reports the current screen.
 * onDestroy removes the same tag and the screen tags. Subclasses that call addTag replace
 * currentTag, so onDestroy removes the last tag set rather than the class name.
 */
package com.pelvivik.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseAnalyticsFragment extends Fragment {
    private String currentTag;

    public AppAnalytics getAppAnalytics() {
        return AppAnalytics.getInstance(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before addTag so screen tags are set up before this fragment's own tag is pushed.
        AppAnalytics.getInstance(getActivity()).addScreenTags(getContext());
        getAppAnalytics();
        addTag(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so getActivity() still returns the host while the tag is
        // removed.
        removeTag(getActivity(), currentTag);
        super.onDestroy();
    }

    public void addTag(String tag) {
        currentTag = tag;
        AppAnalytics.getInstance(getActivity()).addTag(tag);
    }

    private void removeTag(Context context, String tag) {
        currentTag = tag;
        AppAnalytics.getInstance(getActivity()).removeTag(tag);
        AppAnalytics.getInstance(getActivity()).removeScreenTags(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity());
    }
}
