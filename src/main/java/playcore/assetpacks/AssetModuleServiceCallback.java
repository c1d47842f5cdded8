/*
 * Declares the calls a binder service makes back to its client. Calls tied to a session take an
 * int session id and a Bundle, the rest take one or two Bundles, and onGetSessionStates takes a
 * list of Bundles. Every method may throw RemoteException, because calls across processes can
 * fail.
 */
package playcore.assetpacks;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AssetModuleServiceCallback extends IInterface {
    /**
     * Session-scoped calls take the session id first, then the Bundle with the payload.
     */
    void onRequestStart(int sessionId, Bundle bundle) throws RemoteException;

    void onRequestDownloadFileDescriptors(int sessionId, Bundle bundle) throws RemoteException;

    void onRequest(int sessionId, Bundle bundle) throws RemoteException;

    /**
     * The only call that takes a list: one Bundle per session state.
     */
    void onGetSessionStates(List<Bundle> states) throws RemoteException;

    void onChunkStartTransfer(Bundle bundle, Bundle extra) throws RemoteException;

    void onProcessService(Bundle bundle) throws RemoteException;

    void onChunkIntentStarted(Bundle bundle, Bundle extra) throws RemoteException;

    void onCancelDownloads(Bundle bundle, Bundle extra) throws RemoteException;

    void onRequestCancel(Bundle bundle, Bundle extra) throws RemoteException;

    void onNotifyChunkTransferred(Bundle bundle, Bundle extra) throws RemoteException;

    void onDownloadInfo(Bundle bundle, Bundle extra) throws RemoteException;

    void onDelegateService(Bundle bundle, Bundle extra) throws RemoteException;

    void onKeepAlive(Bundle bundle) throws RemoteException;
}
