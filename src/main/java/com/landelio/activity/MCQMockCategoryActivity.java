/*
 * Takes a category property from the intent and builds two tabs over the same category query: one
 * with all tests and one with is_attempted=1 appended. Each tab is an
 * MCQMockHeaderCategoryFragment that gets its own property through its arguments. The pager
 * adapter supplies custom tab views. Each time a page is selected, the chosen fragment is asked to
 * refresh.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landelio.R;
import com.landelio.adapter.MCQHeaderViewPagerAdapter;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.fragment.MCQBaseFragment;
import com.landelio.fragment.MCQMockHeaderCategoryFragment;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

/**
 * The tests of a category in two tabs: all tests (paged from the server) and attempted ones.
 */
public class MCQMockCategoryActivity extends AppCompatActivity {

    private MCQHeaderViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_mock_category);
        MCQCategoryProperty property = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        // A missing property ends the activity with an error before any view is touched.
        if (property == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), Logger.leak("categoryProperty"));
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MCQUtil.setupToolBar(getSupportActionBar(), property.getTitle());

        adapter = new MCQHeaderViewPagerAdapter(getSupportFragmentManager(), this);
        // Both tabs start from one base query, and the second narrows it by appending a condition:
        // base query Q becomes "Q AND is_attempted=1".
        String query = MCQUtil.getQuery(property.getCatId());
        // Only the first tab gets setLoadUI(true). The attempted tab uses the property just as
        // getCatProperty returns it.
        addTab(MCQUtil.getCatProperty(property, property.getCatId(), query).setLoadUI(true), "Tests");
        addTab(MCQUtil.getCatProperty(property, property.getCatId(), query + " AND is_attempted=1"), "Attempted");

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter and would drop any views set before it.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }
        // ViewPager fires onPageSelected only when the page changes, so the first page shown at
        // start is not refreshed here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((MCQBaseFragment) adapter.getItem(position)).onRefreshFragment();
            }
        });
    }

    private void addTab(MCQCategoryProperty property, String title) {
        MCQMockHeaderCategoryFragment fragment = new MCQMockHeaderCategoryFragment();
        Bundle bundle = new Bundle();
        // Passing the property through arguments lets the fragment manager rebuild the fragment
        // with the same data.
        bundle.putSerializable("cat_property", property);
        fragment.setArguments(bundle);
        adapter.addFragment(fragment, title, property.getImageResId(), property.getImageUrl(), property.isUseImageResId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
