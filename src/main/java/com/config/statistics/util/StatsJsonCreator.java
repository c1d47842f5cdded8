/*
 * Parses statistics JSON back into a StatisticsModel with ConfigManager's shared Gson, turning any
 * parse exception into null.
 */
package com.config.statistics.util;

import com.config.config.ConfigManager;
import com.config.statistics.model.StatisticsModel;

public class StatsJsonCreator {

    /**
     * Null for empty or malformed JSON.
     */
    public static StatisticsModel fromJson(String json) {
        try {
            return ConfigManager.getGson().fromJson(json, StatisticsModel.class);
        } catch (Exception e) {
            return null;
        }
    }
}
