// Stand-in for the sandbox engine's SDK check (com.taptap.sandbox.helper.compat.BuildCompat).
package com.taptap.sandbox.helper.compat;

import android.os.Build;

public class BuildCompat {
    public static boolean isR() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
