/*
 * Shows a game's update notes, with a line for the version and update time. start stores the text,
 * version name, time and tap id in the intent. initData renders the text with links opened through
 * BoosterRouter, builds the version line, then logs the visit.
 */
package com.zenlelix.rocket.module.game.detail.sub

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.HtmlTextUtils
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.game.detail.R
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailActivityUpdateBinding
import com.zenlelix.rocket.module.game.detail.widget.ClickableSpanTouchListener

class GameDetailUpdateActivity: CommonBaseActivity<GameDetailActivityUpdateBinding>() {

    companion object {
        fun start(context: Context, desc: String, versionName: String?, updateTime: Long, tapId: Long?) {
            val activity = context.findActivity() ?: return
            val intent = Intent(context, GameDetailUpdateActivity::class.java).apply {
                putExtra("desc", desc)
                putExtra("versionName", versionName)
                putExtra("updateTime", updateTime)
                putExtra("tapId", tapId)
            }
            activity.startActivity(intent)
        }
    }

    override fun getContentViewId() = R.layout.game_detail_activity_update

    /**
     * Without a tapId extra, the screen name ends in 0.
     */
    override fun getName() = "/GameDetails/Updates/${intent.getLongExtra("tapId", 0L)}"

    override fun getTitleText() = getString(R.string.game_detail_update_title)

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        binding.desc.setOnTouchListener(ClickableSpanTouchListener())
        intent.getStringExtra("desc")?.let {
            binding.desc.text = HtmlTextUtils.linkifyUrls(it) { _, url ->
                val u = BoosterUri(url.orEmpty())
                u.rebuild()
                BoosterRouter.openUrl(this, u.getUriString())
            }
        }

        val versionName = intent.getStringExtra("versionName")
        val time = intent.getLongExtra("updateTime", 0L)
        // The version part ends in two spaces to separate it from the date. For versionName "1.2"
        // and time 0, the line is "Version 1.2  " with the spaces kept at the end.
        val versionCon = when {
            versionName.isNullOrEmpty() -> ""
            else -> "Version $versionName  "
        } + when {
            // updateTime is treated as seconds and multiplied by 1000 for millis2String. A value
            // of 0 or below gives no date.
            time > 0 -> TimeUtils.millis2String(time * 1000, "yyyy-MM-dd")
            else -> ""
        }
        // With neither a version nor a date, the line is hidden instead of showing empty text.
        if (versionCon.isEmpty()) {
            binding.version.hide()
        } else {
            binding.version.show()
            binding.version.text = versionCon
        }

        logActivityEvent()
    }

}
