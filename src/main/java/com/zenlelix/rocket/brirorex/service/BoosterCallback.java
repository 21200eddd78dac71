/*
 * Defines a four-method binder callback that reports a booster's step, its running and VPN flags,
 * ping updates and completion across processes. BoosterCallbackStub is the receiving side: a local
 * object extends it, and onTransact unpacks each parcel by transaction code and calls the matching
 * method. asInterface returns that local object when the binder lives in the same process.
 * Otherwise it wraps the binder in BoosterCallbackProxy, whose methods write the same fields in
 * the same order and call transact. Proxy and stub must agree on descriptor, codes and field
 * order, since a parcel carries no field names.
 */
package com.zenlelix.rocket.brirorex.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zenlelix.rocket.brirorex.aidl.PingInfo;

public interface BoosterCallback extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class BoosterCallbackStub extends Binder implements BoosterCallback
    {
        /**
         * Interface token written first by every proxy call and checked by enforceInterface; a
         * mismatch makes the call fail with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.zenlelix.rocket.brirorex.service.IBoosterCallback";
        /**
         * Codes are FIRST_CALL_TRANSACTION plus 0 to 3; changing an offset on only one side would
         * route calls to the wrong method.
         */
        static final int TRANSACTION_onCompleted = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onPingUpdate = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onStepChanged = IBinder.FIRST_CALL_TRANSACTION;
        
        /** Construct the stub at attach it to the interface. */
        public BoosterCallbackStub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Cast an IBinder object into an com.zenlelix.rocket.brirorex.service.IBoosterCallback interface,
         * generating a proxy if needed.
         */
        public static BoosterCallback asInterface(IBinder binder)
        {
            if ((binder==null)) {
                return null;
            }
            // A non-null result means the binder is local, so the object is used directly and no
            // parceling happens.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof BoosterCallback))) {
                return ((BoosterCallback)iin);
            }
            // For a remote binder, every call goes through the proxy's transact.
            return new BoosterCallbackProxy(binder);
        }
        
        /**
         * Returns the fallback the proxies use when transact reports false; it is null unless
         * something assigns sDefaultImpl.
         */
        public static BoosterCallback getDefaultImpl()
        {
            return BoosterCallbackProxy.sDefaultImpl;
        }
        
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            switch (code)
            {
                // Answers the built-in descriptor query with this interface's token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onStepChanged:
                {
                    // Checks the token before any argument is read.
                    data.enforceInterface(descriptor);
                    int step;
                    step = data.readInt();
                    String msg;
                    msg = data.readString();
                    this.onStepChanged(step, msg);
                    // Writes the no-exception header that the proxy's readException consumes.
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onStatusChanged:
                {
                    data.enforceInterface(descriptor);
                    boolean running;
                    // Booleans travel as ints, and any non-zero value reads as true.
                    running = (0!=data.readInt());
                    boolean vpn;
                    vpn = (0!=data.readInt());
                    this.onStatusChanged(running, vpn);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onPingUpdate:
                {
                    data.enforceInterface(descriptor);
                    long userId;
                    userId = data.readLong();
                    long nodeId;
                    nodeId = data.readLong();
                    PingInfo ping;
                    // A leading int tells whether a PingInfo follows: 1 means its fields come
                    // next, 0 means null.
                    if ((0!=data.readInt())) {
                        ping = PingInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        ping = null;
                    }
                    this.onPingUpdate(userId, nodeId, ping);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onCompleted:
                {
                    data.enforceInterface(descriptor);
                    this.onCompleted();
                    reply.writeNoException();
                    break;
                }
                default:
                {
                    // Unknown codes go to Binder's default handling, which returns false for codes
                    // it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true reports that the code was handled.
            return true;
        }
        
        private static class BoosterCallbackProxy implements BoosterCallback
        {
            /**
             * Static, so one fallback value serves every proxy.
             */
            public static BoosterCallback sDefaultImpl;
            
            BoosterCallbackProxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            
            /**
             * The binder every call is sent over, and also what asBinder returns.
             */
            private android.os.IBinder mRemote;
            
            @Override public void onStepChanged(int step, String msg)
            {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeInt(step);
                        _data.writeString(msg);
                        // Flags 0 make this a two-way call that waits for the reply.
                        boolean _status = mRemote.transact(TRANSACTION_onStepChanged, _data, _reply, 0);
                        // When transact returns false and a default implementation is set, the
                        // call goes to it instead of reading the reply.
                        if (!_status && BoosterCallbackStub.getDefaultImpl() != null) {
                            BoosterCallbackStub.getDefaultImpl().onStepChanged(step, msg);
                            return;
                        }
                        // Rethrows an exception that the remote side wrote into the reply.
                        _reply.readException();
                    }
                    finally {
                        // Parcels come from a pool; recycling both in finally returns them even
                        // when transact throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    // The original throwable, including a checked RemoteException, propagates
                    // unchanged.
                    throw rethrow(thrown);
                }
            }
            
            @Override public void onPingUpdate(long userId, long nodeId, PingInfo ping)
            {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeLong(userId);
                        _data.writeLong(nodeId);
                        // Mirrors the stub: writes 1 followed by the ping's contents, or only 0
                        // for null.
                        if ((ping!=null)) {
                            _data.writeInt(1);
                            ping.writeToParcel(_data, 0);
                        }
                        else {
                            _data.writeInt(0);
                        }
                        boolean _status = mRemote.transact(TRANSACTION_onPingUpdate, _data, _reply, 0);
                        if (!_status && BoosterCallbackStub.getDefaultImpl() != null) {
                            BoosterCallbackStub.getDefaultImpl().onPingUpdate(userId, nodeId, ping);
                            return;
                        }
                        _reply.readException();
                    }
                    finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }
            
            @Override public void onStatusChanged(boolean running, boolean vpn)
            {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Booleans are encoded as 1 or 0 to match the stub's non-zero test.
                        _data.writeInt(((running)?(1):(0)));
                        _data.writeInt(((vpn)?(1):(0)));
                        boolean _status = mRemote.transact(TRANSACTION_onStatusChanged, _data, _reply, 0);
                        if (!_status && BoosterCallbackStub.getDefaultImpl() != null) {
                            BoosterCallbackStub.getDefaultImpl().onStatusChanged(running, vpn);
                            return;
                        }
                        _reply.readException();
                    }
                    finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }
            
            @Override public android.os.IBinder asBinder()
            {
                // Returns the remote binder rather than the proxy.
                return mRemote;
            }
            
            @Override public void onCompleted()
            {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // No arguments follow the token, and the stub reads none for this code.
                        boolean _status = mRemote.transact(TRANSACTION_onCompleted, _data, _reply, 0);
                        if (!_status && BoosterCallbackStub.getDefaultImpl() != null) {
                            BoosterCallbackStub.getDefaultImpl().onCompleted();
                            return;
                        }
                        _reply.readException();
                    }
                    finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /** Rethrows a checked exception (such as RemoteException) without declaring it. */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
            {
                // The cast to T is erased, so the throwable leaves unchanged; the RuntimeException
                // return type lets callers write throw rethrow(...) so the compiler sees the
                // method end.
                throw (T) thrown;
            }
        }
        
    }
    
    void onCompleted();
    
    /**
     * ping may be null; both sides carry that as a leading flag.
     */
    void onPingUpdate(long userId, long nodeId, PingInfo ping);
    
    void onStatusChanged(boolean running, boolean vpn);
    
    void onStepChanged(int step, String msg);
}
