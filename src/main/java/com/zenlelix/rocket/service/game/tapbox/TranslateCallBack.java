/*
 * Defines the Binder callback that TapBoxTranslateService's translateAsync receives. It has one
 * call, onTranslateResult, which carries a single string under transaction code 1. The receiving
 * side extends TranslateCallBackStub and implements onTranslateResult, then passes that stub's
 * binder to translateAsync. The service turns the binder back into a TranslateCallBack with
 * asInterface, getting a proxy when the stub is in another process. Calling onTranslateResult on
 * that proxy sends the string to the stub, whose onTransact checks the token and runs the
 * receiver's implementation.
 */
package com.zenlelix.rocket.service.game.tapbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TranslateCallBack extends IInterface {

    void onTranslateResult(String result) throws RemoteException;

    abstract class TranslateCallBackStub extends Binder implements TranslateCallBack {

        private static class TranslateCallBackProxy implements TranslateCallBack {

            /**
             * Fallback used only when transact returns false for code 1. While it is null, the
             * proxy reads the reply normally.
             */
            public static TranslateCallBack defaultImpl;
            private IBinder remote;

            TranslateCallBackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onTranslateResult(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zenlelix.rocket.service.game.tapbox.ITranslateCallBack");
                    data.writeString(result);
                    // The call blocks until the receiver's onTranslateResult returns. Any
                    // exception it raised is written into the reply and rethrown here by
                    // readException.
                    if (this.remote.transact(1, data, reply, 0) || TranslateCallBackStub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        TranslateCallBackStub.getDefaultImpl().onTranslateResult(result);
                    }
                } finally {
                    // The pooled parcels are returned in finally, so a RemoteException from
                    // transact does not leak them.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public TranslateCallBackStub() {
            // Registering under the callback descriptor lets asInterface on the service side hand
            // back this object directly when both ends share a process.
            attachInterface(this, "com.zenlelix.rocket.service.game.tapbox.ITranslateCallBack");
        }

        public static TranslateCallBack asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zenlelix.rocket.service.game.tapbox.ITranslateCallBack");
            // A foreign binder, or a local object of another type, is wrapped in a proxy rather
            // than cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof TranslateCallBack)) {
                return new TranslateCallBackProxy(iBinder);
            }
            return (TranslateCallBack) queryLocalInterface;
        }

        public static TranslateCallBack getDefaultImpl() {
            return TranslateCallBackProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // A token mismatch throws before the string is read, so a parcel meant for another
                // interface never reaches onTranslateResult.
                data.enforceInterface("com.zenlelix.rocket.service.game.tapbox.ITranslateCallBack");
                onTranslateResult(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.zenlelix.rocket.service.game.tapbox.ITranslateCallBack");
                return true;
            }
        }
    }
}
