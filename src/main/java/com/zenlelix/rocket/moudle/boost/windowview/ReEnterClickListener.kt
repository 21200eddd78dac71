/*
 * Reopens the boost page for the game that is boosting when the view is tapped, ignoring rapid
 * repeat taps and taps while no boost runs.
 */
package com.zenlelix.rocket.moudle.boost.windowview

import android.content.Context
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.action.BoostOpenMethod
import com.zenlelix.rocket.commonlibrary.data.BoostServer

class ReEnterClickListener(private val context: Context) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!ClickThrottle.isRapidClick() && BoostServer.INSTANCE.isBoosting()) {
            // The game id is read from the server at tap time.
            BoostActions.openBoostPage(context, BoostServer.INSTANCE.getBoostingGameId(), BoostOpenMethod.RE_ENTER)
        }
    }

}
