/*
 * Dialog built from dialog_hint with a title, content text and two buttons. init sets the content
 * view during construction, and the setters look up their views by id inside it. The window has no
 * title bar, a transparent background and full width, and taps outside close it.
 */
package com.taptap.installer.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import com.taptap.installer.R

class HintDialog(ctx: Context, theme: Int = 0) : Dialog(ctx, theme) {

    fun setDialogTitle(@StringRes res: Int) {
        (findViewById(R.id.dialog_title) as TextView).setText(res)
    }

    fun setContent(content: String) {
        (findViewById(R.id.dialog_content) as TextView).text = content
    }

    /**
     * A null listener clears any click handler set on the button before.
     */
    fun setLeftButton(@StringRes res: Int, onClick: ((View) -> Unit)?) {
        (findViewById(R.id.dialog_btn_left) as TextView).apply {
            setText(res)
            setOnClickListener(onClick)
        }
    }

    fun setRightButton(@StringRes res: Int, onClick: ((View) -> Unit)?) {
        (findViewById(R.id.dialog_btn_right) as TextView).apply {
            setText(res)
            setOnClickListener(onClick)
        }
    }

    init {
        // The title feature must be requested before setContentView, otherwise the window throws.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // With a transparent window background, only the layout's own background shows.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_hint)
        //设置横向全屏
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Both Back and a touch outside dismiss the dialog.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

}
