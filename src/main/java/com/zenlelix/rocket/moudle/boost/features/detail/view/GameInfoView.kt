/*
 * Shows the header of a game's boost detail screen: its name, icon, region, package channel label
 * and elapsed boost time. bindGame fills the views from a GameBean, keeps the bean for the click
 * handlers and builds a new helper bottom sheet. onPingResult and onBoostEnded change only the
 * timer text. Every click handler here first checks ClickThrottle, then does its work and finally
 * calls onItemClick. The helper dialog is null until bindGame runs, so a tap on the helper button
 * before that logs the event but shows nothing.
 */
package com.zenlelix.rocket.moudle.boost.features.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.bean.booster.PingInfo2
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.getRegionName
import com.zenlelix.rocket.commonlibrary.bean.ext.hasRegions
import com.zenlelix.rocket.commonlibrary.bean.ext.isSpecialRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.TimeFormatter
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.moudle.boost.databinding.BoostLayoutGameInfoBinding
import com.zenlelix.rocket.moudle.boost.view.BoostHelperDialogFragment

class GameInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseInfoView(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true adds the layout as this view's own child.
     */
    private val dataBinding = BoostLayoutGameInfoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only bindGame sets this. The helper and region icon handlers read it at click time, so they
     * use the most recently bound game.
     */
    private var gameBean: GameBean? = null

    private var helperDialog : BottomSheetDialogFragment? = null

    init {
        // Lets child views draw outside this view's bounds.
        clipChildren = false
        dataBinding.gbIdActBoostBoostHelper.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            showHelperDialog()
            onItemClick?.invoke()
        }
        dataBinding.gbIdActBoostGameRegionIcon.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            // When no game is bound, nothing opens, but onItemClick still fires.
            gameBean?.let { BoostActions.openBoostWindowByPkg(context, it, true) }
            onItemClick?.invoke()
        }
    }

    private fun showHelperDialog() {
        AnalyticsEventBuilder().apply {
            setPath(context.findActivity()?.getActivityPage())
            setAction("OtherClick")
            setType("Assistant")
            setIdentify(gameBean?.appId?.toString())
            putParam("boosterID", gameBean?.gameId)
        }.logClick()
        (context.findActivity() as? FragmentActivity)?.supportFragmentManager?.let {
            // This return leaves the whole method, so an already added dialog is not added a
            // second time. The click event above is still logged.
            if (helperDialog?.isAdded == true) {
                return
            }
            // Nothing is shown when the context's activity is not a FragmentActivity.
            helperDialog?.show(it,"boostHelperDialogFragment")
        }
    }

    override fun bindGame(bean: GameBean?) {
        gameBean = bean
        dataBinding.gameName.text = bean?.title
        val regionName = bean?.getRegionName()
        // With regions, tapping the container opens the boost window for this game. Without
        // regions, the tap only notifies onItemClick.
        if (bean?.hasRegions() == true) {
            dataBinding.gbIdActBoostGameRegionIcon.show()
            dataBinding.gbIdActBoostGameRegionMiddleLine.show()
            dataBinding.gbIdActBoostGameRegionContainer.setOnClickListener(RegionClickListener(bean, this))
        } else {
            dataBinding.gbIdActBoostGameRegionIcon.hide()
            dataBinding.gbIdActBoostGameRegionMiddleLine.hide()
            dataBinding.gbIdActBoostGameRegionContainer.setOnClickListener {
                if (ClickThrottle.isRapidClick()) {
                    return@setOnClickListener
                }
                onItemClick?.invoke()
            }
        }
        dataBinding.region.text = regionName
        // A null or empty region name hides the whole container, whichever branch above ran.
        if (regionName.isNullOrEmpty()) {
            dataBinding.gbIdActBoostGameRegionContainer.hide()
        } else {
            dataBinding.gbIdActBoostGameRegionContainer.show()
        }
        // With no icon URL, the icon of the installed app is looked up by package name instead.
        if (bean?.iconUrl == null) {
            dataBinding.gameIcon.setDrawable(AppDeviceHelper.getAppIcon(bean?.getPackageName()))
        } else {
            dataBinding.gameIcon.setImage(bean.toImage())
        }
        // Reads gameBean, which now holds the same value as bean.
        val gamePackageLabel = gameBean?.packages?.channel
        if (gamePackageLabel.isNullOrEmpty()) {
            dataBinding.gbIdActBoostGamePackageLabel.hide()
        } else {
            dataBinding.gbIdActBoostGamePackageLabel.text = gamePackageLabel
            dataBinding.gbIdActBoostGamePackageLabel.show()
        }

        // A new fragment is made on each bind, set up by whether the game is a special region.
        helperDialog = BoostHelperDialogFragment.newInstance(bean.isSpecialRegion())
    }

    override fun onPingResult(boostId: Long, duration: Long, pingInfo: PingInfo2) {
        // Only the duration is shown. The timer text is refreshed on every ping result.
        dataBinding.boostTime.text = TimeFormatter.formatDuration(duration)
    }

    override fun onBoostEnded() {
        // Resets the timer to the formatted text for a zero duration.
        dataBinding.boostTime.text = TimeFormatter.formatDuration(0)
    }

    /**
     * This is a nested class, not an inner one, so it reaches the view through an explicit
     * reference. It keeps the bean given at bind time rather than reading gameBean when clicked.
     */
    class RegionClickListener(private val bean: GameBean?, private val gameInfoView: GameInfoView) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (ClickThrottle.isRapidClick()) {
                return
            }
            bean?.let { BoostActions.openBoostWindowByPkg(gameInfoView.context, it, true) }
            gameInfoView.onItemClick?.invoke()
        }
    }
}
