package app.ipc;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub
    extends Binder
    implements IInterface {
  private static TransactionHook transactionHook;

  /**
   * Handles transactions outside the user code range and checks the interface token of the
   * others.
   *
   * @param code the transaction code
   * @param data the incoming parcel
   * @param reply the parcel for the result
   * @param flags the transaction flags
   * @return true if this request was processed, false if it still needs to be dispatched
   * */
  protected boolean handleInternalTransact(
      int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code > LAST_CALL_TRANSACTION) {
      // Codes past the last user transaction code go to the default Binder handling.
      return super.onTransact(code, data, reply, flags);
    } else {
      data.enforceInterface(getInterfaceDescriptor());
      return false;
    }
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (handleInternalTransact(code, data, reply, flags)) {
      return true;
    }
    if (transactionHook == null) {
      return dispatchTransaction(code, data, reply, flags);
    } else {
      return transactionHook.intercept(this, code, data, reply, flags);
    }
  }

  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    return false;
  }
}
