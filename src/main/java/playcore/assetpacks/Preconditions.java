/*
 * Static checks that throw an unchecked exception when a condition fails.
 */
package playcore.assetpacks;

/** Argument and state checks that throw on failure. */
public final class Preconditions {

  public static void checkState(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  /**
   * The message must be a String or null, because it is cast before it is used.
   */
  public static Object checkNotNull(Object reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(
          (String) errorMessage);
    }
    return reference;
  }
}
