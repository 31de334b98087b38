/*
 * A Binder proxy that registers or unregisters a callback with a remote OAID service through raw
 * transactions. Each call writes the interface token and the callback's binder, waits for the
 * reply, and rethrows any exception the remote side wrote.
 */
package rich;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 提供通过口令获取的服务
 */
public class OaidServiceProxy implements IOaidService {
    public IBinder remote;

    public OaidServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public void unregisterCallback(OaidCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            // A non-null callback is cast to OaidCallback.Stub so it can go as a binder; null goes
            // as a null binder.
            data.writeStrongBinder(callback != null ? (OaidCallback.Stub) callback : null);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled in finally, so they go back to the pool even when transact
            // or readException throws.
            reply.recycle();
            data.recycle();
        }

    }

    public void registerCallback(OaidCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            data.writeStrongBinder(callback != null ? (OaidCallback.Stub) callback : null);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }
}
