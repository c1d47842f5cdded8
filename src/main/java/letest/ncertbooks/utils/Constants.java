/*
 * Returns fixed answers to the lookups the class and subject screens make: a new empty list, false
 * for the old/new check, and the same id back from the mapping.
 */
package letest.ncertbooks.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-app lists of package names and category ids that change how the class and subject screens
 * open. This app lists none, so every class takes the default path.
 */
public class Constants {

    /**
     * Packages whose ClassesActivity grid hides images.
     */
    public static List<String> getHideImageForClassesActivity() {
        // Each call makes a new empty list, so a caller that adds to it does not affect other
        // callers.
        return new ArrayList<>();
    }

    /**
     * Packages whose class list shows images.
     */
    public static List<String> getShowImageForClassesActivity() {
        return new ArrayList<>();
    }

    /**
     * Class ids whose subject tap opens the books directly.
     */
    public static List<Integer> getclassWithoutSubjects() {
        return new ArrayList<>();
    }

    /**
     * Subject ids that have subjects of their own.
     */
    public static List<Integer> getSubjects() {
        return new ArrayList<>();
    }

    /**
     * Whether a language id has separate "Old" and "New" content.
     */
    public static boolean isOldNewData(int langId) {
        // Always false here, so callers never take the old/new split.
        return false;
    }

    /**
     * The id of the "New" content of an old language id; the id itself when there is none.
     */
    public static int getMappedId(int langId) {
        // The id comes back unchanged; for example, 7 maps to 7.
        return langId;
    }
}
