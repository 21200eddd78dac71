// Stand-in for the sandbox engine's constants (com.taptap.sandbox.client.env.Constants): the
// notification channel ids of the engine's services, which the host sets before start-up.
package com.taptap.sandbox.client.env;

public class Constants {
    public static String f;
    public static String g;
}
