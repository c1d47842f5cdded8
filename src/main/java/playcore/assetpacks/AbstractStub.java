/*
 * A base for binder service objects. Each incoming call in the user transaction range has its
 * interface token checked against the descriptor, then goes to the subclass's dispatchTransaction.
 */
package playcore.assetpacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Service side of a binder interface; a null descriptor answers no local interface queries. */
public abstract class AbstractStub extends Binder implements IInterface {
    private final String descriptor;

    protected AbstractStub(String descriptor) {
        this.descriptor = descriptor;
        if (descriptor != null) {
            // attachInterface lets queryLocalInterface return this object to a caller in the same
            // process, so no parcel is needed.
            attachInterface(this, descriptor);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions, such as ping or dump, which
        // Binder handles itself.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        if (descriptor != null) {
            // Reads the token the proxy wrote first and checks it against the descriptor; a
            // mismatch throws SecurityException.
            data.enforceInterface(descriptor);
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * Returns whether the code was handled; reply is null for one-way calls.
     */
    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
