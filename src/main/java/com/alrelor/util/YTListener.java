/*
 * Groups callback interfaces; OnHistoryListener is handed one YTVideoModel through
 * onMaintainHistory.
 */
package com.alrelor.util;

import com.alrelor.adapter.YTVideoModel;

public interface YTListener {

    interface OnHistoryListener {
        void onMaintainHistory(YTVideoModel model);
    }
}
