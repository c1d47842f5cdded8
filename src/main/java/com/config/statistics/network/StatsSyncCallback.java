/*
 * Receives the completion of the stats upload request from ConfigManager and forwards the success
 * flag and response to the StatsNetworkManager it was built with.
 */
package com.config.statistics.network;

import com.config.config.ConfigManager;

public final class StatsSyncCallback implements ConfigManager.OnNetworkCall {
    public final StatsNetworkManager manager;

    public StatsSyncCallback(StatsNetworkManager manager) {
        this.manager = manager;
    }

    @Override // com.config.config.ConfigManager.OnNetworkCall
    public final void onComplete(boolean z, String str) {

        StatsNetworkManager.handleSendResult(this.manager, z, str);
    }
}
