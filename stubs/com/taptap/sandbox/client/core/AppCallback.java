// Stand-in for the sandbox engine's app hooks (com.taptap.sandbox.client.core.AppCallback): the
// engine calls these around a sandboxed app's start and its activities' lifecycle.
package com.taptap.sandbox.client.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AppCallback {
    void beforeStartApplication(String packageName, String processName, Context context);

    void beforeBindApplication(String packageName, String processName);

    void beforeApplicationCreate(String packageName, String processName, Application application);

    void afterApplicationCreate(String packageName, String processName, Application application);

    void beforeActivityOnCreate(Activity activity);

    void afterActivityOnCreate(Activity activity);

    void beforeActivityOnStart(Activity activity);

    void afterActivityOnStart(Activity activity);

    void beforeActivityOnResume(Activity activity);

    void afterActivityOnResume(Activity activity);

    void beforeActivityOnPause(Activity activity);

    void afterActivityOnPause(Activity activity);

    void beforeActivityOnStop(Activity activity);

    void afterActivityOnStop(Activity activity);

    void beforeActivityOnDestroy(Activity activity);

    void afterActivityOnDestroy(Activity activity);
}
