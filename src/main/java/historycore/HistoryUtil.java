/*
 * Holds one static check on history item types: a plain equality test against three fixed type
 * numbers.
 */
package historycore;

public class HistoryUtil {

    /**
     * True for the types whose opening adds another history row (PDF 2, article 5, video 6), so
     * the list bumps the row count on return. MCQ rows (3/4) are counted by the test itself.
     */
    public static boolean isCountableType(int itemType) {
        return itemType == 2 || itemType == 5 || itemType == 6;
    }
}
