/*
 * Contract for a reward guide dialog: an implementation builds a container view, exposes a
 * fragment, and shows the dialog on an activity with callbacks.
 */
package com.zenlelix.rocket.commonlibrary.protocol.widget

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface RewardGuideDialogHost {

    fun createContainer(context: Context): ViewGroup

    fun getFragment(): Fragment

    /**
     * Only onConfirm must be passed; every other callback defaults to a no-op.
     */
    fun showRewardGuideDialog(
        activity: FragmentActivity,
        onConfirm: () -> Unit,
        onCancel: () -> Unit = {},
        onDismiss: () -> Unit = {},
        onSkip: () -> Unit = {},
        onFinish: () -> Unit = {}
    )

}
