/*
 * Shows section names in a two-column grid in a non-cancellable popup. Tapping a section passes
 * its name and position to the callback and can also close the dialog. `newInstance` stores the
 * names, the given position and the callback. `show` creates the Dialog before calling
 * `viewHolder`, so the handlers there close that same dialog.
 */
package gk.mokerlib.paid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.SectionAdapter;

public class SectionDialog  {

    private Activity activity;

    private Dialog dialog;
    /**
     * Handed to the adapter together with the section names.
     */
    private int secPosition = 0;

    private String[] sectionsName;

    private gk.mokerlib.paid.dialog.AdapterCallback<String> callback;

    public static SectionDialog newInstance(Activity activity, String[] sectionsName, int secPosition, gk.mokerlib.paid.dialog.AdapterCallback<String> callback) {
        SectionDialog dialog = new SectionDialog();
        dialog.activity = activity;
        dialog.sectionsName = sectionsName;
        dialog.secPosition = secPosition;
        dialog.callback = callback;
        return dialog;
    }

    /**
     * `ownDialog` captures the Dialog that `show` has just created, so the close and item handlers
     * act on this instance even if the `dialog` field is later replaced.
     */
    private void viewHolder(final View view, String title, final boolean isDismiss) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final Dialog ownDialog = dialog;

        View iv_close = view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ownDialog != null) {
                    ownDialog.dismiss();
                }
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        // The callback runs before any dismiss. With `isDismiss` false the dialog stays open after
        // a pick and only the close button dismisses it.
        SectionAdapter qbAdapter = new SectionAdapter(activity, sectionsName, secPosition, new AdapterCallback<String>() {
            @Override
            public void onItemClick(String value, int position) {
                callback.onItemClick(value , position);
                if (isDismiss) {
                    ownDialog.dismiss();
                }
            }
        });
        recyclerView.setAdapter(qbAdapter);

        // A null or empty title leaves the title view at its layout default.
        if (!TextUtils.isEmpty(title)) {
            TextView tv_title = view.findViewById(R.id.tv_title_dlg);
            if (tv_title != null) {
                tv_title.setText(title);
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Opens without a title and closes after a section is picked.
     */
    public void show() {
        show(null, true);
    }

    /**
     * Nothing happens without an activity. The dialog is never cancellable by back press, whatever
     * `isDismiss` is, so the close button or a pick with `isDismiss` true are the only ways to
     * dismiss it.
     */
    public void show( String title, final boolean isDismiss) {
        if (activity != null) {
            dialog = new Dialog(activity, R.style.MCQPaidPopupDialogTheme);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.paid_dialog_section);
            viewHolder(dialog.getWindow().getDecorView().getRootView(), title, isDismiss);
            dialog.show();
        }
    }
}
