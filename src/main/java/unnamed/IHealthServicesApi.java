/*
 * Binder client for asking a remote health services process for its API version. Proxy2 wraps the
 * remote IBinder: getApiVersion writes the interface token into a parcel, sends transaction code
 * 1, rethrows any exception carried back in the reply, then reads the version as an int.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHealthServicesApi extends IInterface {
    int getApiVersion() throws RemoteException;

    public static abstract class Stub extends Binder implements IHealthServicesApi {
        /**
         * A flags value of 0 makes transact a blocking two-way call that waits for the reply.
         */
        public static final int DEFAULT_FLAGS = 0;

        public static final class Proxy2 implements IHealthServicesApi {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // unnamed.IHealthServicesApi
            public final int getApiVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("androidx.health.services.client.impl.IHealthServicesApiService");
                    if (!this.remote.transact(1, _data, _reply, Stub.DEFAULT_FLAGS)) {
                        int i = Stub.DEFAULT_FLAGS;
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
