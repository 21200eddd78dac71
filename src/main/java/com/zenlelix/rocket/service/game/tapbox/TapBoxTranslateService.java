/*
 * Defines a Binder interface with six calls. Four return booleans: checks by package name, a check
 * by language, and a readiness check. The fifth, translate, blocks and returns a string. The
 * sixth, translateAsync, sends along a TranslateCallBack binder, through which the service can
 * pass a string back later. asInterface returns either the local stub or a proxy. The proxy turns
 * each call into a Parcel under its own transaction code: isPackageEnabled 1, isTranslationEnabled
 * 2, isLanguageSupported 3, isReady 4, translateAsync 5, translate 6. onTransact on the stub
 * dispatches on those same codes, so the two tables must stay in step.
 */
package com.zenlelix.rocket.service.game.tapbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TapBoxTranslateService extends IInterface {

    boolean isLanguageSupported(String language) throws RemoteException;

    boolean isPackageEnabled(String packageName) throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isTranslationEnabled(String packageName) throws RemoteException;

    String translate(String first, String second, String third, long longValue) throws RemoteException;

    void translateAsync(String first, String second, String third, long longValue, TranslateCallBack translateCallBack) throws RemoteException;

    abstract class TapBoxTranslateServiceStub extends Binder implements TapBoxTranslateService {

        private static class TapBoxTranslateServiceProxy implements TapBoxTranslateService {

            /**
             * Fallback used only when transact returns false for a code the remote did not handle.
             * While it is null, every proxy method reads its reply normally.
             */
            public static TapBoxTranslateService defaultImpl;
            private IBinder remote;

            TapBoxTranslateServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isLanguageSupported(String language) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                    data.writeString(language);
                    // The boolean travels as an int: the service writes 1 or 0, and any non-zero
                    // value reads as true. readException must come first, because the service
                    // writes the exception header before the value.
                    if (this.remote.transact(3, data, reply, 0) || TapBoxTranslateServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                        return result;
                    }
                    return TapBoxTranslateServiceStub.getDefaultImpl().isLanguageSupported(language);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPackageEnabled(String packageName) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                    data.writeString(packageName);
                    // Code 1 here must match the code-1 branch in onTransact, which reads exactly
                    // one string.
                    if (this.remote.transact(1, data, reply, 0) || TapBoxTranslateServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                        return result;
                    }
                    return TapBoxTranslateServiceStub.getDefaultImpl().isPackageEnabled(packageName);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                    // Only the token is written, because the stub's code-4 branch reads no
                    // arguments before calling isReady.
                    if (this.remote.transact(4, data, reply, 0) || TapBoxTranslateServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                        return result;
                    }
                    return TapBoxTranslateServiceStub.getDefaultImpl().isReady();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTranslationEnabled(String packageName) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                    data.writeString(packageName);
                    // Code 2 belongs to isTranslationEnabled. Swapping it with code 1 would
                    // silently route the call to isPackageEnabled, which also takes one string.
                    if (this.remote.transact(2, data, reply, 0) || TapBoxTranslateServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                        return result;
                    }
                    return TapBoxTranslateServiceStub.getDefaultImpl().isTranslationEnabled(packageName);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String translate(String first, String second, String third, long longValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                    // The three strings and the long are written in this order and read back in
                    // the same order by the code-6 branch. Reordering either side would swap the
                    // arguments without any error.
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    data.writeLong(longValue);
                    if (this.remote.transact(6, data, reply, 0) || TapBoxTranslateServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                        // The service writes its result with writeString, so a null result arrives
                        // here as null.
                        return reply.readString();
                    }
                    return TapBoxTranslateServiceStub.getDefaultImpl().translate(first, second, third, longValue);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void translateAsync(String first, String second, String third, long longValue, TranslateCallBack translateCallBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    data.writeLong(longValue);
                    // A null callback is sent as a null binder. The stub's asInterface(null)
                    // returns null, so the service's translateAsync receives null.
                    data.writeStrongBinder(translateCallBack != null ? translateCallBack.asBinder() : null);
                    // flags is 0, so this blocks until the service's translateAsync returns. Its
                    // reply holds only the exception header, so the only path for a result is the
                    // callback's onTranslateResult.
                    if (this.remote.transact(5, data, reply, 0) || TapBoxTranslateServiceStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        TapBoxTranslateServiceStub.getDefaultImpl().translateAsync(first, second, third, longValue, translateCallBack);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public TapBoxTranslateServiceStub() {
            // After this registration, a caller in the same process gets this object back from
            // asInterface and calls it directly, with no Parcel involved.
            attachInterface(this, "com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
        }

        public static TapBoxTranslateService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
            // A binder from another process, or a local object that is not a
            // TapBoxTranslateService, is wrapped in a proxy that sends every call through
            // transact.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof TapBoxTranslateService)) {
                return new TapBoxTranslateServiceProxy(iBinder);
            }
            return (TapBoxTranslateService) queryLocalInterface;
        }

        public static TapBoxTranslateService getDefaultImpl() {
            return TapBoxTranslateServiceProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean readyFlag;
            // Each branch checks the token first, then reads the arguments in the proxy's write
            // order, calls the subclass method, writes the exception header and then any result.
            if (code == 1) {
                data.enforceInterface("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                boolean isPackageEnabled = isPackageEnabled(data.readString());
                reply.writeNoException();
                // Encodes the boolean as 1 or 0 to match the proxy's readInt check.
                reply.writeInt(isPackageEnabled ? 1 : 0);
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                boolean isTranslationEnabled = isTranslationEnabled(data.readString());
                reply.writeNoException();
                reply.writeInt(isTranslationEnabled ? 1 : 0);
                return true;
            } else if (code == 3) {
                data.enforceInterface("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                boolean isLanguageSupported = isLanguageSupported(data.readString());
                reply.writeNoException();
                reply.writeInt(isLanguageSupported ? 1 : 0);
                return true;
            } else if (code == 4) {
                data.enforceInterface("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                boolean isReady = isReady();
                reply.writeNoException();
                // readyFlag takes the same value as isReady, so the reply is 1 when ready and 0
                // otherwise.
                if (isReady) {
                    readyFlag = true;
                } else {
                    readyFlag = false;
                }
                reply.writeInt(readyFlag ? 1 : 0);
                return true;
            } else if (code == 5) {
                data.enforceInterface("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                // Java evaluates arguments left to right, so the three readString calls and
                // readLong consume the values in the proxy's write order, with the callback binder
                // last. If that binder lives in this process, asInterface returns the caller's
                // stub itself; otherwise it returns a proxy.
                translateAsync(data.readString(), data.readString(), data.readString(), data.readLong(), TranslateCallBack.TranslateCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == 6) {
                data.enforceInterface("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                // Here the strings and the long are read in the same order the proxy's translate
                // wrote them.
                String translate = translate(data.readString(), data.readString(), data.readString(), data.readLong());
                reply.writeNoException();
                // The result string, possibly null, is written after the exception header, which
                // is the order the proxy reads them in.
                reply.writeString(translate);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.zenlelix.rocket.service.game.tapbox.ITapBoxTranslateService");
                return true;
            }
        }
    }
}
