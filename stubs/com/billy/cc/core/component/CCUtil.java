// Stand-in for the CC component bus library (com.billy.cc:cc), which is not served:
// process facts the app presets through reflection before the bus is used.
package com.billy.cc.core.component;

public class CCUtil {
    private static String curProcessName;
    private static Boolean isRunningMainProcess;
}
