/*
 * Click listener that runs the given retry function on each click and ignores the clicked view.
 */
package com.zenlelix.rocket.moudle.mygame.item

import android.view.View

class RetryClickListener(private val retry: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        retry.invoke()
    }
}
