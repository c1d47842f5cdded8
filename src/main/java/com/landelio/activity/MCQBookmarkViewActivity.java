/*
 * Reuses the play screen layout to page through a serialized list of bookmarked questions passed
 * under "data", starting at the "position" extra. The timer, submit button and question strip are
 * hidden, and the previous and next buttons move one question at a time. Each question is drawn by
 * MCQPlayActivity.bindQuestion. Bookmark toggling goes through MCQPlayActivity.toggleBookmark,
 * with a category property rebuilt from the bean. Going back always returns RESULT_OK, even when
 * nothing changed.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * Shows bookmarked questions with their answers and solutions, paging from the tapped one; the
 * bookmark can be removed (or set again) here.
 */
public class MCQBookmarkViewActivity extends AppCompatActivity {

    private ArrayList<MCQBaseMockTestBean> list;
    /**
     * Index of the question on screen. Only show changes it, after its range check.
     */
    private int position;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_play);
        list = (ArrayList<MCQBaseMockTestBean>) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        // Without a list there is nothing to page, so an error is shown and the activity finishes.
        // Returning here skips all view setup.
        if (list == null || list.isEmpty()) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), Logger.leak("data"));
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MCQUtil.setupToolBar(getSupportActionBar(), "Bookmark Questions");
        findViewById(R.id.tv_timer).setVisibility(View.GONE);
        findViewById(R.id.bt_submit).setVisibility(View.GONE);
        findViewById(R.id.rv_que_count).setVisibility(View.GONE);
        findViewById(R.id.bt_prev).setOnClickListener(v -> show(position - 1));
        findViewById(R.id.bt_next).setOnClickListener(v -> show(position + 1));
        findViewById(R.id.iv_bookmark).setOnClickListener(v -> {
            // position is read at click time, so the toggle acts on whichever question is on
            // screen.
            MCQBaseMockTestBean bean = list.get(position);
            MCQPlayActivity.toggleBookmark(this, bean, bean.getMockTestId(),
                    new MCQCategoryProperty().setCatId(bean.getCatId()).setSubCatId(bean.getSubCatId()));
        });
        // A start position past the end is clamped to the last item: position 7 with 5 items shows
        // index 4, labelled 5/5. A negative position is not clamped and shows the first-question
        // toast instead.
        show(Math.min(position, list.size() - 1));
    }

    private void show(int index) {
        // An out-of-range move leaves position as it was and only shows a toast, so previous on
        // the first question and next on the last do nothing else.
        if (index < 0 || index >= list.size()) {
            MCQUtil.showToastCentre(this, index < 0 ? "This is the first question" : "This is the last question");
            return;
        }
        position = index;
        MCQPlayActivity.bindQuestion(this, list.get(index), null, true);
        ((TextView) findViewById(R.id.tv_que_count)).setText((index + 1) + "/" + list.size());
    }

    @Override
    public void onBackPressed() {
        // Every back press sets RESULT_OK, including the toolbar home button, which is routed
        // here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
