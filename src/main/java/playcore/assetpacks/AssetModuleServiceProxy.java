/*
 * Sends asset module requests across a binder. Each method takes a Parcel from obtainParcel and
 * writes the pack name, then its Bundle arguments, then the callback. It then hands the parcel to
 * transact with a fixed code. The write order and the code for each method form the wire format
 * the receiving service reads, so both must stay in step with it.
 */
package playcore.assetpacks;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/** IpC Proxy Implementation for AssetModuleService. */
public final class AssetModuleServiceProxy extends AbstractProxy implements AssetModuleService {

  /**
   * AssetModuleServiceStub.asInterface creates this proxy when the binder has no local
   * AssetModuleService. The descriptor names the service interface.
   */
  AssetModuleServiceProxy(IBinder base) {
    super(base, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
  }

  @Override
  public final void startDownload(
      String packName,
      Bundle bundle,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException {
    Parcel p = obtainParcel();
    p.writeString(packName);
    ParcelHelper.writeParcelable(p, bundle);
    ParcelHelper.writeParcelable(p, extraBundle);
    ParcelHelper.writeCallback(p, callback);
    // Codes do not follow declaration order: startDownload uses 9, getChunkFileDescriptor 6,
    // cancelDownload 10 and removePack 5.
    transact(9, p);
  }

  @Override
  public final void getChunkFileDescriptor(
      String packName,
      Bundle bundle,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException {
    Parcel p = obtainParcel();
    p.writeString(packName);
    ParcelHelper.writeParcelable(p, bundle);
    ParcelHelper.writeParcelable(p, extraBundle);
    ParcelHelper.writeCallback(p, callback);
    transact(6, p);
  }

  @Override
  public final void cancelDownload(String packName, Bundle bundle, AssetModuleServiceCallback callback)
      throws RemoteException {
    // Only one Bundle is written here, so the receiver reads the pack name, one Bundle, then the
    // callback.
    Parcel p = obtainParcel();
    p.writeString(packName);
    ParcelHelper.writeParcelable(p, bundle);
    ParcelHelper.writeCallback(p, callback);
    transact(10, p);
  }

  @Override
  public final void removePack(String packName, Bundle bundle, AssetModuleServiceCallback callback)
      throws RemoteException {
    Parcel p = obtainParcel();
    p.writeString(packName);
    ParcelHelper.writeParcelable(p, bundle);
    ParcelHelper.writeCallback(p, callback);
    transact(5, p);
  }

  @Override
  public final void notifyModuleCompleted(
      String packName,
      Bundle bundle,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException {
    Parcel p = obtainParcel();
    p.writeString(packName);
    ParcelHelper.writeParcelable(p, bundle);
    ParcelHelper.writeParcelable(p, extraBundle);
    ParcelHelper.writeCallback(p, callback);
    transact(11, p);
  }

  @Override
  public final void requestDownloadInfo(
      String packName,
      List bundles,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException {
    Parcel p = obtainParcel();
    p.writeString(packName);
    // writeTypedList writes the list length ahead of the elements, or -1 for a null list.
    p.writeTypedList(bundles);
    ParcelHelper.writeParcelable(p, extraBundle);
    ParcelHelper.writeCallback(p, callback);
    transact(14, p);
  }

  @Override
  public final void notifyChunkTransferred(
      String packName,
      Bundle bundle,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException {
    Parcel p = obtainParcel();
    p.writeString(packName);
    ParcelHelper.writeParcelable(p, bundle);
    ParcelHelper.writeParcelable(p, extraBundle);
    ParcelHelper.writeCallback(p, callback);
    transact(7, p);
  }
}
