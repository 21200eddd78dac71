// Stand-in for the sandbox engine's file layout (com.taptap.sandbox.os.VEnvironment): each
// sandboxed app's data lives under the host app's files dir.
package com.taptap.sandbox.os;

import android.content.Context;

import com.taptap.sandbox.client.core.VirtualCore;

import java.io.File;

public class VEnvironment {
    private static File root(String name) {
        Context context = VirtualCore.get().getContext();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        return new File(base, name);
    }

    public static File getDataAppPackageDirectory(String packageName) {
        return new File(root("virtual/data/app"), packageName);
    }

    public static File getDataAppPackageDirectoryExt(String packageName) {
        return new File(root("virtual/ext/data/app"), packageName);
    }
}
