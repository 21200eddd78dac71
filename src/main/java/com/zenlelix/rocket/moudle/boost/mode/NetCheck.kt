/*
 * Pings the account's check host, or a fixed fallback host, from a background coroutine, reads
 * packet loss and average round-trip time from the ping output, and shows a network tip on the top
 * activity for five seconds when either is too high. startNetCheck does the shell and parsing work
 * on the IO dispatcher and passes the two strings to checkPingResult, which moves to the main
 * dispatcher only for the view changes.
 */
package com.zenlelix.rocket.moudle.boost.mode

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ShellUtils
import com.zenlelix.rocket.commonlibrary.ext.hideNetworkTips
import com.zenlelix.rocket.commonlibrary.ext.isNetworkTipsShowing
import com.zenlelix.rocket.commonlibrary.ext.showNetworkTips
import com.zenlelix.rocket.commonlibrary.livedata.StateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.regex.Pattern

object NetCheck {

    fun startNetCheck(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            val account = StateHolder.instance.getAccountInfo().value
            // 只把合法的主机名或地址拼进 shell 命令
            val host = account?.checkHost?.takeIf { it.matches(Regex("[A-Za-z0-9._:-]*")) } ?: "www.baidu.com"
            val result = ShellUtils.execCmd(String.format("ping -c 3 -w 5 %s", host), false)
            Log.i("AAAA","startNetCheck: $result")
            val successMsg = result.successMsg
            if (!successMsg.isNullOrEmpty()) {
                // Group 9 captures the loss text such as "0%" and group 12 the avg value of the
                // min/avg/max/mdev line, so "= 10.1/20.5/30.2/2.0 ms" yields "20.5".
                val pattern: Pattern = Pattern.compile("^PING\\b[^(]*\\(([^)]*)\\)\\s([^.]*)\\..*?^(\\d+\\sbytes).*?icmp_seq=(\\d+).*?ttl=(\\d+).*?time=(.*?ms).*?(\\d+)\\spackets\\stransmitted.*?(\\d+)\\sreceived.*?(\\d+%)\\spacket\\sloss.*?time\\s(\\d+ms).*?=\\s([^\\/]*)\\/([^\\/]*)\\/([^\\/]*)\\/(.*?)\\sms", Pattern.CASE_INSENSITIVE or Pattern.DOTALL or Pattern.MULTILINE)
                val matcher = pattern.matcher(successMsg)
                if (matcher.find()) {
                    val packetLossRate = matcher.group(9)
                    val avgDelay = matcher.group(12)
                    checkPingResult(packetLossRate, avgDelay)
                } else {
                    // With no replies there is no rtt line, so only the loss figure is read.
                    val lossMatcher = Pattern.compile("(\\d+%)\\spacket\\sloss", Pattern.CASE_INSENSITIVE).matcher(successMsg)
                    if (lossMatcher.find()) {
                        checkPingResult(lossMatcher.group(1), null)
                    }
                }
            }
        }
    }

    private fun checkPingResult(packetLossRate: String?, avgDelay: String?) {

        val rate: Int = if (!packetLossRate.isNullOrEmpty()) {
            // "12%" splits to "12" and becomes 12; unparsable text counts as 0.
            packetLossRate.split("%").getOrNull(0)?.toIntOrNull() ?: 0
        }else {
            0
        }
        // The average is truncated, so "20.5" gives 20, and null gives 0, leaving loss as the only
        // trigger.
        val delay: Int = avgDelay?.toDoubleOrNull()?.toInt() ?: 0

        // When NetworkUtils.f() returns true, 50 ms of delay trips the tip, otherwise 80 ms; 5%
        // loss trips it either way.
        val deadWlan = NetworkUtils.f() && (delay >= 50 || rate >= 5)
        val deadCell = !NetworkUtils.f() && (delay >= 80 || rate >= 5)
        val showSnack = deadWlan || deadCell
        if (showSnack) {
            GlobalScope.launch(Dispatchers.Main) {
                val context = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                val layoutFrame = context?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
                // An already visible tip is left alone rather than shown again.
                if (layoutFrame != null && layoutFrame.isNetworkTipsShowing()) {
                    return@launch
                }
                layoutFrame?.showNetworkTips()
                delay(5000)
                layoutFrame?.hideNetworkTips()
            }
        }
    }
}
