/*
 * Builds and shows dialogs on a given Activity, returning the dialog or null when the activity is
 * finishing or destroyed. Most builders use one remembered dialog in currentDialog:
 * setCurrentDialog stores it and clears it on dismiss. showMenuDialog and showSingleChoiceDialog
 * refuse to open while that dialog is showing, and so do showButtonsDialog and showBindingDialog
 * unless showLoading is set. Every builder except showBareDialog and showCustomDialog sets
 * AppStateStore.flagLiveData to true on show and false on dismiss. The Material dialogs share one
 * look: no horizontal background inset, 8 dp corners, and a centred window 280 dp wide that is set
 * after show.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.gyf.immersionbar.ImmersionBar
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.databinding.DialogCustomBaseBinding
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.findTopActivity
import com.zenlelix.rocket.commonlibrary.extension.setUnderlinedText
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import kotlinx.coroutines.Job

object DialogFactory {

    /**
     * The dialog last registered by setCurrentDialog. Its dismiss listener resets it to null, and
     * the single-dialog guards read it. Because it lives in an object, it is shared by every
     * caller and activity.
     */
    private var currentDialog: Dialog? = null

    /**
     * Shows customView full screen in the given style. It is not tracked in currentDialog and has
     * no single-dialog guard, so it can open over another dialog.
     */
    fun showCustomView(
        activity: Activity,
        customView: View,
        style: Int = R.style.FullScreenDialog,
        cancelable: Boolean = true
    ): Dialog? {
        if (!activity.isFinishing && !activity.isDestroyed) {
            val dialog = AlertDialog.Builder(activity, style)
                .setCancelable(cancelable)
                .create()
            // Releases the ImmersionBar state tied to this dialog, then clears the shared flag.
            dialog.setOnDismissListener { ImmersionBar.destroy(activity, dialog).also {
                AppStateStore.flagLiveData.value = false
            } }
            dialog.setOnShowListener { AppStateStore.flagLiveData.value = true }
            dialog.show()
            // The content is set after show(), so customView replaces whatever the window was
            // created with; the window is then stretched to MATCH_PARENT in both directions.
            dialog.setContentView(customView)
            dialog.window?.apply {
                setGravity(Gravity.CENTER)
                setWindowAnimations(R.style.FadeInOutAnimation)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // ImmersionBar is started on the dialog's window only after the window exists, that
            // is, after show().
            ImmersionBar.with(activity, dialog).init()
            return dialog
        }
        return null
    }

    /**
     * 选项功能框
     */
    fun showMenuDialog(
        activity: Activity,
        title: String?,
        contentText: String,
        confirmText: String,
        cancelText: String,
        tipsText: CharSequence,
        tipsClick: () -> Unit = {},
        confirmUnit: () -> Unit = {},
        cancelUnit: () -> Unit = {}
    ): Dialog? {
        // A visible tracked dialog blocks this one, and the caller gets null; a null or dismissed
        // currentDialog lets it through.
        if (currentDialog?.isShowing == true) return null
        if (!activity.isFinishing && !activity.isDestroyed) {
            val builder = MaterialAlertDialogBuilder(activity, R.style.Connie_MaterialAlertDialog)
                .setView(R.layout.dialog_custom_menu_more)
                .setCancelable(false)
                .setBackgroundInsetStart(0)
                .setBackgroundInsetEnd(0)

            (builder.background as? MaterialShapeDrawable)?.setCornerSize(AppDeviceHelper.dpToPx(8f))

            val dialog = builder.create()
            // Registered before show() so that the show listener installed there actually fires
            // for this showing.
            dialog.setCurrentDialog()
            dialog.show()

            // The setView layout is inflated when the dialog is first shown, so these lookups must
            // come after show(). The !! assumes the layout holds every one of these ids.
            val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)!!
            val dialogContent = dialog.findViewById<TextView>(R.id.dialog_content)!!
            val dialogTips = dialog.findViewById<TextView>(R.id.dialog_more_tips)!!

            val cancelBtn = dialog.findViewById<TextView>(R.id.dialog_cancel_btn)!!
            val sureBtn = dialog.findViewById<TextView>(R.id.dialog_sure_btn)!!

            // An empty tipsText hides the tips view, but the underlined text is still applied to
            // it.
            if (tipsText.isEmpty()){
                dialogTips.hide()
            }
            dialogTips.setUnderlinedText(tipsText.toString())
            // The title is assigned before the null-or-empty check, so a null title leaves an
            // empty, hidden view.
            dialogTitle.text = title
            dialogContent.text = contentText
            if (title.isNullOrEmpty()) {
                dialogTitle.hide()
            }

            dialogTips.setOnClickListener {
                tipsClick.invoke()
            }

            cancelBtn.text = cancelText
            cancelBtn.setTextAppearance(activity, R.style.NegativeButtonStyle)
            // Both buttons dismiss first and then run their callback, so the dialog closes
            // whatever the callback does.
            cancelBtn.setOnClickListener {
                dialog.dismiss()
                cancelUnit.invoke()
            }

            sureBtn.text = confirmText
            sureBtn.setTextAppearance(activity, R.style.PositiveButtonStyle)
            sureBtn.setOnClickListener {
                dialog.dismiss()
                confirmUnit.invoke()
            }
            // Width is 280 dp converted to pixels; assigning attributes back is what makes the
            // window apply the changed width and gravity.
            dialog.window?.apply {
                val param = attributes
                param?.width = AppDeviceHelper.dpToPxInt(280).toInt()
                param?.gravity = Gravity.CENTER
                attributes = param
            }
            return dialog
        }
        return null
    }

    /**
     * Dismisses the tracked dialog only when the activity resolved from its context by
     * findActivity is the same object as context. With no tracked dialog, the comparison is
     * against null and nothing happens.
     */
    fun dismissForActivity(context: Context) {
        val topActivity = currentDialog?.context?.findActivity()
        if (context == topActivity) {
            dismissCurrent()
        }
    }

    /**
     * Any Throwable from dismiss is swallowed; with no tracked dialog this does nothing.
     */
    fun dismissCurrent() {
        try {
            currentDialog?.dismiss()
        } catch (e: Throwable) {
        }
    }

    // Remembers the shown dialog so that only one such dialog is visible at a time
    private fun Dialog?.setCurrentDialog() {
        // Replaces any earlier tracked dialog. A null receiver stores null, so the guards then let
        // the next dialog through.
        currentDialog = this
        this?.setOnDismissListener {
            currentDialog = null
            AppStateStore.flagLiveData.value = false
        }
        currentDialog?.setOnShowListener { AppStateStore.flagLiveData.value = true }
    }

    /**
     * 单选确认功能框
     */
    fun showSingleChoiceDialog(
        activity: Activity,
        title: String?,
        contentText: String,
        confirmText: String,
        cancelText: String,
        tipsStatus: Boolean,
        tipsText: String,
        confirmUnit: (Boolean) -> Unit,
        cancelUnit: ((Boolean) -> Unit)? = null,
        needDismiss: Boolean = true,
    ): Dialog? {
        if (currentDialog?.isShowing == true) return null
        if (!activity.isFinishing && !activity.isDestroyed) {

            val builder = MaterialAlertDialogBuilder(activity, R.style.Connie_MaterialAlertDialog)
                .setView(R.layout.dialog_custom_single_choose)
                .setCancelable(false)
                .setBackgroundInsetStart(0)
                .setBackgroundInsetEnd(0)

            (builder.background as? MaterialShapeDrawable)?.setCornerSize(AppDeviceHelper.dpToPx(8f))

            val dialog = builder.create()
            dialog.setCurrentDialog()
            dialog.show()

            val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)!!
            val dialogContent = dialog.findViewById<TextView>(R.id.dialog_content)!!
            val dialogCheckTips = dialog.findViewById<TextView>(R.id.dialog_cancel_tips)!!
            val dialogCheckView = dialog.findViewById<LinearLayout>(R.id.dialog_check_view)!!
            val dialogCheck = dialog.findViewById<ImageView>(R.id.iv_dialog_check)!!
            val cancelBtn = dialog.findViewById<TextView>(R.id.dialog_cancel_btn)!!
            val sureBtn = dialog.findViewById<TextView>(R.id.dialog_sure_btn)!!

            dialogCheckTips.text = tipsText
            dialogTitle.text = title
            dialogContent.text = contentText
            if (title.isNullOrEmpty()) {
                dialogTitle.hide()
            }

            dialogCheckView.setOnClickListener {
                // Tapping anywhere on the row flips the check. For example, tipsStatus true and
                // one tap give false to confirmUnit.
                dialogCheck.isSelected = !dialogCheck.isSelected
            }
            dialogCheck.isSelected = tipsStatus

            cancelBtn.text = cancelText
            cancelBtn.setTextAppearance(activity, R.style.NegativeButtonStyle)
            cancelBtn.setOnClickListener {
                // With needDismiss false, the dialog stays open after either button, and it stays
                // as currentDialog until dismissed some other way.
                if(needDismiss) {
                    dialog.dismiss()
                }
                cancelUnit?.invoke(dialogCheck.isSelected)
            }

            sureBtn.text = confirmText
            sureBtn.setTextAppearance(activity, R.style.PositiveButtonStyle)
            sureBtn.setOnClickListener {
                if(needDismiss) {
                    dialog.dismiss()
                }
                confirmUnit.invoke(dialogCheck.isSelected)
            }
            dialog.window?.apply {
                val param = attributes
                param?.width = AppDeviceHelper.dpToPxInt(280).toInt()
                param?.gravity = Gravity.CENTER
                attributes = param
            }
            return dialog
        }
        return null
    }

    /**
     * A Material dialog around customView with no title, buttons, tracking or flag updates; it has
     * no single-dialog guard either.
     */
    fun showBareDialog(
        activity: Activity,
        customView: View,
        cancelable: Boolean = false
    ): Dialog? {
        if (activity.isFinishing) return null
        if (activity.isDestroyed) return null
        val builder = MaterialAlertDialogBuilder(activity, R.style.Connie_MaterialAlertDialog)
            .setView(customView)
        builder.setBackgroundInsetStart(0)
        builder.setBackgroundInsetEnd(0)
        builder.setCancelable(cancelable)

        (builder.background as? MaterialShapeDrawable)?.setCornerSize(AppDeviceHelper.dpToPx(8f))

        // builder.show() creates and shows in one step, so the window attributes below already
        // exist.
        val dialog = builder.show()
        dialog.window?.attributes?.apply {
            width = AppDeviceHelper.dpToPxInt(280).toInt()
            gravity = Gravity.CENTER
            dialog.window?.attributes = this
        }
        return dialog
    }

    /**
     * A bare dialog around customView; without the horizontal padding it spans the screen width.
     */
    fun showCustomDialog(
        activity: Activity,
        customView: View,
        cancelable: Boolean = false,
        requestHorizontalPadding: Boolean = true
    ): Dialog? {
        // Returns null when showBareDialog does, for example when the activity is finishing.
        val dialog = showBareDialog(activity, customView, cancelable)
        if (!requestHorizontalPadding) {
            // Without padding, the 280 dp width set by showBareDialog is replaced by full screen
            // width with height wrapped to content.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    /**
     * The same dialog as showButtonsDialog, under the name most callers use.
     */
    fun showDialog(
        activity: Activity,
        title: CharSequence?,
        message: CharSequence?,
        confirmText: CharSequence? = null,
        cancelText: CharSequence? = null,
        showLoading: Boolean = false,
        cancelable: Boolean = false,
        contentView: View? = null,
        items: Array<String>? = null,
        itemsClickListener: DialogInterface.OnClickListener? = null,
        onConfirm: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null
    ): Dialog? = showButtonsDialog(activity, title, message, confirmText, cancelText, showLoading, cancelable,
        contentView, items, itemsClickListener, onConfirm, cancel)

    /**
     * showLoading skips the single-dialog guard and leaves the dialog unregistered, so a loading
     * dialog can sit over a tracked one without blocking later dialogs.
     */
    fun showButtonsDialog(
        activity: Activity,
        title: CharSequence?,
        message: CharSequence?,
        confirmText: CharSequence? = null,
        cancelText: CharSequence? = null,
        showLoading: Boolean = false,
        cancelable: Boolean = false,
        contentView: View? = null,
        items: Array<String>? = null,
        itemsClickListener: DialogInterface.OnClickListener? = null,
        onConfirm: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null
    ): Dialog? {
        if (!showLoading) {
            if (currentDialog?.isShowing == true) return null
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Declared before the builder so the button lambdas can reach the dialog once create()
            // has assigned it.
            var dialog: androidx.appcompat.app.AlertDialog? = null
            val builder = MaterialAlertDialogBuilder(activity, R.style.Connie_MaterialAlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setView(contentView)
                .setItems(items, itemsClickListener)
            builder.setBackgroundInsetStart(0)
            builder.setBackgroundInsetEnd(0)
            builder.setCancelable(cancelable)
            // A button is only added when its text is non-empty. With confirmText null or empty
            // there is no positive button, and posBtn below is null.
            if (!confirmText.isNullOrEmpty()) {
                builder.setPositiveButton(confirmText) { _, _ ->
                    dialog?.dismiss()
                    onConfirm?.invoke()
                }
            }
            if (!cancelText.isNullOrEmpty()) {
                builder.setNegativeButton(cancelText) { _, _ ->
                    dialog?.dismiss()
                    cancel?.invoke()
                }
            }

            (builder.background as? MaterialShapeDrawable)?.setCornerSize(AppDeviceHelper.dpToPx(8f))
            // If create() throws, dialog stays null, every later step is skipped through the safe
            // calls, and null is returned.
            try {
                dialog = builder.create()
            } catch (e: Throwable) {
            }
            try {
                // Loading dialogs only toggle the flag; other dialogs go through setCurrentDialog
                // so they become tracked.
                if (showLoading) {
                    dialog?.setOnShowListener { AppStateStore.flagLiveData.value = true }
                    dialog?.setOnDismissListener { AppStateStore.flagLiveData.value = false }
                } else {
                    dialog.setCurrentDialog()
                }
                dialog?.show()
            } catch (e: Throwable) {
            }
            // Button views only exist once the dialog has been shown, so the text appearances are
            // applied after show().
            val negBtn = dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
            val posBtn = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
            posBtn?.setTextAppearance(activity, R.style.PositiveButtonStyle)
            negBtn?.setTextAppearance(activity, R.style.NegativeButtonStyle)
            dialog?.window?.attributes?.apply {
                width = AppDeviceHelper.dpToPxInt(280).toInt()
                gravity = Gravity.CENTER
                dialog?.window?.attributes = this
            }
            return dialog
        }
        return null
    }

    /**
     * Without an activity argument, it uses findTopActivity, falling back to
     * ActivityUtils.getTopActivity.
     */
    fun showBindingDialog(
        activity: Activity = findTopActivity() ?: ActivityUtils.getTopActivity(),
        title: String? = null,
        content: CharSequence? = null,
        positiveText: CharSequence? = null,
        negativeText: CharSequence? = null,
        showLoading: Boolean = false,
        confirmUnit: (DialogInterface) -> Unit = {},
        cancelUnit: () -> Unit = {},
        needDismiss: Boolean = true,
        customView: ((TextView, TextView, TextView, TextView) -> Job?)? = null
    ): Dialog? {
        if (!showLoading) {
            if (currentDialog?.isShowing == true) return null
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            var dialog: androidx.appcompat.app.AlertDialog? = null
            // The layout is inflated up front so its views can be filled in and passed to
            // customView before the dialog exists.
            val binding = DialogCustomBaseBinding.inflate(LayoutInflater.from(activity))
            binding.title.apply {
                text = title
                if (title.isNullOrEmpty()) hide()
            }
            binding.content.apply {
                text = content
                if (content.isNullOrEmpty()) hide()
            }
            binding.cancelBtn.text = negativeText
            binding.sureBtn.text = positiveText
            // customView receives the title, content, confirm and cancel views in that order and
            // may return a Job, which is cancelled when the dialog is dismissed.
            val customJob = customView?.invoke(
                binding.title,
                binding.content,
                binding.sureBtn,
                binding.cancelBtn
            )

            // Confirm dismisses only when needDismiss is set and always passes the dialog to
            // confirmUnit; cancel always dismisses.
            binding.sureBtn.setOnClickListener {
                if (needDismiss) dialog?.dismiss()
                confirmUnit(dialog!!)
            }
            binding.cancelBtn.setOnClickListener {
                dialog?.dismiss()
                cancelUnit()
            }
            val builder = MaterialAlertDialogBuilder(activity, R.style.Connie_MaterialAlertDialog)
            builder.setView(binding.root)
            builder.setBackgroundInsetStart(0)
            builder.setBackgroundInsetEnd(0)
            builder.setCancelable(false)
            // Both branches below set a new dismiss listener on the created dialog and replace
            // this one, so each repeats the job cancel.
            builder.setOnDismissListener {
                customJob?.cancel()
            }

            (builder.background as? MaterialShapeDrawable)?.setCornerSize(AppDeviceHelper.dpToPx(8f))
            // Any Throwable from create, show or the resize is swallowed. The returned dialog can
            // therefore be non-null even though it never appeared.
            try {
                dialog = builder.create()
                if (showLoading) {
                    dialog?.setOnShowListener { AppStateStore.flagLiveData.value = true }
                    dialog?.setOnDismissListener {
                        customJob?.cancel()
                        AppStateStore.flagLiveData.value = false
                    }
                } else {
                    dialog.setCurrentDialog()
                    // Overrides the listener setCurrentDialog just installed, keeping its reset of
                    // currentDialog and the flag and adding the job cancel.
                    dialog?.setOnDismissListener {
                        customJob?.cancel()
                        currentDialog = null
                        AppStateStore.flagLiveData.value = false
                    }
                }

                dialog?.show()

                dialog?.window?.attributes?.apply {
                    width = AppDeviceHelper.dpToPxInt(280).toInt()
                    gravity = Gravity.CENTER
                    dialog?.window?.attributes = this
                }
            } catch (e: Throwable) {
            }
            return dialog
        }
        return null
    }
}
