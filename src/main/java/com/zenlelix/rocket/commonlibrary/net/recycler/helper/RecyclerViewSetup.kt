package com.zenlelix.rocket.commonlibrary.net.recycler.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Item updates (a game's progress, a like) rebind in place instead of cross-fading the row.
 */
fun prepareRecyclerView(recyclerView: RecyclerView) {
    (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

/**
 * The pull-to-refresh container draws the edge feedback, so the list itself shows none.
 */
fun configureRecyclerView(recyclerView: RecyclerView) {
    recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
}
