/*
 * A BroadcastReceiver that relays every broadcast, with its context and intent, to the registry it
 * was given at construction.
 */
package app.install.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each broadcast to its registry. */
final class RegistryReceiver extends BroadcastReceiver {
    private final BroadcastListenerRegistry registry;

    RegistryReceiver(BroadcastListenerRegistry registry, Object unused) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        registry.onReceive(context, intent);
    }
}
