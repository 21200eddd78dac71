/*
 * Base for bottom-sheet dialog fragments. It applies a shared no-title style. When the host
 * activity is in multi-window mode, it also makes the sheet fade in and open fully expanded
 * instead of peeking.
 */
package com.zenlelix.rocket.commonlibrary.widget.bottomsheet

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlelix.rocket.tap.common.R

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate so the style is already set when onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // isInMultiWindowMode exists only from API 24 (N), and a missing activity counts as not in
        // multi-window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val isMultiWindowMode = activity?.isInMultiWindowMode ?: false
            if (isMultiWindowMode) {
                dialog.window?.setWindowAnimations(R.style.FadeInOutAnimation)
                dialog.setDismissWithAnimation(true)
                val bottomSheetBehavior = dialog.behavior
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.peekHeight = 0
                // The expand is posted to the decor view's queue so it runs after the dialog's
                // views are set up; skipCollapsed and peekHeight 0 keep the sheet from resting
                // half open.
                dialog.window?.decorView?.post {
                    bottomSheetBehavior.expandSheet()
                }
            }
        }
        return dialog
    }

    private fun BottomSheetBehavior<*>.expandSheet() {
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}
