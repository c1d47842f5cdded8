/*
 * Static helpers that build themed popup dialogs with no title and a transparent background, none
 * cancellable by back press. In the confirm-style dialogs only the positive button calls back,
 * with true; cancel and close just dismiss and send no callback. The question language choice is
 * stored in shared preferences under "paid_lang_eng". The language dialog tracks the pending
 * choice in a static field and writes it to preferences only on submit.
 */
package gk.mokerlib.paid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.helper.callback.Response;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.util.SharedPrefUtil;

public class MockerDialogUtil {
    /**
     * Static, so one value is shared by every language dialog. It is set when a dialog opens and
     * on each option click, and read when submit persists the choice.
     */
    private static boolean isLangEng;

    /**
     * Dismisses only a showing dialog and swallows any exception from dismiss, so a click handler
     * still reaches its callback.
     */
    private static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the stored flag for "paid_lang_eng". The language dialog reads it to pick which
     * option starts highlighted.
     */
    public static boolean getPaidQueLang(Context ctx) {
        return SharedPrefUtil.getBoolean(ctx, "paid_lang_eng");
    }

    public static void langChanged(Context ctx, boolean isEng) {
        SharedPrefUtil.setBoolean(ctx, "paid_lang_eng", isEng);
    }

    /**
     * Passes a null subtitle, so the subtitle view keeps its layout default and is not shown by
     * this call.
     */
    public static void openDialog(Activity mActivity, String title, String btn_opt1_title,
                                  String btn_opt2_title, Response.Status<Boolean> callback) {
        openDialog(mActivity, title, null, btn_opt1_title, btn_opt2_title, callback);
    }

    /**
     * Uses "Change" as the submit label, not "Start Test".
     */
    public static void openDialogLanguageChange(Activity mActivity, LanguageData languageData
            , Response.Status<Boolean> callback) {
        openDialogLanguageChange(mActivity, languageData, false, callback);
    }

    /**
     * Confirm dialog whose message comes from a string resource. Only "Proceed" calls back, with
     * true.
     */
    public static void openDialogLogin(Activity mActivity, Response.Status<Boolean> callback) {
        openDialog(mActivity, mActivity.getString(R.string.mcq_login_message), null,
                "Proceed", "Cancel", callback);
    }

    /**
     * Only "Yes" calls back, with true; "No" and close just dismiss.
     */
    public static void openDialogLogout(Activity mActivity, Response.Status<Boolean> callback) {
        openDialog(mActivity, mActivity.getString(R.string.mcq_logout_message), null,
                "Yes", "No", callback);
    }

    /**
     * Only "Pause" calls back, with true.
     */
    public static void openDialogPause(Activity mActivity, Response.Status<Boolean> callback) {
        openDialog(mActivity, mActivity.getString(R.string.mcq_pause), null,
                "Pause", "Cancel", callback);
    }

    /**
     * Shows the four given summary strings unchanged. Only submit calls back, with true; cancel
     * and close just dismiss. If building the dialog throws, the trace is printed and no dialog or
     * callback follows.
     */
    public static void openSubmitDialog(Activity mActivity, String time, String attempt, String un_attempt, String review,
                                        Response.Status<Boolean> callback) {
        try {

            final Dialog mDialog = new Dialog(mActivity, R.style.MCQPaidPopupDialogTheme);
            mDialog.setCancelable(false);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mDialog.setContentView(R.layout.paid_dialog_paid_mcq_submit);
            TextView tvTime = mDialog.findViewById(R.id.dlg_tv_time);
            TextView tvAttempt = mDialog.findViewById(R.id.dlg_tv_attempt);
            TextView tvUnAttempt = mDialog.findViewById(R.id.dlg_tv_un_attempt);
            TextView tvReview = mDialog.findViewById(R.id.dlg_tv_review);

            tvTime.setText(time);
            tvAttempt.setText(attempt);
            tvUnAttempt.setText(un_attempt);
            tvReview.setText(review);

            mDialog.findViewById(R.id.dlg_bt_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(mDialog);
                    callback.onSuccess(true);
                }
            });

            mDialog.findViewById(R.id.dlg_bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(mDialog);
                }
            });

            mDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(mDialog);
                }
            });

            mDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty title shows as blank. The subtitle is set and made visible only when
     * non-empty; otherwise it keeps its layout default. Option 1 dismisses and then calls back
     * with TRUE; option 2 and close only dismiss. These handlers call `dismiss` directly rather
     * than through `dismissDialog`.
     */
    public static void openDialog(Activity mActivity, String title, String subtitle, String btn_opt1_title,
                                  String btn_opt2_title, Response.Status<Boolean> callback) {

        final Dialog dialog = new Dialog(mActivity, R.style.MCQPaidPopupDialogTheme);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.paid_mocker_dialog);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvSubTitle = dialog.findViewById(R.id.tv_sub_title);
        Button btnOpt1 = dialog.findViewById(R.id.btn_action);
        Button btnOpt2 = dialog.findViewById(R.id.btn_cancel);

        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubTitle.setText(subtitle);
            tvSubTitle.setVisibility(View.VISIBLE);
        }
        btnOpt1.setText(btn_opt1_title);
        btnOpt2.setText(btn_opt2_title);

        btnOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onSuccess(Boolean.TRUE);
            }
        });

        btnOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Labels come from `data` only when it has a non-empty first language. Otherwise the dialog
     * shows "English" and "Hindi", and both options stay visible.
     */
    public static void openDialogLanguageChange(final Activity activity, LanguageData data,
                                                boolean isStartTest, Response.Status<Boolean> callback) {
        final Dialog mDialog = new Dialog(activity, R.style.MCQPaidPopupDialogTheme);
        mDialog.setCancelable(false);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.setContentView(R.layout.paid_dlg_select_mode);

        TextView title = mDialog.findViewById(R.id.dlg_mode_tv_title);
        TextView opt1 = mDialog.findViewById(R.id.dlg_mode_tv_opt1);
        TextView opt2 = mDialog.findViewById(R.id.dlg_mode_tv_opt2);
        final View llLang1 = mDialog.findViewById(R.id.llLanguageOption1);
        final View llLang2 = mDialog.findViewById(R.id.llLanguageOption2);

        title.setText("Select Language");

        if (data != null && !TextUtils.isEmpty(data.getLang1())) {
            opt1.setText(data.getLang1());
            opt2.setText(data.getLang2());
            llLang2.setVisibility(data.isShowLanguage2() ? View.VISIBLE : View.GONE);
            // When the second option is hidden, the first option is always the selection.
            if (!data.isShowLanguage2()) llLang1.setSelected(true);
        } else {
            opt1.setText("English");
            opt2.setText("Hindi");
        }

        // Read after the labels are set, so the stored preference decides the initial highlight
        // unless the second option is hidden.
        isLangEng = getPaidQueLang(activity)
                || (data != null && !TextUtils.isEmpty(data.getLang1()) && !data.isShowLanguage2());
        // Sets the initial highlight. For example, a stored false with `data` null highlights
        // option 2. A stored false with a first language set and the second option hidden yields
        // true and highlights option 1.
        if (isLangEng) {
            llLang1.setSelected(true);
            llLang2.setSelected(false);
        } else {
            llLang1.setSelected(false);
            llLang2.setSelected(true);
        }

        // Option clicks change only the static flag and the highlight. Nothing is saved until
        // submit.
        llLang1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLangEng = true;
                llLang1.setSelected(true);
                llLang2.setSelected(false);
            }
        });

        llLang2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLangEng = false;
                llLang1.setSelected(false);
                llLang2.setSelected(true);
            }
        });

        // Cancel and close drop the choice without saving it; the static flag keeps the unsaved
        // value until the next dialog resets it on open.
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(mDialog);
            }
        });

        mDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(mDialog);
            }
        });
        Button mBtSubmit = mDialog.findViewById(R.id.btn_submit);
        // `isStartTest` picks the submit label, and the button is forced visible whatever the
        // layout default.
        mBtSubmit.setText(isStartTest ? "Start Test" : "Change");
        mDialog.findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);
        mDialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then persists the current flag, then calls back with true, so
                // the caller sees the new preference.
                dismissDialog(mDialog);
                langChanged(activity, isLangEng);
                callback.onSuccess(true);
            }
        });

        mDialog.show();
    }
}
