/*
 * Binder interface through which one process tells another that feedback was requested for, or
 * exit was chosen in, a package given by name. Stub is the receiving side: onTransact checks the
 * interface token, reads the package string and dispatches to onFeedback or onExit. Proxy is the
 * sending side: it writes the token and string and transacts with the matching code. If transact
 * reports the code as unhandled, Proxy falls back to a static default implementation when one is
 * set. asInterface returns the local object when caller and implementation share a process and a
 * Proxy otherwise.
 */
package com.tds.sandbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISandboxObserver extends android.os.IInterface {
    void onFeedback(String pkg) throws android.os.RemoteException;
    void onExit(String pkg) throws android.os.RemoteException;

    abstract class Stub extends Binder implements ISandboxObserver {
        private static final String DESCRIPTOR = "com.tds.sandbox.ISandboxObserver";
        /**
         * These codes must match between Proxy and onTransact; they start at 1, which is
         * IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_onFeedback = 1;
        static final int TRANSACTION_onExit = 2;

        /**
         * Registering under DESCRIPTOR is what lets queryLocalInterface in the same process return
         * this object directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
        /**
         * Null gives null; a same-process object is cast and called without parceling; any other
         * binder is wrapped in a Proxy.
         */
        public static ISandboxObserver asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISandboxObserver))) {
                return ((ISandboxObserver) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onFeedback:
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so a wrong caller never reaches onFeedback.
                    data.enforceInterface(DESCRIPTOR);
                    String pkg0 = data.readString();
                    onFeedback(pkg0);
                    // Written only after onFeedback returns normally, so the Proxy's readException
                    // completes without throwing.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onExit:
                    data.enforceInterface(DESCRIPTOR);
                    String pkg1 = data.readString();
                    onExit(pkg1);
                    reply.writeNoException();
                    return true;
            }
            // Codes other than these fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISandboxObserver {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onFeedback(String pkg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    // Flags 0 makes this a synchronous call that waits for the reply; transact
                    // returns false when the remote does not handle the code.
                    boolean status = mRemote.transact(TRANSACTION_onFeedback, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFeedback(pkg);
                        return;
                    }
                    // Rethrows on this side any exception the remote wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including the early return
                    // through the default implementation.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onExit(String pkg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    boolean status = mRemote.transact(TRANSACTION_onExit, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onExit(pkg);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Static, so a single fallback is shared by every Proxy in the process.
             */
            public static ISandboxObserver sDefaultImpl;
        }

        public static ISandboxObserver getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Accepts one non-null implementation per process: a second call after one was set throws,
         * and null returns false without changing anything.
         */
        public static boolean setDefaultImpl(ISandboxObserver impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    class DefaultImpl implements ISandboxObserver {
        @Override
        public void onFeedback(String pkg) {
        }

        @Override
        public void onExit(String pkg) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
