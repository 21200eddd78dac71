/*
 * Handles a tap on the previous-year button. Once ClickThrottle lets the click through, it moves
 * the month pager one page back and takes one from the year in the fragment's shared LiveData.
 */
package com.zenlelix.rocket.commonlibrary.widget.calendar.monthpicker

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.tap.common.databinding.CalendarDialogMonthPickerBinding

class PrevYearClickListener(
    private val binding: CalendarDialogMonthPickerBinding,
    private val fragment: YearMonthPickerDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        binding.pagerMonth.setCurrentItem(binding.pagerMonth.currentItem - 1)
        // The month is kept as it is, so YearMonth(2022, 5) becomes (2021, 5); the fragment
        // disables this button when the year is at or below minYear.
        YearMonthPickerDialogFragment.getMonthLiveData(fragment).value = YearMonthPickerDialogFragment.getMonthLiveData(fragment).value!!.copy(
            year = YearMonthPickerDialogFragment.getMonthLiveData(fragment).value!!.year - 1
        )
    }
}
