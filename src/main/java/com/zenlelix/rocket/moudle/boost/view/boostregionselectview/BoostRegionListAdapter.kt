/*
 * Binds a fixed list of regions to rows that show the region name and an on/off checkbox icon,
 * checked when the row's areaId equals chosenRegion's. Each bind writes the row's position into
 * its view tag, and the one click listener set when the view is created reads that tag and passes
 * the position to itemClickListener. The caller must then update chosenRegion and refresh the list
 * for the check to move.
 */
package com.zenlelix.rocket.moudle.boost.view.boostregionselectview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.moudle.boost.R

/**
 * Rows are checked by areaId equality with chosenRegion, so rows sharing an areaId show as checked
 * together.
 */
class BoostRegionListAdapter(
    private val dataList: List<RegionBean>,
    var chosenRegion: RegionBean,
    private val itemClickListener: (Int) -> Unit
) : RecyclerView.Adapter<BoostWindowRegionItemViewHolder>() {

    /**
     * The position is read from the tag written in onBindViewHolder, so it reflects the row's
     * latest bind.
     */
    private fun handleItemClick(view: View) {
       itemClickListener(view.tag as Int)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BoostWindowRegionItemViewHolder, i: Int) {
        val regionItem = dataList[i]

        holder.regionView.findViewById<TextView>(R.id.item_region_list_region_name)
            .text = regionItem.areaName

        val selectedRegionDrawableId =
            if (regionItem.areaId == chosenRegion.areaId) R.drawable.ic_gb_oval_checkbox_on
            else R.drawable.ic_gb_oval_checkbox_off

        holder.regionView.findViewById<ImageView>(R.id.item_region_list_select_btn).setImageResource(selectedRegionDrawableId)

        // The tag is rewritten on every bind because recycled views move between positions, and
        // handleItemClick depends on it.
        holder.regionView.tag = i
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BoostWindowRegionItemViewHolder {
        val boostRegionItemView =
            LayoutInflater.from(parent.context).inflate(R.layout.boost_item_region_list, parent, false)
        // The listener is attached once per created view rather than per bind, because the
        // position is read from the tag at click time.
        boostRegionItemView.setOnClickListener{ handleItemClick(it) }
        return BoostWindowRegionItemViewHolder(boostRegionItemView)
    }
}
