/*
 * A base for binder proxies. A subclass gets a parcel already stamped with the interface
 * descriptor, writes its arguments, and sends it one-way through transact, which always recycles
 * the parcel.
 */
package playcore.assetpacks;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a one-way binder interface. */
public class AbstractProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected AbstractProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        // The interface token must be written first so that the receiving stub's enforceInterface
        // check accepts the call.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected void transact(int code, Parcel data) throws RemoteException {
        try {
            // FLAG_ONEWAY returns without waiting and passes no reply parcel, so any result must
            // come back through a callback.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws, so callers must not touch it after
            // this call.
            data.recycle();
        }
    }
}
