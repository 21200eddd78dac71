/*
 * Queries a remote "classes" endpoint for the whitelist and blacklist entries matching a set of
 * package names, and returns the package names it finds. The constructor builds one shared client
 * and starts a dedicated HandlerThread; its Handler serves both postPrioritized and any request
 * made from the main thread. getWhiteList and getBlackList each build a "where" filter with "$in"
 * over the given packages and call executeRequest with a class path. They then read "package_name"
 * from each element of "results". executeRequest runs the call on the caller's thread, or, from
 * the main looper, posts it to the handler thread and blocks until executeAndSignal signals; every
 * failure surfaces as SandboxException.
 */
package com.tds.sandbox;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import l.c0;
import l.e0;
import l.f_2;
import l.g0;
import l.h0;
import l.y;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudQueryClient {

    /**
     * Passed to the client builder in the constructor, in milliseconds.
     */
    private static final long TIMEOUT_MS = 5000L;

    private final c0 httpClient;
    private final String baseUrl;
    private final String appId;
    private final String appKey;

    /**
     * Bound to the single background thread, so posted work runs one item at a time in queue
     * order; a main-thread request posted here waits behind anything already queued.
     */
    private final Handler handler;

    public CloudQueryClient(String baseUrl, String appId, String appKey) {
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.appKey = appKey;
        c0.a builder = new c0.a();
        builder.e(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        httpClient = builder.c();

        // The thread must be started before getLooper, which waits until that thread's looper
        // exists.
        HandlerThread thread = new HandlerThread("TapSandbox Profile Http");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Example: pkgs {"a.b", "c.d"} gives where = {"package_name":{"$in":["a.b","c.d"]}}; only the
     * names the server returns come back, in the server's order, so a package absent from the list
     * is simply missing from the result.
     */
    public List<String> getWhiteList(String... pkgs) throws SandboxException {
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            // A JSONException here is dropped, in which case the "where" value sent is "{}".
            json.put("package_name", new JSONObject().put("$in", new JSONArray(pkgs)));
        } catch (JSONException ignore) {
        }
        params.put("where", json.toString());

        try {
            String response = executeRequest("SFIWhiteList", /* headers */ null, params);
            JSONObject result = new JSONObject(response);
            // A missing "results" array or an element without a "package_name" string throws
            // JSONException, which is rethrown as SandboxException.
            JSONArray array = result.getJSONArray("results");
            List<String> list = new ArrayList<>();
            for (int i = 0, size = array.length(); i < size; i++) {
                list.add(array.getJSONObject(i).getString("package_name"));
            }
            return list;
        } catch (JSONException e) {
            throw new SandboxException(e);
        }
    }

    /**
     * prioritized is evaluated synchronously on the calling thread: true puts runnable at the head
     * of the handler queue, false appends it, and if the call throws, runnable is not posted at
     * all.
     */
    public void postPrioritized(Runnable runnable, Callable<Boolean> prioritized) {
        try {
            if (prioritized.call()) {
                handler.postAtFrontOfQueue(runnable);
            } else {
                handler.post(runnable);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Same filter and parsing as getWhiteList, but against the "ThemisBlackList" class.
     */
    public List<String> getBlackList(String... pkgs) throws SandboxException {
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", new JSONObject().put("$in", new JSONArray(pkgs)));
        } catch (JSONException ignore) {
        }
        params.put("where", json.toString());

        try {
            String response = executeRequest("ThemisBlackList", /* headers */ null, params);
            JSONObject result = new JSONObject(response);
            JSONArray array = result.getJSONArray("results");
            List<String> list = new ArrayList<>();
            for (int i = 0, size = array.length(); i < size; i++) {
                list.add(array.getJSONObject(i).getString("package_name"));
            }
            return list;
        } catch (JSONException e) {
            throw new SandboxException(e);
        }
    }

    //===================================================================================
    //                                  Private methods
    //===================================================================================
    //region Private methods

    private String executeRequest(String path, Map<String, String> headers, Map<String, String> params) throws SandboxException {
        // The address is assembled from "https", baseUrl, the segments "1.1" and "classes", then
        // path, with one query pair per params entry.
        y.a builder = new y.a();
        builder.t("https");
        builder.j(baseUrl);
        builder.b("1.1");
        builder.b("classes");
        builder.c(path);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.e(entry.getKey(), entry.getValue());
            }
        }
        e0.a okRequestBuilder = new e0.a();
        okRequestBuilder.n(builder.f());
        // The app id and key are attached to every request; caller-supplied headers are added
        // after these defaults.
        okRequestBuilder.a("X-LC-Id", this.appId);
        okRequestBuilder.a("X-LC-Key", this.appKey);
        okRequestBuilder.a("Content-Type", "application/json");
        okRequestBuilder.c();

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                okRequestBuilder.a(entry.getKey(), entry.getValue());
            }
        }

        e0 httpRequest = okRequestBuilder.b();
        f_2 httpCall = httpClient.b(httpRequest);
        // One-element arrays let executeAndSignal hand the response or exception back from the
        // handler thread; ConditionVariable's open and block synchronize, so the writes are
        // visible once block returns.
        g0[] result = new g0[1];
        boolean mainLooper = Looper.myLooper() == Looper.getMainLooper();

        if (!mainLooper) {
            try {
                result[0] = httpCall.execute();
            } catch (IOException e) {
                throw new SandboxException(e);
            }
        } else {
            // 主线程中不能直接执行网络请求，交给后台线程并等待结果
            ConditionVariable cv = new ConditionVariable();
            IOException[] ex = new IOException[1];
            handler.post(() -> executeAndSignal(result, httpCall, ex, cv));
            // Blocks with no timeout until executeAndSignal opens the variable, which it does on
            // both success and IOException.
            cv.block();
            if (ex[0] != null) {
                throw new SandboxException(ex[0]);
            }
        }

        // Any value from g() other than 200 closes the response, then throws with g() as the code
        // and L() as the message.
        if (result[0].g() != 200) {
            result[0].close();
            throw new SandboxException(result[0].g(), result[0].L());
        }
        try {
            // A null body makes requireNonNull throw; that exception and any thrown by A() are
            // wrapped in SandboxException.
            h0 body = result[0].a();
            Objects.requireNonNull(body);
            return body.A();
        } catch (Exception e) {
            throw new SandboxException(e);
        }
    }

    /**
     * Runs on the handler thread and stores either the response or the IOException. It opens cv
     * after either outcome so the blocked main thread always wakes.
     */
    private static void executeAndSignal(g0[] result, f_2 httpCall, IOException[] ex, ConditionVariable cv) {
        try {
            result[0] = httpCall.execute();
        } catch (IOException e) {
            ex[0] = e;
        }
        cv.open();
    }


    //endregion
}
