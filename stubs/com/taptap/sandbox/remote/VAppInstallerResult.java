// Stand-in for the sandbox engine's install result (com.taptap.sandbox.remote.VAppInstallerResult):
// status 0 is success, packageName the installed package.
package com.taptap.sandbox.remote;

public class VAppInstallerResult {
    public int status;
    public String packageName;
}
