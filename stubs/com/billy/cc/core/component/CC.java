// Stand-in for the CC component bus library (com.billy.cc:cc), which is not served.
// A registry of IComponents by name: a call is routed by component name to the registered
// component, which reads the action name and params and answers with a CCResult, either at once
// or later through sendCCResult(callId, result). The app's start registers its components with
// registerComponent (the library did this with a build plugin).
package com.billy.cc.core.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {
    private static final long DEFAULT_TIMEOUT_MS = 2000;
    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> PENDING = new ConcurrentHashMap<>();
    private static final AtomicInteger CALL_INDEX = new AtomicInteger();

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final long timeout;
    private final String callId;

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile CCResult result;
    private IComponentCallback callback;
    private boolean callbackOnMainThread;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        // A call that sets no context gets the application's, as the library gives it.
        context = builder.context != null ? builder.context : currentApplication();
        params = new HashMap<>(builder.params);
        timeout = builder.timeout;
        callId = componentName + ":" + actionName + ":" + CALL_INDEX.incrementAndGet();
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static void unregisterComponent(IComponent component) {
        COMPONENTS.remove(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /** Delivers the result of the call with this id; later results for the same call are dropped. */
    public static void sendCCResult(String callId, CCResult result) {
        if (callId == null) return;
        CC cc = PENDING.remove(callId);
        if (cc != null) cc.finish(result);
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key, T defaultValue) {
        Object value = params.get(key);
        return value == null ? defaultValue : (T) value;
    }

    /** Runs the call and waits for its result (up to the timeout when the component answers later). */
    public CCResult call() {
        dispatch();
        try {
            if (!done.await(timeout, TimeUnit.MILLISECONDS)) {
                PENDING.remove(callId);
                finish(CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "timeout"));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            PENDING.remove(callId);
            finish(CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "interrupted"));
        }
        return result;
    }

    /** Runs the call; the callback gets the result when the component sends it. */
    public String callAsync(IComponentCallback callback) {
        this.callback = callback;
        dispatch();
        return callId;
    }

    /** As callAsync, with the callback run on the main thread. */
    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        callbackOnMainThread = true;
        return callAsync(callback);
    }

    private void dispatch() {
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            finish(CCResult.error(CCResult.CODE_ERROR_COMPONENT_NOT_FOUND, "component not found: " + componentName));
            return;
        }
        PENDING.put(callId, this);
        boolean later;
        try {
            later = component.onCall(this);
        } catch (RuntimeException e) {
            PENDING.remove(callId);
            finish(CCResult.error(e.toString()));
            return;
        }
        // A component that returned false must have sent its result already.
        if (!later && PENDING.remove(callId) != null) {
            finish(CCResult.error(CCResult.CODE_ERROR_NULL_RESULT, "no result from " + componentName));
        }
    }

    private void finish(CCResult ccResult) {
        synchronized (this) {
            if (result != null) return;
            result = ccResult != null ? ccResult : CCResult.error(CCResult.CODE_ERROR_NULL_RESULT, "null result");
        }
        done.countDown();
        final IComponentCallback cb = callback;
        if (cb == null) return;
        if (callbackOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onResult(this, result));
        } else {
            cb.onResult(this, result);
        }
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new HashMap<>();
        private long timeout = DEFAULT_TIMEOUT_MS;

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, Object> values) {
            if (values != null) params.putAll(values);
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
