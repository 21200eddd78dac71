/*
 * Shows a debug screen that lists games with their SFI enabled state. initData first observes the
 * view model's games LiveData, then asks the view model to load the installed games. The emitted
 * states move the shared extra view through loading, loaded and error. On success, a new
 * SFIAdapter is set on the recycler view. The error view's retry calls the same load again.
 */
package com.zenlelix.rocket.component.debug.sfi

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.zenlelix.rocket.R
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onLoading
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.databinding.ActivitySfiListBinding

class SFIActivity : CommonBaseActivity<ActivitySfiListBinding>() {

    /**
     * Scoped to this activity, so the view model and its list state survive configuration changes.
     */
    private val viewModel: SFIViewModel by viewModels()

    override fun getContentViewId() = R.layout.activity_sfi_list

    override fun getTitleText() = "沙盒SFI开启状态列表"

    override fun initData() {
        // One observer drives the shared extra view. Loading and error show it and set their
        // state; success only changes it.
        viewModel.getGames().observe(this) {
            it.onLoading {
                binding.appActSfiCommonExtra.show()
                binding.appActSfiCommonExtra.updateState(ExtraState.LOADING, null) {}
            }
            it.onSuccess {
                binding.appActSfiCommonExtra.updateState(ExtraState.LOADED, null) {}
                // A null list shows as empty. A fresh adapter replaces the old one on every
                // success.
                binding.recyclerView.adapter = SFIAdapter(it.orEmpty())
            }
            it.onError { _, _ ->
                // Shown here too: postValue may have merged the Loading state into this one.
                binding.appActSfiCommonExtra.show()
                binding.appActSfiCommonExtra.updateState(ExtraState.ERROR, null) {
                    viewModel.loadInstalledGames()
                }
            }
        }
        // Starts the first load once the observer is registered. The same view model call also
        // serves as the error retry.
        loadList()
    }

    private fun loadList() {
        viewModel.loadInstalledGames()
    }

    companion object {

        fun start(context: Context) {
            // If findActivity returns null, no activity is started.
            context.findActivity()?.startActivity(Intent(context, SFIActivity::class.java))
        }
    }

}
