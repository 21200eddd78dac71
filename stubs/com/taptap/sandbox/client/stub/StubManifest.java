// Stand-in for the sandbox engine's manifest names (com.taptap.sandbox.client.stub.StubManifest):
// the add-on package, taken from the host's settings at start-up (VirtualCore.startup).
package com.taptap.sandbox.client.stub;

public class StubManifest {
    public static String EXT_PACKAGE_NAME;
}
