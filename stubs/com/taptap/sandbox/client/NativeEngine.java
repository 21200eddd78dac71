// Stand-in for the sandbox engine's native bridge (com.taptap.sandbox.client.NativeEngine). The
// native engine hooks text inside a sandboxed game's process, which is not rebuilt: nothing is
// hooked here, and the calls answer "not done".
package com.taptap.sandbox.client;

public class NativeEngine {
    public static long nativeAddUnityTextFieldHook(String module, String namespace, String clazz, String field) {
        return 0L;
    }

    public static boolean nativeInitForTranslator(boolean ignoreCallbackTypes) {
        return false;
    }

    public static void nativeSetPendingText(long fieldHandle, long objectHandle, String text, boolean b) {
    }
}
