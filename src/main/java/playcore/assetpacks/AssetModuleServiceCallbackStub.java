/*
 * Receives binder transactions for the asset module callback and turns each one into a call on an
 * AssetModuleServiceCallback method, which subclasses implement. The transaction code picks the
 * method. The arguments are read from the incoming Parcel in the order the sender wrote them: an
 * int and a Bundle, one or two Bundles, a single Bundle, or a typed list of Bundles.
 */
package playcore.assetpacks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder stub that dispatches incoming calls to AssetModuleServiceCallback. */
public abstract class AssetModuleServiceCallbackStub extends AbstractStub
    implements AssetModuleServiceCallback {

  public AssetModuleServiceCallbackStub() {
    super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
  }

  /**
   * Returns true for each code it handles and false otherwise. Nothing is written to reply in any
   * case.
   */
  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch (code) {
      case 2:
        {
          // The int is read before the Bundle, so these reads must keep the sender's write order
          // or the parcel is misparsed.
          onRequestStart(
              data.readInt(),
              (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
          return true;
        }
      case 3:
        {
          onRequestDownloadFileDescriptors(
              data.readInt(),
              (Bundle) ParcelHelper.readParcelable(
                  data, Bundle.CREATOR));
          return true;
        }
      case 4:
        {
          onRequest(
              data.readInt(), (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
          return true;
        }
      case 5:
        {
          // Code 5 carries a typed list of Bundles, read with createTypedArrayList instead of
          // single parcelable reads.
          onGetSessionStates(
              data.createTypedArrayList(
                  Bundle.CREATOR));
          return true;
        }
      case 6:
        {
          // The two Bundles are read back to back: the first read takes the first Bundle written,
          // so argument order must mirror the sender.
          onChunkStartTransfer(
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR),
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR));
          return true;
        }
      case 7:
        {
          // Codes 7 and 15 carry only a single Bundle, with no leading int.
          onProcessService(
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR));
          return true;
        }
      case 8:
        {
          onChunkIntentStarted(
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR),
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR));
          return true;
        }
      // There is no case 9, so code 9 goes to default like any other unlisted code.
      case 10:
        {
          onCancelDownloads(
              (Bundle) ParcelHelper.readParcelable(
                  data, Bundle.CREATOR),
              (Bundle) ParcelHelper.readParcelable(
                  data, Bundle.CREATOR));
          return true;
        }
      case 11:
        {
          onRequestCancel(
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR),
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR));
          return true;
        }
      case 12:
        {
          onNotifyChunkTransferred(
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR),
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR));
          return true;
        }
      case 13:
        {
          onDownloadInfo(
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR),
              (Bundle)
                  ParcelHelper.readParcelable(
                      data, Bundle.CREATOR));
          return true;
        }
      case 14:
        {
          onDelegateService((Bundle) ParcelHelper.readParcelable(
                  data, Bundle.CREATOR),
              (Bundle) ParcelHelper.readParcelable(
                  data, Bundle.CREATOR));
          return true;
        }
      case 15:
        {
          onKeepAlive(
              (Bundle) ParcelHelper.readParcelable(
                  data, Bundle.CREATOR));
          return true;
        }
      // Unknown codes are reported as unhandled rather than causing an exception.
      default:
        return false;
    }
  }

}
