/*
 * Shows a list of games under one fixed header row: position 0 is the header and each later
 * position is one game from gamesInfoList. getItemViewType labels the positions,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills only the game rows.
 * Attach and detach events go on to holders that are CommonViewHolder. The header's two buttons,
 * guarded by ClickThrottle, open the guide page through the router or the plugin screen.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.component.tapbox.databinding.TapboxGameListHeadViewBinding
import com.zenlelix.rocket.component.tapbox.feature.game.holder.TapBoxGameViewViewHolder
import com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginActivity
import com.zenlelix.rocket.component.tapbox.feature.plugins.TapBoxPluginActivityArgs
import com.zenlelix.rocket.component.tapbox.info.GameInfoWithBusinessInfo

class GameListAdapter(val gamesInfoList: ArrayList<GameInfoWithBusinessInfo> = arrayListOf(), val moreAction: (GameBean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * The extra 1 is the header, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = gamesInfoList.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TapBoxGameViewViewHolder) {
            // Game rows are shifted by one for the header: position 1 reads index 0.
            holder.bindInfo(gamesInfoList[position - 1])
            //最后一项底部留出更大的间距
            if (position == gamesInfoList.size) {
                // With 3 games the rows sit at positions 1 to 3, so position 3 equals
                // gamesInfoList.size and gets 12dp.
                holder.itemView.setPaddingRelative(holder.itemView.paddingStart, holder.itemView.paddingTop, holder.itemView.paddingEnd, SizeUtils.dp2px(12.0f))
            } else {
                // Holders are recycled, so a holder that was once the last row must be set back to
                // 1dp here or it would keep the 12dp padding.
                holder.itemView.setPaddingRelative(holder.itemView.paddingStart, holder.itemView.paddingTop, holder.itemView.paddingEnd, SizeUtils.dp2px(1.0f))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 comes from getItemViewType only for position 0, and every other position builds a
        // game row.
        return if (viewType == 1) {
            HeadViewHolder(TapboxGameListHeadViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            TapBoxGameViewViewHolder(parent).apply {
                // Each game row calls the adapter's moreAction, so the caller handles the more
                // action for every row.
                this.moreAction = this@GameListAdapter.moreAction
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // HeadViewHolder is not a CommonViewHolder, so it gets no attach callback.
        if (holder is CommonViewHolder) {
            holder.onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is CommonViewHolder) {
            holder.onDetached()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else {
            2
        }
    }


    /**
     * It has no bind step: listeners are set once in init and stay with the view while it is
     * recycled.
     */
    class HeadViewHolder(private val binding: TapboxGameListHeadViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.run {

                binding.tapboxGuideline.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // 检测是否为快速点击，如果是则不让走后面的逻辑
                        if (ClickThrottle.isRapidClick()) {
                            return
                        }
                        BoosterRouter.openUrl(
                            itemView.context,
                            BoosterUri().apply {
                                appendPath("/to")
                                appendQueryParameter("url", UrlConfig.tapBoxGuideUrl)
                                // rebuild runs after the path and query are added and before
                                // getUriString reads the result.
                                rebuild()
                            }.getUriString(),
                            Bundle().apply {
                                // The tapbox_guide flag is passed to the router in a Bundle beside
                                // the URL.
                                putBoolean("tapbox_guide", true)
                            }
                        )
                    }

                })
                binding.tapboxPlugins.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // 检测是否为快速点击，如果是则不让走后面的逻辑
                        if (ClickThrottle.isRapidClick()) {
                            return
                        }
                        // Opens the plugin screen with default arguments.
                        TapBoxPluginActivity.start(itemView.context, TapBoxPluginActivityArgs())
                    }

                })
            }
        }
    }

}
