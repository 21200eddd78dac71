/*
 * Adapter for the plugin list. Each row's root view binds one PluginInfo together with the
 * install-status LiveData found under its package name, and it receives the more-action callback
 * once, when the row is inflated. The list is public and mutable and the adapter does not observe
 * it, so callers who change it must notify the adapter before rows reflect the change.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.component.tapbox.databinding.TapboxItemPluginBinding
import com.zenlelix.rocket.component.tapbox.info.InstallStatus
import com.zenlelix.rocket.component.tapbox.info.PluginInfo

class PluginListAdapter(
    val list: MutableList<PluginInfo> = ArrayList(),
    private val installStateMap: Map<String, MutableLiveData<InstallStatus>>,
    private val moreAction: (PluginInfo) -> Unit = {}
) : RecyclerView.Adapter<PluginListAdapter.ViewHolder>() {

    class ViewHolder(
        val binding: TapboxItemPluginBinding
    ) : CommonViewHolder(binding.root) {
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // installStateMap must hold an entry for every listed packageName; a missing entry makes
        // the !! throw a NullPointerException.
        holder.binding.root.bind(list[position], installStateMap[list[position].packageName]!!)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            TapboxItemPluginBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    // Set at inflation rather than at bind, because every row uses the same
                    // callback.
                    root.setMoreAction(moreAction)
                }
        )
    }
}
