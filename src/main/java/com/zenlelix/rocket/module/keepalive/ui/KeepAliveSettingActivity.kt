/*
 * Shows a screen listing keep-alive settings, with a link to an in-app guide page. The adapter is
 * built lazily from KeepAliveProvider's items for this activity and is attached to the list in
 * initData. The guide text opens a BoosterUri route whose "url" query carries
 * UrlConfig.feedbackUrl, passed as a string to BoosterRouter. The companion start() resolves an
 * activity from the given context before launching this screen.
 */
package com.zenlelix.rocket.module.keepalive.ui

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.keepalive.KeepAliveProvider
import com.zenlelix.rocket.module.extra.all.R
import com.zenlelix.rocket.module.extra.all.databinding.LayoutActivityKeepAliveSettingBinding
import com.zenlelix.rocket.module.keepalive.viewmodel.KeepAliveViewModel

class KeepAliveSettingActivity: CommonBaseActivity<LayoutActivityKeepAliveSettingBinding>() {

    private val viewModel by viewModels<KeepAliveViewModel>()

    /**
     * Lazy, so the provider is queried only when initData first reads the adapter, by which time
     * the activity exists to serve as context.
     */
    private val adapter by lazy {
        KeepAliveSettingAdapter(this).apply {
            items.addAll(KeepAliveProvider.getItems(this@KeepAliveSettingActivity))
        }
    }

    override fun getContentViewId(): Int = R.layout.layout_activity_keep_alive_setting

    override fun initData() {
        binding.keepAliveSettingList.adapter = adapter
        binding.tvGoToGuide.let {
            it.setOnClickListener {
                // Taps that come too soon after the previous one are dropped, so one burst of taps
                // opens the route only once.
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                // Route to the in-app page showing the keep-alive guide
                val uri = BoosterUri().apply {
                    appendPath("/to")
                    appendQueryParameter("url", UrlConfig.feedbackUrl)
                    rebuild()
                }
                BoosterRouter.openUrl(this, uri.getUriString())
            }
        }
        logActivityEvent()
    }

    /**
     * Same path string that the adapter sets on its analytics click events, so screen and click
     * logs share one path.
     */
    override fun getName(): String? = "/AntiDrop"

    override fun getTitleText(): String {
        return getString(R.string.keep_alive_title)
    }

    companion object {
        fun start(context: Context) {
            // If no activity can be found from the context, nothing is started and no error is
            // raised.
            context.findActivity()?.startActivity(Intent(context, KeepAliveSettingActivity::class.java))
        }
    }
}
