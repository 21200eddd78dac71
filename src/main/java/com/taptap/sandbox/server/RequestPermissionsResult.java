/*
 * Defines a one-method Binder callback that delivers the outcome of a permissions request, with a
 * stub that unpacks it and a proxy that packs it. The proxy writes the request code, the
 * permission array and the result array in that order. The stub reads them back in the same order
 * with readInt, createStringArray and createIntArray. The boolean answer travels as an int, 1 for
 * true. A proxy whose transact reports the code unhandled calls the static default implementation
 * when one is set.
 */
package com.taptap.sandbox.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RequestPermissionsResult extends IInterface {
    boolean onRequestPermissionsResult(int requestCode, String[] grantedPermissions, int[] grantResults) throws RemoteException;

    /**
     * Implementations subclass this and fill in onRequestPermissionsResult; the constructor
     * registers the object under the descriptor that enforceInterface checks.
     */
    abstract class RequestPermissionsStub extends Binder implements RequestPermissionsResult {

        public RequestPermissionsStub(){
            this.attachInterface(this, "com.taptap.sandbox.server.IRequestPermissionsResult");
        }


        /**
         * Gives null for null, the local object when the binder lives in this process, and
         * otherwise a fresh proxy.
         */
        public static RequestPermissionsResult asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.taptap.sandbox.server.IRequestPermissionsResult");
                return (RequestPermissionsResult) (iInterface != null && iInterface instanceof RequestPermissionsResult ? (RequestPermissionsResult) iInterface : new RequestPermissionsProxy(iBinder));
            }
        }

        public static RequestPermissionsResult getDefaultImpl() {
            return RequestPermissionsStub.RequestPermissionsProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.taptap.sandbox.server.IRequestPermissionsResult");
                    return true;
                case TRANSACTION_onRequestPermissionsResult:
                    data.enforceInterface("com.taptap.sandbox.server.IRequestPermissionsResult");
                    // Java evaluates arguments left to right, which matches the order the proxy
                    // wrote them; null arrays sent by the proxy arrive as null.
                    boolean result = this.onRequestPermissionsResult(data.readInt(), data.createStringArray(), data.createIntArray());
                    reply.writeNoException();
                    // Encodes the boolean so the proxy's readInt() != 0 decodes it: true becomes 1
                    // and reads back as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class RequestPermissionsProxy implements RequestPermissionsResult {
            /**
             * Shared by all proxies of this interface and null until assigned.
             */
            public static RequestPermissionsResult sDefaultImpl;

            private IBinder remote;

            RequestPermissionsProxy(IBinder remote){
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] grantedPermissions, int[] grantResults) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.IRequestPermissionsResult");
                    data.writeInt(requestCode);
                    data.writeStringArray(grantedPermissions);
                    data.writeIntArray(grantResults);
                    // Falls back only when transact returns false and a default exists; otherwise
                    // readException rethrows any remote exception before the int result is
                    // decoded.
                    if (!this.remote.transact(TRANSACTION_onRequestPermissionsResult, data, reply, 0) && RequestPermissionsStub.getDefaultImpl() != null) {
                        return RequestPermissionsStub.getDefaultImpl().onRequestPermissionsResult(requestCode, grantedPermissions, grantResults);
                    } else {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }

        /**
         * The interface's only call code; both sides dispatch on it.
         */
        static final int TRANSACTION_onRequestPermissionsResult = FIRST_CALL_TRANSACTION;
    }
}
