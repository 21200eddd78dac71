/*
 * Dismisses a possibly null dialog on click, ignoring clicks that ClickThrottle reports as rapid.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DialogDismissListener(
  private val dialog: Dialog?
) : View.OnClickListener {

  override fun onClick(v: View) {
    if (ClickThrottle.isRapidClick()) return
    dialog?.dismiss()
  }
}
