/*
 * Empty-state frame view whose whole content comes from inflating a generated layout binding into
 * itself during construction.
 */
package com.zenlelix.rocket.extra.event.features.welfare.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zenlelix.rocket.extra.event.databinding.LayoutWelfareEmptyViewBinding

class WelfareEmptyView : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing this view as parent with attach set to true adds the layout as its child; the
        // one-argument constructor reaches this step by delegating with null attributes.
        LayoutWelfareEmptyViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
