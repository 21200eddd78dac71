/*
 * Asks the user for VPN permission on behalf of a booster request, then either starts the boost or
 * reports a permission failure. openVpnRequest serializes the request to JSON in the launching
 * intent, and onCreate restores it. If the screen is locked, onCreate waits for the user-present
 * broadcast before calling request; otherwise it calls request at once. request either shows the
 * system consent screen or feeds a result straight into onActivityResult, which decides the
 * outcome and finishes the activity.
 */
package com.zenlelix.rocket.brirorex.permission

import android.app.Activity
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.listener.BoosterError
import com.zenlelix.rocket.brirorex.listener.BoosterListener
import com.zenlelix.rocket.brirorex.log.BoosterLogManager
import com.zenlelix.rocket.brirorex.repository.BoosterStatusReportManager
import com.zenlelix.rocket.brirorex.service.MainBoosterRequest
import com.zenlelix.rocket.brirorex.utils.GsonUtils

internal class VpnRequestActivity : Activity() {

    companion object {

        private const val TAG = "VpnRequestActivity"

        /**
         * 启动vpn请求Activity
         */
        fun openVpnRequest(context: Activity, request: MainBoosterRequest) {
            // Any failure to serialize or start is swallowed, so in that case the caller gets
            // neither a boost nor an error callback.
            try {
                val vpnRequestIntent = Intent(context, VpnRequestActivity::class.java)
                vpnRequestIntent.putExtra(BOOSTER_REQUEST, GsonUtils.toJson(request))
                context.startActivity(vpnRequestIntent)
            } catch (e: Exception) {
                // silent exception.
            }
        }

        private const val REQUEST_CONNECT = 1
        private const val BOOSTER_REQUEST = "boosterRequest"
    }

    // 保存请求使用的request对象
    private var request: MainBoosterRequest? = null

    private fun request() {
        try {
            // VpnService.prepare returns null when this app already holds VPN consent; otherwise
            // it returns an intent for the system consent screen.
            val prepare = VpnService.prepare(this)
            if (prepare == null) {
                // 已经授权过了直接启动
                onActivityResult(REQUEST_CONNECT, RESULT_OK, null)
            } else {
                startActivityForResult(prepare, REQUEST_CONNECT)
            }
        } catch (e: Exception) {
            // A thrown prepare is treated like a refusal, so listeners receive VPNPermissionError.
            onActivityResult(REQUEST_CONNECT, RESULT_CANCELED, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CONNECT) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // With no restored request nothing is reported, but the activity still finishes.
        request?.let {
            if (resultCode == RESULT_OK) {
                BriroRex.booster(this, it)
            } else {
                BoosterLogManager.log(it.requestId, "$TAG onActivityResult VPNPermissionError!")
                BoosterStatusReportManager.failed(it.params.id, BoosterError.VPNPermissionError)
                // Every registered listener gets the error, with an empty package name when the
                // request has none.
                BriroRex.boosterListenerSet.forEach { listener ->
                    listener.onBoostError(it.params.id, it.params.packageName ?: "",
                            false, BoosterError.VPNPermissionError)
                }
            }
        }
        finish()
    }

    private var receiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        //添加适配Android8.0代码
        val targetSdkVersion = applicationInfo.targetSdkVersion
        // On Android 8.0 only, targetSdkVersion is lowered to O just for the duration of
        // super.onCreate and is restored right after it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && applicationInfo.targetSdkVersion > Build.VERSION_CODES.O) {
            applicationInfo.targetSdkVersion = Build.VERSION_CODES.O
        }
        super.onCreate(savedInstanceState)
        applicationInfo.targetSdkVersion = targetSdkVersion

        try {
            intent.getStringExtra(BOOSTER_REQUEST)?.let {
                request = GsonUtils.fromJson(it, MainBoosterRequest::class.java)
            }
        } catch (e: Exception) {
            // silent exception.
        }

        val keyguardManager = ContextCompat.getSystemService(this, KeyguardManager::class.java)
        // While the keyguard is locked, the permission request is deferred until
        // ACTION_USER_PRESENT arrives, that is, until the user unlocks.
        if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    request()
                }
            }
            registerReceiver(receiver, IntentFilter(Intent.ACTION_USER_PRESENT))
        } else {
            request()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the locked-screen path registers a receiver, so a null receiver means there is
        // nothing to unregister.
        receiver?.let { unregisterReceiver(it) }
    }
}
