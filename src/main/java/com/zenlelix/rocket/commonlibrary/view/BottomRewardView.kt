/*
 * Custom view that inflates the bottom-reward layout into itself and fills its title, description
 * and image button from setContent. The button's click goes through ButtonClickListener, so a
 * rapid repeat click is dropped before the caller's action runs.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonBottomRewardViewBinding

class BottomRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    /**
     * Passing true attaches the inflated layout directly to this FrameLayout.
     */
    private val binding = LayoutCommonBottomRewardViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setContent(
        title: String,
        desc: String,
        descSize: Float = 12F,
        descTypeface: Typeface = Typeface.DEFAULT,
        @DrawableRes btnResource: Int = R.drawable.gb_ic_bottom_reward_btn,
        onBtnClick: () -> Unit
    ) {
        binding.title.text = title
        binding.desc.text = desc
        // The single-float setTextSize overload treats descSize as sp.
        binding.desc.setTextSize(descSize)
        binding.desc.setTypeface(descTypeface)
        binding.btn.setImageResource(btnResource)
        // Each call installs a new listener and replaces the one from the previous call.
        binding.btn.setOnClickListener(ButtonClickListener(onBtnClick))
    }

}
