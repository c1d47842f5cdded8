/*
 * Shows a test's title and HTML instructions and starts the test from a button. The presenter
 * comes from ViewModelProvider and reads the test property from the intent under "test_property"
 * in init. initUI is the MCQInstruction.View callback that fills the views from the presenter's
 * data. Pressing Start records a statistics entry and asks the presenter to open the test.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.landelio.R;
import com.landelio.listeners.MCQInstruction;
import com.landelio.presenter.MCQInstructionPresenter;
import com.landelio.stats.TaskSaveStatistics;
import com.landelio.util.MCQUtil;

/**
 * A test's instructions with a Start button, which downloads the test when needed and opens it.
 */
public class MCQInstructionActivity extends AppCompatActivity implements MCQInstruction.View {

    private MCQInstructionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_instruction);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MCQUtil.setupToolBar(getSupportActionBar(), "Instructions");
        // ViewModelProvider returns the same presenter after a rotation, but init still runs on
        // every onCreate.
        presenter = new ViewModelProvider(this).get(MCQInstructionPresenter.class);
        presenter.init(this, getIntent(), "test_property");
    }

    @Override
    public void initUI() {
        ((TextView) findViewById(R.id.tv_title)).setText(presenter.getTestProperty().getTestTitle());
        ((TextView) findViewById(R.id.tv_instruction)).setText(MCQUtil.fromHtml(presenter.getInstruction()));
        findViewById(R.id.bt_start).setOnClickListener(v -> {
            // Start does nothing until both the mock bean and the category property are available.
            // This also keeps the statistics task below from reading null values.
            if (presenter.getMockBean() != null && presenter.getCategoryProperty() != null) {
                // The statistics entry is started before the test opens. It is keyed by test id,
                // category id and the bean's sub-category id.
                new TaskSaveStatistics(this, presenter.getMockBean().getId(), presenter.getCategoryProperty().getCatId(),
                        presenter.getMockBean().getSubCatId()).execute();
                presenter.openMcq(null);
            }
        });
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
