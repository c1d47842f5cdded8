/*
 * Namespace for SDK callbacks; StatsDataListener supplies, checks and clears pending statistics
 * data.
 */
package com.config.util;

public interface ConfigCallback {

    /**
     * Source of the offline statistics that StatsNetworkManager sends to the server.
     */
    interface StatsDataListener {
        void clear();

        String getFinalStatsData();

        boolean isDataAvailable();
    }
}
