/*
 * Shows a PrimaryDialog and reports what the user does through one Int callback: -2 for the right
 * button, -4 for the left, and -1 for a dismissal by neither button (close icon, back key, outside
 * touch). Every dismissal then adds -3. The button listeners set their button's tag before
 * dismissing, and DismissListener reads those tags to tell a button dismissal from a cancel. So a
 * right tap delivers -2 then -3, and a cancel delivers -1 then -3.
 */
package com.taptap.compat.account.base.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import com.taptap.compat.account.base.click.ClickGuard

object PrimaryDialogHelper {

    @JvmOverloads
    fun show(
        context: Context?,
        leftText: String?,
        rightText: String?,
        title: String?,
        content: String?,
        useDefaultTitle: Boolean = true,
        cancelable: Boolean = true,
        views: Array<View>? = null,
        resultBack: (result: Int) -> Unit
    ) {
        // With a null context nothing is shown and resultBack is never called.
        if (context == null) return
        val dialog = PrimaryDialog(
            context = context,
            themeResId = 0,
            leftText = leftText,
            rightText = rightText,
            title = title,
            content = content,
            cancelable = cancelable,
            useDefaultTitle = useDefaultTitle
        )
        // A view with no layout params gets -1 width and -2 height, which are match_parent and
        // wrap_content. It is then added to the container the dialog emptied.
        views?.forEach { view ->
            if (view.layoutParams == null) {
                view.layoutParams = LinearLayout.LayoutParams(-1, -2)
            }
            dialog.binding.dialogContainer.addView(view)
        }
        dialog.binding.dialogBtnRight.setOnClickListener(
            RightButtonClickListener(
                resultBack = resultBack,
                dialog = dialog
            )
        )
        dialog.binding.dialogBtnLeft.setOnClickListener(
            LeftButtonClickListener(
                resultBack = resultBack,
                dialog = dialog
            )
        )
        dialog.setOnDismissListener(
            DismissListener(
                dialog = dialog,
                resultBack = resultBack
            )
        )
        dialog.show()
    }

    class RightButtonClickListener(
        private val resultBack: (result: Int) -> Unit,
        private val dialog: PrimaryDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // When ClickGuard reports a fast click, the tap is dropped: there is no callback and
            // no dismiss.
            if (ClickGuard.isFastClick()) return
            resultBack(-2)
            // The tag must be set before dismiss so DismissListener treats this as a button
            // dismissal and skips -1.
            dialog.binding.dialogBtnRight.tag = Object()
            dialog.dismiss()
        }
    }

    class LeftButtonClickListener(
        private val resultBack: (result: Int) -> Unit,
        private val dialog: PrimaryDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickGuard.isFastClick()) return
            // The left button reports -4. Dismissing adds -3.
            resultBack(-4)
            dialog.binding.dialogBtnLeft.tag = Object()
            dialog.dismiss()
        }
    }

    /**
     * This keeps its own PrimaryDialog reference because the onDismiss parameter is only a
     * DialogInterface and has no binding.
     */
    internal class DismissListener(
        private val dialog: PrimaryDialog,
        private val resultBack: (result: Int) -> Unit
    ) : DialogInterface.OnDismissListener {

        override fun onDismiss(dialog: DialogInterface) {
            if (this.dialog.binding.dialogBtnLeft.tag == null) {
                // 非取消按钮和确认按钮情况下，关闭按钮，两者都有点击过后不能再算close
                // 通过是否为辅助参数来判断是否为取消事件
                if (this.dialog.binding.dialogBtnRight.tag == null) {
                    resultBack(-1)
                }
            }
            // -3 is sent on every dismissal, including ones caused by a button.
            resultBack(-3)
        }
    }

}
