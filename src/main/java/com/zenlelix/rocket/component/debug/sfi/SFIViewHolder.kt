/*
 * Fills one game row and toggles whether that game's package is in the stored SFI enabled list.
 * The label comes from BoosterState2 at bind time. A click reads the list again, adds or removes
 * the package, writes the list back, and asks the adapter to rebind the row so the label matches
 * the new list.
 */
package com.zenlelix.rocket.component.debug.sfi

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.databinding.ItemSfiBinding

class SFIViewHolder(
        private val binding: ItemSfiBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(gameBean: GameBean, notifyItemCallBack: (() -> Unit)) {
        binding.image.setImage(Image(url = gameBean.iconUrl))
        binding.title.text = gameBean.title
        // A null stored list counts as disabled.
        val enabled = BoosterState2.getSfiEnabledPackages()?.contains(gameBean.getPackageName()) == true
        if (enabled) {
            binding.subtitle.text = "已开启"
        } else {
            binding.subtitle.text = "已关闭"
        }
        binding.root.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val list = BoosterState2.getSfiEnabledPackages()?.toMutableList() ?: mutableListOf()
            // Uses enabled as captured at bind time, not the current list. The rebind after each
            // click keeps the two in step.
            if (enabled) {
                list.remove(gameBean.getPackageName() ?: "")
                BoosterState2.setSfiEnabledPackages(list)
            } else {
                list.add(gameBean.getPackageName() ?: "")
                BoosterState2.setSfiEnabledPackages(list)
            }
            notifyItemCallBack()
        }
    }

}
