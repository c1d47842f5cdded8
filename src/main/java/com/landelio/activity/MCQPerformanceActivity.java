/*
 * Uses the performance fragment as the whole window content, with no layout of its own, and hands
 * it every intent extra as its arguments.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.landelio.fragment.MCQPerformanceFragment;
import com.landelio.util.MCQUtil;

/**
 * Hosts MCQPerformanceFragment with the intent's "cat_property".
 */
public class MCQPerformanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MCQUtil.setupToolBar(getSupportActionBar(), "Performance");
        // Runs only on first creation. After a recreation the fragment manager restores the
        // existing fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            MCQPerformanceFragment fragment = new MCQPerformanceFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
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
