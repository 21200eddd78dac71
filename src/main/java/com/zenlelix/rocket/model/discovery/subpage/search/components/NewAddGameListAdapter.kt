/*
 * Shows a list of games as rows, passing each row its position and whether it is the last one. A
 * row observes game updates only while it is attached to the window, because attach starts its
 * observation and detach stops it.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameBinding

internal class NewAddGameListAdapter(
    private val list: List<GameBean>
) : RecyclerView.Adapter<NewAddGameViewHolder>() {
    override fun onBindViewHolder(holder: NewAddGameViewHolder, position: Int) {
        // Position and the last-row flag count within this list alone, so in a list of three the
        // row at position 2 is the last.
        holder.bind(list[position], position, position == list.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewAddGameViewHolder {
        val binding = DiscoveryItemNewAddGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewAddGameViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onViewAttachedToWindow(holder: NewAddGameViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Does nothing if the row has not been bound yet, since the holder then has no game to
        // look up.
        holder.startObserving()
    }

    override fun onViewDetachedFromWindow(holder: NewAddGameViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.stopObserving()
    }
}
