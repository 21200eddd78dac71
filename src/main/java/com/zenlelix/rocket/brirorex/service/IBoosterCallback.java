/*
 * Defines the Binder contract through which the booster service reports back to the app process.
 * Stub is the receiving side that an implementation subclasses. Proxy is the sending side, which
 * asInterface returns for a binder from another process. Each call goes out as a Parcel holding
 * the interface token and then the arguments, in a fixed order, under a numbered transaction code.
 * onTransact checks the token, reads the arguments in that same order and calls the matching
 * method. onTokenProvider and getNotificationExtras pass a further callback binder, so that the
 * answer can travel back as a separate one-way call.
 */
package com.zenlelix.rocket.brirorex.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the app process registers with the booster service (BoosterBinder): state
 * changes, boost time, tips and network changes arrive as JSON or flags, and the service asks
 * through it for the user token and the notification text. All calls are one-way.
 */
public interface IBoosterCallback extends IInterface {
    void onBoosterStateChanged(String json) throws RemoteException;
    void onBoosterTimeUpdate(String json) throws RemoteException;
    void onBoosterTips(String json) throws RemoteException;
    void onBoosterRetryMoreTimes() throws RemoteException;
    void onNetworkChange(boolean isCellularAvailability, boolean isWifiAvailability) throws RemoteException;
    /**
     * Being one-way and void, this call returns nothing to the caller, so a token can only come
     * back through callback.
     */
    void onTokenProvider(boolean forceFlush, UserTokenCallback callback) throws RemoteException;
    void getNotificationExtras(LoadDataCallback callback) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IBoosterCallback {
        /**
         * The proxy writes this string first into every request, and enforceInterface checks it on
         * receipt. queryLocalInterface also looks the local Stub up by it, so both ends must use
         * exactly this text.
         */
        private static final String DESCRIPTOR = "com.zenlelix.rocket.brirorex.service.IBoosterCallback";
        /**
         * The codes are positional: FIRST_CALL_TRANSACTION is 1, so onNetworkChange travels as 5.
         * Proxy and onTransact must agree on every number, or a call lands in the wrong method
         * with misread arguments.
         */
        static final int TRANSACTION_onBoosterStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onBoosterTimeUpdate = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onBoosterTips = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onBoosterRetryMoreTimes = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onNetworkChange = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onTokenProvider = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getNotificationExtras = IBinder.FIRST_CALL_TRANSACTION + 6;

        /**
         * Registers this object under DESCRIPTOR, so asInterface in the same process returns it
         * directly instead of a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder living in this process yields the Stub itself, so
         * calls are plain method calls. Any other binder is wrapped in a Proxy that marshals each
         * call.
         */
        public static IBoosterCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBoosterCallback) {
                return (IBoosterCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * No case writes to reply except the descriptor query, since every proxy call is sent
         * one-way with a null reply parcel.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onBoosterStateChanged:
                    // Throws if the parcel's token is not DESCRIPTOR, so a parcel meant for
                    // another interface is rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    onBoosterStateChanged(data.readString());
                    return true;
                case TRANSACTION_onBoosterTimeUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    onBoosterTimeUpdate(data.readString());
                    return true;
                case TRANSACTION_onBoosterTips:
                    data.enforceInterface(DESCRIPTOR);
                    onBoosterTips(data.readString());
                    return true;
                case TRANSACTION_onBoosterRetryMoreTimes:
                    data.enforceInterface(DESCRIPTOR);
                    onBoosterRetryMoreTimes();
                    return true;
                case TRANSACTION_onNetworkChange:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, 1 or 0, with cellular first and Wi-Fi second, as
                    // Proxy writes them; for example, (true, false) arrives as 1, 0 and is read
                    // back as true, false.
                    onNetworkChange(data.readInt() != 0, data.readInt() != 0);
                    return true;
                case TRANSACTION_onTokenProvider:
                    data.enforceInterface(DESCRIPTOR);
                    // A null callback sent by the proxy arrives as a null binder, and asInterface
                    // turns that into a null argument, which the implementation must handle.
                    onTokenProvider(data.readInt() != 0, UserTokenCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_getNotificationExtras:
                    data.enforceInterface(DESCRIPTOR);
                    getNotificationExtras(LoadDataCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBoosterCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onBoosterStateChanged(String json) throws RemoteException {
                // Parcels come from a shared pool. The finally block returns this one even when
                // transact throws, for example on a dead remote.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    // With FLAG_ONEWAY, transact returns without waiting for the receiver, and
                    // exceptions thrown on the receiving side are not reported back.
                    mRemote.transact(TRANSACTION_onBoosterStateChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onBoosterTimeUpdate(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    mRemote.transact(TRANSACTION_onBoosterTimeUpdate, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onBoosterTips(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    mRemote.transact(TRANSACTION_onBoosterTips, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onBoosterRetryMoreTimes() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onBoosterRetryMoreTimes, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onNetworkChange(boolean isCellularAvailability, boolean isWifiAvailability) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isCellularAvailability ? 1 : 0);
                    data.writeInt(isWifiAvailability ? 1 : 0);
                    mRemote.transact(TRANSACTION_onNetworkChange, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onTokenProvider(boolean forceFlush, UserTokenCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(forceFlush ? 1 : 0);
                    // A null callback is still written, as a null binder, so the reader's field
                    // order stays the same.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_onTokenProvider, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getNotificationExtras(LoadDataCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_getNotificationExtras, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
