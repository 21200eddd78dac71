/*
 * Shows a bottom sheet where the user steps through years from minYear to maxYear, picks a month,
 * then confirms or cancels. The start year, month and range are kept in the fragment arguments,
 * and monthLiveData is built from them and shared with MonthPagerAdapter and the year buttons. A
 * year button moves the ViewPager2 one page and rewrites the LiveData year. The page change
 * refreshes the year label and button states, and each LiveData change reaches
 * listener.onYearMonthChanged. Confirm, cancel and outside touches go to listener, whose default
 * methods dismiss the dialog.
 */
package com.zenlelix.rocket.commonlibrary.widget.calendar.monthpicker

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.disable
import com.zenlelix.rocket.base.util.enable
import com.zenlelix.rocket.tap.common.R
import com.zenlelix.rocket.tap.common.databinding.CalendarDialogMonthPickerBinding
import java.util.Calendar

class YearMonthPickerDialogFragment(
    year: Int, month: Int,
    minYear: Int, maxYear: Int
) : BottomSheetDialogFragment() {

    // For the framework when it recreates the dialog: it then sets the arguments the first one stored.
    constructor() : this(2021, 0, 2021, 2021)

    /**
     * Calendar.MONTH is zero-based, so a Calendar set to March gives month 2.
     */
    constructor(calendar: Calendar, minYear: Int, maxYear: Int) : this(
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), minYear, maxYear
    )

    /**
     * This runs before the property initializers below, so a bad range throws before the adapter
     * is built. Allowed years are 2021..2100, with minYear <= maxYear. The values are kept in the
     * arguments, so they come back when the framework recreates the dialog.
     */
    init {
        if (minYear > maxYear) {
            throw IllegalArgumentException("minYear shouldn't bigger than maxYear")
        }
        if (minYear < 2021) {
            throw IllegalArgumentException("minYear shouldn't less than 2021")
        }
        if (maxYear > 2100) {
            throw IllegalArgumentException("maxYear shouldn't bigger than 2100")
        }
        // These keys are read back by the minYear and maxYear getters and by the lazy
        // monthLiveData below.
        arguments = Bundle().apply { putInt("year", year); putInt("month", month); putInt("minYear", minYear); putInt("maxYear", maxYear) }
    }

    /**
     * The getter reads the arguments on each call; the init block always sets them, so
     * requireArguments does not throw here.
     */
    val minYear: Int get() = requireArguments().getInt("minYear")
    val maxYear: Int get() = requireArguments().getInt("maxYear")

    /**
     * Built on first use from the stored arguments, so it is never null at the start. It lives on
     * the fragment, not the view, so the selection outlasts view recreation.
     */
    private val monthLiveData by lazy { MutableLiveData(YearMonth(requireArguments().getInt("year"), requireArguments().getInt("month"))) }
    /**
     * It gets the same LiveData instance, so the pages and the year buttons see one shared
     * selection.
     */
    private val monthPagerAdapter by lazy { MonthPagerAdapter(minYear, maxYear, monthLiveData) }

    /**
     * Mutated copies, so the setTint calls in updateYearUi do not change the shared drawable used
     * elsewhere.
     */
    private var prevIcon: Drawable? = null
    private var nextIcon: Drawable? = null

    /**
     * This is not stored in the arguments, so after the framework recreates the dialog it stays
     * null until set again; every call uses ?. and then does nothing.
     */
    var listener: MonthPickerListener? = null

    /**
     * Set only between onCreateView and onDestroyView; updateYearUi skips its work while it is
     * null.
     */
    private var binding: CalendarDialogMonthPickerBinding? = null

    /**
     * Tints and disables each arrow at its bound. With minYear 2021, maxYear 2023 and year 2021,
     * the previous button turns GB_Gray_03 and is disabled, while the next button turns GB_Gray_08
     * and is enabled.
     */
    private fun updateYearUi(year: Int) {
        binding?.let {
            it.tvYear.text = context?.getString(R.string.calendar_month_picker_year, "$year")
            if (year <= minYear) {
                it.btnPrevYear?.drawable?.setTint(ContextCompat.getColor(requireContext(), R.color.GB_Gray_03))
                it.btnPrevYear?.disable()
            } else {
                it.btnPrevYear?.drawable?.setTint(ContextCompat.getColor(requireContext(), R.color.GB_Gray_08))
                it.btnPrevYear?.enable()
            }
            if (year >= maxYear) {
                it.btnNextYear?.drawable?.setTint(ContextCompat.getColor(requireContext(), R.color.GB_Gray_03))
                it.btnNextYear?.disable()
            } else {
                it.btnNextYear?.drawable?.setTint(ContextCompat.getColor(requireContext(), R.color.GB_Gray_08))
                it.btnNextYear?.enable()
            }
        }
    }

    /**
     * Falls back to 0 only if the LiveData holds no value.
     */
    val selectedMonth: Int
        get() = monthLiveData.value?.month ?: 0

    val selectedYear: Int
        get() = monthLiveData.value?.year ?: minYear

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.apply {
            // Dragging is turned off, so the sheet cannot be swiped away.
            isDraggable = false
        }
        dialog.setCanceledOnTouchOutside(true)
        // An outside touch cancels the dialog, which calls listener.onCancel through handleCancel;
        // the default onCancel dismisses.
        dialog.setOnCancelListener { di -> handleCancel(this, di) }
        // In multi-window mode the sheet fades in and opens fully expanded
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.activity?.isInMultiWindowMode == true) {
            dialog.window?.setWindowAnimations(R.style.FadeInOutAnimation)
            dialog.setDismissWithAnimation(true)
            val behavior = dialog.behavior
            behavior.skipCollapsed = true
            // With skipCollapsed set and peek height 0 there is no half-open state, and the expand
            // is posted to the decor view so it runs after the current setup.
            behavior.peekHeight = 0
            dialog.window?.decorView?.post {
                expandSheet(behavior)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        prevIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_gb_arrow_left)?.mutate()
        nextIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_gb_arrow_right)?.mutate()

        val binding = CalendarDialogMonthPickerBinding.inflate(inflater, container, false)

        binding.pagerMonth.adapter = monthPagerAdapter
        // Swiping is disabled, so pages change only through setCurrentItem from the year buttons
        // or the initial position.
        binding.pagerMonth.isUserInputEnabled = false
        binding.pagerMonth.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page index maps to a year by adding minYear; with minYear 2021, page 2 is
                // 2023.
                updateYear(this@YearMonthPickerDialogFragment, position + minYear)
            }
        })

        binding.btnPrevYear.setImageDrawable(prevIcon)
        binding.btnNextYear.setImageDrawable(nextIcon)
        binding.btnPrevYear.setOnClickListener(PrevYearClickListener(binding, this))
        binding.btnNextYear.setOnClickListener(NextYearClickListener(binding, this))

        binding.btnConfirm.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            // Reports the current LiveData year and month; the default onConfirm dismisses the
            // dialog.
            listener?.onConfirm(this, selectedYear, selectedMonth)
        }
        binding.btnCancel.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            listener?.onCancel(this)
        }
        // One page per year, starting at minYear
        binding.pagerMonth.setCurrentItem(monthLiveData.value!!.year - minYear)

        // Stored before the updateYearUi call below, which would otherwise do nothing.
        this.binding = binding

        // Tied to the view lifecycle, so the observer is removed in onDestroyView. Because the
        // LiveData already holds a value, the listener also gets it once when the view starts.
        monthLiveData.observe(viewLifecycleOwner) {
            handleMonthChanged(this, it)
        }
        // Sets the year label and arrow states for the start year without waiting for a page
        // callback.
        updateYearUi(monthLiveData.value!!.year)

        return this.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here makes later updateYearUi calls do nothing.
        this.binding = null
    }

    /**
     * The default confirm and cancel dismiss the dialog with state loss allowed; an override that
     * should close the sheet has to dismiss it itself.
     */
    interface MonthPickerListener {
        fun onConfirm(dialog: YearMonthPickerDialogFragment, year: Int, month: Int) {
            dialog.dismissAllowingStateLoss()
        }

        fun onCancel(dialog: YearMonthPickerDialogFragment) {
            dialog.dismissAllowingStateLoss()
        }

        fun onYearMonthChanged(dialog: YearMonthPickerDialogFragment, year: Int, month: Int) {}
    }

    companion object {
        private fun handleCancel(
            monthPickerDialogFragment: YearMonthPickerDialogFragment,
            di: DialogInterface
        ) {
            monthPickerDialogFragment.listener?.onCancel(monthPickerDialogFragment)
        }

        private fun expandSheet(behavior: BottomSheetBehavior<*>) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        private fun handleMonthChanged(monthPickerDialogFragment: YearMonthPickerDialogFragment, yearMonth: YearMonth) {
            // It passes selectedYear and selectedMonth, which read the same LiveData whose value
            // arrives as yearMonth.
            monthPickerDialogFragment.listener?.onYearMonthChanged(monthPickerDialogFragment, monthPickerDialogFragment.selectedYear, monthPickerDialogFragment.selectedMonth)
        }

        private fun updateYear(monthPickerDialogFragment: YearMonthPickerDialogFragment, year: Int) {
            monthPickerDialogFragment.updateYearUi(year)
        }

        /**
         * Lets the year click listeners read and write the fragment's private LiveData.
         */
        fun getMonthLiveData(monthPickerDialogFragment: YearMonthPickerDialogFragment) = monthPickerDialogFragment.monthLiveData
    }
}
