/*
 * Shows the user's game list through the shared CommonAdapter, which is built from the given
 * MyGameViewModel. Each row is a MyGameViewViewHolder that receives its position and then its
 * GameBean. The list ends in a MyGameFooterViewV2 footer with its spacer shown.
 */
package com.zenlelix.rocket.moudle.mygame.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.widget.gameviewholder.BaseGameViewHolder
import com.zenlelix.rocket.moudle.mygame.item.MyGameFooterViewV2
import com.zenlelix.rocket.moudle.mygame.item.MyGameViewViewHolder
import com.zenlelix.rocket.moudle.mygame.viewmodle.MyGameViewModel

class MyGameAdapter(myGameViewModel: MyGameViewModel) :
    CommonAdapter<CommonViewHolder>(myGameViewModel) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return MyGameViewViewHolder(parent)
    }

    /**
     * Rows match only when both are GameBean and share a non-zero appId. Two beans that both have
     * appId 0 are never the same item.
     */
    override fun isSameItem(oldItem: Any?, newItem: Any?): Boolean {
        return oldItem is GameBean && newItem is GameBean && newItem.appId != 0L && newItem.appId == oldItem.appId
    }

    override fun bindItem(holder: CommonViewHolder, bean: Any, position: Int) {
        (holder as MyGameViewViewHolder).apply {
            setGamePosition(position)
            setGame(bean as GameBean)
        }
    }

    override fun createFootHolder(parent: ViewGroup): CommonViewHolder {
        return CommonViewHolder(MyGameFooterViewV2(parent.context, showSpace = true).apply {
            // RecyclerView.LayoutParams is used because the footer becomes a direct child of the
            // RecyclerView: full width, and height wrapping its content.
            layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        })
    }
}
