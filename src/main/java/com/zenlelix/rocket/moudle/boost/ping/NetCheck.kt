package com.zenlelix.rocket.moudle.boost.ping

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.ShellUtils
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.isNetworkErrorShowing
import com.zenlelix.rocket.commonlibrary.extension.logWarningWithBriroRexTag
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.moudle.boost.R
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object NetCheck {

    private var job: Job? = null

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' so the host reaches
     * the shell as one literal argument, e.g. a'b becomes 'a'\''b'.
     */
    private fun shellQuote(value: String): String = "'" + value.replace("'", "'\\''") + "'"

    private fun checkLatency(ip:String?,latency:String?) {
        // Ping prints the average as text such as "23.456", which truncates to 23; null or
        // unparsable text gives 0, which never reaches the threshold.
        val latencyMs = latency?.toDoubleOrNull()?.toInt() ?: 0
        /**
         * 150毫秒判断网络太差
         */
        if (latencyMs >= 150) {
            // The view lookup and the toast run on the main thread, while start() runs this on IO.
            GlobalScope.launch(Dispatchers.Main){
                // If any step of this lookup chain yields null, show is false and the toast is
                // still shown.
                val show = com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
                    ?.isNetworkErrorShowing() ?: false
                if (!show){
                    if (AppStateStore.installStateLiveData.value == BoosterMode2.SingleChannel) {
                        ToastUtils2.showLongRes(R.string.tap_booster_net_bad_advance_open_double_channel)
                    } else {
                        ToastUtils2.showLongRes(R.string.tap_booster_net_bad_advance_tips)
                    }
                }
            }

        }
    }

    fun start(context: Context) {
        job = GlobalScope.launch(Dispatchers.IO) {
            // Before the config has loaded, the host is a setting (system property rocket.pingHost).
            val host = AppStateStore.globalConfig.value?.netCheckHost ?: System.getProperty("rocket.pingHost", "114.114.114.114")
            // -c 3 sends three packets and -w 5 ends ping after five seconds at most, so the IO
            // coroutine is not held indefinitely.
            val command = String.format("ping -c 3 -w 5 %s", shellQuote(host))
            // The false argument runs the command without root.
            val execResult = ShellUtils.execCmd(command, false)
            logWarningWithBriroRexTag("startNetCheck: $execResult")
            // No output on success means no summary to parse, so no latency check happens.
            if (!execResult.successMsg.isNullOrEmpty()) {
                // Parses the ping summary: group 1 is the IP, group 12 the average round-trip time
                val pattern = Pattern.compile("^PING\\b[^(]*\\(([^)]*)\\)\\s([^.]*)\\..*?^(\\d+\\sbytes).*?icmp_seq=(\\d+).*?ttl=(\\d+).*?time=(.*?ms).*?(\\d+)\\spackets\\stransmitted.*?(\\d+)\\sreceived.*?(\\d+%)\\spacket\\sloss.*?time\\s(\\d+ms).*?=\\s([^\\/]*)\\/([^\\/]*)\\/([^\\/]*)\\/(.*?)\\sms",Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL)
                val matcher = pattern.matcher(execResult.successMsg)
                // Only the first match is used; if the summary format differs, nothing is
                // reported, except a total loss.
                if (matcher.find()) {
                    val ip = matcher.group(1)
                    val latency = matcher.group(12)
                    checkLatency(ip,latency)
                } else if (Pattern.compile("\\b100%\\spacket\\sloss").matcher(execResult.successMsg).find()) {
                    // With every packet lost there is no reply or rtt line; that worst case warns as
                    // the slowest network.
                    checkLatency(null, Int.MAX_VALUE.toString())
                }
            }
        }

    }

}
