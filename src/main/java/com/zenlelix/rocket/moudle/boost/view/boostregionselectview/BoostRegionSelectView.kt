/*
 * Inflates a region-picking panel, builds the game's list of regions and reports the user's choice
 * through a RegionWindowListener. Tapping a row goes through RegionSelectHandler, which sets the
 * adapter's chosenRegion, redraws the list and relabels the right button. OK sends the adapter's
 * chosenRegion to the listener, and cancel calls onCancel. The right button's label depends on
 * regionShowType and on whether the game is already boosting in the selected region.
 */
package com.zenlelix.rocket.moudle.boost.view.boostregionselectview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.action.BoostConfirmMode
import com.zenlelix.rocket.commonlibrary.bean.ext.getMatchingRegion
import com.zenlelix.rocket.commonlibrary.bean.ext.isCurrentlyBoosting
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.getRegionById
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.moudle.boost.R
import org.kodein.di.instance

class BoostRegionSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var regionListener: RegionWindowListener? = null
    private var adapter: BoostRegionListAdapter? = null
    private var regionList: List<RegionBean>? = null
    private var gameInfo: GameBean? = null

    /**
     * 100dp converted to pixels; applied to the list only when it holds more than two regions.
     */
    private val listMaxHeight = SizeUtils.dp2px(100.0f)

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.boost_layout_boost_window_region_list, this, true)
    }

    /**
     * Positions at or beyond the current list size are ignored, so a click can never index past
     * regionList.
     */
    private inner class RegionSelectHandler : (Int) -> Unit {
        override fun invoke(position: Int) {
            val region = regionList
            if (region != null && region.size > position) {
                adapter?.chosenRegion = region[position]
                // The whole list is redrawn because the previously checked row is not tracked.
                adapter?.notifyDataSetChanged()
                this@BoostRegionSelectView.updateRightButton(region[position])
            }
        }
    }


    private val itemSelectListener: (Int) -> Unit = RegionSelectHandler()

    /**
     * Stays WITH_BOOST until setGameInfo replaces it.
     */
    private var regionShowType: BoostConfirmMode = BoostConfirmMode.WITH_BOOST

    /**
     * In WITH_BOOST mode the label is the start text only when the game is already boosting and
     * the selected region's areaId matches the region it is boosting in; otherwise it is the
     * boost-and-start text. WITH_CONFIRM hides the icon and shows the OK text.
     */
    private fun updateRightButton(region: RegionBean?) {
        when(regionShowType) {
            BoostConfirmMode.WITH_BOOST -> {
                findViewById<ImageView>(R.id.boost_region_right_btn_icon).show()
                if (gameInfo.isCurrentlyBoosting() && region?.areaId == gameInfo?.getMatchingRegion()?.areaId) {
                    findViewById<TextView>(R.id.boost_region_right_btn_tv).text = ResourceUtils.getString(R.string.buttonTextStart)
                } else {
                    findViewById<TextView>(R.id.boost_region_right_btn_tv).text = ResourceUtils.getString(R.string.myGamesListButtonTextBoostingAndStart)
                }
            }
            BoostConfirmMode.WITH_CONFIRM -> {
                findViewById<ImageView>(R.id.boost_region_right_btn_icon).hide()
                findViewById<TextView>(R.id.boost_region_right_btn_tv).text = ResourceUtils.getString(R.string.alertMyGamesChangeGameButtonTextOK)
            }
        }
    }

    fun setGameInfo(appInfo: GameBean, regionShowType: BoostConfirmMode) {
        gameInfo = appInfo
        this.regionShowType = regionShowType
        // Ids the repository cannot resolve are dropped; each region is listed once.
        val gameRepositories: GameRepositoryProvider by BaseApplication.instance.di.instance()

        // The game's region ids plus its default region, sorted and resolved against the region repository
        regionList = appInfo.regions?.map { it.areaId }?.toMutableList()
            ?.also { it.add(appInfo.regionId); it.sort() }?.distinct()
            ?.mapNotNull { gameRepositories.getRegionRepo().getRegionById(it) }

        // The game's matching region is preferred; otherwise the first entry of the sorted list is
        // used. For example, with region ids 5 and 3 and regionId 3, the ids become [3, 3, 5],
        // then [3, 5], so region 3 is the fallback.
        val firstRegion = appInfo.getMatchingRegion() ?: regionList?.firstOrNull()

        updateRightButton(firstRegion)

        // Without a first region, no adapter is set and no button listeners are wired. The
        // listener is told synchronously instead, so it has to be set before this call.
        if (firstRegion != null) {
            adapter = BoostRegionListAdapter(regionList ?: emptyList(), firstRegion, itemSelectListener)
            findViewById<RecyclerView>(R.id.boost_region_list).adapter = adapter
            findViewById<LinearLayout>(R.id.boost_region_ok_btn).setOnClickListener {
                // Taps that ClickThrottle reports as rapid are dropped, so a quick double tap does
                // not confirm twice.
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                adapter?.chosenRegion?.let {
                    regionListener?.onRegionConfirmed(it)
                }
            }
            findViewById<TextView>(R.id.boost_region_cancel_btn).setOnClickListener {
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                regionListener?.onCancel()
            }
        } else {
            regionListener?.onNoRegionAvailable()
        }

        // With more than two regions, the list is capped at listMaxHeight; two or fewer keep the
        // layout's own height.
        if (regionList != null && regionList!!.size > 2) {
            val listPrams = findViewById<RecyclerView>(R.id.boost_region_list).layoutParams
            listPrams.height = listMaxHeight
            findViewById<RecyclerView>(R.id.boost_region_list).layoutParams = listPrams
        }
    }

    /**
     * OK and cancel read this listener when they are clicked, but onNoRegionAvailable fires inside
     * setGameInfo, so call this first.
     */
    fun setListener(regionWindowListener: RegionWindowListener) {
        regionListener = regionWindowListener
    }
}
