/*
 * Base for MCQ fragments that hand their logic to an MCQFragmentPresenter created in the
 * constructor. The presenter receives the fragment arguments in onCreateView and runs validateUI
 * once the view exists. Subclasses that override these methods must call super to keep that order.
 */
package com.landelio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.landelio.listeners.BaseListener;
import com.landelio.presenter.MCQFragmentPresenter;

public abstract class MCQBaseFragment extends Fragment implements BaseListener.View {
    protected MCQFragmentPresenter presenter;

    public MCQBaseFragment() {
        presenter = new MCQFragmentPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are handed over before the view is built, so validateUI in onViewCreated can
        // rely on them.
        this.presenter.setArguments(getArguments());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter.validateUI();
    }

    /**
     * Subclasses reload their content when the host asks for a refresh.
     */
    public abstract void onRefreshFragment();
}
