/*
 * Process-wide singleton holding AdvSolutionDataHolder objects by string key.
 */
package gk.mokerlib.paid.util;

import java.util.HashMap;

public class AdvSolutionDataHolderMap {

    private static AdvSolutionDataHolderMap instance;
    /**
     * Only getInstance is synchronized; the plain HashMap is handed out as it is, so callers read,
     * add and remove entries on it directly.
     */
    private final HashMap<String, AdvSolutionDataHolder> dataHolderHashMap = new HashMap<>();

    public static synchronized AdvSolutionDataHolderMap getInstance() {
        if (instance == null) {
            instance = new AdvSolutionDataHolderMap();
        }
        return instance;
    }

    public HashMap<String, AdvSolutionDataHolder> getDataHolderHashMap() {
        return dataHolderHashMap;
    }
}
