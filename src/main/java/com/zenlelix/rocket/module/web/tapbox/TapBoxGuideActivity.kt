/*
 * Shows a guide web page on top of WebPageActivity. It supplies its own layout, title and name, no
 * progress bar, and a WebView whose content is pushed down by extra top padding. The companion
 * start puts the url, an empty title and two exit animation ids into a "data" bundle. It launches
 * only through an activity found from the given context.
 */
package com.zenlelix.rocket.module.web.tapbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ProgressBar
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.module.web.R
import com.zenlelix.rocket.module.web.base.WebPageActivity

/**
 * 魔盒的内嵌页
 */
class TapBoxGuideActivity: WebPageActivity() {

    override fun getContentViewId(): Int = R.layout.extra_web_tapbox_activity_guide

    override fun getTitleText(): String = getString(R.string.tap_box_guide_title)

    /**
     * Resolved once, on first access. Only the top padding changes, to 140 dp converted to pixels,
     * and a null parent WebView stays null.
     */
    override val webView: WebView? by lazy {
        super.webView?.apply {
            val paddingTop: Int = this@TapBoxGuideActivity.dpToPx(140)
            this.setPadding(this.paddingLeft, paddingTop, this.paddingRight, this.paddingBottom)
        }
    }

    override fun getProgressBar(): ProgressBar? = null

    override fun getName(): String = "/BoxGuide"

    companion object {
        fun start(context: Context, url: String, exitAnimResIn: Int = R.anim.delay_out,
                  exitAnimResOut: Int = R.anim.right_out) {
            val intent = Intent(context, TapBoxGuideActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", "")
            bundle.putInt("exitAnimationResIn", exitAnimResIn)
            bundle.putInt("exitAnimationResOut", exitAnimResOut)
            intent.putExtra("data", bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no activity can be found from the context, the launch is silently dropped.
            val wrapper = context.findActivity()
            if (wrapper != null) {
                wrapper.startActivityWithPath(intent)
            }
        }
    }

}
