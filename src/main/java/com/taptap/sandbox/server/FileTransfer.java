/*
 * Defines a Binder interface for listing a directory, opening a file as a descriptor and deleting
 * files across processes. A caller gets a FileTransfer from asInterface. Inside the owning process
 * that is the stub object itself. Elsewhere it is a proxy that writes the interface token and
 * arguments into a Parcel, sends a numbered transaction and reads the reply. The stub's onTransact
 * reads arguments in the same order, calls the abstract method, then writes a no-exception marker
 * and any result, so both sides must keep codes and field order in step.
 */
package com.taptap.sandbox.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.taptap.sandbox.remote.FileInfo;

public interface FileTransfer extends IInterface {
    FileInfo[] listFiles2(String dir) throws RemoteException;

    ParcelFileDescriptor openFile(String file) throws RemoteException;

    void deleteFile(String filePath);

    void scheduleDelete(String path) ;

    /**
     * Server-side base class: a subclass supplies the operations, and the constructor registers it
     * as the local interface under the descriptor string that each call case checks with
     * enforceInterface.
     */
    abstract class FileTransferStub extends Binder implements FileTransfer {
        public FileTransferStub(){
            this.attachInterface(this, "com.taptap.sandbox.server.fs.IFileTransfer");
        }

        /**
         * Gives null for a null binder. When queryLocalInterface finds an object of this type in
         * the same process, calls go straight to it without marshalling; otherwise a new proxy
         * wraps the binder on each call.
         */
        public static FileTransfer asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.taptap.sandbox.server.fs.IFileTransfer");
                return (FileTransfer) (iInterface != null && iInterface instanceof FileTransfer ? (FileTransfer)iInterface : new FileTransferProxy(iBinder));
            }
        }

        /**
         * Reads the proxies' shared static fallback, which stays null unless something assigns it;
         * proxies consult it only when transact reports a code as unhandled.
         */
        public static FileTransfer getDefaultImpl() {
            return FileTransferProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel data, Parcel reply, int i1) throws RemoteException {
            switch (i){
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.taptap.sandbox.server.fs.IFileTransfer");
                    return true;
                case TRANSACTION_listFiles:
                    data.enforceInterface("com.taptap.sandbox.server.fs.IFileTransfer");
                    // A null array from listFiles2 is still written by writeTypedArray, and the
                    // proxy's createTypedArray reads it back as null; flag 1 marks each FileInfo
                    // as a return value.
                    FileInfo[] fileInfos = listFiles2(data.readString());
                    reply.writeNoException();
                    reply.writeTypedArray(fileInfos, 1);
                    return true;
                case TRANSACTION_openFile:
                    data.enforceInterface("com.taptap.sandbox.server.fs.IFileTransfer");
                    ParcelFileDescriptor fileDescriptor = openFile(data.readString());
                    reply.writeNoException();
                    // Writes 1 and then the descriptor, or 0 for null, matching the proxy's
                    // readInt check before createFromParcel; with flag 1 the descriptor closes its
                    // local copy once it is written.
                    if (fileDescriptor != null) {
                        reply.writeInt(1);
                        fileDescriptor.writeToParcel(reply, 1);
                    }else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_scheduleDelete:
                   data.enforceInterface("com.taptap.sandbox.server.fs.IFileTransfer");
                   scheduleDelete(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_deleteFile:
                    data.enforceInterface("com.taptap.sandbox.server.fs.IFileTransfer");
                    deleteFile(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(i, data, reply, i1);
            }
        }
        /**
         * Four consecutive codes from FIRST_CALL_TRANSACTION; stub and proxy share these
         * constants, so both ends must be built with the same values.
         */
        static final int TRANSACTION_listFiles = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_openFile = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_scheduleDelete = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_deleteFile = FIRST_CALL_TRANSACTION + 3;

        /**
         * Client side that marshals calls onto the remote binder; it keeps no state besides that
         * binder.
         */
        private static class FileTransferProxy implements FileTransfer {
            /**
             * Static, so one fallback is shared by every proxy of this interface.
             */
            public static FileTransfer sDefaultImpl;

            private IBinder remote;

            FileTransferProxy(IBinder remote){
                this.remote = remote;
            }

            @Override
            public FileInfo[] listFiles2(String dir) throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.fs.IFileTransfer");
                    data.writeString(dir);
                    // transact returning false means the remote did not handle the code; only
                    // then, and only with a default set, is the call rerouted. Otherwise
                    // readException rethrows any exception the stub wrote, and FileInfo.CREATOR
                    // rebuilds the array.
                    if (!this.remote.transact(TRANSACTION_listFiles, data, reply, 0) && FileTransferStub.getDefaultImpl() != null) {
                        return FileTransferStub.getDefaultImpl().listFiles2(dir);
                    } else {
                        reply.readException();
                        return reply.createTypedArray(FileInfo.CREATOR);
                    }
                } finally {
                    // Both parcels come from a pool and are recycled on every path, including when
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void scheduleDelete(String path) {

            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public ParcelFileDescriptor openFile(String file) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.fs.IFileTransfer");
                    data.writeString(file);
                    if (!this.remote.transact(TRANSACTION_openFile, data, reply, 0) && FileTransferStub.getDefaultImpl() != null) {
                        return FileTransferStub.getDefaultImpl().openFile(file);
                    } else {
                        reply.readException();
                        // Reads the presence flag the stub wrote: 0 yields null, for example when
                        // the file could not be opened remotely.
                        return reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteFile(String filePath) {
                return;
            }
        }
    }
}
