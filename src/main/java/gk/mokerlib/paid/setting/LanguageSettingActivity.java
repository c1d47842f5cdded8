/*
 * Shows a two-option screen that starts with the saved language selected and lets the user switch
 * between English and Hindi before confirming. Tapping an option only moves the highlight and the
 * pending value in isEnglish. Submit applies it to the SDK, stores it in shared preferences,
 * notifies any language callback, closes the screen and then asks the SDK to refresh its action
 * callbacks. Cancel and the close icon finish without saving anything.
 */
package gk.mokerlib.paid.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.util.SharedPrefUtil;

/**
 * Asks once for the language of the tests (English or Hindi).
 */
public class LanguageSettingActivity extends AppCompatActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, LanguageSettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets open be called with a context that is not an activity, such
        // as the application context, without the start failing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isEnglish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_dlg_select_mode);
        setTitle("Select Language");
        isEnglish = SettingPreference.isLanguageEnglish(this);
        ((TextView) findViewById(R.id.dlg_mode_tv_title)).setText("Select the language of the tests");
        ((TextView) findViewById(R.id.dlg_mode_tv_opt1)).setText("English");
        ((TextView) findViewById(R.id.dlg_mode_tv_opt2)).setText("हिन्दी");
        findViewById(R.id.llLanguageOption1).setOnClickListener(v -> select(true));
        findViewById(R.id.llLanguageOption2).setOnClickListener(v -> select(false));
        // The lambda reads isEnglish when the button is clicked, so the last option tapped is the
        // one applied, not the value loaded in onCreate.
        findViewById(R.id.btn_submit).setOnClickListener(v -> onLanguageSelected(isEnglish));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // Applies the saved value so exactly one option shows as selected when the screen opens.
        select(isEnglish);
    }

    private void select(boolean english) {
        isEnglish = english;
        findViewById(R.id.llLanguageOption1).setSelected(english);
        findViewById(R.id.llLanguageOption2).setSelected(!english);
    }

    private void onLanguageSelected(boolean english) {
        MockerPaidSdk sdk = MockerPaidSdk.getInstance(this);
        sdk.setLanguage(english);
        // The choice is written both to the SDK and to the paid_lang_eng preference, so the SDK's
        // in-memory value and the stored value agree once submit runs.
        SharedPrefUtil.setBoolean(this, "paid_lang_eng", english);
        if (sdk.getLanguageCallback() != null) {
            sdk.getLanguageCallback().onLanguageChange(english);
        }
        // finish runs before the refresh call, so the screen is already closing when the SDK is
        // told which class caused the change.
        finish();
        sdk.refreshOnActionCallBacks(LanguageSettingActivity.class.getName(), true, null);
    }
}
