package gk.mokerlib.paid.network;

/**
 * Marker for a listener the app hands to the library; the library only keeps it.
 */
public interface BroadcastListener {
}
