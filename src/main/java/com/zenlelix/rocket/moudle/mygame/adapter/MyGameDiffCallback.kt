/*
 * Tells DiffUtil how two lists of MyGameItem differ: rows are the same item when their ids match,
 * and have the same contents when equals holds.
 */
package com.zenlelix.rocket.moudle.mygame.adapter

import androidx.recyclerview.widget.DiffUtil

class MyGameDiffCallback constructor(
    private val oldList: List<MyGameItem>,
    private val newList: List<MyGameItem>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Any position outside either list counts as different, so out-of-range indexes return
        // false instead of throwing.
        return if (oldItemPosition < oldListSize && newItemPosition < newListSize) {
            oldList[oldItemPosition] == newList[newItemPosition]
        } else false
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldItemPosition < oldListSize && newItemPosition < newListSize) {
            oldList[oldItemPosition].id == newList[newItemPosition].id
        } else false
    }

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size
}
