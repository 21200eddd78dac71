/*
 * Binds a fixed list of games to SFIViewHolder rows and never changes that list. When a row
 * toggles its state, only that position is redrawn, so the row reads the stored setting again.
 */
package com.zenlelix.rocket.component.debug.sfi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.databinding.ItemSfiBinding

class SFIAdapter(
        private val list: List<GameBean>
) : RecyclerView.Adapter<SFIViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SFIViewHolder(ItemSfiBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SFIViewHolder, position: Int) {
        holder.bind(list[position]) {
            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = list.size

}
