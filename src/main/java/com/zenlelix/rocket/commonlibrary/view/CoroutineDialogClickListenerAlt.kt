/*
 * Behaves like CoroutineDialogClickListener: a click that passes ClickThrottle.isRapidClick()
 * cancels job, dismisses whatever dialog dialogRef holds right then, and invokes action.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import com.zenlelix.rocket.base.clicks.ClickThrottle

class CoroutineDialogClickListenerAlt(
    private val job: Job?,
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val action: Function0<Unit>
): View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickThrottle.isRapidClick()) return
        // A null job is allowed and just skips cancellation.
        job?.cancel()
        dialogRef.element?.dismiss()
        action()
    }
}
