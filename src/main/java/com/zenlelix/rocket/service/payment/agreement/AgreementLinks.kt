/*
 * Sets a TextView's text to a payment-agreement notice in which each agreement name is an
 * underlined, clickable link. The wording depends on the pay mode. CyclePay shows both the user
 * agreement and the auto-renewal agreement. Any other mode, or null, shows only the user
 * agreement. A click on a link builds a "/to" BoosterUri that carries the target page address as
 * its url query parameter, and passes it to BoosterRouter.openUrl.
 */
package com.zenlelix.rocket.service.payment.agreement

import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.payment.PayMode
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.highlightMatch
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.service.payment.R

fun TextView.bindAgreementLinks(payMode: PayMode?) {
    // Without LinkMovementMethod the TextView does not send touches to its ClickableSpans, so the
    // links would not respond to clicks.
    movementMethod = LinkMovementMethod.getInstance()
    // A transparent highlight stops a coloured tint from being drawn over a link while it is
    // pressed.
    highlightColor = Color.TRANSPARENT
    val messageSpannable: SpannableString
    // A null payMode falls to the else branch, the same as any mode other than CyclePay.
    if (payMode == PayMode.CyclePay) {
        val userAgreement = ResourceUtils.getString(R.string.userAgreement)
        val autoRenewalAgreement = ResourceUtils.getString(R.string.tap_booster_auto_renewal_agreement)
        // The localized agreement names are substituted into the message template, so the names
        // can then be matched inside the formatted message.
        messageSpannable = SpannableString(
            ResourceUtils.getString(R.string.tap_booster_click_to_view_service, userAgreement, autoRenewalAgreement)
        )
        messageSpannable.highlightMatch(userAgreement, object : ClickableSpan() {
            override fun onClick(widget: View) {
                BoosterRouter.openUrl(context,
                    BoosterUri().apply {
                        this.appendPath("/to")
                        this.appendQueryParameter("url", UrlConfig.termsOfServiceUrl)
                        this.rebuild()
                    }.getUriString())
            }

            // This override does not call super, so the span keeps the view's normal text colour
            // and only adds an underline.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = true
            }
        })
        messageSpannable.highlightMatch(autoRenewalAgreement, object : ClickableSpan() {
            override fun onClick(widget: View) {
                BoosterRouter.openUrl(context,
                    BoosterUri().apply {
                        this.appendPath("/to")
                        this.appendQueryParameter("url", UrlConfig.subscriptionUrl)
                        this.rebuild()
                    }.getUriString())
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = true
            }
        })
    } else {
        // The single-link version uses the same terms-of-service target as the user-agreement link
        // in the CyclePay branch.
        val userAgreement = ResourceUtils.getString(R.string.userAgreement)
        messageSpannable = SpannableString(ResourceUtils.getString(R.string.tap_booster_click_to_view, userAgreement))
        messageSpannable.highlightMatch(userAgreement, object : ClickableSpan() {
            override fun onClick(widget: View) {
                BoosterRouter.openUrl(context,
                    BoosterUri().apply {
                        this.appendPath("/to")
                        this.appendQueryParameter("url", UrlConfig.termsOfServiceUrl)
                        this.rebuild()
                    }.getUriString())
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = true
            }
        })
    }
    // The text is set only after every span has been attached to the message.
    text = messageSpannable
}
