/*
 * Click listener that skips rapid clicks, optionally dismisses the dialog held in a shared Ref,
 * and then hands that dialog to the callback.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenlelix.rocket.base.clicks.ClickThrottle
import kotlin.jvm.internal.Ref

class ConfirmClickListener(
    private val dismissDialog: Boolean,
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val callback: (AlertDialog?) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        if (dismissDialog) {
            // The Ref is read at click time, so the dialog may be assigned after this listener is
            // built; a null element skips dismiss, and the callback gets null.
            dialogRef.element?.dismiss()
        }
        callback(dialogRef.element)
    }
}
