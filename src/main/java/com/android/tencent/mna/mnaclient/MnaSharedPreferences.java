/*
 * Stores two strings, the latest QoS session id and a custom endpoint URL, in the private "mna_sp"
 * preferences file. Getters return an empty string when a key is absent.
 */
package com.android.tencent.mna.mnaclient;

import android.content.Context;
import android.content.SharedPreferences;

public class MnaSharedPreferences {

    public static void setDeleteQosSession(Context context, String session_id) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE).edit();
        editor.putString("session_id", session_id);
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    public static String getDeleteQosSession(Context context) {
        return context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE)
                .getString("session_id", "");
    }

    /**
     * MnaClient reads this value only while its single instance is being created.
     */
    public static void setTencentCloudURL(Context context, String tencentCloudURL) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE).edit();
        editor.putString("tencent_cloud_url", tencentCloudURL);
        editor.commit();
    }

    public static String getTencentCloudURL(Context context) {
        return context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE)
                .getString("tencent_cloud_url", "");
    }
}
