package com.zenlelix.rocket;

/**
 * The app's build constants, in the form the Android build generates them. The hosts are settings:
 * the system properties {@code rocket.apiHost} (booster API, with its path) and
 * {@code rocket.tapApiHost} (store API) replace the defaults when set before the app starts.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zenlelix.rocket";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 322;
    public static final String VERSION_NAME = "3.2.2";
    public static final String VERSION_PRODUCTION = "3.2.2";
    public static final String API_HOST = System.getProperty("rocket.apiHost", "https://gateway.example/api");
    public static final String TAP_API_HOST = System.getProperty("rocket.tapApiHost", "https://api.service.example");
    public static final String AREA = "CN";
    public static final String SERVER_TYPE = "release";
    public static final String VERSIONTYPE_CODE = "R";
    public static final String VERSION_TYPE = "Release";
    public static final String TAPTAPID = "";
    public static final String CLIENT_ID = "";
    public static final String CLIENT_SECRET = "";
    public static final String PN = "rocket";
    public static final String PACKAGE_ACTION = "";
}
