/*
 * Defines a Binder IPC contract for querying package uids, package support, last update times,
 * running processes and tasks, and for labelling or killing pids. Callers get an implementation
 * through Stub.asInterface, which returns the local object when the binder lives in the same
 * process and otherwise wraps the binder in Proxy. Proxy writes each call's arguments into a
 * Parcel under a numeric transaction code. On the serving side, Stub.onTransact reads them back in
 * the same order, calls the abstract method and writes the result. Both sides stamp and check the
 * same descriptor string, so it must change on both sides or neither.
 */
package com.taptap.sandbox;

import android.app.ActivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method may throw RemoteException when the call crosses processes and the serving side dies
 * or fails.
 */
public interface AssistantRepository extends IInterface {
    int getPackageUid(String pkgName, boolean isOld) throws RemoteException;

    List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() throws RemoteException;

    int getVersion() throws RemoteException;

    void killPids(int[] pids) throws RemoteException;

    List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) throws RemoteException;

    List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags) throws RemoteException;

    boolean isPackageSupported(String pkgName) throws RemoteException;

    long getLastUpdateTime(String packageName, int userId) throws RemoteException;

    void setPidsLabel(int[] pids, String label) throws RemoteException;

    /**
     * Server-side base class: a subclass supplies the nine methods, and the constructor registers
     * this object under the descriptor so same-process lookups can find it without marshalling.
     */
    public static abstract class Stub extends Binder implements AssistantRepository {
        private static class Proxy implements AssistantRepository {
            /**
             * Fallback consulted only when transact returns false, meaning the remote side did not
             * handle the code; while it is null every call reads the reply as usual.
             */
            public static AssistantRepository sDefaultImpl;
            /**
             * Binder that every call is sent through; asBinder also returns it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction code 1 with no arguments; the reply holds an exception marker followed
             * by one int.
             */
            public int getVersion() throws RemoteException {
                int _result = 0;
                // Both parcels come from the pool and are recycled in finally, so they are
                // released even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.IExtHelperInterface");
                    // The reply is read when transact returns true or when no fallback is set;
                    // readException rethrows any exception the server wrote before the result.
                    // Example: the server's getVersion returns 3, so the reply holds the
                    // no-exception marker and then 3, and _result becomes 3.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = Stub.getDefaultImpl().getVersion();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 2 writes the string first and then the boolean as 1 or 0; onTransact case 2
             * reads them in that order, so changing the order on only one side misreads the
             * payload.
             */
            public int getPackageUid(String pkgName, boolean isOld) throws RemoteException {
                int _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.IExtHelperInterface");
                    _data.writeString(pkgName);
                    _data.writeInt(isOld ? 1 : 0);
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        _result = Stub.getDefaultImpl().getPackageUid(pkgName, isOld);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isPackageSupported(String pkgName) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.IExtHelperInterface");
                    _data.writeString(pkgName);
                    if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Any nonzero int counts as true, matching the 1 or 0 the server writes.
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                    } else {
                        _result = Stub.getDefaultImpl().isPackageSupported(pkgName);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 4 returns nothing, but readException is still needed so server-side exceptions
             * reach the caller.
             */
            public void setPidsLabel(int[] pids, String label) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.IExtHelperInterface");
                    _data.writeIntArray(pids);
                    _data.writeString(label);
                    if (this.remote.transact(4, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setPidsLabel(pids, label);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 5 sends only the pid array; the reply carries just the exception marker.
             */
            public void killPids(int[] pids) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.IExtHelperInterface");
                    _data.writeIntArray(pids);
                    if (this.remote.transact(5, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().killPids(pids);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 6: the list is rebuilt with the platform CREATOR. Returning inside try still
             * runs finally, so the reply is recycled only after the list has been built.
             */
            public List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.IExtHelperInterface");
                    _data.writeInt(maxNum);
                    if (this.remote.transact(6, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.createTypedArrayList(ActivityManager.RunningTaskInfo.CREATOR);
                    }
                    return Stub.getDefaultImpl().getRunningTasks(maxNum);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 7 writes maxNum before flags; the server reads them in the same order.
             */
            public List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.IExtHelperInterface");
                    _data.writeInt(maxNum);
                    _data.writeInt(flags);
                    if (this.remote.transact(7, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.createTypedArrayList(ActivityManager.RecentTaskInfo.CREATOR);
                    }
                    return Stub.getDefaultImpl().getRecentTasks(maxNum, flags);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 8 has no arguments and reads back a typed list of process infos.
             */
            public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.IExtHelperInterface");
                    if (this.remote.transact(8, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.createTypedArrayList(ActivityManager.RunningAppProcessInfo.CREATOR);
                    }
                    return Stub.getDefaultImpl().getRunningProcesses();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 9 reads the result as a long, matching writeLong in onTransact case 9.
             */
            public long getLastUpdateTime(String packageName, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.IExtHelperInterface");
                    _data.writeString(packageName);
                    _data.writeInt(userId);
                    if (this.remote.transact(9, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readLong();
                    }
                    return Stub.getDefaultImpl().getLastUpdateTime(packageName, userId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registering under the descriptor lets queryLocalInterface return this object in
         * asInterface.
         */
        public Stub() {
            attachInterface(this, "com.taptap.sandbox.IExtHelperInterface");
        }

        /**
         * Returns null for a null binder. When the binder is in this process, queryLocalInterface
         * returns the registered Stub and calls skip parcels entirely. Otherwise, or if that local
         * object is not an AssistantRepository, a new Proxy wraps the binder on each call.
         */
        public static AssistantRepository asInterface(IBinder ibinder) {
            if (ibinder == null) {
                return null;
            }
            IInterface queryLocalInterface = ibinder.queryLocalInterface("com.taptap.sandbox.IExtHelperInterface");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AssistantRepository)) {
                return new Proxy(ibinder);
            }
            return (AssistantRepository) queryLocalInterface;
        }

        public static AssistantRepository getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each known code checks the descriptor Proxy wrote (enforceInterface throws on mismatch)
         * and reads arguments in Proxy's write order. It then calls the subclass method and writes
         * the no-exception marker before the result. Returning true tells Binder the code was
         * handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // _arg0 starts false, so case 2 sets it only when the sent int is nonzero.
            boolean _arg0 = false;
            int _arg1;
            switch (code) {
                case 1:
                    data.enforceInterface("com.taptap.sandbox.IExtHelperInterface");
                    int _result = getVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.taptap.sandbox.IExtHelperInterface");
                    String _arg02 = data.readString();
                    // Example: the proxy writes 1 for isOld true, so _arg0 becomes true; a 0
                    // leaves it false.
                    if (data.readInt() != 0) {
                        _arg0 = true;
                    }
                    _arg1 = getPackageUid(_arg02, _arg0);
                    reply.writeNoException();
                    reply.writeInt(_arg1);
                    return true;
                case 3:
                    data.enforceInterface("com.taptap.sandbox.IExtHelperInterface");
                    _arg0 = isPackageSupported(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_arg0 ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("com.taptap.sandbox.IExtHelperInterface");
                    setPidsLabel(data.createIntArray(), data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.taptap.sandbox.IExtHelperInterface");
                    killPids(data.createIntArray());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.taptap.sandbox.IExtHelperInterface");
                    List<ActivityManager.RunningTaskInfo> _result2 = getRunningTasks(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(_result2);
                    return true;
                case 7:
                    data.enforceInterface("com.taptap.sandbox.IExtHelperInterface");
                    // Java evaluates arguments left to right, so the first int read is maxNum and
                    // the second is flags, matching the proxy.
                    List<ActivityManager.RecentTaskInfo> _result3 = getRecentTasks(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(_result3);
                    return true;
                case 8:
                    data.enforceInterface("com.taptap.sandbox.IExtHelperInterface");
                    List<ActivityManager.RunningAppProcessInfo> _result4 = getRunningProcesses();
                    reply.writeNoException();
                    reply.writeTypedList(_result4);
                    return true;
                case 9:
                    data.enforceInterface("com.taptap.sandbox.IExtHelperInterface");
                    long _result5 = getLastUpdateTime(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeLong(_result5);
                    return true;
                // Binder's interface-descriptor query code (IBinder.INTERFACE_TRANSACTION); it
                // replies with the descriptor alone and skips enforceInterface.
                case 1598968902:
                    reply.writeString("com.taptap.sandbox.IExtHelperInterface");
                    return true;
                // Codes not listed fall through to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
