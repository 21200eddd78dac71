/*
 * Shows a titled list of games, opened through start, which packs a title, a list id, an id array,
 * a JSON game list and a translate flag into intent extras. initData reads these back into
 * GameListViewModel and the adapter, and the adapter is built on that same view model. A supplied
 * id array switches the ad tag from each row to a single header label. The recycler is then bound,
 * decorated and configured, and the page view is logged.
 */
package com.zenlelix.rocket.model.discovery.subpage.gamelist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendGameListActivityBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.MidItemDividerDecoration

class GameListActivity : CommonBaseActivity<DiscoveryRecommendGameListActivityBinding>() {
    private val viewModel: GameListViewModel by viewModels()
    private val adapter: GameListAdapter by lazy { GameListAdapter(viewModel) }
    private val itemDivider = MidItemDividerDecoration(thickness = 2)

    override fun getContentViewId(): Int = R.layout.discovery_recommend_game_list_activity

    /**
     * Falls back to an empty title when the extra is absent, and getName builds the analytics page
     * name from this value, so an untitled page logs as "/Discovery/".
     */
    override fun getTitleText(): String = intent.getStringExtra("pageTitle") ?: ""

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // 0 is read when no list id was passed, which matches the default in start.
        viewModel.gameListId = intent.getLongExtra("gameListId", 0)
        // A missing array becomes an empty list, and an empty list selects the per-row ad tag
        // branch below.
        viewModel.gameIdList = intent.getLongArrayExtra("gameIdList")?.toList() ?: emptyList()
        intent.getStringExtra("data")?.let {
            // Parses the JSON array into WrapGameBean objects, and only when the "data" extra is
            // present; without it, wrapGameList keeps whatever value the view model already has.
            viewModel.wrapGameList = GsonUtils.fromJson<List<WrapGameBean>>(it, GsonUtils.getListType(WrapGameBean::class.java))
            // The request id comes from the first bean only, so an empty or absent list gives an
            // empty string.
            viewModel.requestId = viewModel.wrapGameList?.firstOrNull()?.requestId ?: ""
        }
        adapter.showTranslateTag = intent.getBooleanExtra("showTranslateTag", false)
        // With explicit game ids, one ad tag sits in the header (end-aligned, vertically centred,
        // 20dp from the edge, at least 26 by 18 dp) instead of a tag on every row.
        if (viewModel.gameIdList.isNotEmpty()) {
            val ad = AppCompatTextView(this)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            lp.marginEnd = AppDeviceHelper.dpToPx(20).toInt()
            lp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            ad.minWidth = AppDeviceHelper.dpToPx(26).toInt()
            ad.minHeight = AppDeviceHelper.dpToPx(18).toInt()
            ad.layoutParams = lp
            ad.gravity = Gravity.CENTER
            ad.text = ResourceUtils.getString(R.string.tap_booster_ad_tag)
            ad.setBackgroundResource(R.drawable.bg_corner4_stroke1_color_gb_ad_font)
            ad.setTextAppearance(this, R.style.ad_tag_style_with_mask)
            ad.show()
            addHeaderView(ad)
            // Set before bindAdapter, because bindItem copies this flag into each row when it
            // binds.
            adapter.showADTag = false
        } else {
            adapter.showADTag = true
        }
        binding.list.run {
            // The first page loads on binding, without the pull-to-refresh spinner.
            bindAdapter(adapter)
            addItemDecoration(itemDivider)
            setLayoutManager(LinearLayoutManager(context))
            // clipToPadding false lets rows draw into the list padding while scrolling, and
            // over-scroll effects are turned off.
            configureRecycler {
                clipToPadding = false
                overScrollMode = View.OVER_SCROLL_NEVER
                isNestedScrollingEnabled = true
            }
        }
        logActivityEvent()
    }

    override fun getName(): String = "/Discovery/${getTitleText()}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked after super.onCreate; if the adapter holds no items at that point, load-more is
        // turned off (the footer's has-more state is cleared).
        if (adapter.itemCount == 0) {
            adapter.resetLoadState(true)
        }
    }

    companion object {
        fun start(
            context: Context,
            title: String,
            gameListId: Long = 0L,
            gameIdList: LongArray? = null,
            data: String? = null,
            showTranslateTag: Boolean = false
        ) {
            // Both nullable extras are put even when null, and initData treats a null read as
            // absent.
            Intent(context, GameListActivity::class.java).also {
                it.putExtra("pageTitle", title)
                it.putExtra("gameListId", gameListId)
                it.putExtra("gameIdList", gameIdList)
                it.putExtra("data", data)
                it.putExtra("showTranslateTag", showTranslateTag)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
