/*
 * Lists welfare task entries, one holder per entry bound through injectData. Item width depends on
 * orientation: wrap content for a horizontal list, full width otherwise.
 */
package com.zenlelix.rocket.extra.event.features.welfare.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.activity.WelfareEntry
import com.zenlelix.rocket.extra.event.databinding.ItemWelfareTaskBinding

class TaskListAdapter(
    private val eventEntryList: List<WelfareEntry>,
    val orientation: Int
) : RecyclerView.Adapter<TaskViewHolder>() {

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.injectData(eventEntryList[position])
    }

    override fun getItemCount(): Int = eventEntryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        return TaskViewHolder(
            ItemWelfareTaskBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                // Reuses the layout params the inflater built from parent and changes only the
                // width, so the other values from the item layout stay as they are.
                root.layoutParams = root.layoutParams.apply {
                    width = if (orientation == LinearLayout.HORIZONTAL) {
                        WRAP_CONTENT
                    } else {
                        MATCH_PARENT
                    }
                }
            }
        )
    }

    override fun onViewRecycled(holder: TaskViewHolder) {
        super.onViewRecycled(holder)
        // The holder's cancelJob runs when its view is recycled, before the holder is reused for
        // another entry.
        holder.cancelJob()
    }
}
