/*
 * Builds a progress dialog in code. newInstance only stores the context and message, and each show
 * call lays out a spinner beside the text. It then shows a dialog that the back key and outside
 * taps cannot dismiss and returns it, so the caller must dismiss it.
 */
package com.landelio.util.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A non-cancelable progress dialog with a message.
 */
public class PopupProgress {

    private final Context context;
    private final String message;

    private PopupProgress(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public static PopupProgress newInstance(Context context, String message) {
        return new PopupProgress(context, message);
    }

    public AlertDialog show() {
        // 24dp converted to pixels with the screen density, e.g. 72 px at density 3, used as the
        // outer padding and as the gap before the text.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        dialog.show();
        return dialog;
    }
}
