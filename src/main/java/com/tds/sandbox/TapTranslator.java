/*
 * Static bridge between NativeEngine and a Java string callback used for translation. init stores
 * the callback and then asks the native side to initialize, returning its result. onStringCallback
 * forwards its four values to the stored callback and returns null when none is set.
 * setPendingText passes text to the native side, with the extra flag false unless given.
 */
package com.tds.sandbox;

import android.os.RemoteException;

import com.taptap.sandbox.client.NativeEngine;
import com.taptap.sandbox.helper.Keep;

@Keep
public class TapTranslator {
    /**
     * One static callback per process; each init call replaces the previous one.
     */
    private static StringCallback callback;

    public static long addUnityTextFieldHook(String className, String gameObject, String action1, String action2) {
        return NativeEngine.nativeAddUnityTextFieldHook(className, gameObject, action1, action2);
    }

    /**
     * 设置翻译回调方法
     */
    public static boolean init(StringCallback callback) {
        // Defaults ignoreCallbackTypes to true.
        return init(callback, true);
    }

    public static boolean init(StringCallback callback, boolean ignoreCallbackTypes) {
        TapTranslator.callback = callback;
        return NativeEngine.nativeInitForTranslator(ignoreCallbackTypes);
    }

    public static String onStringCallback(long jniType, long type, long page, String showText) throws RemoteException {
        // Copied to a local so the null check and the call use the same reference even if init
        // runs concurrently.
        StringCallback callback = TapTranslator.callback;
        return callback != null ? callback.call(jniType, type, page, showText) : null;
    }

    @Keep
    @FunctionalInterface
    public interface StringCallback {
        String call(long jniType, long type, long page, String showText) throws RemoteException;
    }

    public static void setPendingText(long jniType, long type, String text) {
        NativeEngine.nativeSetPendingText(jniType, type, text, false);
    }

    public static void setPendingText(long jniType, long type, String text, boolean b) {
        NativeEngine.nativeSetPendingText(jniType, type, text, b);
    }
}
