/*
 * Defines the Binder callback that returns a single result. The requester passes a Stub subclass,
 * and the answering side reaches it through asInterface and Proxy. Proxy sends either a JSON
 * string or a bare failure signal, each as a one-way transaction. Proxy and onTransact must agree
 * on the two codes.
 */
package com.zenlelix.rocket.brirorex.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that carries one answer of the booster service (node lists, node cache,
 * notification extras) back as JSON, or a failure. Both calls are one-way.
 */
public interface LoadDataCallback extends IInterface {

    void onDataCallback(String data) throws RemoteException;

    void onFailed() throws RemoteException;

    abstract class Stub extends android.os.Binder implements LoadDataCallback {
        private static final String DESCRIPTOR = "com.zenlelix.rocket.brirorex.service.LoadDataCallback";
        /**
         * onDataCallback travels as FIRST_CALL_TRANSACTION, which is 1, and onFailed as 2.
         * Swapping them on one side only would turn a result into a failure, and a failure into a
         * result.
         */
        static final int TRANSACTION_onDataCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static LoadDataCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LoadDataCallback) {
                return (LoadDataCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onDataCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // A null written by the sender is read back as null, so onDataCallback must
                    // accept a null string.
                    onDataCallback(data.readString());
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    onFailed();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements LoadDataCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * The parameter is named value because data already names the outgoing parcel.
             */
            @Override
            public void onDataCallback(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(value);
                    mRemote.transact(TRANSACTION_onDataCallback, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onFailed() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // onFailed carries only the interface token, so the receiver has no arguments
                    // to read.
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onFailed, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
