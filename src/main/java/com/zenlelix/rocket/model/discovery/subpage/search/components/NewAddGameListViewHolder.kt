/*
 * Groups the games into pages of at most three and gives the pager an adapter over those pages. A
 * list of fewer than three games becomes a single page, and the pager's height is set to fit that
 * many rows.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameViewpagerBinding

internal class NewAddGameListViewHolder(
    private val binding: DiscoveryItemNewAddGameViewpagerBinding,
    val gameList: List<GameBean>
) : RecyclerView.ViewHolder(binding.root) {
    init {
        val tempGroup = mutableListOf<List<GameBean>>()
        if (gameList.size < 3) {
            tempGroup.add(gameList)
            binding.viewPager.updateLayoutParams {
                // Each row counts as 72dp, so two games give a pager 144dp tall in pixels, and an
                // empty list gives a height of 0.
                height = AppDeviceHelper.dpToPx(72f).toInt() * gameList.size
            }
        } else {
            // Split the games into pages of three
            val times = gameList.size / 3
            if (times > 0) {
                for (i in 0 until times) {
                    // Pages are views over gameList, not copies. For example, seven games give
                    // pages 0-2 and 3-5, then a remainder page holding game 6.
                    tempGroup.add(gameList.subList(i * 3, i * 3 + 3))
                }
            }
            if (gameList.size % 3 != 0) {
                tempGroup.add(gameList.subList(times * 3, gameList.size))
            }
            // This is at least 1 here, because this branch only runs for three or more games.
            binding.viewPager.offscreenPageLimit = gameList.size / 3
            (binding.viewPager.getChildAt(0) as? RecyclerView)?.clipChildren = false
        }
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = NewAddGamePagerAdapter(tempGroup)
        }
    }
}
