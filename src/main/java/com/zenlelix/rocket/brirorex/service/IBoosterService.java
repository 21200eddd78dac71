/*
 * Defines the binder contract between a client and a booster service, plus the code that carries
 * each call across a process boundary. A client passes the service's IBinder to Stub.asInterface.
 * If the service runs in the same process, it gets the service object itself. Otherwise it gets a
 * Proxy that writes the arguments into a Parcel, sends them under a numeric transaction code and
 * reads the reply. On the service side, a concrete subclass of Stub receives onTransact, reads the
 * arguments in the order the Proxy wrote them, calls the matching method and writes the result
 * back. Both ends must agree on the TRANSACTION_ numbering and on each call's argument order. A
 * process-wide default implementation, installed once through setDefaultImpl, is used by the Proxy
 * only when the remote end reports a code as unhandled.
 */
package com.zenlelix.rocket.brirorex.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the booster service.
 */
public interface IBoosterService extends IInterface {

    /**
     * Hands a callback object to the service. The Proxy sends it as a strong binder, so the
     * service receives the very same object when both sides share a process, or a proxy to it
     * otherwise. A null callback is sent as a null binder and arrives as null.
     */
    void registerCallback(IBoosterCallback callback) throws RemoteException;

    /**
     * This is the only one-way call in the interface. The Proxy sends it with FLAG_ONEWAY and no
     * reply Parcel, so the caller does not wait for the service, and an exception thrown by the
     * service never reaches the caller.
     */
    void unregisterCallback(IBoosterCallback callback) throws RemoteException;

    /**
     * The string is sent unchanged as one Parcel string. This layer does no parsing, so its format
     * is fixed only by the implementation that receives it.
     */
    void booster(String json) throws RemoteException;

    /**
     * A blocking call: the caller's thread waits until the service returns. An exception the
     * service reports in the reply is rethrown on the caller's side by readException.
     */
    void stopBooster(String packageName) throws RemoteException;

    /**
     * Boost data request
     */
    String getBoosterRequest() throws RemoteException;

    /**
     * The result travels as a Parcel string. writeString and readString both carry null, so a null
     * returned by the service reaches the caller as null.
     */
    String getBoosterNode() throws RemoteException;

    /**
     * Carries a plain int. This layer gives its values no meaning; the Default implementation
     * returns 0.
     */
    int getBoosterState() throws RemoteException;

    /**
     * Sent as a 64-bit long, so the full long range reaches the caller unchanged. The Default
     * implementation returns 0L.
     */
    long getBoosterUserId() throws RemoteException;

    /**
     * The network configuration data as a string
     */
    String getGCNetworkConfig() throws RemoteException;

    /**
     * Whether the WiFi network is able to boost
     */
    boolean isWifiAvailability() throws RemoteException;

    /**
     * Whether the cellular network is able to boost
     */
    boolean isCellularAvailability() throws RemoteException;

    /**
     * Returns an int in the same form that setLogLevel sends. This layer does not check any range.
     */
    int getLogLevel() throws RemoteException;

    /**
     * The mode is passed as an int with no check here. Any validation or meaning belongs to the
     * implementation.
     */
    void changeBoosterMode(int mode) throws RemoteException;

    /**
     * Notify that the booster time is out.
     */
    void boosterTimeOut() throws RemoteException;

    /**
     * Restart the booster.
     */
    void restart() throws RemoteException;

    /**
     * Set the log level
     */
    void setLogLevel(int level) throws RemoteException;

    /**
     * Enable/Disable the ping function
     */
    void setPingAlive(boolean islive) throws RemoteException;

    /**
     * Sends the mode as a single int. This layer does no range check.
     */
    void setProxyMode(int mode) throws RemoteException;

    /**
     * Sends the mode as a single int, encoded the same way as setProxyMode and with no check here.
     */
    void setACLMode(int mode) throws RemoteException;

    /**
     * The timeout travels as a 64-bit long through writeLong and readLong. Its unit is not fixed
     * by anything in this layer.
     */
    void setAutoStopAfterScreenOff(long timeout) throws RemoteException;

    /**
     * Clear boost cache
     */
    void clearCache() throws RemoteException;

    /**
     * Set the locale
     */
    void setLocal(String language, String country, String script) throws RemoteException;

    /**
     * Set the API language
     */
    void setApiLanguage(String language) throws RemoteException;

    /**
     * Sign in with the given user id and token
     */
    void login(long uid, String idOauth) throws RemoteException;

    /**
     * Sign out
     */
    void logout() throws RemoteException;

    /**
     * Refresh the id token.
     */
    void refreshIdToken() throws RemoteException;

    /**
     * Sends three fields in this order: gameId as a long, ratio as a float, then the callback as a
     * binder. The method itself returns nothing, so the callback is the only result channel its
     * signature offers.
     */
    void getGameBoosterNodeList(long gameId, float ratio, LoadDataCallback callback) throws RemoteException;

    /**
     * Sends only the callback binder. As with getGameBoosterNodeList, nothing is returned
     * directly.
     */
    void getAllGamesNodeCache(LoadDataCallback callback) throws RemoteException;

    /**
     * Returns a plain int read from the reply. The Default implementation returns 0.
     */
    int getBoosterModeCache() throws RemoteException;

    /**
     * Base class for the service-side object. A subclass must implement every interface method;
     * Stub supplies only the binder plumbing that turns incoming transactions into calls on those
     * methods, plus the static lookup and default-implementation helpers.
     */
    abstract class Stub extends android.os.Binder implements IBoosterService
    {
        /**
         * The interface token. Every request begins with it, and enforceInterface checks it on the
         * receiving side. It is also the key used by attachInterface and queryLocalInterface. Any
         * peer that writes a different value has its calls rejected.
         */
        private static final String DESCRIPTOR = "com.zenlelix.rocket.brirorex.service.IBoosterService";

        /**
         * attachInterface registers this object under DESCRIPTOR. That registration lets
         * asInterface, called in the same process, find the object through queryLocalInterface and
         * skip parceling altogether.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into an IBoosterService. A null binder gives null. A binder owned by
         * this process and attached under DESCRIPTOR is returned as itself, so calls become plain
         * Java calls with no copying. Any other binder is wrapped in a fresh Proxy; nothing is
         * cached, so two calls give two Proxy objects over the same binder.
         */
        public static IBoosterService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // For a binder that lives in another process this lookup gives null, which leads to
            // the Proxy path below.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test ensures that a local object is returned directly only when it
            // really implements this interface. An object registered under the same descriptor but
            // of another type falls through to a Proxy.
            if (iInterface != null && iInterface instanceof IBoosterService) {
                return (IBoosterService) iInterface;
            }
            return new Proxy(iBinder);
        }

        /**
         * The Stub is itself the Binder, so returning this lets the service object be written into
         * a Parcel and sent to other processes.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the service process for each incoming call. Each case first checks the interface
         * token with enforceInterface, which throws when the token does not match DESCRIPTOR. It
         * then reads the arguments in the Proxy's order, calls the implementation, writes an empty
         * exception header and, for getters, the result. Returning true tells the sender the code
         * was handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code)
            {

                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The caller's callback arrives as a raw IBinder and is wrapped by
                    // IBoosterCallback.Stub.asInterface. Calls the service later makes on it
                    // therefore go back to the caller's process, or straight to the object when
                    // both share a process.
                    IBoosterCallback callback = IBoosterCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IBoosterCallback callback = IBoosterCallback.Stub.asInterface(data.readStrongBinder());
                    // This call is sent one-way, so nothing is written to reply, not even the
                    // exception header that the other call cases write.
                    unregisterCallback(callback);
                    return true;
                }
                case TRANSACTION_booster: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString matches the single writeString in Proxy.booster. Reading any
                    // other type here would misread the Parcel.
                    String json = data.readString();
                    booster(json);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopBooster: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    stopBooster(packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBoosterRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String request = getBoosterRequest();
                    reply.writeNoException();
                    // writeNoException must come before the result, because the Proxy calls
                    // readException before readString. If the order were swapped, each side would
                    // read the other's field.
                    reply.writeString(request);
                    return true;
                }
                case TRANSACTION_getBoosterNode: {
                    data.enforceInterface(DESCRIPTOR);
                    String node = getBoosterNode();
                    reply.writeNoException();
                    reply.writeString(node);
                    return true;
                }
                case TRANSACTION_getBoosterState: {
                    data.enforceInterface(DESCRIPTOR);
                    int boosterState = getBoosterState();
                    reply.writeNoException();
                    reply.writeInt(boosterState);
                    return true;
                }
                case TRANSACTION_getBoosterUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    long boosterUserId = getBoosterUserId();
                    reply.writeNoException();
                    reply.writeLong(boosterUserId);
                    return true;
                }
                case TRANSACTION_getGCNetworkConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    String config = getGCNetworkConfig();
                    reply.writeNoException();
                    reply.writeString(config);
                    return true;
                }
                case TRANSACTION_isWifiAvailability: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean availability = isWifiAvailability();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false. The Proxy turns any
                    // nonzero int back into true.
                    reply.writeInt(availability ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isCellularAvailability: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean availability = isCellularAvailability();
                    reply.writeNoException();
                    reply.writeInt(availability ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLogLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int logLevel = getLogLevel();
                    reply.writeNoException();
                    reply.writeInt(logLevel);
                    return true;
                }
                case TRANSACTION_changeBoosterMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    changeBoosterMode(mode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_boosterTimeOut: {
                    data.enforceInterface(DESCRIPTOR);
                    boosterTimeOut();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restart: {
                    data.enforceInterface(DESCRIPTOR);
                    restart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLogLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int level = data.readInt();
                    setLogLevel(level);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPingAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    // Decodes the boolean the Proxy wrote as an int: a 1 becomes true, a 0 becomes
                    // false, and any other nonzero value also becomes true.
                    boolean isAlive = data.readInt() != 0;
                    setPingAlive(isAlive);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setProxyMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    setProxyMode(mode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setACLMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    setACLMode(mode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAutoStopAfterScreenOff: {
                    data.enforceInterface(DESCRIPTOR);
                    // readLong matches the Proxy's writeLong. A value such as 3000000000, which
                    // does not fit in an int, arrives intact.
                    long timeout = data.readLong();
                    setAutoStopAfterScreenOff(timeout);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearCache: {
                    data.enforceInterface(DESCRIPTOR);
                    clearCache();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLocal: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three strings are read as language, country, script, the same order
                    // Proxy.setLocal writes them. Because all three are strings, changing the
                    // order at only one end would swap the values silently rather than fail.
                    String language = data.readString();
                    String country = data.readString();
                    String script = data.readString();
                    setLocal(language, country, script);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setApiLanguage: {
                    data.enforceInterface(DESCRIPTOR);
                    String language = data.readString();
                    setApiLanguage(language);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    // The user id comes first as a long, then the token as a string, mirroring
                    // Proxy.login. The local name differs from the interface parameter, but the
                    // value is the same one.
                    long uid = data.readLong();
                    String accessToken = data.readString();
                    login(uid, accessToken);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    logout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshIdToken: {
                    data.enforceInterface(DESCRIPTOR);
                    refreshIdToken();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGameBoosterNodeList: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the long, then the float, then the binder, the order
                    // Proxy.getGameBoosterNodeList writes them. A null callback binder becomes a
                    // null LoadDataCallback.
                    long id = data.readLong();
                    float ratio = data.readFloat();
                    LoadDataCallback callback = LoadDataCallback.Stub.asInterface(data.readStrongBinder());
                    getGameBoosterNodeList(id, ratio, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAllGamesNodeCache: {
                    data.enforceInterface(DESCRIPTOR);
                    // The only argument is the callback binder, wrapped as in the case above.
                    LoadDataCallback callback = LoadDataCallback.Stub.asInterface(data.readStrongBinder());
                    getAllGamesNodeCache(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBoosterModeCache: {
                    data.enforceInterface(DESCRIPTOR);
                    int modeCache = getBoosterModeCache();
                    reply.writeNoException();
                    reply.writeInt(modeCache);
                    return true;
                }
                // This is the framework's request for the interface name. It is answered without
                // enforceInterface, and the reply holds only the descriptor string, with no
                // exception header.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

            }
            // Codes not listed above go to Binder.onTransact. It handles the framework's own codes
            // and otherwise returns false, which the sending Proxy sees as an unhandled call.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBoosterService {
            /**
             * The remote binder that carries every transaction. It is set once in the constructor
             * and never changed.
             */
            private IBinder mRemote;
            /**
             * A static slot shared by every Proxy in the process. It is written only by
             * Stub.setDefaultImpl, which never replaces a value already set. Proxy methods consult
             * it only when transact returns false.
             */
            public static IBoosterService sDefaultImpl;

            Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object. A Proxy written into a Parcel
                // therefore forwards the original service binder instead of a proxy of a proxy.
                return mRemote;
            }

            /**
             * Answers from the constant without any transaction. This method is not part of
             * IBoosterService.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * The pattern shared by the two-way calls. When the service handles the code, transact
             * returns true, readException either rethrows an exception the service reported or
             * returns normally, and the call ends. Only when transact returns false and a default
             * implementation is installed does the call go to that implementation, with the same
             * callback.
             */
            @Override
            public void registerCallback(IBoosterCallback callback) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean status = mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    // The reply is read when the remote handled the code or when no default
                    // exists. Delegation happens only for an unhandled code with a default
                    // installed.
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().registerCallback(callback);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One-way variant: only a data Parcel is obtained, since a one-way transaction takes
             * no reply.
             */
            @Override
            public void unregisterCallback(IBoosterCallback callback) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // With FLAG_ONEWAY, transact returns without waiting for the service to run
                    // the method, so there is nothing to read back.
                    boolean status = mRemote.transact(TRANSACTION_unregisterCallback, data, null, android.os.IBinder.FLAG_ONEWAY);
                    // No readException here, because no reply exists. A false status with a
                    // default installed still sends the call to that default.
                    if (status ||
                            getDefaultImpl() == null) {
                        return;
                    }
                    getDefaultImpl().unregisterCallback(callback);
                } finally {
                    data.recycle();
                }
            }

            /**
             * A blocking call. A caller on a thread that must not stall waits here for as long as
             * the service takes to run booster.
             */
            @Override
            public void booster(String json) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null. A null json is marked as null in the Parcel and
                    // read back as null by the Stub.
                    data.writeString(json);
                    boolean status = mRemote.transact(TRANSACTION_booster, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().booster(json);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same shape as booster. The package name is the one string in the request.
             */
            @Override
            public void stopBooster(String packageName) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    boolean status = mRemote.transact(TRANSACTION_stopBooster, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().stopBooster(packageName);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Getter pattern. After transact, readException runs first, then the result is read,
             * in the same order the Stub writes them.
             */
            @Override
            public String getBoosterRequest() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                String request = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getBoosterRequest, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        // The string is read only after readException has confirmed the header
                        // reported no exception.
                        request = reply.readString();
                        return request;
                    }
                    // On the fallback path the result is whatever the default returns; with
                    // Default that is null.
                    request = getDefaultImpl().getBoosterRequest();
                    return request;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same getter pattern as getBoosterRequest, returning the node string read from the
             * reply.
             */
            @Override
            public String getBoosterNode() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                String node = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getBoosterNode, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        node = reply.readString();
                        return node;
                    }
                    node = getDefaultImpl().getBoosterNode();
                    return node;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int getter. On the fallback path with Default installed, the result is 0.
             */
            @Override
            public int getBoosterState() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int state = 0;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getBoosterState, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        // readInt matches the Stub's writeInt for the state.
                        state = reply.readInt();
                        return state;
                    }
                    state = getDefaultImpl().getBoosterState();
                    return state;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Long getter. readLong keeps all 64 bits of the id.
             */
            @Override
            public long getBoosterUserId() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                long uid = 0;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getBoosterUserId, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        uid = reply.readLong();
                        return uid;
                    }
                    uid = getDefaultImpl().getBoosterUserId();
                    return uid;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * String getter with the same order of reads as the other string getters.
             */
            @Override
            public String getGCNetworkConfig() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                String config = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getGCNetworkConfig, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        config = reply.readString();
                        return config;
                    }
                    config = getDefaultImpl().getGCNetworkConfig();
                    return config;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Boolean getter. The value travels as an int.
             */
            @Override
            public boolean isWifiAvailability() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean availability = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_isWifiAvailability, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        // Any nonzero int means true. The Stub writes 1 for true, so a service
                        // returning true gives true here.
                        availability = reply.readInt() != 0;
                        return availability;
                    }
                    availability = getDefaultImpl().isWifiAvailability();
                    return availability;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same encoding as isWifiAvailability: the int read back is compared with zero.
             */
            @Override
            public boolean isCellularAvailability() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean availability = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_isCellularAvailability, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        availability = reply.readInt() != 0;
                        return availability;
                    }
                    availability = getDefaultImpl().isCellularAvailability();
                    return availability;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int getter paired with setLogLevel. The value read back is whatever the service
             * returns.
             */
            @Override
            public int getLogLevel() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int level = 0;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getLogLevel, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        level = reply.readInt();
                        return level;
                    }
                    level = getDefaultImpl().getLogLevel();
                    return level;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Void call with one int argument. It blocks, so the caller learns of an exception
             * reported in the reply before going on.
             */
            @Override
            public void changeBoosterMode(int mode) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mode);
                    boolean status = mRemote.transact(TRANSACTION_changeBoosterMode, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().changeBoosterMode(mode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A call with no arguments. The request holds only the interface token.
             */
            @Override
            public void boosterTimeOut() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_boosterTimeOut, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().boosterTimeOut();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Also only the token. The call blocks until the service's restart method returns.
             */
            @Override
            public void restart() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_restart, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().restart();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the level as an int, read by the Stub with readInt.
             */
            @Override
            public void setLogLevel(int level) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(level);
                    boolean status = mRemote.transact(TRANSACTION_setLogLevel, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().setLogLevel(level);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Void call carrying one boolean.
             */
            @Override
            public void setPingAlive(boolean islive) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean becomes 1 or 0, because the Parcel is written with ints here.
                    // The Stub maps it back with a nonzero test.
                    data.writeInt(islive ? 1 : 0);
                    boolean status = mRemote.transact(TRANSACTION_setPingAlive, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().setPingAlive(islive);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same pattern as setACLMode: one int written after the token.
             */
            @Override
            public void setProxyMode(int mode) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mode);
                    boolean status = mRemote.transact(TRANSACTION_setProxyMode, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().setProxyMode(mode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int argument, blocking, no result.
             */
            @Override
            public void setACLMode(int mode) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mode);
                    boolean status = mRemote.transact(TRANSACTION_setACLMode, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().setACLMode(mode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The timeout is the only argument.
             */
            @Override
            public void setAutoStopAfterScreenOff(long timeout) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeLong keeps all 64 bits; for example, 3000000000 reaches the Stub
                    // unchanged, where an int write would lose the value.
                    data.writeLong(timeout);
                    boolean status = mRemote.transact(TRANSACTION_setAutoStopAfterScreenOff, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().setAutoStopAfterScreenOff(timeout);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A call with no arguments; only the token is sent.
             */
            @Override
            public void clearCache() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_clearCache, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().clearCache();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Three string arguments.
             */
            @Override
            public void setLocal(String language, String country, String script) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order language, country, script must match the Stub's reads
                    // exactly, because nothing in the Parcel labels the fields.
                    data.writeString(language);
                    data.writeString(country);
                    data.writeString(script);
                    boolean status = mRemote.transact(TRANSACTION_setLocal, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().setLocal(language, country, script);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One string argument. A null language is carried as null.
             */
            @Override
            public void setApiLanguage(String language) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(language);
                    boolean status = mRemote.transact(TRANSACTION_setApiLanguage, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().setApiLanguage(language);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the user id and then the token, the same order the Stub reads them.
             */
            @Override
            public void login(long uid, String idOauth) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(uid);
                    data.writeString(idOauth);
                    boolean status = mRemote.transact(TRANSACTION_login, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().login(uid, idOauth);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token-only request, blocking until the service returns.
             */
            @Override
            public void logout() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_logout, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().logout();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token-only request with no result.
             */
            @Override
            public void refreshIdToken() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_refreshIdToken, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().refreshIdToken();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends a long, a float and a callback binder. Any result has to come back through the
             * callback, since this call returns only an exception header.
             */
            @Override
            public void getGameBoosterNodeList(long gameId, float accelerateLimitRatio, LoadDataCallback callback) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(gameId);
                    // writeFloat keeps the full float value. A ratio such as 0.5f reaches the Stub
                    // unchanged.
                    data.writeFloat(accelerateLimitRatio);
                    // A null callback is written as a null binder, and the Stub turns it into a
                    // null LoadDataCallback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean status = mRemote.transact(TRANSACTION_getGameBoosterNodeList, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().getGameBoosterNodeList(gameId, accelerateLimitRatio, callback);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the callback binder after the token.
             */
            @Override
            public void getAllGamesNodeCache(LoadDataCallback callback) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean status = mRemote.transact(TRANSACTION_getAllGamesNodeCache, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    getDefaultImpl().getAllGamesNodeCache(callback);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Int getter. Its result is read with readInt after the exception header.
             */
            @Override
            public int getBoosterModeCache() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int modeCache = 0;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getBoosterModeCache, data, reply, 0);
                    if (status ||
                            getDefaultImpl() == null) {
                        reply.readException();
                        modeCache = reply.readInt();
                        return modeCache;
                    }
                    modeCache = getDefaultImpl().getBoosterModeCache();
                    return modeCache;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Codes are FIRST_CALL_TRANSACTION, which is 1, plus a fixed offset. So registerCallback
         * is 1 and getBoosterModeCache is 29. Peers built with different offsets would call the
         * wrong methods. Inserting a method in the middle shifts every later code, while adding
         * one at the end leaves the existing codes unchanged.
         */
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_booster = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_stopBooster = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBoosterRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getBoosterNode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getBoosterState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getBoosterUserId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getGCNetworkConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_isWifiAvailability = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_isCellularAvailability = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getLogLevel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_changeBoosterMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_boosterTimeOut = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_restart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setLogLevel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_setPingAlive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_setProxyMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_setACLMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_setAutoStopAfterScreenOff = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_clearCache = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_setLocal = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_setApiLanguage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        /**
         * Example: login is 1 + 23 = 24. A request with code 24 reaches the login case of
         * onTransact.
         */
        static final int TRANSACTION_login = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_refreshIdToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_getGameBoosterNodeList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getAllGamesNodeCache = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_getBoosterModeCache = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);

        /**
         * Installs the process-wide fallback. It returns true only when no default is set yet and
         * impl is non-null. Any later call, or a null impl, returns false and leaves the current
         * default in place.
         */
        public static boolean setDefaultImpl(IBoosterService impl) {
            if (Proxy.sDefaultImpl == null &&
                    impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * May return null when no default has been installed. Proxy methods read it up to twice
         * per call: once in the status test and once to delegate.
         */
        public static IBoosterService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation.
     */
    class Default implements IBoosterService {
        /**
         * No binder backs this object, so it cannot be sent to another process. It suits
         * in-process use, such as the default implementation slot.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * The callback is dropped. Nothing is stored, so a later unregisterCallback has nothing to
         * remove.
         */
        @Override
        public void registerCallback(IBoosterCallback callback) throws RemoteException {
        }

        @Override
        public void unregisterCallback(IBoosterCallback callback) throws RemoteException {
        }

        /**
         * Accepts any string, null included, and does nothing with it.
         */
        @Override
        public void booster(String json) throws RemoteException {
        }

        @Override
        public void stopBooster(String packageName) throws RemoteException {
        }

        /**
         * Returns null, the same value a string getter delivers when the service itself returns
         * null.
         */
        @Override
        public String getBoosterRequest() throws RemoteException {
            return null;
        }

        @Override
        public String getBoosterNode() throws RemoteException {
            return null;
        }

        /**
         * Returns 0 for the state, matching the value a caller gets through a Proxy that falls
         * back to this class.
         */
        @Override
        public int getBoosterState() throws RemoteException {
            return 0;
        }

        /**
         * Returns 0L for the user id.
         */
        @Override
        public long getBoosterUserId() throws RemoteException {
            return 0L;
        }

        @Override
        public String getGCNetworkConfig() throws RemoteException {
            return null;
        }

        /**
         * Returns false, the same value an int of 0 decodes to through a Proxy.
         */
        @Override
        public boolean isWifiAvailability() throws RemoteException {
            return false;
        }

        @Override
        public boolean isCellularAvailability() throws RemoteException {
            return false;
        }

        /**
         * Returns 0 for the log level, whatever setLogLevel received before, since no state is
         * kept.
         */
        @Override
        public int getLogLevel() throws RemoteException {
            return 0;
        }

        /**
         * Ignores the mode. A later getBoosterModeCache call still returns 0.
         */
        @Override
        public void changeBoosterMode(int mode) throws RemoteException {
        }

        @Override
        public void boosterTimeOut() throws RemoteException {
        }

        @Override
        public void restart() throws RemoteException {
        }

        @Override
        public void setLogLevel(int level) throws RemoteException {
        }

        @Override
        public void setPingAlive(boolean islive) throws RemoteException {
        }

        @Override
        public void setProxyMode(int mode) throws RemoteException {
        }

        @Override
        public void setACLMode(int mode) throws RemoteException {
        }

        /**
         * Ignores the timeout; no value is stored.
         */
        @Override
        public void setAutoStopAfterScreenOff(long timeout) throws RemoteException {
        }

        @Override
        public void clearCache() throws RemoteException {
        }

        @Override
        public void setLocal(String language, String country, String script) throws RemoteException {
        }

        @Override
        public void setApiLanguage(String language) throws RemoteException {
        }

        /**
         * Discards the id and token; no login state is kept.
         */
        @Override
        public void login(long uid, String idOauth) throws RemoteException {
        }

        @Override
        public void logout() throws RemoteException {
        }

        @Override
        public void refreshIdToken() throws RemoteException {
        }

        /**
         * The callback is never invoked, so a caller waiting on it receives nothing.
         */
        @Override
        public void getGameBoosterNodeList(long gameId, float ratio, LoadDataCallback callback) throws RemoteException {
        }

        /**
         * As with getGameBoosterNodeList, the callback is never called.
         */
        @Override
        public void getAllGamesNodeCache(LoadDataCallback callback) throws RemoteException {
        }

        /**
         * Returns 0 regardless of earlier calls, because this class holds no fields.
         */
        @Override
        public int getBoosterModeCache() throws RemoteException {
            return 0;
        }
    }
}
