/*
 * Shows a single PaidResultCompareSubFragment3 for a paid result inside this fragment's container,
 * rather than a tabbed pager. Setup waits for the first onRefreshFragment call, which reads the
 * PaidResult from the "data" argument and adds the child fragment. isLoaded stops the setup from
 * running again.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidResult;

public class PaidResultCompareFragment4 extends BaseFragment {

    private View view;
    private Activity activity;
    private View llNoData;
    private PaidResult paidResult;
    private boolean isLoaded = false;

    private void init() {
        initViews();
        initDataFromArgs();
    }

    private void initDataFromArgs() {
        if (getArguments() != null && getArguments().
                getSerializable("data") != null && getArguments().
                getSerializable("data") instanceof PaidResult) {
            paidResult = (PaidResult) getArguments().getSerializable("data");
            // The child is added only when both the result and the empty-state view are present.
            // Otherwise the no-data view is left as it is.
            if (paidResult != null && llNoData != null) {
                BaseUtil.showNoData(llNoData, View.GONE);
                setupViewPager();
            }
        }
    }

    private void initViews() {
        if (view != null)
            llNoData = view.findViewById(R.id.ll_no_data);
        else {
            if (activity != null)
                activity.finish();
        }
    }

    private void setupViewPager() {
        // The overload never reads its pager argument, so null is passed.
        setupViewPager(null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_paid_home, container, false);
        activity = getActivity();
        return view;
    }

    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
    }

    /**
     * The fragment is added to this fragment's child fragment manager, tagged with
     * its simple class name. Getting the child fragment manager throws
     * IllegalStateException if the fragment is detached.
     */
    public void addFragmentWithoutBackStack(Fragment fragment, int containerID) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(containerID, fragment, fragment.getClass().getSimpleName());
        // Allowing state loss lets the add go through even after the host's state was saved. The
        // cost is that the transaction may not be restored.
        transaction.commitAllowingStateLoss();

    }

    private void setupViewPager(ViewPager viewPager) {

        // The tag check stops a second copy from being added, for example when setup runs again
        // after the child fragment manager has restored the fragment from saved state.
        if (getChildFragmentManager().findFragmentByTag(PaidResultCompareSubFragment3.class.getSimpleName()) != null)
            return;
        PaidResultCompareSubFragment3 subFragment = new PaidResultCompareSubFragment3();
        Bundle bundle = new Bundle();
        // The child receives only the result. Unlike the tabbed pages, it gets no type or title.
        bundle.putSerializable("data", paidResult);
        subFragment.setArguments(bundle);
        addFragmentWithoutBackStack(subFragment, R.id.container);

    }


}
