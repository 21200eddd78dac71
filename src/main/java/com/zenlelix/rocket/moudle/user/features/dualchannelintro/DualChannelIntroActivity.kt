/*
 * Shows a fixed explanation page for dual-channel mode. initData colours the first asterisk in the
 * tips text red and then logs the page event. Leaving with back plays the right_out exit
 * animation.
 */
package com.zenlelix.rocket.moudle.user.features.dualchannelintro

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.moudle.user.R

class DualChannelIntroActivity : CommonBaseActivity<ViewDataBinding>() {
    //<editor-fold desc="生命周期">
    override fun getContentViewId(): Int {
        return R.layout.user_activity_dual_channel_intro
    }

    override fun getName(): String {
        return "/Settings/DualChannelExplanation"
    }

    override fun getTitleText(): String {
        return getString(R.string.dualChannelExplanationPageTitle)
    }

    override fun initData() {
        val view = findViewById<TextView>(R.id.dualchannel_explanation_tips)
        val style = view.text
        // Only the first '*' is found. If the text has none, index is -1 and setSpan rejects that
        // range, so the layout text is expected to contain one.
        val index = style.indexOf("*", 0, false)
        //将*设置为红色
        val spannable = SpannableString(style).apply {
            // The span covers just the asterisk: for 'Note * required', index is 5 and the range
            // is 5..6. EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from turning red.
            setSpan(
                ForegroundColorSpan(ColorUtils.getColor(R.color.GB_Primary_Red)),
                index,
                index + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view.text = spannable
        logActivityEvent()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so it applies to the transition of the activity that is finishing.
        // The 0 means the screen beneath gets no enter animation.
        overridePendingTransition(0, R.anim.right_out)
    }
    //</editor-fold>

    //<editor-fold desc="静态方法">
    companion object {

    }
    //</editor-fold>
}
