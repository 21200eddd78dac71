/*
 * Stores network probe settings in one private preferences file, network_sp: two node addresses, a
 * node id, a measurement duration, a refresh interval and seven thresholds. Each setting is a pair
 * of static methods on one key: a setter that writes through an editor and apply(), and a getter
 * that reads that key with a fixed default. The methods share nothing but the file, so they can be
 * called in any order. A getter called before its setter returns the default.
 */
package com.android.tencent.mna.networkclient;

import android.content.Context;
import android.content.SharedPreferences;

public class NetworkInfoSharedPreferences {

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getter called right after sees the new value even before it is saved.
     */
    protected static void setNoteIP(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("note_ip", value);
        editor.apply();
    }

    /**
     * Until setNoteIP has run, returns the same fixed address that
     * NetworkLatencyManager.getTempletNetworkInfo falls back to when its ip is empty.
     */
    protected static String getNoteIP(Context context) {
        String defaultValue = "119.29.29.29";
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getString("note_ip", defaultValue);
    }

    /**
     * Uses its own key, contrast_note_ip, so it never overwrites the value behind getNoteIP.
     */
    protected static void setContrastNoteIP(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("contrast_note_ip", value);
        editor.apply();
    }

    /**
     * Has the same fallback address as getNoteIP, so both read equal until either is set.
     */
    protected static String getContrastNoteIP(Context context) {
        String defaultValue = "119.29.29.29";
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getString("contrast_note_ip", defaultValue);
    }

    /**
     * The id is stored with putInt under note_id; getNoteID must keep reading it with getInt,
     * since reading a key stored as another type throws ClassCastException.
     */
    protected static void setNoteID(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("note_id", value);
        editor.apply();
    }

    /**
     * Boxes the primitive from getInt, so the result is never null; an unset id comes back as -1.
     */
    protected static Integer getNoteID(Context context) {
        int defaultValue = -1;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("note_id", defaultValue);
    }

    /**
     * Keys in this file mix styles, note_ip and MeasureDuration for example; a setter and its
     * getter must spell the key exactly the same, as keys are case-sensitive.
     */
    protected static void setMeasureDuration(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("MeasureDuration", value);
        editor.apply();
    }

    /**
     * Falls back to 60 when no duration has been saved.
     */
    protected static int getMeasureDuration(Context context) {
        int defaultValue = 60;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("MeasureDuration", defaultValue);
    }

    protected static void setRefreshInterval(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("RefreshInterval", value);
        editor.apply();
    }

    /**
     * Returns -1 while unset, so callers cannot tell an unset interval from a saved -1.
     */
    protected static int getRefreshInterval(Context context) {
        int defaultValue = -1;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("RefreshInterval", defaultValue);
    }

    protected static void setDownRateThreshold(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("DownRateThreshold", value);
        editor.apply();
    }

    /**
     * Like most thresholds here, the down-rate threshold defaults to -1; only the latency, loss
     * and jitter thresholds have other defaults.
     */
    protected static int getDownRateThreshold(Context context) {
        int defaultValue = -1;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("DownRateThreshold", defaultValue);
    }

    protected static void setUpRateThreshold(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("UpRateThreshold", value);
        editor.apply();
    }

    protected static int getUpRateThreshold(Context context) {
        int defaultValue = -1;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("UpRateThreshold", defaultValue);
    }

    protected static void setLatencyThreshold(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("LatencyThreshold", value);
        editor.apply();
    }

    /**
     * Defaults to 60 when unset, the same number as getMeasureDuration's default but under a
     * separate key.
     */
    protected static int getLatencyThreshold(Context context) {
        int defaultValue = 60;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("LatencyThreshold", defaultValue);
    }

    protected static void setRSRPThreshold(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("RSRPThreshold", value);
        editor.apply();
    }

    protected static int getRSRPThreshold(Context context) {
        int defaultValue = -1;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("RSRPThreshold", defaultValue);
    }

    /**
     * The key is SINAThreshold as written; changing its spelling would leave saved values
     * unreachable.
     */
    protected static void setSINAThreshold(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("SINAThreshold", value);
        editor.apply();
    }

    protected static int getSINAThreshold(Context context) {
        int defaultValue = -1;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("SINAThreshold", defaultValue);
    }

    protected static void setLossThreshold(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("LossThreshold", value);
        editor.apply();
    }

    /**
     * Defaults to 10 when unset.
     */
    protected static int getLossThreshold(Context context) {
        int defaultValue = 10;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("LossThreshold", defaultValue);
    }

    protected static void setJitterThreshold(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("JitterThreshold", value);
        editor.apply();
    }

    /**
     * Defaults to 50 when unset; like the other getters it opens the preferences file by name on
     * every call.
     */
    protected static int getJitterThreshold(Context context) {
        int defaultValue = 50;
        SharedPreferences preferences = context.getSharedPreferences("network_sp", context.MODE_PRIVATE);
        return preferences.getInt("JitterThreshold", defaultValue);
    }
}
