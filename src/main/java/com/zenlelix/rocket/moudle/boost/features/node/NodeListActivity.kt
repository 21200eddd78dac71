/*
 * Shows the list of boost nodes for one game and lets the user pick a node by hand or switch on
 * automatic node selection. The activity reads the game id from its intent, binds it to
 * NodeListViewModel, and hands node clicks from NodeListAdapter to handleNodeClick and then
 * switchNode. The auto switch goes through autoSelectNode. Every choice ends in
 * viewModel.saveBoosterNode, where a null node stands for automatic selection. Disabled nodes, and
 * an empty list of enabled nodes, go through showGetBoostTimeDialog, which either shows a reward
 * guide or starts a purchase before retrying.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.action.BoostActions
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterNodeBean2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType
import com.zenlelix.rocket.commonlibrary.membership.detectCardType
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.commonlibrary.window.RewardGuideHost
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import com.zenlelix.rocket.commonlibrary.user.CardTypeProvider
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.databinding.BoostActivityNodeListBinding
import com.zenlelix.rocket.moudle.boost.features.node.adapter.NodeListAdapter
import com.zenlelix.rocket.moudle.boost.features.node.view.NodeStateView
import com.zenlelix.rocket.moudle.boost.features.node.viewmodel.NodeListViewModel
import kotlinx.coroutines.launch
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import org.kodein.di.instance

class NodeListActivity : CommonBaseActivity<BoostActivityNodeListBinding>() {

    companion object {
        fun start(context: Context, gameId: Long, appId: String?, packageName: String) {
            // The activity starts only when findActivity finds one behind the given context;
            // otherwise the call does nothing.
            context.findActivity()?.let { ctx ->
                val intent = Intent(context, NodeListActivity::class.java)
                intent.putExtra(EXTRA_GAME_ID, gameId)
                intent.putExtra(EXTRA_APP_ID, appId)
                intent.putExtra(EXTRA_PACKAGE_NAME, packageName)
                ctx.startActivityWithPath(intent)
            }
        }

        private const val EXTRA_GAME_ID = "gameId"
        private const val EXTRA_APP_ID = "appId"
        private const val EXTRA_PACKAGE_NAME = "package"
    }

    override fun getContentViewId(): Int = R.layout.boost_activity_node_list

    override fun getName(): String {
        // Used as the analytics path for every event on this page, so it reads gameId, which is
        // only correct after readIntentExtras has run.
        return "/BoostingPage/NodeList/${gameId}"
    }

    override fun getTitleText(): String = getString(R.string.nodeListPageTitle)

    private val viewModel: NodeListViewModel by viewModels()
    private val userData: CardTypeProvider by BaseApplication.instance.di.instance()
    private var appId: String? = null
    private lateinit var nodeListAdapter: NodeListAdapter
    /**
     * Stays 0 until readIntentExtras assigns it from the intent or from the game currently being
     * boosted.
     */
    private var gameId: Long = 0L
    /**
     * True only until the first refreshList call, so only the first onResume shows the loading
     * view; every later resume refreshes silently.
     */
    private var refreshOnResume = true

    override fun initData() {
        // Must run first, because the adapter built in setupList and getName both depend on the
        // bound game id.
        readIntentExtras()
        setupList()
        setupListeners()
    }

    private fun readIntentExtras() {
        // When the caller passed no game id, the game currently being boosted is used instead.
        gameId = intent.getLongExtra(EXTRA_GAME_ID, BoostServer.INSTANCE.getBoostingGameId())
        appId = intent.getStringExtra(EXTRA_APP_ID)
        intent.getStringExtra(EXTRA_PACKAGE_NAME)
        viewModel.bindToGameId(gameId)
    }

    private fun setupList() {
        setBackIcon(R.drawable.ic_gb_close)
        setRightIcon(R.drawable.ic_gb_refresh)
        setRightIconVisibility(View.VISIBLE)

        nodeListAdapter = NodeListAdapter(viewModel) { bean ->
            handleNodeClick(bean)
        }

        // Pull-to-refresh is turned off; the right toolbar icon is the only manual refresh.
        binding?.tapListView?.controller?.getRefreshView()?.isEnabled = false
        binding?.tapListView?.setLayoutManager(LinearLayoutManager(this))
        binding?.tapListView?.bindAdapter(nodeListAdapter, false)
        binding!!.tapListView.setCommonExtraView(NodeStateView(this))
        binding!!.tapListView.configureRecycler { }

        logActivityEvent()
    }

    private fun handleNodeClick(node: BoosterNodeBean2?) {
        // A true value here means automatic selection is on, and manual node clicks are then
        // ignored.
        val isBoosterSelected = viewModel.getMissingBoosterLive().value == true

        // A null bean from the adapter offers boost time, and a successful purchase reloads the
        // list.
        if (node == null) {
            showGetBoostTimeDialog(doPurchase = { refreshList() })
            return
        }

        if (isBoosterSelected) return

        // Clicking the node that is already selected changes nothing and logs no click.
        if (viewModel.getSelectedNode()?.id == node.id) return

        AnalyticsEventBuilder().apply {
            setPath(getName())
            setAction("OtherClick")
            setType("NodeClick")
            setIdentify(node.id)
            putParam("context", node.city)
            putParam("boosterID", gameId)
            putParam("is_boosting", BoostServer.INSTANCE.isBoosting())
            logClick()
        }

        switchNode(node)
    }

    private fun setupListeners() {
        // The switch stays disabled until the view model first publishes the auto-selection state,
        // so the user cannot toggle it before that state is known.
        binding?.autoBoostSwitch?.isEnabled = false
        binding?.autoBoostSwitch
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked == viewModel.getMissingBoosterLive().value) return@setOnCheckedChangeListener
                val nodes = viewModel.getNodes()
                if (nodes.isNullOrEmpty()) return@setOnCheckedChangeListener
                val availableNodes = viewModel.getNodes().filter { !it.disable }
                // With no enabled node and no node flagged isBooster, the user must first get
                // boost time. Cancelling sets the switch back to its previous position.
                if (availableNodes.isEmpty() && !viewModel.isBoosterSelected()) {
                    showGetBoostTimeDialog(
                        cancel = { binding?.autoBoostSwitch?.isChecked = !isChecked },
                        doPurchase = { cardType -> autoSelectNode(isChecked, cardType) }
                    )
                } else {
                    autoSelectNode(isChecked)
                }
            }

        // The first emission ends the initial loading. Both observers run on every emission, but
        // only the first one has any lasting effect here.
        viewModel.getMissingBoosterLive().observe(this) {
            binding?.autoBoostSwitch?.isEnabled = true
            binding?.loading?.hide()
        }

        viewModel.getMissingBoosterLive().observe(this) {
            binding?.autoBoostSwitch?.isChecked = it
        }
    }

    override fun onResume() {
        super.onResume()
        refreshList(refreshOnResume)
    }

    override fun onRightIconClick(view: View) {
        refreshList()
    }

    /**
     * 刷新节点
     */
    private fun refreshList(showLoading: Boolean = true) {
        if (showLoading) {
            binding?.loading?.show()
        }
        // The false argument is passed to the list controller's refresh; the loading view shown
        // above is hidden again by the observer in setupListeners.
        binding?.tapListView?.controller?.refreshListAndSpinner(false)
        refreshOnResume = false
    }

    private fun switchNode(node: BoosterNodeBean2?) {
        val onClickAfterLogin = {
            switchNodeAction(node)
        }

        when {
            // A disabled node needs the card types it lists. After a purchase the node is retried
            // as a copy with disable set to false, so the call falls through to the branches
            // below.
            node != null && node.disable -> {
                showGetBoostTimeDialog(
                    rewardTypes = node.cardType,
                    doPurchase = { switchNode(node.copy(disable = false)) },
                    from = node.id
                )
            }

            // Changing nodes while a booster node is already in use needs confirmation whenever
            // BoosterState2 asks for it. The impression is logged as soon as the dialog is shown,
            // whatever the user answers.
            BoosterState2.shouldConfirmNodeChange() && viewModel.isBoosterSelected() -> {
                val title = ResourceUtils.getString(R.string.alertNodeListChangeNodeContent)
                val btnOk = ResourceUtils.getString(R.string.alertNodeListChangeButtonTextOk)
                val btnCancel = ResourceUtils.getString(R.string.alertNodeListChangeButtonTextCancel)
                DialogFactory.showButtonsDialog(
                    this,
                    null,
                    title,
                    btnOk,
                    btnCancel,
                    onConfirm = { onClickAfterLogin() }
                )
                AnalyticsEventBuilder().apply {
                    setPath(getName())
                    setAction("OtherView")
                    setType("NodeDialog")
                    setIdentify(appId)
                    logImpression()
                }
            }

            else -> {
                onClickAfterLogin()
            }
        }
    }

    private fun switchNodeAction(node: BoosterNodeBean2?) {
        viewModel.saveBoosterNode(node)
    }

    private fun showGetBoostTimeDialog(
        rewardTypes: List<Int>? = viewModel.getNodes().mapNotNull { it.cardType }.flatten(),
        cancel: () -> Unit = {},
        doPurchase: (CardType) -> Unit = {},
        from: String? = null
    ) {
        val iPaymentServer: PaymentService by BaseApplication.instance.di.instance()
        val dialogProvider: RewardGuideHost by BaseApplication.instance.di.instance()
        val extras = hashMapOf(
            "identify" to from.orEmpty(),
            "trigger" to "ChangeNode"
        )
        // A NORMAL_VIP requirement opens the reward guide. Any other requirement starts a purchase
        // whose results are collected while the activity's lifecycle scope is active.
        if (rewardTypes != null && rewardTypes.contains(CardType.NORMAL_VIP.ordinal)) {
            dialogProvider.showRewardGuideDialog(
                this,
                { doPurchase(CardType.NORMAL_VIP) },
                { cancel() },
                cancel,
                extras = extras
            )
        } else {
            lifecycleScope.launch {
                iPaymentServer.purchaseWithExtras(this@NodeListActivity, PayFailReason.DEFAULT, HashMap<String?, String?>(extras))
                    .collect { result ->
                        // Only a completed purchase (code 0) grants the card.
                        result.onSuccess { if (it?.code == 0) doPurchase(CardType.NORMAL_VIP) }
                    }
            }
        }
    }

    /**
     * 自动选择节点
     */
    internal fun autoSelectNode(
        autoBoost: Boolean,
        payType: CardType? = userData.observeCardType().value?.let { detectCardType(it) }
    ) {
        // Logged before the branch, so turning automatic selection on and turning it off are both
        // recorded; is_cancel carries the new switch state.
        AnalyticsEventBuilder().apply {
            setPath(getName())
            setAction("AutoNode")
            setIdentify(appId)
            putParam("boosterID", gameId)
            putParam("is_cancel", autoBoost)
            putParam("is_boosting", BoostServer.INSTANCE.isBoosting())
            logPerform()
        }
        // A checked switch means automatic selection is being turned on, which saves a null node
        // instead of picking one.
        if (autoBoost) {
            showCancelAutoBoostDialog()
            return
        }
        // Selection order is the node flagged isBooster first, then the enabled node, not full,
        // with the lowest bandWeight. After that comes the lowest bandWeight among nodes whose first card
        // type ordinal is at most payType's ordinal, with null counted as 0. For example, with
        // payType ordinal 1, cardType [2] is excluded and [0] or null qualify. If all three find
        // nothing, null is saved.
        var nodeBean = viewModel.getNodes().firstOrNull { it.isBooster }
        if (nodeBean == null) {
            nodeBean = viewModel.getNodes()
                .filter { !it.disable && it.bandwidthState != BoosterNodeBean2.BandwidthState.Full }
                .minByOrNull { it.bandWeight }
        }
        if (nodeBean == null) {
            nodeBean = viewModel.getNodes()
                .filter { (it.cardType?.firstOrNull() ?: 0) <= (payType?.ordinal ?: 0) }
                .minByOrNull { it.bandWeight }
        }
        // Saving the chosen node, even a null one, and then refreshing redraws the list with the
        // new selection.
        viewModel.saveBoosterNode(nodeBean)
        refreshList()
    }

    private fun showCancelAutoBoostDialog() {
        // Confirming saves a null node, which turns on automatic selection, and may then reopen
        // the boost window.
        val setAutoBoost = {
            cancelCheck(true)
        }
        // Confirmation is asked only when BoosterState2 requires it and a node is already being
        // used. Declining unchecks the switch again.
        if (BoosterState2.shouldConfirmAutoNode() && viewModel.isBoosterSelected()) {
            val title = ResourceUtils.getString(R.string.tap_booster_open_auto_boost_title)
            val btnOk = ResourceUtils.getString(R.string.alertNodeListChangeButtonTextOk)
            val btnCancel = ResourceUtils.getString(R.string.alertNodeListChangeButtonTextCancel)
            DialogFactory.showButtonsDialog(
                this,
                null,
                title,
                btnOk,
                btnCancel,
                onConfirm = { setAutoBoost() },
                cancel = { cancelCheck(false) }
            )
        } else {
            setAutoBoost()
        }
    }

    private fun showGameDetail() {
        refreshList()
        // The boost window reopens only while a booster node is still selected, using the game
        // currently being boosted and its launch config.
        if (viewModel.isBoosterSelected()) {
            BoostActions.openBoostWindowByPkg(
                this,
                GameBean(gameId = BoostServer.INSTANCE.getBoostingGameId(), gameType = BoostServer.INSTANCE.getLaunchConfig())
            )
        }
    }

    /**
     * The true path saves a null node and refreshes the list. The false path only resets the
     * switch, and the observer in setupListeners later brings it back in line with the view model.
     */
    private fun cancelCheck(run: Boolean) {
        if (run) {
            viewModel.saveBoosterNode(null)
            showGameDetail()
        } else {
            binding?.autoBoostSwitch?.isChecked = false
        }
    }
}
