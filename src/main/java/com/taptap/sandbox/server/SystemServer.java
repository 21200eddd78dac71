/*
 * Defines a Binder interface for controlling a server process: shutting it down, reporting a
 * version number, and storing and fetching a user identity string and a device identity string.
 * The nested stub turns incoming transactions into calls on these methods and writes back the
 * results. The nested proxy does the reverse for a remote binder. For each call the proxy writes
 * the descriptor token plus any string argument, then reads the exception marker followed by any
 * int or string result, in exactly the order the stub writes them.
 */
package com.taptap.sandbox.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SystemServer extends IInterface {

    void exit() throws RemoteException;

    int getVersion() throws RemoteException;

    void setUserIdentity(String identity) throws RemoteException;

    String getUserIdentity() throws RemoteException;


    void setDeviceIdentity(String identity) throws RemoteException;

    String getDeviceIdentity() throws RemoteException;

    /**
     * Server-side base class; the constructor ties the object to the descriptor that each case in
     * onTransact enforces.
     */
    abstract class SystemServerStub extends Binder implements SystemServer {
        public SystemServerStub(){
            this.attachInterface(this, "com.taptap.sandbox.server.IVSystemServer");
        }

        /**
         * Gives null for null, the same-process object when the binder is local, and otherwise a
         * new proxy around the binder.
         */
        public static SystemServer asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.taptap.sandbox.server.IVSystemServer");
                return (SystemServer) (iInterface != null && iInterface instanceof SystemServer ? (SystemServer) iInterface : new SystemServerProxy(iBinder));
            }
        }

        /**
         * Returns the shared fallback, which proxies use only when transact returns false.
         */
        public static SystemServer getDefaultImpl() {
            return SystemServerStub.SystemServerProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.taptap.sandbox.server.IVSystemServer");
                    return true;
                case TRANSACTION_exit:
                    data.enforceInterface("com.taptap.sandbox.server.IVSystemServer");
                    // With an implementation that ends the process, as SystemServerImpl does, the
                    // marker below is never reached.
                    exit();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setUserIdentity:
                    data.enforceInterface("com.taptap.sandbox.server.IVSystemServer");
                    setUserIdentity(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getUserIdentity:
                    data.enforceInterface("com.taptap.sandbox.server.IVSystemServer");
                    // A null identity is written as a null string, and the proxy's readString
                    // returns null for it.
                    String v = getUserIdentity();
                    reply.writeNoException();
                    reply.writeString(v);
                    return true;
                case TRANSACTION_getVersion:
                    data.enforceInterface("com.taptap.sandbox.server.IVSystemServer");
                    int version = getVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case TRANSACTION_setDeviceIdentity:
                    data.enforceInterface("com.taptap.sandbox.server.IVSystemServer");
                    setDeviceIdentity(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getDeviceIdentity:
                    data.enforceInterface("com.taptap.sandbox.server.IVSystemServer");
                    String r = getDeviceIdentity();
                    reply.writeNoException();
                    reply.writeString(r);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Six consecutive codes from FIRST_CALL_TRANSACTION; their order in the switch does not
         * matter, only that stub and proxy use the same values.
         */
        static final int TRANSACTION_exit = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getVersion = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setUserIdentity = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getUserIdentity = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setDeviceIdentity = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getDeviceIdentity = FIRST_CALL_TRANSACTION + 5;

        /**
         * Client side that forwards each call to the remote binder; its only state is that binder.
         */
        private static class SystemServerProxy implements SystemServer {
            /**
             * Static, shared by every proxy of this interface, and null unless assigned.
             */
            public static SystemServer sDefaultImpl;

            private IBinder remote;

            SystemServerProxy(IBinder remote){
                this.remote = remote;
            }

            @Override
            public int getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    data.writeInterfaceToken("com.taptap.sandbox.server.IVSystemServer");
                    // Sends only the token; the reply holds the marker and then the int version.
                    if (!this.remote.transact(TRANSACTION_getVersion, data, reply, 0) && SystemServerStub.getDefaultImpl() != null) {
                        return SystemServerStub.getDefaultImpl().getVersion();
                    } else {
                        reply.readException();
                        return reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDeviceIdentity() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    data.writeInterfaceToken("com.taptap.sandbox.server.IVSystemServer");
                    if (!this.remote.transact(TRANSACTION_getDeviceIdentity, data, reply, 0) && SystemServerStub.getDefaultImpl() != null) {
                        return SystemServerStub.getDefaultImpl().getDeviceIdentity();
                    } else {
                        reply.readException();
                        return reply.readString();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void exit() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.IVSystemServer");
                    // `!= true` works like the negation used elsewhere: delegate only when the
                    // code was unhandled and a default exists, and otherwise surface any remote
                    // exception through readException.
                    if (this.remote.transact(TRANSACTION_exit, data, reply, 0) != true && SystemServerStub.getDefaultImpl() != null) {
                        SystemServerStub.getDefaultImpl().exit();
                    } else {
                        reply.readException();
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setUserIdentity(String s) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.IVSystemServer");
                    data.writeString(s);
                    if (this.remote.transact(TRANSACTION_setUserIdentity, data, reply, 0) != true && SystemServerStub.getDefaultImpl() != null) {
                        SystemServerStub.getDefaultImpl().setUserIdentity(s);
                    } else {
                        reply.readException();
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void setDeviceIdentity(String s) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.IVSystemServer");
                    data.writeString(s);
                    if (this.remote.transact(TRANSACTION_setDeviceIdentity, data, reply, 0) != true && SystemServerStub.getDefaultImpl() != null) {
                        SystemServerStub.getDefaultImpl().setDeviceIdentity(s);
                    } else {
                        reply.readException();
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getUserIdentity() throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String result;
                    data.writeInterfaceToken("com.taptap.sandbox.server.IVSystemServer");
                    // The condition is the inverse form of the one used by the other methods but
                    // chooses the same way: it reads the reply when the call was handled or no
                    // default exists, and asks the default otherwise. The finally block recycles
                    // the parcels on both paths.
                    if (this.remote.transact(TRANSACTION_getUserIdentity, data, reply, 0) || SystemServerStub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readString();
                        return result;
                    } else {
                        result = SystemServerStub.getDefaultImpl().getUserIdentity();
                    }
                    return result;
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
