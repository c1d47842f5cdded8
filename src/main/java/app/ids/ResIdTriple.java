/*
 * Constant int fields read statically; the class defines no methods or state.
 */
package app.ids;

/**
 * Holds resource ids.
 */
public final class ResIdTriple {
    public static final int firstResId = 2131886215;
    public static final int secondResId = 2131886216;
    public static final int thirdResId = 2131886570;
}
