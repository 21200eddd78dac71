/*
 * Builds a two-level month picker: the outer adapter makes year pages, and each page is itself a
 * RecyclerView that gets its own MonthAdapter for that year. Every MonthAdapter reads and writes
 * the one monthLiveData passed in, which is the only selection state shared across pages. A tap
 * stores the new month, then refreshes the tapped page and the outer adapter so every visible page
 * rebinds against the new value.
 */
package com.zenlelix.rocket.commonlibrary.widget.calendar.monthpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.tap.common.R
import com.zenlelix.rocket.tap.common.databinding.LayoutMonthPickerViewBinding
import com.zenlelix.rocket.tap.common.databinding.PickerItemMonthBinding
import java.text.DateFormatSymbols

/**
 * One page per year from minYear to maxYear; each page is a grid of the 12 months. Tapping a month
 * writes it to monthLiveData, and the month held there is shown as selected.
 */
class MonthPagerAdapter(
    private val minYear: Int,
    private val maxYear: Int,
    private val monthLiveData: MutableLiveData<YearMonth>
) : RecyclerView.Adapter<MonthPagerAdapter.YearHolder>() {

    /**
     * Both ends count, so minYear 2020 and maxYear 2024 give 5 pages.
     */
    override fun getItemCount(): Int = maxYear - minYear + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearHolder {
        val binding = LayoutMonthPickerViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The layout manager is set once per holder, because a page is reused for other years; 3
        // columns lay the 12 months out in 4 rows.
        binding.root.layoutManager = GridLayoutManager(parent.context, 3)
        return YearHolder(binding)
    }

    override fun onBindViewHolder(holder: YearHolder, position: Int) {
        // Page 0 is minYear; a fresh MonthAdapter on each bind ties a recycled page to its new
        // year.
        holder.binding.root.adapter = MonthAdapter(minYear + position)
    }

    class YearHolder(val binding: LayoutMonthPickerViewBinding) : RecyclerView.ViewHolder(binding.root)

    class MonthHolder(val binding: PickerItemMonthBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class MonthAdapter(private val year: Int) : RecyclerView.Adapter<MonthHolder>() {
        /**
         * Short month names in the default locale; positions 0 to 11 pick January to December.
         */
        private val names = DateFormatSymbols.getInstance().shortMonths

        override fun getItemCount(): Int = 12

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder =
            MonthHolder(PickerItemMonthBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val context = holder.itemView.context
            // The month is the zero-based position, so March 2023 matches only YearMonth(2023, 2).
            val selected = monthLiveData.value == YearMonth(year, position)
            holder.binding.monthText.text = names[position]
            holder.binding.monthText.setTextColor(
                ContextCompat.getColor(context, if (selected) R.color.GB_Primary_TapBlue else R.color.GB_Gray_08)
            )
            // Resource 0 clears a highlight the recycled cell may still carry from an earlier
            // bind.
            holder.binding.root.setBackgroundResource(if (selected) R.color.GB_Primary_TapBlue_BG else 0)
            holder.itemView.setOnClickListener {
                // The position is read at tap time, because the one passed to onBindViewHolder can
                // be stale by then.
                monthLiveData.value = YearMonth(year, holder.bindingAdapterPosition)
                notifyDataSetChanged()
                // The outer refresh rebinds every page, which clears a highlight left on another
                // year's page.
                this@MonthPagerAdapter.notifyDataSetChanged()
            }
        }
    }
}
