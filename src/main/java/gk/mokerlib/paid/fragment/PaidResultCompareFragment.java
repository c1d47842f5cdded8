/*
 * Shows a paid result compared across six measures, one tabbed ViewPager page per measure. Nothing
 * is built in onCreateView. On the first onRefreshFragment call, the fragment looks up the
 * empty-state view, reads the PaidResult from the "data" argument and creates the pages, and
 * isLoaded keeps later calls from rebuilding them. Each page is a PaidResultCompareSubFragment
 * that receives the same result plus its measure, and selecting a page asks that page to refresh.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.model.PaidResult;

public class PaidResultCompareFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private View view;
    private Activity activity;
    private View llNoData;
    private PaidResult paidResult;
    ViewPagerAdapter adapter;
    private boolean isLoaded = false;
    /**
     * TYPE and TYPE_TITLE are parallel arrays: index i gives a page's measure key and the title
     * passed to it. Both must keep the same length and order.
     */
    private final String[] TYPE = {"score", "accuracy", "correct", "attempt", "incorrect", "time"};
    private final String[] TYPE_TITLE = {"Score", "Accuracy",
            "Correct Answer", "Attempted Question", "Incorrect Answer", "Time Taken"};

    private void init() {
        initViews();
        initDataFromArgs();
    }

    private void initDataFromArgs() {
        if (getArguments() != null && getArguments().
                getSerializable("data") != null && getArguments().
                getSerializable("data") instanceof PaidResult) {
            paidResult = (PaidResult) getArguments().getSerializable("data");
            // The pager is built only when the empty-state view was found. Otherwise no pages are
            // created.
            if (paidResult != null & llNoData != null) {
                BaseUtil.showNoData(llNoData, View.GONE);
                setupViewPager();
            }
        }
    }

    private void initViews() {
        // If onRefreshFragment runs before a view has been created, the host activity is closed
        // instead.
        if (view != null)
            llNoData = view.findViewById(R.id.ll_no_data);
        else {
            if (activity != null)
                activity.finish();
        }
    }

    private void setupViewPager() {
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Each tab gets a custom layout whose text is the adapter's page title. That title is the
        // upper-cased measure key, for example "SCORE".
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && adapter != null) {
                tab.setCustomView(R.layout.paid_layout_tab_compare);
                if (tab.getCustomView() != null) {
                    TextView tv = ((TextView) tab.getCustomView().findViewById(R.id.tv_title));
                    tv.setText(adapter.getPageTitle(i));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_paid_compare, container, false);
        activity = getActivity();
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages load lazily: the page that becomes selected gets onRefreshFragment, provided it is
        // a BaseFragment.
        Fragment fragment = adapter.getItem(position);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onRefreshFragment();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefreshFragment() {
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager(), TYPE.length);
        for (int i = 0; i < TYPE.length; i++) {
            PaidResultCompareSubFragment subFragment = new PaidResultCompareSubFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", paidResult);
            bundle.putString("type", TYPE[i]);
            bundle.putString("Title", TYPE_TITLE[i]);
            // Only the first measure, score, gets "Category" set to true. The other pages get no
            // such key.
            if (TYPE[i].equalsIgnoreCase(TYPE[0]))
                bundle.putBoolean("Category", true);
            subFragment.setArguments(bundle);
            adapter.addFrag(subFragment, TYPE[i].toUpperCase());
        }
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so pages already built are kept alive when
        // the user swipes away from them.
        viewPager.setOffscreenPageLimit(TYPE.length);
    }
}
