/*
 * Dialog callback that ignores the dialog it receives and sends a confirmation for the held
 * activity to AppActions.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import android.content.DialogInterface
import com.zenlelix.rocket.commonlibrary.action.AppActions

internal class DialogConfirmAction(
    private val activity: Activity
) : Function1<DialogInterface?, Unit> {
    
    override fun invoke(it: DialogInterface?) {
        // The confirm flag passed here is fixed at true.
        AppActions.handleConfirm(activity, true)
    }
}
