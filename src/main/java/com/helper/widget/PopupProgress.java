/*
 * Builds and shows a modal progress dialog with a spinner and a message, laid out in code without
 * a layout resource. Create it with newInstance, optionally chain setCancelable, then call show.
 * updateMessage changes the text of the dialog last shown and does nothing before show.
 */
package com.helper.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PopupProgress {

    private final Context context;
    private final String message;
    /**
     * Defaults to true, so the back key dismisses the dialog unless setCancelable(false) is called
     * before show.
     */
    private boolean cancelable = true;
    /**
     * Set by show, and each show replaces it, so updateMessage only reaches the most recent
     * dialog.
     */
    private TextView tvMessage;

    private PopupProgress(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public static PopupProgress newInstance(Context context, String message) {
        return new PopupProgress(context, message);
    }

    public PopupProgress setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * @param cancelOnTouchOutside whether a touch outside the dialog dismisses it
     */
    public AlertDialog show(boolean cancelOnTouchOutside) {
        // 16dp in pixels, used as padding around the layout and as the gap between spinner and
        // text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setPadding(pad, 0, 0, 0);
        tvMessage.setText(message);
        layout.addView(tvMessage);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }

    public void updateMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }
}
