package com.zenlelix.rocket.component.debug

import android.content.DialogInterface
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.commonlibrary.bean.sandbox.TranslateProvider
import com.zenlelix.rocket.commonlibrary.h.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxDataStore
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.component.debug.assistant.DebugViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import n.b.b.n_2

class DebugActivity : BaseComponentActivity() {

    /**
     * Maps the index of the clicked option to a DebugViewModel call. Indices 0–3, 6 and 7 first
     * ask for a number; the others run at once.
     */
    private class InputDialogClickListener(
            private val activity: DebugActivity
    ) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface?, i: Int) {
            when (i) {
                // Options that need a numeric value from the user
                0, 1, 2, 3, 6, 7 -> {
                    // The option list closes before the input dialog opens, so only one dialog is
                    // on screen.
                    di?.dismiss()
                    val editText = EditText(activity)
                    // The signed flag allows negative input, which options 0–2 use to subtract
                    // days.
                    editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                    editText.maxLines = 1
                    val title = when (i) {
                        0, 1, 2 -> "输入时长"
                        3 -> "输入天数"
                        6, 7 -> "输入时间"
                        else -> ""
                    }
                    val msg = when (i) {
                        0, 1, 2 -> "正数为加，负数为减少；单位：天"
                        3 -> "生成本周内的加速记录天数，不包含当天；单位：天"
                        6, 7 -> "时间秒级时间戳；单位：秒"
                        else -> ""
                    }
                    // Timestamp options start from the current time in seconds, e.g.
                    // 1_700_000_000_123 ms becomes 1700000000; other options start empty.
                    editText.setText(if (i == 6 || i == 7) (System.currentTimeMillis() / 1000).toString() else null)
                    DialogFactory.showDialog(activity, title, msg, "确定", "取消",
                            contentView = editText,
                            onConfirm = {
                                activity.lifecycleScope.launch {
                                    val value = editText.text.toString().toLong()
                                    when (i) {
                                        0 -> {
                                            // An empty collect only drives the flow so its work
                                            // runs; emitted values are dropped.
                                            activity.viewModel.addAccelerateTime(value.toInt()).collect { }
                                        }
                                        1 -> {
                                            activity.viewModel.addAccelerateTimeExtra(value.toInt()).collect { }
                                        }
                                        2 -> {
                                            activity.viewModel.addAccelerateTimeBonus(value.toInt()).collect { }
                                        }
                                        3 -> {
                                            activity.viewModel.generateAccelerateRecords(value.toInt()).collect { }
                                        }
                                        6 -> {
                                            // Timestamps keep the full Long, while the other
                                            // options pass value.toInt().
                                            activity.viewModel.setAccelerateTimestamp(value).collect { }
                                        }
                                        7 -> {
                                            activity.viewModel.setAccelerateTimestampRaw(value).collect { }
                                        }
                                    }
                                }
                            })
                }
                else -> {
                    // Indices with no branch below do nothing.
                    activity.lifecycleScope.launch {
                        when (i) {
                            4 -> {
                                activity.viewModel.syncAccelerateRecords().collect { }
                            }
                            5 -> {
                                activity.viewModel.clearAccelerateRecords().collect { }
                            }
                            8 -> {
                                activity.viewModel.resetAccelerate().collect { }
                            }
                            9 -> {
                                activity.viewModel.clearAllAccelerateData().collect { }
                            }
                        }
                    }
                }
            }
        }

    }

    private class SandboxItemSelectedListener(
            private val sandboxStore: SandboxDataStore,
            private val translateProviders: Array<TranslateProvider>
    ) : AdapterView.OnItemSelectedListener {

        /**
         * position indexes translateProviders directly, so the adapter's items must be in the same
         * order as this array.
         */
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            sandboxStore.saveConfig(translateProviders[position])
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}

    }

    // Type token for looking up the game repository provider
    private class GameRepositoryTypeRef : n_2<GameRepositoryProvider>()

    /**
     * Built on first use. ViewModelProvider returns the same DebugViewModel for this activity
     * across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[DebugViewModel::class.java]
    }

}
