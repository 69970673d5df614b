/*
 * Declares the binder interface this app calls on the remote device-policy service. It also holds
 * the descriptor and transaction codes that both sides must agree on.
 */
package remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The device owner host's device-policy service, as far as this app uses it.
 */
public interface RemoteService extends IInterface {
    String DESCRIPTOR = "remote.RemoteService";
    int TRANSACTION_getDelegatedScopes = 1;
    int TRANSACTION_setDelegatedScopes = 2;

    String[] getDelegatedScopes(String packageName) throws RemoteException;

    void setDelegatedScopes(String packageName, String[] scopes) throws RemoteException;
}
