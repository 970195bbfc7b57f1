/*
 * Binder interface with success and failure callbacks, each receiving a CallbackResult.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {
    void onSuccess(final CallbackResult result) throws RemoteException;

    void onFailure(final CallbackResult result) throws RemoteException;
}
