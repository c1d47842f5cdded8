/*
 * Shows a popup that loads the exams under one parent id, lets the user pick among them and
 * reports the result through a Listener. `newInstance` stores the activity, parent id, title and
 * listener, and `show` builds the Dialog. `viewHolder` then wires the views and adapter and starts
 * `fetchData`, so it must run before any network callback touches `adapter` or `llNoData`. The
 * adapter shares the `lists` field, so every load refills that same list in place. Item clicks
 * recompute `ids` and mark the data edited. Submit syncs `ids` to the server only when edited;
 * cancel or close reports `onSelectionCanceled`.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.adapter.ExamSelectionAdapter;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.ExamBean;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamSelectionDialog implements View.OnClickListener, Response.OnClickListener<ExamBean> {
    private Activity activity;
    private Dialog dialog;
    /**
     * Exam ids as the string built by `SupportNetworkUtil.getToStringIds` from `lists`. It is
     * recomputed after each load and each item click. A null or empty value makes submit show a
     * toast instead of syncing.
     */
    public String ids;
    private Listener callback;
    private ExamSelectionAdapter adapter;
    private String title;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This same list object is handed to the adapter in `viewHolder`, so it is cleared and
     * refilled, never replaced; a new list would leave the adapter showing stale data.
     */
    private final List<ExamBean> lists = new ArrayList<>();
    private View vDlg, llNoData;
    private int parentId;
    /**
     * Stays false until the first item click. While false, submit skips the server and reports
     * null.
     */
    private boolean isDataEdit = false;

    public static ExamSelectionDialog newInstance(Activity activity, int id, String title, Listener callback) {
        ExamSelectionDialog fragment = new ExamSelectionDialog();
        fragment.activity = activity;
        fragment.parentId = id;
        fragment.title = title;
        fragment.callback = callback;
        return fragment;
    }

    /**
     * Loads exams for `parentId` asynchronously. It runs once from `viewHolder` and again on each
     * swipe-to-refresh.
     */
    private void fetchData() {
        SupportNetworkUtil.fetchExamSelectionData(activity, parentId, new Response.Callback<List<ExamBean>>() {
            @Override
            public void onFailure(Exception e) {
                showNoData();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry view is shown only when nothing has loaded yet, so a failed refresh
                // keeps the current items on screen.
                if (lists.size() <= 0) {
                    BaseUtil.showNoDataRetry(llNoData, retry);
                }
            }

            @Override
            public void onSuccess(List<ExamBean> lists) {
                showData(lists);
                ids = SupportNetworkUtil.getToStringIds(ExamSelectionDialog.this.lists);
            }
        });
    }

    /**
     * Stops the refresh spinner and replaces the contents of the shared list in place before
     * notifying the adapter. The no-data view is hidden only when the new list is non-empty; an
     * empty result leaves it as it was.
     */
    private void showData(List<ExamBean> lists) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ExamSelectionDialog.this.lists.clear();
        ExamSelectionDialog.this.lists.addAll(lists);
        adapter.notifyDataSetChanged();
        if (ExamSelectionDialog.this.lists.size() > 0) {
            llNoData.setVisibility(View.GONE);
        }
    }

    private void showNoData() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The no-data view appears only when nothing is loaded, so a failed refresh over existing
        // items keeps them visible.
        if (lists.size() < 1) BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            syncDataOnServer();
        } else {
            dismiss();
            callback.onSelectionCanceled(new Exception("Selection Canceled!"));
        }
    }

    protected void openDialog() {
        BaseUtil.showToast(activity, "Please Select 1 Exam minimum.");
    }

    /**
     * Opens the dialog in the non-dismissable form: back press is ignored and the cancel and close
     * buttons are hidden.
     */
    public void show() {
        show(false);
    }

    /**
     * Three outcomes. With no ids it shows a toast. With ids but no clicks it dismisses and passes
     * null. After a click it sends ids for `parentId` and passes the server's value on success, or
     * the error as a cancel. While the request runs, `vDlg` is shown or hidden from the progress
     * flag.
     */
    public void syncDataOnServer() {
        if (!SupportUtil.isEmptyOrNull(ids)) {
            if (isDataEdit) {
                SupportNetworkUtil.syncExamData(activity, parentId, ids, new PaidResponse.Callback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        dismiss();
                        callback.onExamSelectionChanged(value);
                    }

                    @Override
                    public void onError(Exception e) {
                        dismiss();
                        callback.onSelectionCanceled(e);
                    }

                    @Override
                    public void onProgressUpdate(Boolean flag) {
                        vDlg.setVisibility(flag ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                dismiss();
                callback.onExamSelectionChanged(null);
            }
        } else {
            openDialog();
        }

    }

    /**
     * Forwards a refresh flag to the SDK, tagged with the exam selection activity's class name. It
     * does nothing when the SDK has no instance.
     */
    public void updateStatusCallback(boolean isRefresh) {
        if (MockerPaidSdk.getInstance() != null) {
            MockerPaidSdk.getInstance().refreshOnActionCallBacks(ExamSelectionActivity.class.getName(), isRefresh, "User Action : Exit");
        }
    }

    /**
     * Items flow in a row from the start edge. With `isDismiss` false, the cancel and close
     * buttons are hidden and not wired, so submit is the only way out of the dialog.
     */
    public View viewHolder(final View view, final boolean isDismiss) {
        RecyclerView rvRecycler = view.findViewById(R.id.itemsRecyclerView);
        TextView tv_title = view.findViewById(R.id.tv_title);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvRecycler.setLayoutManager(layoutManager);
        rvRecycler.setAdapter(adapter = new ExamSelectionAdapter(lists, this));

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchData();
                }
            });
        }
        vDlg = view.findViewById(R.id.rl_dlg);
        llNoData = view.findViewById(R.id.ll_no_data);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        if (isDismiss) {
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            view.findViewById(R.id.iv_close).setOnClickListener(this);
        } else {
            view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            view.findViewById(R.id.iv_close).setVisibility(View.GONE);
        }

        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        // Fetching starts only after the adapter and no-data view exist, because the callbacks use
        // both.
        fetchData();

        return view;
    }


    @Override
    public void onItemClicked(View view, ExamBean item) {
        isDataEdit = true;
        ids = SupportNetworkUtil.getToStringIds(lists);
    }

    public void show(final boolean isDismiss) {
        // Nothing happens without an activity. `setCancelable` follows `isDismiss`, so back press
        // closes the dialog only in the dismissable form.
        if (activity != null) {
            dialog = new Dialog(activity, R.style.MCQPaidPopupDialogTheme);
            dialog.setCancelable(isDismiss);
            // The no-title feature is requested before `setContentView`, as Android requires for
            // window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.paid_dialog_exam_select);
            // The layout views are looked up from the window's root view, so `viewHolder` must run
            // after `setContentView`.
            viewHolder(dialog.getWindow().getDecorView().getRootView(), isDismiss);
            dialog.show();
        }
    }

    /**
     * `onExamSelectionChanged` gets the server's reply after a sync, or null when submit was
     * pressed without edits.
     */
    public interface Listener {
        void onExamSelectionChanged(String ids);

        void onSelectionCanceled(Exception value);
    }
}
