/*
 * Builds a privacy-consent dialog whose body text turns the privacy policy and user agreement
 * titles into tappable links. The Builder's init creates the dialog, inflates its layout and sets
 * the styled title. Setter calls then record click listeners and the updated flag, and build reads
 * them to wire the buttons, choose and style the body text and attach the view. The confirm and
 * cancel listeners are read only in build, while each link callback looks up its listener at tap
 * time.
 */
package com.zenlelix.rocket.commonlibrary.security

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.TitleSpan
import com.zenlelix.rocket.commonlibrary.extension.appendSpan

class PolicyDialog(context: Context, theme: Int) : Dialog(context, theme) {
    /**
     * Each Builder owns one dialog and one inflated view, so every call to build returns the same
     * dialog instance.
     */
    class Builder(context: Context) {
        private val dialog: PolicyDialog
        private val view: View
        private var cancelListener: View.OnClickListener? = null
        private var confirmListener: View.OnClickListener? = null
        private var privacyPolicyListener: View.OnClickListener? = null
        private var userAgreementListener: View.OnClickListener? = null
        /**
         * Selects the update-notice wording instead of the first-run wording in build.
         */
        private var updated = false

        init {
            dialog = PolicyDialog(context, R.style.PolicyDialog)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so its size comes from the layout params passed to
            // addContentView below.
            view = inflater.inflate(R.layout.policy_dialog, null)

            val title = view.findViewById<TextView>(R.id.title)
            val ssbuilder = SpannableStringBuilder()
            val text = context.getString(R.string.alertPrivacyTitle)
            ssbuilder.appendSpan(text, TitleSpan())
            title.text = ssbuilder

            // -1 is MATCH_PARENT for both width and height.
            dialog.addContentView(view, ViewGroup.LayoutParams(-1, -1))
        }

        /**
         * Back press cancels the dialog, but a tap outside it does not.
         */
        private fun configureDialog() {
            dialog.setContentView(view)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
        }

        fun setPrivacyPolicyListener(listener: View.OnClickListener ): Builder {
            this.privacyPolicyListener = listener
            return this
        }

        fun setUserAgreementListener(listener: View.OnClickListener ): Builder {
            this.userAgreementListener = listener
            return this
        }

        fun build(): PolicyDialog {

            // A null listener leaves the button with no click action.
            view.findViewById<View>(R.id.confirm).setOnClickListener(confirmListener)

            view.findViewById<View>(R.id.cancel).setOnClickListener(cancelListener)

            val privacyPolicyText = ResourceUtils.getString(R.string.privacyPolicy)

            val userAgreementText = ResourceUtils.getString(R.string.userAgreement)

            // Both wordings take the two link titles as format arguments, so the titles appear
            // inside welcomeContent and can be found by the searches below.
            val welcomeContent = if (updated)
                ResourceUtils.getString(R.string.tap_booster_alertPrivacyContent_by_update, privacyPolicyText, userAgreementText)
            else
                ResourceUtils.getString(R.string.alertPrivacyContent, privacyPolicyText, userAgreementText)

            // Spans are set on this copy, and welcomeContent stays plain text.
            val spannableStringBuilder = SpannableString(welcomeContent)

            // An exception while resolving the color or setting a span is swallowed, so the text
            // is still shown with whatever spans were set before it.
            try {
                val primaryColor = ContextCompat.getColor(
                    BaseApplication.instance,
                    R.color.GB_Primary_TapBlue
                )

                // Case-insensitive search for the first match; -1 (not found) gets no span.
                welcomeContent.indexOf(privacyPolicyText, 0, true)
                    .takeIf { it >= 0 }?.let {
                        // Example: a 14-character title found at index 20 makes characters 20
                        // through 33 the link; EXCLUSIVE_EXCLUSIVE keeps text inserted at either
                        // edge out of the span.
                        spannableStringBuilder.setSpan(object : ClickableSpan() {

                            // Draws the link in the primary color with no underline, in place of
                            // the default link styling.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = primaryColor
                                ds.isUnderlineText = false
                            }

                            override fun onClick(view: View) {
                                privacyPolicyListener?.onClick(view)
                            }

                        }, it, it + privacyPolicyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                // Matched case-insensitively like the privacy title, and only its first occurrence
                // becomes a link.
                welcomeContent.indexOf(userAgreementText, 0, true)
                    .takeIf { it >= 0 }?.let {
                        spannableStringBuilder.setSpan(object : ClickableSpan() {

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = primaryColor
                                ds.isUnderlineText = false
                            }

                            override fun onClick(view: View) {
                                userAgreementListener?.onClick(view)
                            }
                        }, it, it + userAgreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

            } catch (err: Exception) {
            }



            view.findViewById<TextView>(R.id.welcomeContent).text = spannableStringBuilder

            // A transparent highlight hides the background flash when a link is pressed.
            view.findViewById<TextView>(R.id.welcomeContent).highlightColor = Color.TRANSPARENT

            // LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
            // respond.
            view.findViewById<TextView>(R.id.welcomeContent).movementMethod = LinkMovementMethod.getInstance()

            // Sets the same view as the content again and applies the cancel rules before the
            // dialog is returned.
            configureDialog()
            return dialog
        }

        fun setCancelListener(listener: View.OnClickListener ): Builder {
            this.cancelListener = listener
            return this
        }

        fun setConfirmListener(listener: View.OnClickListener ): Builder {
            this.confirmListener = listener
            return this
        }

        /**
         * Must be called before build to change the wording.
         */
        fun setUpdated(updated: Boolean): Builder {
            this.updated = updated
            return this
        }

    }

}
