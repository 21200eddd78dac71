/*
 * Builds a modal dialog that shows an optional title, body text (plain or HTML with tappable
 * links), up to two buttons and a close icon. The window has a transparent background and is 88%
 * of the screen wide. All setup runs in the constructor. The buttons get no click handlers here,
 * and the custom-view container is emptied, so callers attach listeners and extra views through
 * the public binding after construction.
 */
package com.taptap.compat.account.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.taptap.compat.account.base.R
import com.taptap.compat.account.base.databinding.AccountDialogPrimaryBinding
import com.taptap.compat.account.base.extension.applyColorFilter
import com.taptap.compat.account.base.extension.gone
import com.taptap.compat.account.base.extension.invisible
import com.taptap.compat.account.base.extension.screenWidth
import com.taptap.compat.account.base.extension.visible

class PrimaryDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0,
    leftText: String?,
    rightText: String?,
    title: String?,
    content: String?,
    cancelable: Boolean,
    useDefaultTitle: Boolean = true,
    isHtml: Boolean = false
) : Dialog(context) {

    val binding: AccountDialogPrimaryBinding

    init {
        // requestFeature must run before setContentView, because Android rejects window features
        // requested after content is added.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = AccountDialogPrimaryBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // This runs after setContentView so the size applies to the inflated window. For example,
        // a screen 1080 px wide gives 1080 * 0.88 = 950.4, which truncates to 950 px.
        window!!.setLayout((this.context.screenWidth() * 0.88).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(cancelable)
        // One flag controls both the back key and a touch outside the dialog.
        setCanceledOnTouchOutside(cancelable)

        binding.dialogClose.applyColorFilter(
            ContextCompat.getColor(context, R.color.v2_home_tab_count_color_unselected)
        )
        // The close icon appears only for a cancelable dialog, so a non-cancelable one shows no
        // close control.
        if (cancelable) {
            binding.dialogClose.visible()
            binding.dialogClose.setOnClickListener { dismiss() }
        } else {
            binding.dialogClose.gone()
        }

        // Only null hides a button. An empty string still shows an empty button.
        if (leftText != null) {
            binding.dialogBtnLeft.text = leftText
            binding.dialogBtnLeft.visible()
        } else {
            binding.dialogBtnLeft.gone()
        }

        if (rightText != null) {
            binding.dialogBtnRight.text = rightText
            binding.dialogBtnRight.visible()
        } else {
            binding.dialogBtnRight.gone()
        }

        if (isHtml) {
            binding.dialogContent.text = Html.fromHtml(content)
            binding.dialogContent.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.dialogContent.text = content
        }
        // A null or empty title falls back to the default string resource when useDefaultTitle is
        // set. Otherwise the title is made invisible, which keeps its layout space.
        if (!TextUtils.isEmpty(title)) {
            binding.dialogTitle.visible()
            binding.dialogTitle.text = title
        } else if (useDefaultTitle) {
            binding.dialogTitle.visible()
            binding.dialogTitle.text = context.resources.getString(R.string.name_try_dialog_title)
        } else {
            binding.dialogTitle.invisible()
        }
        binding.dialogContainer.removeAllViews()
    }

}
