/*
 * Constant int fields read statically; the class defines no methods or state.
 */
package app.ids;

/**
 * Holds resource ids.
 */
public final class ResIdPair {
    public static final int firstResId = 2131492974;
    public static final int secondResId = 2131492975;
}
