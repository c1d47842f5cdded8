/*
 * Callback that receives each install state update as an untyped object.
 */
package app.install.listener;

public interface InstallEventListener {
    void onStateUpdate(Object state);
}
