/*
 * Provides one static method per ActivityLifecycleListener callback, each taking the listener as
 * self followed by that callback's arguments. Every body is empty, so any call returns immediately
 * with no effect.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Bundle;

import com.helper.callback.ActivityLifecycleListener;

/** Empty bodies for the {@link ActivityLifecycleListener} callbacks. */
public final class ActivityLifecycleDispatch {

  /**
   * The Bundle, present on the pre-create, create and save-state variants, is ignored like every
   * other parameter.
   */
  public static void onActivityPreCreated(
      ActivityLifecycleListener self, Activity activity, Bundle bundle) {}

  public static void onActivityCreated(
      ActivityLifecycleListener self, Activity activity, Bundle bundle) {}

  public static void onActivityStarted(final ActivityLifecycleListener self, Activity activity) {}

  public static void onActivityResumed(ActivityLifecycleListener self, Activity activity) {}

  public static void onActivityPaused(ActivityLifecycleListener self, Activity activity) {}

  public static void onActivityStopped(ActivityLifecycleListener self, Activity activity) {}

  public static void onActivitySaveInstanceState(
      ActivityLifecycleListener self, Activity activity, Bundle bundle) {}

  public static void onActivityDestroyed(ActivityLifecycleListener self, Activity activity) {}
}
