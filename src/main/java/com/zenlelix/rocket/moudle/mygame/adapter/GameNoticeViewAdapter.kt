/*
 * Adapts GameBoardItem notices for the Banner widget. It starts with null data, inflates the
 * notice layout into a GameNoticeViewHolder and binds each item through that holder.
 */
package com.zenlelix.rocket.moudle.mygame.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.mygame.databinding.MygameLayoutGameNoticeBinding
import com.youth.banner.adapter.BannerAdapter

class GameNoticeViewAdapter constructor() : BannerAdapter<GameBoardItem, RecyclerView.ViewHolder>(null) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): GameNoticeViewHolder {
        return GameNoticeViewHolder(
            MygameLayoutGameNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * The cast holds because onCreateHolder creates only GameNoticeViewHolder instances.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder, data: GameBoardItem, position: Int, size: Int) {
        (holder as GameNoticeViewHolder).bind(data)
    }

}
