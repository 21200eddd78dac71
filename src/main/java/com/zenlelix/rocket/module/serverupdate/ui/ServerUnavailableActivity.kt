/*
 * Shows a screen with contact details read from the global config, and makes the back key exit the
 * app only on a second press within two seconds. initData fills the QQ row and the email text.
 * onBackPressed keeps a flag that a one-shot timer clears. start launches the screen through the
 * activity found from the given context.
 */
package com.zenlelix.rocket.module.serverupdate.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.action.AppActions
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.module.extra.all.R
import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityServerUnavailableBinding
import java.util.Timer
import java.util.TimerTask

class ServerUnavailableActivity : CommonBaseActivity<LayoutActivityServerUnavailableBinding>() {

    /**
     * 已经返回过一次
     */
    @Volatile
    private var backPressedOnce = false

    override fun getTitleText(): String = ""

    override fun onBackPressed() {
        if (backPressedOnce) {
            // A second press inside the window closes this screen, then calls the app-wide exit
            // action.
            finish()
            AppActions.exitBriroRex()
        } else {
            Toast.makeText(this, ResourceUtils.getString(R.string.toastSystemBackFirst), Toast.LENGTH_SHORT).show()
            backPressedOnce = true
            // 两秒内未再次返回则重置
            val timer = Timer()
            // Each first press creates its own Timer, which exists only until its task has run.
            timer.schedule(object : TimerTask() {
                // This runs on the Timer's own thread, not the main thread. cancel() stops the
                // timer and its thread after this one-shot task.
                override fun run() {
                    backPressedOnce = false
                    timer.cancel()
                }
            }, 2000)
        }
    }

    override fun getContentViewId(): Int = R.layout.layout_activity_server_unavailable
    override fun initData() {
        val qq = AppStateStore.globalConfig.value?.thirdPlatformConfig?.qqGroup
        // The QQ row is hidden when qqGroup is null or empty, or when AppDeviceHelper.isIoRegion
        // returns true; a config with qqGroup set and that check false shows it.
        if (qq.isNullOrEmpty() || AppDeviceHelper.isIoRegion()) {
            binding.extraActServerUnavailableQq.hide()
        } else {
            binding.extraActServerUnavailableQq.show()
            binding.qqTv.text = qq
        }
        // Set without a null check, so a missing config or email leaves the text empty.
        binding.emailTv.text = AppStateStore.globalConfig.value?.commonConfig?.officialEmail
    }

    companion object {
        fun start(context: Context) {
            // If no activity can be found from the context, nothing is started.
            context.findActivity()?.startActivityWithPath(Intent(context, ServerUnavailableActivity::class.java))
        }
    }
}
