/*
 * Builds the more-action menu for one plugin, chosen by the packageName navigation argument. It
 * reads the plugin list and the per-package install states held by the activity-scoped
 * TapBoxPluginViewModel. The menu can offer a delete action for an installed GMS-source plugin. It
 * can also offer a remove-download action when the plugin is not installed, a download task exists
 * and no install is running.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.base.BaseMoreActionDialogFragment
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.download.DownloadRepository
import com.zenlelix.rocket.component.tapbox.R
import com.zenlelix.rocket.component.tapbox.feature.plugins.helper.TapBoxPluginHelper
import com.zenlelix.rocket.component.tapbox.info.InstallStatus
import com.zenlelix.rocket.component.tapbox.info.PluginInfo
import com.zenlelix.rocket.packagemanager.TapPackageManager
import org.kodein.di.instance

class TapBoxPluginMoreActionDialogFragment : BaseMoreActionDialogFragment() {
    private val args by navArgs<TapBoxPluginMoreActionDialogFragmentArgs>()
    private val viewModel by activityViewModels<TapBoxPluginViewModel>()

    // Resolved lazily from the application's DI container
    private val downloadManager: DownloadRepository by BaseApplication.instance.di.instance()

    override fun getActions(): List<BaseMoreActionDialogFragment.Action> {
        // A list that has not loaded yet, or a package missing from it, gives an empty menu.
        val plugins = viewModel.plugins.value ?: return emptyList()
        val pluginInfo = plugins.find { it.packageName == args.packageName } ?: return emptyList()
        val installState = viewModel.installStates[args.packageName]
        val list = ArrayList<BaseMoreActionDialogFragment.Action>()
        val tapBox = pluginInfo.type == PluginInfo.PluginSource.GMS
        val context = requireContext()
        // Only installed GMS-source plugins get the delete action. After the uninstall call, the
        // shared install state is set to NOT_INSTALLED, so observers of the view model's LiveData
        // see the change.
        if (TapPackageManager.getInstance().isPackageInstalled(pluginInfo.packageName, tapBox) && tapBox) {
            list.add(BaseMoreActionDialogFragment.Action(R.drawable.ic_gb_trash, ResourceUtils.getString(R.string.tapbox_plugin_delete_plugin)) {
                TapPackageManager.getInstance().uninstallApp(context, pluginInfo.packageName, tapBox)
                installState?.value = InstallStatus.NOT_INSTALLED
            })
        }
        if (!TapPackageManager.getInstance().isPackageInstalled(pluginInfo.packageName, tapBox) && downloadManager.getTask(pluginInfo.packageName) != null && installState?.value != InstallStatus.INSTALLING) {
            list.add(BaseMoreActionDialogFragment.Action(R.drawable.ic_gb_trash, ResourceUtils.getString(R.string.game_download_delete_pop)) {
                // The install state is checked again when the action runs, because it may have
                // become INSTALLING after the menu was built.
                if (installState?.value != InstallStatus.INSTALLING) {
                    TapBoxPluginHelper.removeDownloadTask(pluginInfo)
                }
            })
        }
        return list
    }
}
