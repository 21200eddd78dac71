/*
 * Read the first or last visible, or completely visible, adapter position from whichever layout
 * manager a RecyclerView has. Each function returns RecyclerView.NO_POSITION when there is no
 * layout manager or it is of an unhandled type. For StaggeredGridLayoutManager the per-span array
 * is reduced to the entry for the first span in the first-position functions and to the entry for
 * the last span in the last-position ones.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.ext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * @see [GridLayoutManager.findFirstVisibleItemPosition]
 * @see [GridLayoutManager.findLastVisibleItemPosition]
 * @see [GridLayoutManager.findFirstCompletelyVisibleItemPosition]
 * @see [GridLayoutManager.findLastCompletelyVisibleItemPosition]
 */
fun RecyclerView.firstVisiblePosition(): Int {
    // GridLayoutManager extends LinearLayoutManager, so its branch makes the same call as the next
    // one.
    return layoutManager?.run {
        when (this) {
            is GridLayoutManager -> findFirstVisibleItemPosition()
            is LinearLayoutManager -> findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> findFirstVisibleItemPositions(null).firstOrNull()
            else -> RecyclerView.NO_POSITION
        }
    } ?: RecyclerView.NO_POSITION
}

fun RecyclerView.lastVisiblePosition(): Int {
    // An empty span array makes lastOrNull return null, and the elvis operator then turns that
    // into NO_POSITION.
    return layoutManager?.run {
        when (this) {
            is GridLayoutManager -> findLastVisibleItemPosition()
            is LinearLayoutManager -> findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> findLastVisibleItemPositions(null).lastOrNull()
            else -> RecyclerView.NO_POSITION
        }
    } ?: RecyclerView.NO_POSITION
}

fun RecyclerView.firstCompletelyVisiblePosition(): Int {
    return layoutManager?.run {
        when (this) {
            is GridLayoutManager -> findFirstCompletelyVisibleItemPosition()
            is LinearLayoutManager -> findFirstCompletelyVisibleItemPosition()
            is StaggeredGridLayoutManager -> findFirstCompletelyVisibleItemPositions(null).firstOrNull()
            else -> RecyclerView.NO_POSITION
        }
    } ?: RecyclerView.NO_POSITION
}

fun RecyclerView.lastCompletelyVisiblePosition(): Int {
    return layoutManager?.run {
        when (this) {
            is GridLayoutManager -> findLastCompletelyVisibleItemPosition()
            is LinearLayoutManager -> findLastCompletelyVisibleItemPosition()
            is StaggeredGridLayoutManager -> findLastCompletelyVisibleItemPositions(null).lastOrNull()
            else -> RecyclerView.NO_POSITION
        }
    } ?: RecyclerView.NO_POSITION
}
