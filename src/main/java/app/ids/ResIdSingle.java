package app.ids;

/**
 * Holds a resource id.
 */
public final class ResIdSingle {
    /**
     * A single fixed resource id, compiled in as a constant.
     */
    public static final int resId = 2131623939;
}
