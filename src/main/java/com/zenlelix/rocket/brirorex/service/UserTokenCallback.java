/*
 * Defines a single-method Binder callback that carries a token string one way. The receiver
 * subclasses Stub, and the sender reaches it through asInterface and Proxy, which writes the
 * interface token and then the string. The answer arrives as its own transaction, separate from
 * the request that handed this callback over.
 */
package com.zenlelix.rocket.brirorex.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the app process hands the signed-in user's id token to the booster
 * process (asked for by IBoosterCallback.onTokenProvider). One-way.
 */
public interface UserTokenCallback extends IInterface {

    void onToken(String token) throws RemoteException;

    abstract class Stub extends android.os.Binder implements UserTokenCallback {
        private static final String DESCRIPTOR = "com.zenlelix.rocket.brirorex.service.UserTokenCallback";
        /**
         * This is the only code; any other code falls through to Binder's own handling in
         * onTransact.
         */
        static final int TRANSACTION_onToken = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static UserTokenCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof UserTokenCallback) {
                return (UserTokenCallback) local;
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
                case TRANSACTION_onToken:
                    data.enforceInterface(DESCRIPTOR);
                    // A null token written by the proxy is read back as null, so onToken must
                    // accept it.
                    onToken(data.readString());
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements UserTokenCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onToken(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(token);
                    // No reply parcel is passed, so the caller continues at once and learns
                    // nothing of what onToken does.
                    mRemote.transact(TRANSACTION_onToken, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
