/*
 * Shows the sandbox plugin screen by observing the plugin list in an activity-scoped view model
 * and splitting it into two lists. onViewCreated wires the views and the observer. onResume asks
 * the view model to load only while it holds no value yet. Each emission goes to onPluginsChanged,
 * which swaps the loading, error and main views and fills the adapters. The binding exists only
 * between onCreateView and onDestroyView, so every view access goes through a safe call and does
 * nothing outside that window.
 */
package com.zenlelix.rocket.component.tapbox.feature.plugins

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.extension.logFragmentEvent
import com.zenlelix.rocket.commonlibrary.sandbox.SandboxEnvironment
import com.zenlelix.rocket.commonlibrary.protocol.log.ScreenUrlProvider
import com.zenlelix.rocket.component.tapbox.databinding.TapboxFragmentPluginListBinding
import com.zenlelix.rocket.component.tapbox.info.PluginInfo
import org.kodein.di.instance

class TapBoxPluginFragment : Fragment(), ScreenUrlProvider {
    private val viewModel: TapBoxPluginViewModel by activityViewModels()
    private val sandboxEnvironment: SandboxEnvironment by BaseApplication.instance.di.instance()

    private val navArgs: TapBoxPluginFragmentArgs by navArgs()

    /**
     * Both adapters get the same installStates map from the view model; being lazy fields of the
     * fragment, they are built once and reused when the view is recreated.
     */
    private val gmsAdapter by lazy { PluginListAdapter(installStateMap = viewModel.installStates, moreAction = ::showMoreAction) }
    private val otherAdapter by lazy { PluginListAdapter(installStateMap = viewModel.installStates, moreAction = ::showMoreAction) }

    private var binding: TapboxFragmentPluginListBinding? = null

    override fun getScreenUrl(): String? = "/Sandbox/Plugins"

    private fun showMoreAction(plugin: PluginInfo) {
        TapBoxPluginMoreActionDialogFragment().apply {
            arguments = TapBoxPluginMoreActionDialogFragmentArgs(plugin.packageName).toBundle()
            // The tag carries the package name, so each plugin's dialog gets its own tag in the
            // child fragment manager.
            show(this@TapBoxPluginFragment.childFragmentManager, "PluginMoreAction-${plugin.packageName}")
        }
    }

    private fun observeViewModel() {
        viewModel.plugins.observe(viewLifecycleOwner, ::onPluginsChanged)
    }

    private fun onPluginsChanged(plugins: List<PluginInfo>) {
        // Loading is hidden on every emission; an empty list counts as the error state rather than
        // an empty screen.
        binding?.pluginLoadingView?.hide()
        if (plugins.isEmpty()) {
            binding?.pluginErrorView?.show()
            binding?.pluginMain?.hide()
        } else {
            binding?.pluginErrorView?.hide()
            binding?.pluginMain?.show()
            updatePluginLists(plugins)
        }
    }

    private fun setupViews() {
        binding?.apply {
            closeButton.setOnClickListener {
                // Rapid repeated taps are dropped, so finish is not triggered twice.
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                activity?.finish()
            }

            neededPluginList.adapter = gmsAdapter
            otherPluginList.adapter = otherAdapter

            // Retry reloads and shows the spinner; the result comes back through the plugins
            // observer, which hides the spinner again.
            pluginErrorView.setErrorTextClick {
                viewModel.loadPluginsInfo()
                pluginErrorView.hide()
                pluginLoadingView.show()
            }
        }
    }

    // GMS plugins fill the first list; the others carry the expand-permission flag from the nav args.
    @SuppressLint("NotifyDataSetChanged")
    private fun updatePluginLists(plugins: List<PluginInfo>) {
        // Every non-GMS source lands here. autoDownload on the next line comes straight from the
        // "autoDownload" key: a missing key or null arguments give false, since null == true is
        // false.
        val otherPlugins = plugins.filter { it.type != PluginInfo.PluginSource.GMS }.map { it.copy(permissionExpanded = navArgs.expandPermission) }
        val gmsPlugins = plugins.filter { it.type == PluginInfo.PluginSource.GMS }.map { it.copy(autoDownload = arguments?.getBoolean("autoDownload") == true) }
        // The list is replaced in place and the whole adapter is redrawn, so no stale rows remain.
        gmsAdapter.list.clear()
        gmsAdapter.list.addAll(gmsPlugins)
        gmsAdapter.notifyDataSetChanged()

        // With no non-GMS plugins, the title and list are hidden but the adapter keeps its
        // previous rows.
        if (otherPlugins.isNotEmpty()) {
            binding?.otherPluginsTitle?.show()
            binding?.otherPluginList?.show()
            otherAdapter.list.clear()
            otherAdapter.list.addAll(otherPlugins)
            otherAdapter.notifyDataSetChanged()
        } else {
            binding?.otherPluginsTitle?.hide()
            binding?.otherPluginList?.hide()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding is stored before its root is returned, so setupViews in onViewCreated finds
        // it set.
        TapboxFragmentPluginListBinding.inflate(inflater, container, false).also { binding = it }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references; later safe calls on it become no-ops.
        binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // A value already present means no reload, so returning to the screen keeps the earlier
        // list.
        if (viewModel.plugins.value == null) {
            viewModel.loadPluginsInfo()
        }
        // The other list is rebound on every resume, even when no reload happened.
        otherAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The observer is tied to the view lifecycle, so it is registered once per view and
        // removed when that view is destroyed.
        observeViewModel()
        logFragmentEvent()
    }
}
