/*
 * Shows a game's summary text on its own screen. start puts the text and tap id into the intent.
 * initData reads them back, renders the text with links that open through BoosterRouter, then logs
 * the visit.
 */
package com.zenlelix.rocket.module.game.detail.sub

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.HtmlTextUtils
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.game.detail.R
import com.zenlelix.rocket.module.game.detail.databinding.GameDetailActivityDescBinding
import com.zenlelix.rocket.module.game.detail.widget.ClickableSpanTouchListener

class GameDetailDescActivity: CommonBaseActivity<GameDetailActivityDescBinding>() {

    companion object {
        fun start(context: Context, desc: String, tapId: Long?) {
            // If the context does not lead to an activity, nothing is started.
            val activity = context.findActivity() ?: return
            val intent = Intent(context, GameDetailDescActivity::class.java).apply {
                putExtra("desc", desc)
                putExtra("tapId", tapId)
            }
            activity.startActivity(intent)
        }
    }

    override fun getContentViewId() = R.layout.game_detail_activity_desc

    /**
     * Without a tapId extra, the screen name ends in 0.
     */
    override fun getName() = "/GameDetails/Summary/${intent.getLongExtra("tapId", 0L)}"

    override fun getTitleText() = getString(R.string.game_detail_desc_title)

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        binding.desc.setOnTouchListener(ClickableSpanTouchListener())
        // Without a desc extra, the text view is left unchanged.
        intent.getStringExtra("desc")?.let {
            binding.desc.text = HtmlTextUtils.linkifyUrls(it) { _, url ->
                val u = BoosterUri(url.orEmpty())
                u.rebuild()
                BoosterRouter.openUrl(this, u.getUriString())
            }
        }
        logActivityEvent()
    }

}
