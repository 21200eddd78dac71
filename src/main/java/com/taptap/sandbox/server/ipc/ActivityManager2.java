/*
 * Declares 52 remote calls for managing sandboxed packages, processes, activities, tasks, intents
 * and badges, together with the Binder plumbing that carries each call between processes. A caller
 * gets an ActivityManager2 from Stub.asInterface. Inside the serving process that is the Stub
 * subclass itself. Elsewhere it is a Proxy2, which writes the interface token and the arguments
 * into a Parcel, sends them under a fixed transaction code, and reads back an exception header and
 * the result. On the serving side, Stub.onTransact checks the token, reads the arguments in the
 * same order and dispatches to the abstract methods a subclass implements. Both sides must agree
 * on each code and on the argument order. Nullable objects travel behind a 1 or 0 presence flag.
 */
package com.taptap.sandbox.server.ipc;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.taptap.sandbox.remote.AppTaskInfo;
import com.taptap.sandbox.remote.BadgerInfo;
import com.taptap.sandbox.remote.ClientConfig;
import com.taptap.sandbox.remote.IntentSenderData;
import com.taptap.sandbox.remote.VParceledListSlice;

import java.util.List;

public interface ActivityManager2 extends IInterface {

    /**
     * Sent as transaction 15 with the package name first and the int second; nothing comes back
     * except the exception header in the reply.
     */
    void forceStopPackage(String packageName, int uid) throws RemoteException;

    /**
     * Sent as transaction 16 with the same string-then-int layout as forceStopPackage; only the
     * exception header is read back.
     */
    void stopPackage(String packageName, int uid) throws RemoteException;

    /**
     * Sent as transaction 11 with the user id as a single int; the reply int is read as true for
     * any nonzero value.
     */
    boolean isUserRunning(int userId) throws RemoteException;

    /**
     * Sent as transaction 6 with no arguments after the interface token; the result is the single
     * int in the reply.
     */
    int getSandboxVersion() throws RemoteException;

    /**
     * Sent as transaction 7 with no arguments; the result is the single int in the reply.
     */
    int getForegroundUserId() throws RemoteException;

    /**
     * Sent as transaction 1 with two strings and an int. The reply holds a presence flag and, when
     * that flag is 1, a parcelled ClientConfig, so a null result reaches the caller as null.
     */
    ClientConfig getClientConfig(String packageName, String processName, int userId) throws RemoteException;

    /**
     * Sent as transaction 2 with the same two-strings-and-int layout and the same flagged,
     * nullable ClientConfig reply as getClientConfig.
     */
    ClientConfig getInstalledClientConfig(String packageName, String processName, int userId) throws RemoteException;

    /**
     * Sent as transaction 4 with no arguments; the count is the single int in the reply.
     */
    int getProcessCount() throws RemoteException;

    /**
     * Sent as transaction 5. The boolean travels as 1 or 0 ahead of the package name, process
     * number and user id, and the reply is one int. For example, (true, "pkg", 2, 0) is written as
     * 1, "pkg", 2, 0.
     */
    int startProcess(boolean sharedProcess, String packageName, int processNum, int userId) throws RemoteException;

    /**
     * Sent as transaction 9 with only the package name; the reply int maps to true when it is
     * nonzero.
     */
    boolean isPackageInstalled(String packageName) throws RemoteException;

    /**
     * Sent as transaction 37 with the process name, then the package name, then the user id;
     * nothing but the exception header is returned.
     */
    void killApplicationProcess(String processName, String packageName, int userId) throws RemoteException;

    /**
     * Sent as transaction 10. The boolean is written last as 1 or 0, after the package name and
     * user id, and the reply int gives the result.
     */
    boolean setPackageEnabled(String packageName, int userId, boolean isEnable) throws RemoteException;

    /**
     * Sent as transaction 50 with the package name and user id; the reply int becomes the boolean
     * result.
     */
    boolean isPackageStopped(String packageName, int userId) throws RemoteException;

    /**
     * Sent as transaction 8 with the pid as one int; the uid comes back as one int.
     */
    int getUidOfProcess(int pid) throws RemoteException;

    /**
     * Sent as transaction 3 with the package name and user id; it returns nothing beyond the
     * exception header.
     */
    void killPackageTasks(String packageName, int userId) throws RemoteException;

    /**
     * Sent as transaction 40 with the package name and user id; a nonzero reply int means true.
     */
    boolean isPackageRunning(String packageName, int userId) throws RemoteException;

    /**
     * Sent as transaction 49 with the same layout and boolean decoding as isPackageRunning, but
     * under its own code.
     */
    boolean isAppRunning(String packageName, int userId) throws RemoteException;

    /**
     * Sent as transaction 35 with the token written as a strong binder; no value is returned.
     */
    void onActivityDestroyed(IBinder appToken) throws RemoteException;

    /**
     * Sent as transaction 33 with the token written as a strong binder; the reply int is decoded
     * as a boolean.
     */
    boolean isActivityAlive(IBinder token) throws RemoteException;

    /**
     * Sent as transaction 38. A null info is written as a 0 flag and reaches the implementation as
     * null.
     */
    void updateBadger(BadgerInfo info) throws RemoteException;

    /**
     * Sent as transaction 28 with the user id before the token; the reply is one string, which may
     * be null.
     */
    String getCallingPackage(int userId, IBinder appToken) throws RemoteException;

    /**
     * Sent as transaction 29 with the user id, then the token; the reply carries a presence flag
     * ahead of the ComponentName.
     */
    ComponentName getActivityComponent(int userId, IBinder activityToken) throws RemoteException;

    /**
     * Sent as transaction 47 with the boolean as 1 or 0 after the user id. The list comes back
     * through writeStringList and createStringArrayList, so a null list stays null.
     */
    List<String> getRunningPackages(int userId, boolean filterHide) throws RemoteException;

    /**
     * Sent as transaction 39 with the package name, then the boolean as 1 or 0, then the user id;
     * nothing is returned.
     */
    void setPackageHidden(String packageName, boolean hide, int userId) throws RemoteException;

    /**
     * Sent as transaction 22 with the user id before the binder; the reply int is decoded as a
     * boolean.
     */
    boolean checkBinderOwner(int userId, IBinder binder) throws RemoteException;

    /**
     * Sent as transaction 36 with the binder; the reply uses a presence flag, so null is a
     * possible result.
     */
    IntentSenderData getIntentSenderData(IBinder target) throws RemoteException;

    /**
     * Sent as transaction 13 with the uid; the result is a string list that may be null.
     */
    List<String> getPackagesForUid(int uid) throws RemoteException;

    /**
     * Sent as transaction 44 with the two strong binders in declaration order. The server reads
     * them back in that same order, so swapping the writes would swap the two tokens.
     */
    void linkActivityToken(IBinder shadowToken, IBinder targetToken) throws RemoteException;

    /**
     * Sent as transaction 18 with the user id; the reply is one string.
     */
    String getCallerPackage(int userId) throws RemoteException;

    /**
     * Sent as transaction 46 with the token; the ComponentName follows a presence flag in the
     * reply.
     */
    ComponentName getComponentForToken(IBinder token) throws RemoteException;

    /**
     * Sent as transaction 42 with the intent behind a presence flag, so null is sent as 0 and
     * rebuilt as null; there is no result.
     */
    void sendBroadcastIntent(Intent intent) throws RemoteException;

    /**
     * Sent as transaction 21 with the intent behind a presence flag; the result is the single int
     * in the reply.
     */
    int checkIntentAccess(Intent innerIntent) throws RemoteException;

    /**
     * Sent as transaction 34 with the flagged IntentSenderData written before the int code;
     * nothing is returned.
     */
    void sendIntentSender(IntentSenderData intentSenderData, int exitCode) throws RemoteException;

    /**
     * Sent as transaction 31 with the user id, then the binder; the reply is one string.
     */
    String getTaskAffinity(int userId, IBinder binder) throws RemoteException;

    /**
     * Sent as transaction 12 with the pid; the reply is one string, possibly null.
     */
    String getProcessName(int pid) throws RemoteException;

    /**
     * Sent as transaction 48. Unlike most token calls here, the binder is written before the user
     * id.
     */
    boolean isTokenBound(IBinder token, int userId) throws RemoteException;

    /**
     * Sent as transaction 30 with the user id; the AppTaskInfo comes back behind a presence flag.
     */
    AppTaskInfo getAppTaskInfo(int userId) throws RemoteException;

    /**
     * Sent as transaction 41 with a string and three ints. The ints are written and read back by
     * position, and the reply holds a flagged VParceledListSlice.
     */
    VParceledListSlice getRecentTaskList(String packageName, int numberTasks, int userId, int flag) throws RemoteException;

    /**
     * Sent as transaction 52 with the pid, the user id, then the string; the reply is one string.
     */
    String getPackageForPid(int pid, int userId, String resolvedType) throws RemoteException;

    /**
     * Sent as transaction 17 with no arguments and no result.
     */
    void onBootCompleted() throws RemoteException;

    /**
     * Sent as transaction 14 with no arguments and no result.
     */
    void clearAppTasks() throws RemoteException;

    /**
     * Sent as transaction 19. The intents go as a typed array and the types as a string array, the
     * options sit behind a presence flag, and the result is one int.
     */
    int startActivities(Intent[] intents, String[] resolvedTypes, IBinder resultTo, Bundle options, String resultWho, int userId) throws RemoteException;

    /**
     * Sent as transaction 20. Intent, info and options each sit behind their own presence flag,
     * interleaved with the binder, strings and ints in declaration order; the result is one int.
     */
    int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options,
                      String resolvedType, int requestCode, String resultWho, int userId) throws RemoteException;

    /**
     * Sent as transaction 23 with both binders first and the int last; there is no result.
     */
    void attachActivityTokens(IBinder token, IBinder shadowToken, int clientId) throws RemoteException;

    /**
     * Sent as transaction 24 with the user id before the token; there is no result.
     */
    void detachActivity(int userId, IBinder activityToken) throws RemoteException;

    /**
     * Sent as transaction 25 with the user id, then the token; the reply int is decoded as a
     * boolean.
     */
    boolean isTokenActive(int userId, IBinder token) throws RemoteException;

    /**
     * Sent as transaction 26 with the user id, then the binder; there is no result.
     */
    void removeTask(int userId, IBinder shadowTask) throws RemoteException;

    /**
     * Sent as transaction 27 with the user id, then the binder; the ComponentName returns behind a
     * presence flag.
     */
    ComponentName findComponentForTask(int userId, IBinder task) throws RemoteException;

    /**
     * Sent as transaction 32 with the ProviderInfo behind a presence flag. The result is read back
     * as a strong binder, which may be null.
     */
    IBinder acquireProviderToken(int userId, ProviderInfo info) throws RemoteException;

    /**
     * Sent as transaction 43 with one binder in and one binder out; the returned binder may be
     * null.
     */
    IBinder getParentToken(IBinder activityToken) throws RemoteException;

    /**
     * Sent as transaction 45 with the token; there is no result.
     */
    void finishActivity(IBinder token) throws RemoteException;

    /**
     * Sent as transaction 51 with two ints, then two strings; there is no result.
     */
    void notifyActivityResult(int userId, int requestCode, String resultWho, String resultData) throws RemoteException;

    /**
     * Server half of the interface. A subclass supplies the 52 methods, and this class turns
     * incoming transactions into calls on them. It also hosts asInterface, which chooses between a
     * local object and a Proxy2 wrapper.
     */
    abstract class Stub extends Binder implements ActivityManager2 {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it instead of a proxy. The string must equal the token each proxy
            // writes and the one onTransact enforces; it need not match this class's own package
            // or name.
            attachInterface(this, "com.taptap.sandbox.server.interfaces.IActivityManager");
        }

        public static ActivityManager2 asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must handle a missing
            // service themselves.
            if (obj == null) {
                return null;
            }
            // When the binder was registered in this process under the same descriptor, the lookup
            // returns the Stub itself, and calls on it skip parcelling entirely.
            IInterface iin = obj.queryLocalInterface("com.taptap.sandbox.server.interfaces.IActivityManager");
            if (iin instanceof ActivityManager2) {
                return (ActivityManager2) iin;
            }
            // Any other binder, including one from another process, is wrapped in a new Proxy2.
            // Nothing is cached, so each call here builds a fresh wrapper around the same remote
            // binder.
            return new Proxy2(obj);
        }

        // Fallback used by the proxy when a transaction is not handled by the remote side.
        public static ActivityManager2 getDefaultImpl() {
            // Each proxy method reads this whenever its transact returns false. While it is null,
            // the proxy goes on to read the reply as usual; once Proxy2.defaultImpl is assigned,
            // unhandled codes run locally on that object instead.
            return Proxy2.defaultImpl;
        }

        public IBinder asBinder() {
            // The Stub is its own binder, so handing it to another process exposes these
            // transactions directly.
            return this;
        }

        /**
         * Dispatches one incoming transaction. It checks the interface token, reads the arguments
         * in the order the matching Proxy2 method wrote them, calls the abstract method, then
         * writes the no-exception header and any result. Each handled case returns true, and that
         * return is what makes the proxy's transact report success.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.taptap.sandbox.server.interfaces.IActivityManager";
            // Only the 52 known codes carry the interface token, so enforceInterface runs just for
            // them. It throws SecurityException when the token the caller wrote differs from the
            // descriptor.
            if (code >= 1 && code <= 52) {
                data.enforceInterface(descriptor);
            } else {
                // This one code outside the range answers with the descriptor string alone and
                // reports the call as handled, without any token check.
                if (code == 1598968902) {
                    reply.writeString(descriptor);
                    return true;
                }
            }

            // Every case below relies on Java evaluating method arguments left to right. The
            // nested data.readX() calls therefore consume the parcel in exactly the order they
            // appear in each argument list.
            switch (code) {
                case 1: {
                    // Reads the package name, the process name, then the user id, in the same
                    // layout that case 2 uses.
                    ClientConfig clientConfig = getClientConfig(data.readString(), data.readString(), data.readInt());
                    // writeNoException must come before any result, because the proxy calls
                    // readException first and only then reads the payload.
                    reply.writeNoException();
                    if (clientConfig != null) {
                        // The 1 flag tells the proxy a ClientConfig follows. The flag value 1
                        // passed to writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE,
                        // which marks the object as a return value.
                        reply.writeInt(1);
                        clientConfig.writeToParcel(reply, 1);
                    } else {
                        // A 0 flag with nothing after it is how a null result reaches the proxy,
                        // which then returns null without reading further.
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 2: {
                    ClientConfig config = getInstalledClientConfig(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    if (config != null) {
                        reply.writeInt(1);
                        config.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    killPackageTasks(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // Codes with no arguments still pass the token check above before the method runs.
                case 4: {
                    int count = getProcessCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                }
                case 5: {
                    // The first int becomes the boolean through != 0, so any nonzero value counts
                    // as true, not only 1.
                    int result = startProcess(data.readInt() != 0, data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 6: {
                    int version = getSandboxVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                }
                case 7: {
                    int userId = getForegroundUserId();
                    reply.writeNoException();
                    reply.writeInt(userId);
                    return true;
                }
                case 8: {
                    int uid = getUidOfProcess(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(uid);
                    return true;
                }
                case 9: {
                    boolean installed = isPackageInstalled(data.readString());
                    reply.writeNoException();
                    // Booleans go back as 1 or 0, and the proxy turns them back into booleans with
                    // != 0.
                    reply.writeInt(installed ? 1 : 0);
                    return true;
                }
                case 10: {
                    // The reading order here is string, int, int. With data written as "x", 0, 1,
                    // this calls setPackageEnabled("x", 0, true).
                    boolean setSuccess = setPackageEnabled(data.readString(), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(setSuccess ? 1 : 0);
                    return true;
                }
                case 11: {
                    boolean running = isUserRunning(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(running ? 1 : 0);
                    return true;
                }
                case 12: {
                    String processName = getProcessName(data.readInt());
                    reply.writeNoException();
                    // writeString accepts null, so a missing process name reaches the proxy as
                    // null.
                    reply.writeString(processName);
                    return true;
                }
                case 13: {
                    List<String> uids = getPackagesForUid(data.readInt());
                    reply.writeNoException();
                    // writeStringList marks a null list so that the proxy's createStringArrayList
                    // turns it back into null rather than an empty list.
                    reply.writeStringList(uids);
                    return true;
                }
                case 14: {
                    clearAppTasks();
                    reply.writeNoException();
                    return true;
                }
                case 15: {
                    forceStopPackage(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 16: {
                    stopPackage(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 17: {
                    onBootCompleted();
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    String callerPackage = getCallerPackage(data.readInt());
                    reply.writeNoException();
                    reply.writeString(callerPackage);
                    return true;
                }
                case 19: {
                    // createTypedArray reads the length and elements written by the proxy's
                    // writeTypedArray, so a null array comes back as null. The options use the
                    // usual presence flag, read before resultWho and the user id.
                    int result = startActivities(
                            data.createTypedArray(Intent.CREATOR),
                            data.createStringArray(),
                            data.readStrongBinder(),
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null,
                            data.readString(),
                            data.readInt()
                    );
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 20: {
                    // Arguments are read in declaration order: flagged intent, flagged activity
                    // info, result binder, flagged options, resolvedType, requestCode, resultWho,
                    // user id. Any change here must be mirrored in Proxy2.startActivity, or every
                    // later field is misread.
                    int result = startActivity(
                            data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null,
                            data.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(data) : null,
                            data.readStrongBinder(),
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null,
                            data.readString(),
                            data.readInt(),
                            data.readString(),
                            data.readInt()
                    );
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 21: {
                    // A 0 flag yields a null intent, which the implementation receives as is.
                    int access = checkIntentAccess(
                            data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null
                    );
                    reply.writeNoException();
                    reply.writeInt(access);
                    return true;
                }
                case 22: {
                    // readStrongBinder gives the implementation a handle to the same binder object
                    // the caller wrote, so tokens keep their identity across the call.
                    boolean owner = checkBinderOwner(data.readInt(), data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(owner ? 1 : 0);
                    return true;
                }
                case 23: {
                    // The two binders are read in the order written, then the int. Swapping the
                    // proxy's writes would swap token and shadowToken here.
                    attachActivityTokens(data.readStrongBinder(), data.readStrongBinder(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 24: {
                    detachActivity(data.readInt(), data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                case 25: {
                    boolean active = isTokenActive(data.readInt(), data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(active ? 1 : 0);
                    return true;
                }
                case 26: {
                    removeTask(data.readInt(), data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                case 27: {
                    ComponentName component = findComponentForTask(data.readInt(), data.readStrongBinder());
                    reply.writeNoException();
                    // Same flag convention as the ClientConfig cases: 1 followed by the parcel, or
                    // a bare 0 for null.
                    if (component != null) {
                        reply.writeInt(1);
                        component.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 28: {
                    String callingPackage = getCallingPackage(data.readInt(), data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeString(callingPackage);
                    return true;
                }
                case 29: {
                    ComponentName activityComponent = getActivityComponent(data.readInt(), data.readStrongBinder());
                    reply.writeNoException();
                    if (activityComponent != null) {
                        reply.writeInt(1);
                        activityComponent.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 30: {
                    AppTaskInfo appTaskInfo = getAppTaskInfo(data.readInt());
                    reply.writeNoException();
                    if (appTaskInfo != null) {
                        reply.writeInt(1);
                        // AppTaskInfo is written with the return-value flag, just like the other
                        // parcelable results.
                        appTaskInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 31: {
                    String taskAffinity = getTaskAffinity(data.readInt(), data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeString(taskAffinity);
                    return true;
                }
                case 32: {
                    // The user id is read before the provider info's presence flag, matching the
                    // proxy's write order; a 0 flag passes null as the info.
                    IBinder providerToken = acquireProviderToken(
                            data.readInt(),
                            data.readInt() != 0 ? ProviderInfo.CREATOR.createFromParcel(data) : null
                    );
                    reply.writeNoException();
                    // A null binder may be written here, and the proxy's readStrongBinder then
                    // yields null.
                    reply.writeStrongBinder(providerToken);
                    return true;
                }
                case 33: {
                    boolean alive = isActivityAlive(data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(alive ? 1 : 0);
                    return true;
                }
                case 34: {
                    // The flagged IntentSenderData is read completely before the int, because the
                    // flag decides whether any bytes belong to it.
                    sendIntentSender(
                            data.readInt() != 0 ? IntentSenderData.CREATOR.createFromParcel(data) : null,
                            data.readInt()
                    );
                    reply.writeNoException();
                    return true;
                }
                case 35: {
                    onActivityDestroyed(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                case 36: {
                    IntentSenderData senderData = getIntentSenderData(data.readStrongBinder());
                    reply.writeNoException();
                    if (senderData != null) {
                        reply.writeInt(1);
                        senderData.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 37: {
                    killApplicationProcess(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 38: {
                    // A 0 flag passes null to updateBadger; otherwise a BadgerInfo is rebuilt from
                    // the following bytes.
                    updateBadger(data.readInt() != 0 ? BadgerInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case 39: {
                    // The middle int is the boolean. Data written as "p", 1, 0 calls
                    // setPackageHidden("p", true, 0).
                    setPackageHidden(data.readString(), data.readInt() != 0, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 40: {
                    boolean b40 = isPackageRunning(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(b40 ? 1 : 0);
                    return true;
                }
                case 41: {
                    // The three ints go to the interface's second, third and fourth parameters
                    // strictly by position.
                    VParceledListSlice list = getRecentTaskList(
                            data.readString(),
                            data.readInt(),
                            data.readInt(),
                            data.readInt()
                    );
                    reply.writeNoException();
                    if (list != null) {
                        reply.writeInt(1);
                        list.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 42: {
                    // A null intent from the proxy arrives here as a 0 flag and is passed on as
                    // null.
                    sendBroadcastIntent(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case 43: {
                    IBinder parentToken = getParentToken(data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeStrongBinder(parentToken);
                    return true;
                }
                case 44: {
                    linkActivityToken(data.readStrongBinder(), data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                case 45: {
                    finishActivity(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                case 46: {
                    ComponentName token = getComponentForToken(data.readStrongBinder());
                    reply.writeNoException();
                    if (token != null) {
                        reply.writeInt(1);
                        token.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 47: {
                    // The second int is decoded into the boolean argument with != 0.
                    List<String> runningPackages = getRunningPackages(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeStringList(runningPackages);
                    return true;
                }
                case 48: {
                    // This case reads the binder before the user id, the reverse of most token
                    // cases, to match Proxy2.isTokenBound.
                    boolean bound = isTokenBound(data.readStrongBinder(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(bound ? 1 : 0);
                    return true;
                }
                case 49: {
                    boolean b49 = isAppRunning(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(b49 ? 1 : 0);
                    return true;
                }
                case 50: {
                    boolean packageStopped = isPackageStopped(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(packageStopped ? 1 : 0);
                    return true;
                }
                case 51: {
                    // Reads two ints, then two strings, in the proxy's write order.
                    notifyActivityResult(data.readInt(), data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 52: {
                    // Reads the pid, the user id, then the string.
                    String packageForPid = getPackageForPid(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(packageForPid);
                    return true;
                }
                default:
                    // Other codes go to Binder.onTransact, which returns false for codes it does
                    // not handle. The proxy sees that false from transact and may then use the
                    // default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client half, used when the service binder is not local. Each method writes the interface
         * token and arguments into a pooled Parcel, calls transact with that method's code, and
         * reads the exception header and result from the reply. Each method recycles both parcels
         * in a finally block, so the delegate and early-return paths release them too.
         */
        private static class Proxy2 implements ActivityManager2 {

            /**
             * Binder of the serving process. All calls go through it, and asBinder returns it.
             */
            private IBinder remote;

            /**
             * Shared fallback read through Stub.getDefaultImpl. It starts as null; when set, it
             * receives any call whose transact returns false, with the same arguments.
             */
            public static ActivityManager2 defaultImpl;


            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            /**
             * The fallback test is written as its inverse here, !status with a default set, but it
             * picks the same branch as the other methods. The early return still runs the finally
             * block, so both parcels are recycled.
             */
            @Override
            public boolean checkBinderOwner(int userId, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeStrongBinder(binder);
                    // Flags 0 make this a two-way call: the caller blocks until the server has
                    // filled the reply.
                    boolean _status = remote.transact(22, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        ActivityManager2 impl = Stub.getDefaultImpl();
                        return impl.checkBinderOwner(userId, binder);
                    }
                    // readException rethrows an exception the server wrote into the reply; after
                    // writeNoException it just moves past the header.
                    reply.readException();
                    res = reply.readInt() != 0;
                    return res;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The write order of pid, user id, then type must match case 52 of onTransact.
             */
            @Override
            public String getPackageForPid(int pid, int userId, String resolvedType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(pid);
                    data.writeInt(userId);
                    data.writeString(resolvedType);
                    boolean status = remote.transact(52, data, reply, 0);
                    // The reply is read when transact succeeded or no fallback exists; only a
                    // false result with a default set skips it.
                    if (status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readString();
                    } else {
                        // The return inside try still runs finally, so the parcels are recycled
                        // before the delegate's value is returned.
                        return Stub.getDefaultImpl().getPackageForPid(pid, userId, resolvedType);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            @Override
            public ComponentName getComponentForToken(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ComponentName res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeStrongBinder(token);
                    boolean isSuc = remote.transact(46, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The presence flag decides whether a ComponentName follows; a 0 gives
                        // null without reading further.
                        res = reply.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(reply) : null;
                    } else {
                        return Stub.getDefaultImpl().getComponentForToken(token);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Mirrors getClientConfig under code 2, with the same nullable, flagged result.
             */
            @Override
            public ClientConfig getInstalledClientConfig(String packageName, String processName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ClientConfig res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeString(processName);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(2, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // ClientConfig.CREATOR rebuilds the object only when the flag is nonzero,
                        // matching the two branches of case 2.
                        res = reply.readInt() != 0 ? ClientConfig.CREATOR.createFromParcel(reply) : null;
                    } else {
                        return Stub.getDefaultImpl().getInstalledClientConfig(packageName, processName, userId);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * The result is a plain int, so res starts at 0 and is overwritten by the reply on the
             * normal path.
             */
            @Override
            public int checkIntentAccess(Intent innerIntent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res = 0;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    // Null intents are sent as a single 0 so the server can pass null on; a
                    // non-null intent is written with flag 0, the argument form.
                    if (innerIntent != null) {
                        data.writeInt(1);
                        innerIntent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = remote.transact(21, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt();
                    } else {
                        return Stub.getDefaultImpl().checkIntentAccess(innerIntent);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * res has no initial value, which is fine because each path either assigns it from the
             * reply or returns the delegate's value.
             */
            @Override
            public ClientConfig getClientConfig(String packageName, String processName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ClientConfig res;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeString(processName);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(1, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0 ? ClientConfig.CREATOR.createFromParcel(reply) : null;
                    } else {
                        return Stub.getDefaultImpl().getClientConfig(packageName, processName, userId);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Written as token, then user id, the reverse of the other token calls, to match case
             * 48 of onTransact.
             */
            @Override
            public boolean isTokenBound(IBinder token, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeStrongBinder(token);
                    data.writeInt(userId);
                    boolean _status = remote.transact(48, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().isTokenBound(token, userId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 27; the ComponentName result may be null when the reply flag is 0.
             */
            @Override
            public ComponentName findComponentForTask(int userId, IBinder task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ComponentName res;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeStrongBinder(task);
                    boolean isSuc = remote.transact(27, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(reply) : null;
                    } else {
                        return Stub.getDefaultImpl().findComponentForTask(userId, task);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 19. The arrays, binder, flagged options, resultWho and user id are written
             * in the order case 19 reads them.
             */
            @Override
            public int startActivities(Intent[] intents, String[] resolvedTypes, IBinder resultTo, Bundle options, String resultWho, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res = 0;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    // writeTypedArray accepts a null array, which the stub's createTypedArray
                    // rebuilds as null.
                    data.writeTypedArray(intents, 0);
                    data.writeStringArray(resolvedTypes);
                    data.writeStrongBinder(resultTo);
                    if (options != null) {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(resultWho);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(19, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt();
                    } else {
                        // The delegate receives the original arrays and options, not the parcelled
                        // copies.
                        return Stub.getDefaultImpl().startActivities(intents, resolvedTypes, resultTo, options, resultWho, userId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 8 with one int in and one int out.
             */
            @Override
            public int getUidOfProcess(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res = 0;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(pid);
                    boolean isSuc = remote.transact(8, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt();
                    } else {
                        return Stub.getDefaultImpl().getUidOfProcess(pid);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 31, writing the user id before the binder and reading a possibly null
             * string.
             */
            @Override
            public String getTaskAffinity(int userId, IBinder task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeStrongBinder(task);
                    boolean isSuc = remote.transact(31, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readString();
                    } else {
                        return Stub.getDefaultImpl().getTaskAffinity(userId, task);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 28 with the same layout as getTaskAffinity, but under a different code.
             */
            @Override
            public String getCallingPackage(int userId, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String res;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeStrongBinder(binder);
                    boolean isSuc = remote.transact(28, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readString();
                    } else {
                        return Stub.getDefaultImpl().getCallingPackage(userId, binder);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 29; the result may be null when the reply flag is 0.
             */
            @Override
            public ComponentName getActivityComponent(int userId, IBinder activityToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ComponentName res;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeStrongBinder(activityToken);
                    boolean isSuc = remote.transact(29, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(reply) : null;
                    } else {
                        return Stub.getDefaultImpl().getActivityComponent(userId, activityToken);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * A void call, so on the normal path only the exception header is read. The explicit
             * return after delegating leaves the reply untouched.
             */
            @Override
            public void killApplicationProcess(String processName, String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(processName);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(37, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().killApplicationProcess(processName, packageName, userId);
                        return;
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 44. The shadow token is written first and the target second, the order
             * case 44 reads them.
             */
            @Override
            public void linkActivityToken(IBinder shadowToken, IBinder targetToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeStrongBinder(shadowToken);
                    data.writeStrongBinder(targetToken);
                    boolean isSuc = remote.transact(44, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().linkActivityToken(shadowToken, targetToken);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 41. This method writes its own third and fourth parameters, flag then
             * userId, and the stub forwards those two ints by position into the interface's third
             * and fourth parameters.
             */
            @Override
            public VParceledListSlice getRecentTaskList(String packageName, int numberTasks, int flag, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                VParceledListSlice res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeInt(numberTasks);
                    data.writeInt(flag);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(41, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The list slice is rebuilt only when the flag is nonzero; otherwise null
                        // is returned.
                        res = reply.readInt() != 0 ? VParceledListSlice.CREATOR.createFromParcel(reply) : null;
                    } else {
                        return Stub.getDefaultImpl().getRecentTaskList(packageName, numberTasks, flag, userId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 13 with the uid as a single int.
             */
            @Override
            public List<String> getPackagesForUid(int uid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<String> res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(uid);
                    boolean isSuc = remote.transact(13, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // createStringArrayList returns a new list, or null when the server wrote
                        // a null list.
                        res = reply.createStringArrayList();
                    } else {
                        return Stub.getDefaultImpl().getPackagesForUid(uid);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 30 with the user id; a 0 flag in the reply yields null.
             */
            @Override
            public AppTaskInfo getAppTaskInfo(int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                AppTaskInfo res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(30, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0 ? AppTaskInfo.CREATOR.createFromParcel(reply) : null;
                    } else {
                        return Stub.getDefaultImpl().getAppTaskInfo(userId);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 33; the reply int is true when nonzero.
             */
            @Override
            public boolean isActivityAlive(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeStrongBinder(token);
                    boolean _status = remote.transact(33, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().isActivityAlive(token);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 36; a null IntentSenderData comes back as a 0 flag.
             */
            @Override
            public IntentSenderData getIntentSenderData(IBinder target) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IntentSenderData res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeStrongBinder(target);
                    boolean isSuc = remote.transact(36, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0 ? IntentSenderData.CREATOR.createFromParcel(reply) : null;
                    } else {
                        return Stub.getDefaultImpl().getIntentSenderData(target);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Returns the remote binder, not the proxy, so passing it to another process refers to
             * the service itself.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Uses code 16. As with the other void calls, the normal path reads only the exception
             * header, and the delegate path returns early.
             */
            @Override
            public void stopPackage(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(16, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().stopPackage(packageName, userId);
                        return;
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 15 with the same layout as stopPackage. After delegating, it falls through
             * to the end of the method without reading the reply.
             */
            @Override
            public void forceStopPackage(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(15, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().forceStopPackage(packageName, userId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses code 11 with one int in and a boolean-as-int out.
             */
            @Override
            public boolean isUserRunning(int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    boolean _status = remote.transact(11, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().isUserRunning(userId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 40 with the package name, then the user id.
             */
            @Override
            public boolean isPackageRunning(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean _status = remote.transact(40, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().isPackageRunning(packageName, userId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 12; the returned name may be null.
             */
            @Override
            public String getProcessName(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(pid);
                    boolean isSuc = remote.transact(12, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readString();
                    } else {
                        return Stub.getDefaultImpl().getProcessName(pid);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 10; the result int is decoded as nonzero for true.
             */
            @Override
            public boolean setPackageEnabled(String packageName, int userId, boolean isEnable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeInt(userId);
                    // The boolean is written last, after the user id, because case 10 reads it
                    // third.
                    data.writeInt(isEnable ? 1 : 0);
                    boolean isSuc = remote.transact(10, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().setPackageEnabled(packageName, userId, isEnable);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 49, with the same write and read layout as isPackageRunning.
             */
            @Override
            public boolean isAppRunning(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean _status = remote.transact(49, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().isAppRunning(packageName, userId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 50 with the package name, then the user id.
             */
            @Override
            public boolean isPackageStopped(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(50, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().isPackageStopped(packageName, userId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 18 with the user id only; the reply is a possibly null string.
             */
            @Override
            public String getCallerPackage(int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    boolean _status = remote.transact(18, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readString();
                    } else {
                        return Stub.getDefaultImpl().getCallerPackage(userId);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 35 with a single strong binder and no result.
             */
            @Override
            public void onActivityDestroyed(IBinder appToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeStrongBinder(appToken);
                    boolean isSuc = remote.transact(35, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onActivityDestroyed(appToken);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 20. Each of intent, info and options gets its own presence flag, written
             * in the exact order case 20 reads them.
             */
            @Override
            public int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options,
                                     String resolvedType, int requestCode, String resultWho, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result = 0;
                try {
                    _data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // resultTo is written between the info and options blocks; moving it would
                    // shift every later field that the stub reads.
                    _data.writeStrongBinder(resultTo);
                    if (options != null) {
                        _data.writeInt(1);
                        options.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(resolvedType);
                    _data.writeInt(requestCode);
                    _data.writeString(resultWho);
                    _data.writeInt(userId);
                    boolean _status = remote.transact(20, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        _result = _reply.readInt();
                    } else {
                        // The fallback receives the original objects, so a null intent or info
                        // reaches it as null.
                        return Stub.getDefaultImpl().startActivity(intent, info, resultTo, options, resolvedType, requestCode, resultWho, userId);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Uses code 32, writing the user id before the flagged ProviderInfo.
             */
            @Override
            public IBinder acquireProviderToken(int userId, ProviderInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean isSuc = remote.transact(32, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The provider token comes back as a strong binder, or null if the server
                        // wrote null.
                        res = reply.readStrongBinder();
                    } else {
                        return Stub.getDefaultImpl().acquireProviderToken(userId, info);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 45 with a single token and no result.
             */
            @Override
            public void finishActivity(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeStrongBinder(token);
                    boolean isSuc = remote.transact(45, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().finishActivity(token);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Only the interface token is written, but the server still checks it, since code 14
             * falls inside the checked range.
             */
            @Override
            public void clearAppTasks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    boolean isSuc = remote.transact(14, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearAppTasks();
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 17 with no arguments. Like clearAppTasks, it depends on the token check
             * alone.
             */
            @Override
            public void onBootCompleted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    boolean isSuc = remote.transact(17, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onBootCompleted();
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 39. The boolean sits between the package name and the user id, matching
             * case 39's read order.
             */
            @Override
            public void setPackageHidden(String packageName, boolean hide, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeInt(hide ? 1 : 0);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(39, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setPackageHidden(packageName, hide, userId);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 38. A null BadgerInfo is sent as a bare 0 flag.
             */
            @Override
            public void updateBadger(BadgerInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean isSuc = remote.transact(38, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateBadger(info);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 47. The user id is written first, then the boolean as 1 or 0.
             */
            @Override
            public List<String> getRunningPackages(int userId, boolean includeHidden) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<String> res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeInt(includeHidden ? 1 : 0);
                    boolean isSuc = remote.transact(47, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The running package list may come back as null rather than empty.
                        res = reply.createStringArrayList();
                    } else {
                        return Stub.getDefaultImpl().getRunningPackages(userId, includeHidden);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 7 with no arguments; the result is one int.
             */
            @Override
            public int getForegroundUserId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res = 0;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    boolean isSuc = remote.transact(7, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt();
                    } else {
                        return Stub.getDefaultImpl().getForegroundUserId();
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 25, writing the user id before the token.
             */
            @Override
            public boolean isTokenActive(int userId, IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeStrongBinder(token);
                    boolean _status = remote.transact(25, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().isTokenActive(userId, token);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            /**
             * Uses code 4 with no arguments; the result is one int.
             */
            @Override
            public int getProcessCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res = 0;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    boolean isSuc = remote.transact(4, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt();
                    } else {
                        return Stub.getDefaultImpl().getProcessCount();
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 42 with the intent behind a presence flag; there is no result.
             */
            @Override
            public void sendBroadcastIntent(Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean isSuc = remote.transact(42, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendBroadcastIntent(intent);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 34. The flagged IntentSenderData is written before exitCode, which case 34
             * reads after rebuilding the object.
             */
            @Override
            public void sendIntentSender(IntentSenderData intentSenderData, int exitCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    if (intentSenderData != null) {
                        data.writeInt(1);
                        intentSenderData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(exitCode);
                    boolean isSuc = remote.transact(34, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendIntentSender(intentSenderData, exitCode);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 23 with both binders first and the clientId last.
             */
            @Override
            public void attachActivityTokens(IBinder token, IBinder shadowToken, int clientId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeStrongBinder(token);
                    data.writeStrongBinder(shadowToken);
                    data.writeInt(clientId);
                    boolean isSuc = remote.transact(23, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().attachActivityTokens(token, shadowToken, clientId);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 9 with only the package name; the reply int is decoded as a boolean.
             */
            @Override
            public boolean isPackageInstalled(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean res = false;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    boolean isSuc = remote.transact(9, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt() != 0;
                    } else {
                        return Stub.getDefaultImpl().isPackageInstalled(packageName);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 6 with no arguments.
             */
            @Override
            public int getSandboxVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res = 0;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    boolean isSuc = remote.transact(6, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt();
                    } else {
                        return Stub.getDefaultImpl().getSandboxVersion();
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 5. For example, startProcess(false, "pkg", 3, 10) is written as 0, "pkg",
             * 3, 10 after the token.
             */
            @Override
            public int startProcess(boolean sharedProcess, String packageName, int processNum, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int res = 0;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(sharedProcess ? 1 : 0);
                    data.writeString(packageName);
                    data.writeInt(processNum);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(5, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readInt();
                    } else {
                        return Stub.getDefaultImpl().startProcess(sharedProcess, packageName, processNum, userId);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 24, writing the user id before the token.
             */
            @Override
            public void detachActivity(int userId, IBinder activityToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeStrongBinder(activityToken);
                    boolean isSuc = remote.transact(24, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().detachActivity(userId, activityToken);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 43; the parent token may come back as null.
             */
            @Override
            public IBinder getParentToken(IBinder activityToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder res = null;
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeStrongBinder(activityToken);
                    boolean isSuc = remote.transact(43, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        res = reply.readStrongBinder();
                    } else {
                        return Stub.getDefaultImpl().getParentToken(activityToken);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return res;
            }

            /**
             * Uses code 26, writing the user id before the task binder.
             */
            @Override
            public void removeTask(int userId, IBinder shadowTask) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeStrongBinder(shadowTask);
                    boolean isSuc = remote.transact(26, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().removeTask(userId, shadowTask);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 3 with the package name, then the user id.
             */
            @Override
            public void killPackageTasks(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean isSuc = remote.transact(3, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().killPackageTasks(packageName, userId);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            /**
             * Uses code 51 with two ints, then two strings, in the order case 51 reads them.
             */
            @Override
            public void notifyActivityResult(int userId, int requestCode, String resultWho, String resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taptap.sandbox.server.interfaces.IActivityManager");
                    data.writeInt(userId);
                    data.writeInt(requestCode);
                    data.writeString(resultWho);
                    data.writeString(resultData);
                    boolean isSuc = remote.transact(51, data, reply, 0);
                    if (isSuc || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().notifyActivityResult(userId, requestCode, resultWho, resultData);
                    }
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }

}
