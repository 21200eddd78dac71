/*
 * Builds a policy-consent dialog whose body text holds two tappable phrases, a user-agreement tag
 * and a privacy-policy tag, each passing taps to a listener the caller supplies. The builder's
 * init inflates the layout and sets the title, the setters store listeners, and create() wires the
 * buttons, builds the spanned body text and applies the dialog settings before returning the
 * dialog. Call every setter before create(), because the confirm and cancel buttons take whatever
 * listener is stored at that moment.
 */
package com.zenlelix.rocket.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.PolicyTitleSpanListener
import com.zenlelix.rocket.R
import com.zenlelix.rocket.base.app.BaseApplication

class PolicyDialog(context: Context, themeResId: Int)
    : Dialog(context, themeResId) {


    class PolicyDialogBuilder(context: Context) {
        private val dialog: PolicyDialog
        /**
         * The two tag listeners are read only when a span is tapped, so setting them after
         * create() still takes effect; a null one makes the tap do nothing.
         */
        private var userAgreementListener: View.OnClickListener? = null
        private var privacyPolicyListener: View.OnClickListener? = null
        private var cancelListener: View.OnClickListener? = null
        private var confirmListener: View.OnClickListener? = null
        private val contentView: View

        fun setUserAgreementListener(listener: View.OnClickListener): PolicyDialogBuilder {
            this.userAgreementListener = listener
            return this
        }

        fun setPrivacyPolicyListener(listener: View.OnClickListener): PolicyDialogBuilder {
            this.privacyPolicyListener = listener
            return this
        }

        fun setCancelListener(listener: View.OnClickListener): PolicyDialogBuilder {
            this.cancelListener = listener
            return this
        }

        fun setConfirmListener(listener: View.OnClickListener): PolicyDialogBuilder {
            this.confirmListener = listener
            return this
        }

        private fun setupDialog() {
            dialog.setContentView(contentView)
            // The back press can dismiss the dialog, but a touch outside it cannot.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
        }

        init {
            dialog = PolicyDialog(context, 2131886344)
            val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            contentView = inflater.inflate(R.layout.policy_dialog, null)


            val titleText: TextView = contentView.findViewById(R.id.title)
            val s = h.c.a.a()
            s.a(context.getString(2131820653), PolicyTitleSpanListener())
            titleText.text = s
            dialog.addContentView(contentView,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT))
        }

        fun create(): PolicyDialog {
            // A null listener leaves the button with no click handler.
            contentView.findViewById<View>(R.id.control_confirm).setOnClickListener(confirmListener)
            contentView.findViewById<View>(R.id.control_cancel).setOnClickListener(cancelListener)
            val tag_userAgreement = StringResUtils.getString2(2131821037)
            val tag_privacyPolicy = StringResUtils.getString2(2131821107)
        
            val context = BaseApplication.instance

            // The format resource receives both tags as arguments, so each tag's text appears in
            // the content and can then be found by search.
            val content = StringResUtils.getString2(2131820652, tag_userAgreement, tag_privacyPolicy)
            val stringBuilder = SpannableString(content)

            try {
                val color = ContextCompat.getColor(context, 2131099660)
                // 可点击的文字为：用户协议参数
                var indexStart = content.indexOf(tag_userAgreement, 0, true)
                var indexEnd: Int
                if (indexStart >= 0) {
                    indexEnd = indexStart + tag_userAgreement.length
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of
                    // the clickable span.
                    stringBuilder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            userAgreementListener?.onClick(widget)
                        }
    
                        // Draws the phrase in the resource colour and removes the underline that
                        // ClickableSpan adds by default.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            //设置字体颜色
                            ds.color = color
                            //设置是否有下划线
                            ds.isUnderlineText = false
                        }
                    }, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // 可点击的文字为：隐私协议
                indexStart = content.indexOf(tag_privacyPolicy, 0, true)                
                // Only the first occurrence of each tag is made clickable.
                if (indexStart >= 0) {
                    indexEnd = indexStart + tag_privacyPolicy.length
                    stringBuilder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            privacyPolicyListener?.onClick(widget)
                        }
    
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            //设置字体颜色
                            ds.color = color
                            //设置是否有下划线
                            ds.isUnderlineText = false
                        }
                    }, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception) {
            }

            val contentTextView = contentView.findViewById<TextView>(R.id.welcomeContent)
            contentTextView.text = stringBuilder
            // A transparent highlight hides the press background that would appear on a tapped
            // span.
            contentTextView.highlightColor = Color.TRANSPARENT
            // LinkMovementMethod routes taps on the text to the ClickableSpan objects, and without
            // it the phrases cannot be clicked.
            contentTextView.movementMethod = LinkMovementMethod.getInstance()

            setupDialog()
            
            // Each call returns the same dialog instance that init created.
            return dialog
        }
    }
}
