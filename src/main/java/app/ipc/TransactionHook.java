/*
 * When set, InterfaceStub.onTransact passes transactions to this hook instead of to
 * dispatchTransaction.
 */
package app.ipc;

import android.os.Parcel;
import android.os.RemoteException;

public interface TransactionHook {
  boolean intercept(InterfaceStub stub, int code, Parcel data, Parcel reply, int flags)
      throws RemoteException;
}
