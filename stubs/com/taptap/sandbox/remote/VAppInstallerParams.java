// Stand-in for the sandbox engine's install parameters (com.taptap.sandbox.remote.VAppInstallerParams).
package com.taptap.sandbox.remote;

public class VAppInstallerParams {
    public final int installFlags;

    public VAppInstallerParams(int installFlags) {
        this.installFlags = installFlags;
    }
}
