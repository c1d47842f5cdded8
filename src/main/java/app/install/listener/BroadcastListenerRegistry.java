/*
 * Keeps a set of install event listeners and one broadcast receiver. The receiver is registered on
 * the context from ContextUtils.getApplicationContext while any listener is present or
 * keepRegistered is set. Every public method is synchronized, and the three that change state end
 * in updateReceiverRegistration. Subclasses handle received intents in onReceive, and
 * notifyListeners pushes a state object to each listener.
 */
package app.install.listener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import playcore.assetpacks.ContextUtils;
import playcore.assetpacks.PlayCoreLogger;
import playcore.assetpacks.Preconditions;

/** Base class for broadcast listener registries. */
public abstract class BroadcastListenerRegistry {
  protected final Set listeners = new HashSet<>();
  public final PlayCoreLogger logger;

  private final IntentFilter intentFilter;

  private RegistryReceiver receiver = null;
  private final Context appContext;
  private volatile boolean keepRegistered = false;

  protected BroadcastListenerRegistry(PlayCoreLogger logger, IntentFilter intentFilter, Context context) {
    this.logger = logger;
    this.intentFilter = intentFilter;
    this.appContext = ContextUtils.getApplicationContext(context);
  }

  protected abstract void onReceive(Context context, Intent intent);

  /**
   * Registers a receiver when one is needed and none exists, and unregisters it when neither
   * condition holds. E.g. adding the first listener registers, and removing the last one with
   * keepRegistered false unregisters. Repeated calls change nothing.
   */
  private void updateReceiverRegistration() {
    if ((keepRegistered || !listeners.isEmpty()) && receiver == null) {
      receiver = new RegistryReceiver(this, null);
      appContext.registerReceiver(receiver, intentFilter);
    }
    if (!keepRegistered && listeners.isEmpty() && receiver != null) {
      appContext.unregisterReceiver(receiver);
      receiver = null;
    }
  }

  public final synchronized void registerListener(InstallEventListener listener) {
    logger.d("registerListener");
    Preconditions.checkNotNull(listener, "Registered Play Core listener should not be null.");
    listeners.add(listener);

    updateReceiverRegistration();
  }

  public final synchronized void unregisterListener(InstallEventListener listener) {
    logger.d("unregisterListener");
    listeners.remove(listener);

    updateReceiverRegistration();
  }

  /**
   * If set, then the broadcast receiver stays registered even if no listeners have been added.
   */
  public final synchronized void setKeepRegistered(boolean value) {
    keepRegistered = value;

    updateReceiverRegistration();
  }

  /**
   * Passes the given state to every registered listener, iterating over a shallow copy of
   * {@code listeners}.
   */
  public final synchronized void notifyListeners(Object state) {
    // Iterating a copy lets a listener unregister itself during onStateUpdate without disturbing
    // the loop.
    HashSet<InstallEventListener> listenersCopy = new HashSet<>(listeners);
    for (InstallEventListener listener : listenersCopy) {
      listener.onStateUpdate(state);
    }
  }

  public final synchronized boolean isReceiverRegistered() {
    return receiver != null;
  }
}
