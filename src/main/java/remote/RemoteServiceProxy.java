/*
 * Client-side binder proxy. Each call writes the interface token and its arguments into a parcel,
 * runs the matching transaction synchronously and reads the reply.
 */
package remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls the remote service through transactions on its binder.
 */
public final class RemoteServiceProxy implements RemoteService {
    private final IBinder remote;

    public RemoteServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String[] getDelegatedScopes(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token lets the receiving side check that the call is meant for this interface
            // descriptor.
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            // Flags 0 make the call block until the reply arrives.
            remote.transact(TRANSACTION_getDelegatedScopes, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the result is
            // read.
            reply.readException();
            return reply.createStringArray();
        } finally {
            // Both parcels return to the pool even when the transaction throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setDelegatedScopes(String packageName, String[] scopes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            // A null scopes array is written as length -1.
            data.writeStringArray(scopes);
            remote.transact(TRANSACTION_setDelegatedScopes, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
