/*
 * Defines a Binder interface with one call that passes a package name string to a service, using
 * the usual Binder stub-and-proxy pattern. A caller gives the service's IBinder to asInterface.
 * That returns the in-process implementation if the binder has one, and otherwise wraps the binder
 * in a proxy. The proxy writes the interface token and the string into a Parcel and sends
 * transaction code 1. On the service side, onTransact checks the token, reads the string and calls
 * the subclass's setTapBoxPackage. Both sides must agree on the code and the descriptor string.
 */
package com.zenlelix.rocket.service.game.tapbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TapBoxService extends IInterface {

    void setTapBoxPackage(String packageName) throws RemoteException;

    abstract class TapBoxServiceStub extends Binder implements TapBoxService {

        private static class TapBoxServiceProxy implements TapBoxService {

            /**
             * Fallback used only when transact returns false. While it is null, the proxy reads
             * the reply normally.
             */
            public static TapBoxService defaultImpl;
            private IBinder remote;

            TapBoxServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setTapBoxPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenlelix.rocket.service.game.tapbox.ITapBoxService");
                    data.writeString(packageName);
                    // transact returns false when the remote did not handle code 1. Only in that
                    // case, and only if a default implementation is set, the call runs locally
                    // instead. Otherwise readException rethrows any exception the service wrote
                    // into the reply.
                    if (this.remote.transact(1, data, reply, 0) || TapBoxServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        TapBoxServiceStub.getDefaultImpl().setTapBoxPackage(packageName);
                    }
                } finally {
                    // Both parcels come from a pool. They are returned in finally so that an
                    // exception from transact or readException does not leak them.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public TapBoxServiceStub() {
            // Registers this object under the descriptor, so that queryLocalInterface in the same
            // process returns it and asInterface can skip the proxy.
            attachInterface(this, "com.zenlelix.rocket.service.game.tapbox.ITapBoxService");
        }

        public static TapBoxService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zenlelix.rocket.service.game.tapbox.ITapBoxService");
            // A local object registered under this descriptor that does not implement
            // TapBoxService is wrapped in a proxy instead of being cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof TapBoxService)) {
                return new TapBoxServiceProxy(iBinder);
            }
            return (TapBoxService) queryLocalInterface;
        }

        public static TapBoxService getDefaultImpl() {
            return TapBoxServiceProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // Throws if the caller's token differs from this descriptor, which rejects parcels
                // built for another interface before the string is read.
                data.enforceInterface("com.zenlelix.rocket.service.game.tapbox.ITapBoxService");
                setTapBoxPackage(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.zenlelix.rocket.service.game.tapbox.ITapBoxService");
                return true;
            }
        }
    }
}
