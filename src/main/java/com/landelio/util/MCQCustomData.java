/*
 * Holds one process-wide map from category id to host string, created lazily on the first
 * getInstance call.
 */
package com.landelio.util;

import java.util.Map;

/**
 * Per-category download hosts used when mixed content is enabled.
 */
public class MCQCustomData {

    private static MCQCustomData instance;
    /**
     * Stays null until setCatHostMap is called; the getter returns the stored map itself.
     */
    private Map<Integer, String> catHostMap;

    public static MCQCustomData getInstance() {
        if (instance == null) {
            instance = new MCQCustomData();
        }
        return instance;
    }

    public Map<Integer, String> getCatHostMap() {
        return catHostMap;
    }

    public void setCatHostMap(Map<Integer, String> catHostMap) {
        this.catHostMap = catHostMap;
    }
}
