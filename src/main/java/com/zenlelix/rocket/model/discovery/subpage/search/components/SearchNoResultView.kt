/*
 * Shows the empty search result layout and reports taps on its send button through a callback
 * property. Every constructor ends in the three-argument one, which inflates the layout into this
 * view and wires up the button.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zenlelix.rocket.model.discovery.R

class SearchNoResultView : LinearLayout {

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        initView(context)
    }

    /**
     * Read at tap time, so it can be set after construction; while it is null, a tap does nothing.
     */
    var sendGameButtonClickListener: (() -> Unit)? = null

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.discovery_search_component_no_result, this)
        bindSendButton(view)
    }

    private fun bindSendButton(view: View) {
        view.findViewById<LinearLayout>(R.id.discovery_search_btn_no_result_send_game)
            .setOnClickListener(::onSendButtonClicked)
    }

    private fun onSendButtonClicked(v: View) {
        sendGameButtonClickListener?.invoke()
    }
}
