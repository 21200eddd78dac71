/*
 * Click listener that skips rapid clicks, dismisses the dialog held in the Ref if one is set, and
 * then runs the callback in either case.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenlelix.rocket.base.clicks.ClickThrottle
import kotlin.jvm.internal.Ref

class DismissClickListener(
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val callback: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        dialogRef.element?.dismiss()
        callback()
    }
}
