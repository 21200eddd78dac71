/*
 * Shows a pull-to-refresh list of booster nodes for one game and lets the user switch to another.
 * State comes from BoostNodeViewModel, and each state change rebuilds the Epoxy list through
 * invalidate and the async controller. List items that attach register here under their node id,
 * so ping values from the view model's delayLiveData can be pushed to them. While BriroRex is
 * boosting, picking a node asks for confirmation first. Booster events hide the loading area or
 * close the screen.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.withState
import com.brirorex.analytics.AnalyticsEvent
import com.brirorex.analytics.AnalyticsTracker
import com.zenlelix.rocket.commonlibrary.log.ScreenUrlProvider
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.utils.ResourceUtils
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.node.BoosterNodeV2Bean
import com.zenlelix.rocket.commonlibrary.utils.BoosterEventListener
import com.zenlelix.rocket.commonlibrary.utils.StringResolver
import com.zenlelix.rocket.commonlibrary.utils.findActivity
import com.zenlelix.rocket.commonlibrary.utils.start
import com.zenlelix.rocket.commonlibrary.view.DialogHelper
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.brirorex.BriroRex
import com.zenlelix.rocket.brirorex.aidl.BoosterReport
import kotlinx.android.synthetic.main.boost_activity_node.*
import org.kodein.di.generic.instance

class BoostNodeActivity : CommonBaseActivity(), MvRxView, BoosterEventListener {

    /**
     * Created on first use, so invalidate, setupViews and onDestroy all share one controller
     * instance.
     */
    private val controllerLazy = lazy {
        createController()
    }

    private val viewModeFactory: ViewModelProvider.Factory by BaseApplication.instance.di.instance()

    /**
     * Scoped to this activity and built with the injected factory; the viewModel delegate below
     * reads it.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, viewModeFactory).get(BoostNodeViewModel::class.java)
    }

    private var appId: String? = null

    /**
     * 用于临时缓存已记录的节点
     */
    private val nodeItems = mutableListOf<NodeItem>()
    /**
     * Replaced in observeState by the "gameId" extra. screenUrl appends it, so gameId 42 yields
     * the provider's URL followed by "42".
     */
    private var gameId: Long? = 0L

    override val screenUrl: String
        get() = ScreenUrlProvider.get() + gameId

    override fun getPageTitle(): String = getString(R.string.nodeListPageTitle)

    override fun initViews() {
        // setupViews runs first so the refresh layout and recycler view exist before the state
        // subscription starts building models.
        setupViews()
        observeState()
        registerBoostListener()
        AnalyticsTracker.trackPageView(this)
    }

    override fun invalidate() {
        // MvRx calls this on state changes; the models themselves are built in
        // EpoxyController.buildModels.
        controllerLazy.value.requestModelBuild()
    }

    override fun getLayoutResId(): Int {
        return R.layout.boost_activity_node
    }

    override fun onBoosterReport(gameId: Long, report: BoosterReport?) {
        // Any booster report closes the screen, whatever its gameId.
        finish()
    }

    override fun onBoosterFinish(gameId: Long) {
        // Hides the loading area that the change-node dialog shows when a node is applied during
        // boosting.
        loading_area.visibility = View.INVISIBLE
    }

    private fun createController(): AsyncEpoxyController {
        return EpoxyController(this)
    }

    private fun registerBoostListener() {
        BriroRex.addGameBoosterListener(this)
    }

    private fun observeState() {
        // Both extras are written by launch in the companion object.
        this.gameId = intent.getLongExtra("gameId", 0L)
        this.appId = intent.getStringExtra("appId")
        viewModel.subscribe {
            // Stops the pull-to-refresh spinner once the request is no longer Loading.
            if (it.request !is Loading) {
                runOnUiThread { findViewById<SwipeRefreshLayout>(R.id.nodeSrl).isRefreshing = false }
            }
            // The list is rebuilt only when the refresh indicator is no longer shown.
            if (!findViewById<SwipeRefreshLayout>(R.id.nodeSrl).isRefreshing) {
                postInvalidate()
            }
        }
        viewModel.refresh()
        // The map is keyed by node id. For example, {"a" to 35} sends 35 to the registered item
        // whose nodeId is "a", and items missing from the map keep their value.
        viewModel.delayLiveData.observe(this, {
            // Iterates over a copy, so changes to nodeItems made during updatePing cannot disturb
            // the loop.
            val currentNodes = nodeItems.toList()
            currentNodes.forEach { nodeItem ->
                it[nodeItem.nodeId]?.run {
                    nodeItem.updatePing(this)
                }
            }
        })
    }

    private fun setupViews() {
        setBackIconResource(R.drawable.ic_close)
        findViewById<SwipeRefreshLayout>(R.id.nodeSrl).apply {
            setOnRefreshListener {
                // A manual refresh uses the default force value of the view model's refresh.
                refreshNodes()
            }
            setColorSchemeColors(ResourceUtils.getColor(this@BoostNodeActivity, R.color.TapBlue))
        }

        recyclerView = findViewById<EpoxyRecyclerView>(R.id.nodeErv).apply {
            layoutManager = LinearLayoutManager(this@BoostNodeActivity)
            setController(controllerLazy.value)
        }
    }

    private fun reportScreenView() {
        AnalyticsEvent().apply {
            enter(screenUrl)
            eventType("OtherView")
            subEventType("NodeDialog")
            addGameId(appId)
            report()
        }
    }

    private fun refreshNodes() {
        viewModel.refresh()
    }

    /**
     * On confirm, a running booster first gets applyBoostNode and shows the loading area, then
     * switchNode runs and a click event is reported. Cancel does nothing, and a screen view is
     * reported as soon as the dialog opens.
     */
    private fun showChangeNodeDialog(bean: BoosterNodeV2Bean) {
        val msg = StringResolver.getFormattedString(R.string.alertNodeListChangeNodeContent)
        val ok = StringResolver.getFormattedString(R.string.alertNodeListChangeButtonTextOk)
        val cancel = StringResolver.getFormattedString(R.string.alertNodeListChangeButtonTextCancel)
        DialogHelper.showCustomDialog(
            this,
            null,
            msg,
            ok,
            cancel,
            {
                if (BriroRex.isBooster()) {
                    viewModel.applyBoostNode(bean)
                    loading_area.visibility = View.VISIBLE
                }
                viewModel.switchNode(bean)
                AnalyticsEvent().apply {
                    enter(screenUrl)
                    eventType("OtherClick")
                    subEventType("NodeDlgClick")
                    addGameId(appId)
                    addParams("boosterID", gameId?.toString())
                    reportClick()
                }
            },
            {
            }
        )
        reportScreenView()
    }

    private val viewModel by viewModelLazy

    /**
     * Keeps one entry per nodeId. A newer item replaces the old one and moves to the end of the
     * list.
     */
    private fun addOrReplaceNode(item: NodeItem) {
        val findNode = nodeItems.firstOrNull { it1 -> it1.nodeId == item.nodeId }
        if (findNode == null) {
            nodeItems.add(item)
        } else {
            nodeItems.remove(findNode)
            nodeItems.add(item)
        }
    }

    private lateinit var recyclerView: EpoxyRecyclerView

    override fun onDestroy() {
        // Stops pings, drops any pending model build and unregisters the booster listener before
        // the activity is torn down.
        viewModel.cancelPing()
        controllerLazy.value.cancelPendingModelBuild()
        BriroRex.removeGameBoosterListener(this)
        super.onDestroy()
    }

    private class EpoxyController(private val activity: BoostNodeActivity) : AsyncEpoxyController() {

        override fun buildModels() {
            // Reads the current state synchronously; while a request is Loading, only the single
            // loading model is shown.
            withState(activity.viewModel) { state ->
                if (state.request is Loading) {
                    add(LoadingModel().apply {
                        id("loading")
                    })
                } else {
                    state.nodeList.forEachIndexed { _, nodeBean ->
                        add(NodeItemModel().apply {
                            // The model id is the node name, and the same name is compared with
                            // BriroRex.getNodeId() in onNodeClick.
                            id(nodeBean.name)
                            bean(nodeBean)
                            selectedId(state.selectedId)
                            onNodeClick {
                                // Tapping the node BriroRex already uses, matched by name, does
                                // nothing.
                                if (BriroRex.getNodeId() == it.name) {
                                    return@onNodeClick
                                }
                                // A change made while boosting must be confirmed in the dialog;
                                // otherwise the node is switched directly.
                                if (BriroRex.isBooster()) {
                                    activity.showChangeNodeDialog(it)
                                } else {
                                    activity.viewModel.switchNode(it)
                                }
                            }
                            onNodeItemAttached {
                                // Registers attached items so that ping updates from delayLiveData
                                // reach them.
                                activity.addOrReplaceNode(it)
                            }
                            marginTop(12f)
                            marginStart(16f)
                            marginEnd(16f)
                        })
                    }
                }
            }
        }
    }

    companion object {
        fun launch(context: Context, gameId: Long, gameSlug: String?) {
            // Returns without starting anything when no activity can be found from the context.
            val activity = context.findActivity() ?: return
            Intent(context, BoostNodeActivity::class.java).apply {
                putExtra("gameId", gameId)
                putExtra("appId", gameSlug)
            }.let {
                start(activity, it)
            }
        }
    }
}
