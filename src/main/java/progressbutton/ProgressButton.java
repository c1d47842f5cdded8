/*
 * Binds two activity views into a button that switches between idle and busy. startProgress shows
 * the bar and disables the button, revertProgress does the reverse, and each runs an optional
 * action afterwards. The setters return this so calls can be chained, and clicks go through one
 * listener field that can be replaced at any time.
 */
package progressbutton;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.config.R;

/**
 * An action button with a progress bar beside it, bound to the activity's btn_progress and
 * pb_progress views. While in progress the bar shows and the button is disabled.
 */
public class ProgressButton {

    public interface ButtonClickListener {
        void onClicked(View v);
    }

    /** Work run once the button has switched state. */
    public interface ProgressAction {
        void onAction();
    }

    private final Button button;
    private final ProgressBar progressBar;
    private ButtonClickListener listener;

    private ProgressButton(Button button, ProgressBar progressBar) {
        this.button = button;
        this.progressBar = progressBar;
        // The click lambda reads the listener field at click time, so setListener can be called
        // before or after clicks are wired up; with a null listener a click does nothing.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v);
            }
        });
    }

    public static ProgressButton create(Activity activity) {
        // Both views are looked up by id in the activity. If the layout has no btn_progress, the
        // constructor throws on the null button.
        return new ProgressButton(activity.findViewById(R.id.btn_progress), activity.findViewById(R.id.pb_progress));
    }

    public ProgressButton setEnable(boolean enable) {
        button.setEnabled(enable);
        return this;
    }

    public ProgressButton setText(String text) {
        button.setText(text);
        return this;
    }

    public ProgressButton setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public View getButton() {
        return button;
    }

    /** Shows the progress and disables the button, then runs the action. */
    public void startProgress(ProgressAction action) {
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the button here blocks a second click while the work runs. The action then
        // runs synchronously on the calling thread, after the switch.
        button.setEnabled(false);
        if (action != null) {
            action.onAction();
        }
    }

    /** Hides the progress and enables the button, then runs the action if there is one. */
    public void revertProgress(ProgressAction action) {
        progressBar.setVisibility(View.GONE);
        // Re-enables the button even if setEnable(false) was called earlier.
        button.setEnabled(true);
        if (action != null) {
            action.onAction();
        }
    }
}
