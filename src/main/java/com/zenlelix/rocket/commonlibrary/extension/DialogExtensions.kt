/*
 * Dismisses a dialog, printing any Throwable instead of letting it propagate.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.app.Dialog

fun Dialog.dismissQuietly() {
    try {
        this.dismiss()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
