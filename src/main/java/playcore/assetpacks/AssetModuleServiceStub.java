/*
 * Base for local implementations of AssetModuleService.
 */
package playcore.assetpacks;

import android.os.IBinder;
import android.os.IInterface;

/** Abstract stub implementation for AssetModuleService. */
public abstract class AssetModuleServiceStub extends AbstractStub implements AssetModuleService {

  public static AssetModuleService asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }

    // A binder in the same process returns its local object here, and that object is used
    // directly. Otherwise calls go through a new proxy.
    IInterface iinterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    if (iinterface instanceof AssetModuleService) {
      return (AssetModuleService) iinterface;
    }
    return new AssetModuleServiceProxy(binder);
  }

  protected AssetModuleServiceStub() {
    super(null);
  }
}
