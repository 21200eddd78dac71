/*
 * Plain holder that groups a package's name, process name, version name and data directory; the
 * constructor only copies its four arguments into public fields.
 */
package com.taptap.sandbox.client;

public class ApplicationEntry {

    public String packageName;
    public String processName;
    public String versionName;
    public String dataDir;

    public ApplicationEntry(String packageName, String processName, String versionName, String dataDir) {
        this.packageName = packageName;
        this.processName = processName;
        this.versionName = versionName;
        this.dataDir = dataDir;
    }
}
