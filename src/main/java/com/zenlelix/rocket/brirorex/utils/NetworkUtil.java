/*
 * Reports the device's connection state through system services reached from the Application held
 * by the BriroRex config. Both checks answer false when that config or service is unavailable.
 */
package com.zenlelix.rocket.brirorex.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresPermission;

import com.zenlelix.rocket.brirorex.BriroRex;
import com.zenlelix.rocket.brirorex.config.BriroRexConfig;

import java.lang.reflect.Method;

public final class NetworkUtil {

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isWifiConnected() {
        BriroRexConfig config = BriroRex.INSTANCE.getConfig();
        if (config == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) BriroRex.INSTANCE.getConfig().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断移动数据是否开启，获取失败时返回 false。
     */
    public static boolean isMobileDataEnabled() {
        // Stays false unless one of the lookups below succeeds.
        boolean isMobileDataEnable = false;
        try {
            BriroRex.INSTANCE.getConfig();
            // With no config this line throws NullPointerException, and the catch below turns that
            // into a false result.
            Context context = BriroRex.INSTANCE.getConfig().getApplication();
            TelephonyManager manager = (TelephonyManager) BriroRex.INSTANCE.getConfig().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return false;
            }
            // API 26 and later offer the public isDataEnabled; older releases reach the hidden
            // getDataEnabled through reflection, which throws if that method is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isMobileDataEnable = manager.isDataEnabled();
            } else {
                Method m = manager.getClass().getDeclaredMethod("getDataEnabled");
                if (m != null) {
                    isMobileDataEnable = (Boolean) m.invoke(manager);
                }
            }
        } catch (Exception e) {
            // 获取失败时按未开启处理
        }
        return isMobileDataEnable;
    }
}
