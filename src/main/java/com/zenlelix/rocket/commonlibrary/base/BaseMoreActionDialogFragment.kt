/*
 * Shows a bottom sheet that lists the actions a subclass returns from getActions and runs the one
 * the user taps. onCreate sets the style, and onCreateDialog sets dragging plus, in multi-window
 * mode, a fade animation and a forced expand. onCreateView inflates the layout, and onViewCreated
 * then fills in the title, the list and the cancel button. The cancel button and each row ignore
 * clicks that ClickThrottle reports as rapid, and a tapped row dismisses the sheet before running
 * its action.
 */
package com.zenlelix.rocket.commonlibrary.base

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.databinding.ItemMoreActionBinding

abstract class BaseMoreActionDialogFragment(
    private val title: String = ResourceUtils.getString(R.string.tap_booster_more_action),
    private val draggable: Boolean = false,
) : BottomSheetDialogFragment() {

    private var recyclerView: RecyclerView? = null

    private fun bindViews(view: View) {
        recyclerView = view.findViewById<RecyclerView>(R.id.more_action_list)?.apply {
            // getActions is called once for each view creation, and the adapter keeps that list,
            // so later changes in the subclass do not reach the rows.
            adapter = ActionAdapter(getActions())
        }
        view.findViewById<TextView>(R.id.more_action_title)?.apply { text = title }
        view.findViewById<View>(R.id.more_action_cancel)?.setOnClickListener { _ ->
            if(!ClickThrottle.isRapidClick()) {
                dismiss()
            }
        }
    }

    private fun expandSheet(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the dialog's own title bar, since the layout supplies a title
        // view.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // This applies in every window mode, so with the default of false the sheet cannot be
        // dragged down.
        bottomSheetDialog?.behavior?.isDraggable = draggable
        // isInMultiWindowMode needs API 24 (N), so older devices skip this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity?.isInMultiWindowMode == true) {
            bottomSheetDialog?.window?.setWindowAnimations(R.style.FadeInOutAnimation)
            bottomSheetDialog?.setDismissWithAnimation(true)
            bottomSheetDialog?.behavior?.let { bottomSheetBehavior ->
                bottomSheetBehavior.skipCollapsed = true
                // With a zero peek height and skipCollapsed set, the sheet has no collapsed state
                // to rest in.
                bottomSheetBehavior.peekHeight = 0
                // The expand is posted so that it runs on a later pass of the UI thread, not while
                // the dialog is still being built.
                bottomSheetDialog.window?.decorView?.post {
                    expandSheet(bottomSheetBehavior)
                }
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_more_action, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    protected abstract fun getActions(): List<Action>

    private inner class ActionAdapter(private val data: List<Action>) : RecyclerView.Adapter<ActionViewHolder>() {

        override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
            holder.bind(data[position])
            holder.binding.root.setOnClickListener { _ ->
                if (!ClickThrottle.isRapidClick()) {
                    // The sheet is dismissed first, then the action runs. The item is looked up by
                    // the bound position, which matches because the list never changes.
                    dismiss()
                    data[position].action()
                }
            }
        }

        override fun getItemCount(): Int = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
            val binding = ItemMoreActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ActionViewHolder(binding)
        }

    }

    private inner class ActionViewHolder(val binding: ItemMoreActionBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(action: Action) {
            // action.icon is a drawable resource id drawn left of the text, and 0 leaves the text
            // without an icon.
            binding.action.setCompoundDrawablesWithIntrinsicBounds(action.icon, 0, 0, 0)
            binding.action.text = action.title
            binding.vipTag.visibility = if (action.needPaidVip) View.VISIBLE else View.GONE
            binding.subTitle.text = action.subTitle
            // A null or empty subtitle hides its view.
            binding.subTitle.visibility = if (action.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    }

    /**
     * Describes one row of the sheet; the action lambda runs only after a tap that is not
     * throttled.
     */
    data class Action(
        val icon: Int,
        val title: String,
        val subTitle: String? = null,
        val needPaidVip: Boolean = false,
        val action: () -> Unit,
    )

}
