/*
 * Starts the instruction and performance screens. Each packs its property object as an intent
 * extra, and both go through one launcher that adjusts to the kind of context it is given.
 */
package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.landelio.MCQSdk;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQPerformanceActivity;
import com.landelio.bean.MCQTestProperty;
import com.landelio.model.MCQReportProperty;

public class MCQClassUtil {

    public static final String DEFAULT_HOST = "translater_host";

    /**
     * On Android, starting an activity from a context that is not an Activity, such as the
     * application context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openInstructionActivity(Context context, MCQTestProperty property) {
        start(context, new Intent(context, MCQInstructionActivity.class).putExtra("test_property", property));
    }

    public static void openPerformanceActivity(Context context, String userId) {
        // The report property always gets DEFAULT_HOST as its host, and it copies MCQSdk's
        // reform-effect switch as it stands at the moment of the call.
        MCQReportProperty property = new MCQReportProperty()
                .setUserId(userId)
                .setHost(DEFAULT_HOST)
                .setEnableTestReformEffect(MCQSdk.getInstance().isEnableTestReformEffect());
        start(context, new Intent(context, MCQPerformanceActivity.class).putExtra("cat_property", property));
    }
}
