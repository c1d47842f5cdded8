/*
 * Declares the remote asset-pack operations as a binder interface. Each call names a pack, carries
 * one or more Bundles and a callback, and throws RemoteException when the binder call fails.
 * AssetModuleServiceProxy implements it by writing those arguments into a Parcel in this order.
 */
package playcore.assetpacks;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** IpC Interface for Asset Module Service. */
public interface AssetModuleService extends IInterface {

  void startDownload(
      String packName,
      Bundle bundle,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException;

  void getChunkFileDescriptor(
      String packName,
      Bundle bundle,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException;

  void cancelDownload(String packName,
      Bundle bundle,
      AssetModuleServiceCallback callback) throws RemoteException;

  void removePack(String packName,
      Bundle bundle,
      AssetModuleServiceCallback callback) throws RemoteException;

  void notifyModuleCompleted(
      String packName,
      Bundle bundle,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException;

  /**
   * This method takes a List of Bundles instead of one Bundle, and the proxy writes that list with
   * writeTypedList.
   */
  void requestDownloadInfo(
      String packName,
      List bundles,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException;

  void notifyChunkTransferred(
      String packName,
      Bundle bundle,
      Bundle extraBundle,
      AssetModuleServiceCallback callback) throws RemoteException;
}
