/*
 * Shows one recommended game for the task of the activity type passed in the intent, together with
 * a progress strip for that task series and a task button whose label follows the first award's
 * status and the game's install state. initData sets up the header, the loading state and the
 * change-game button, asks the view model for a game, then observes two sources. Each game result
 * goes through bindGame and bindGameInfo. Each activity-list emission redraws the progress strip,
 * the right icon and the task button. wrapGameBean is the shared current game that the button,
 * click handlers, analytics and download callbacks all read. bindGame moves the download callback
 * from the old game to the new one before replacing it.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.taptap.compat.download.DownloadManager as TapDownloadManager
import com.taptap.compat.download.callback.DownloadCallback
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.WelfareCondition
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ext.getSubtitle
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.ext.isCurrentlyBoosting
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.reviews.TapReviewInfo
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.FileSizeFormatter
import com.zenlelix.rocket.commonlibrary.booster.HtmlTextUtils
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.databinding.DialogReceiveRewardSuccessBinding
import com.zenlelix.rocket.commonlibrary.extension.findActivityData
import com.zenlelix.rocket.commonlibrary.extension.formatRelativeTime
import com.zenlelix.rocket.commonlibrary.extension.getActivitiesByType
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel3
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.net.list.extra.ExtraState
import com.zenlelix.rocket.commonlibrary.protocol.ad.ITapADServer
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter as ITapADTaskServer
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.result.onError
import com.zenlelix.rocket.commonlibrary.result.onLoading
import com.zenlelix.rocket.commonlibrary.result.onSuccess
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click.GameActionButtonHelper
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.status.GameActionState
import com.zenlelix.rocket.download.action.InstallState
import com.zenlelix.rocket.download.action.getDownloadBytes
import com.zenlelix.rocket.download.action.getDownloadKey
import com.zenlelix.rocket.download.action.getDownloadStatus
import com.zenlelix.rocket.download.action.getInstallState
import com.zenlelix.rocket.download.action.getTotalSize
import com.zenlelix.rocket.download.action.removeDownload
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.ActivityHotRecommendV2Binding
import com.zenlelix.rocket.extra.event.databinding.LayoutHotRecommendHeaderBinding
import com.zenlelix.rocket.extra.event.databinding.LayoutSwitchTaskGameDialogBinding
import com.zenlelix.rocket.extra.event.features.hotrecommend.viewmodel.HotRecommendViewModel
import com.zenlelix.rocket.extra.event.brirorex.api.TriggerTaskActionStore
import org.kodein.di.instance
import tap.download.task.DownloadStatus
import app.download.DownloadInfo

/**
 * Registers itself as a DownloadCallback under the current game's download key, so that download
 * progress and status changes redraw the task button.
 */
class HotRecommendV2Activity : CommonBaseActivity<ActivityHotRecommendV2Binding>(), DownloadCallback {

    companion object {
        /**
         * The extra key must match the one read by activityType; the type is stored as a
         * serializable extra.
         */
        fun start(context: Context, type: ActivityType) {
            val intent = Intent(context, HotRecommendV2Activity::class.java)
            intent.putExtra("key_activity_type", type)
            context.startActivity(intent)
        }
    }

    private val viewModel: HotRecommendViewModel by viewModels()
    private val iTapADTaskServer: ITapADTaskServer by BaseApplication.instance.di.instance()
    private val iTapADServer: ITapADServer by BaseApplication.instance.di.instance()
    /**
     * Falls back to ActivityTypeTapAD when the extra is missing or is not an ActivityType, so
     * every later lookup has a type.
     */
    private val activityType by lazy {
        intent.getSerializableExtra("key_activity_type") as? ActivityType ?: ActivityType.ActivityTypeTapAD
    }
    /**
     * Performs the download or run action when the task button is pressed for a game whose award
     * cannot be drawn yet.
     */
    private val gameActionButton = GameActionButtonHelper()
    /**
     * Game currently bound; null until the first successful load. Its download key decides which
     * callback is registered, and it is replaced only at the end of bindGame.
     */
    private var wrapGameBean : WrapGameBean? = null
    /**
     * Keeps the appId of the game whose task button was last pressed. setupChangeGame compares it
     * with the current game to decide whether to ask before switching.
     */
    private val eventTracker = TriggerTaskActionStore()

    /**
     * Also used as the analytics path and as the eventType in the ad log, so changing it changes
     * reported data.
     */
    override fun getName(): String = "/RecommendTapAd"

    override fun getTitleText(): String = ""

    override fun getContentViewId(): Int = R.layout.activity_hot_recommend_v2

    /**
     * The id and the numbers are ignored: the button re-reads the byte counts from the game bean.
     * The work is posted to the UI thread because it touches views.
     */
    override fun onProgress(id: String, total: Long, speed: Long, progress: Long) {
        runOnUiThread {
            updateTaskButton()
        }
    }

    override fun onStatusChanged(id: String, status: DownloadStatus, info: DownloadInfo?) {
        runOnUiThread {
            updateTaskButton()
        }
    }

    /**
     * The loading state is shown before the request so the card stays hidden until a result
     * arrives. Both observers are attached after the request is made.
     */
    override fun initData() {
        setupHeader()
        showLoadingState()
        setupChangeGame()
        loadActivityData()
        observeData()
        logActivityEvent()
    }

    /**
     * Drops the callback for the bound game so the download manager stops calling back into this
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        wrapGameBean?.gameBean?.let {
            val installKey = it.getDownloadKey()
            if (installKey != null) {
                TapDownloadManager.getInstance()
                    .removeCallback(installKey, this)
            }
        }
    }

    /**
     * Shows the task description of the current activity data in a non-cancelable dialog that only
     * closeTv dismisses. When there is no data, the text is null.
     */
    override fun onRightIconClick(it: View) {
        val binding = DialogReceiveRewardSuccessBinding.inflate(layoutInflater)
        binding.rewardContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.GB_Toast_Black_70))
        binding.typeTv.text = ResourceUtils.getString(R.string.tap_booster_task_tips)
        binding.contentTv.gravity = Gravity.START
        binding.contentTv.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        binding.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(14f).toFloat())
        binding.contentTv.setTextColor(ContextCompat.getColor(this, R.color.GB_Gray_06))
        binding.contentTv.text = iTapADTaskServer.findActivityData(activityType)?.desc
        binding.closeTv.setTextColor(ContextCompat.getColor(this, R.color.GB_Primary_TapBlue))
        binding.closeTv.typeface = Typeface.DEFAULT_BOLD
        val dialog = DialogFactory.showCustomView(this, binding.root, cancelable = false)
        binding.closeTv.setOnClickListener {
            dialog?.dismiss()
        }
        AnalyticsEventBuilder()
            .setPath(getName())
            .setAction("OtherView")
            .setType("TaskTips")
            .logImpression()
    }

    /**
     * Logs an impression only when a game is bound. The extra payload is built from the ad's
     * offset, the game's appId and the ad itself.
     */
    private fun reportGameView() {
        wrapGameBean?.let {
            AnalyticsEventBuilder()
                .setPath(getName())
                .setAction("GameView")
                .setType("Game")
                .setIdentify(it.gameBean?.appId?.toString())
                .putParam("boosterID", it.gameBean?.gameId)
                .putParam("spaceAD", it.tapAD?.spaceId)
                .setExtra(
                    binding.eeIdHotRecommendGameAction.reportTapAdLog(
                        posid = it.tapAD?.offset,
                        gameId = it.gameBean?.appId,
                        eventType = getName(),
                        tapAD = it.tapAD
                    )
                ).logImpression()
        }
    }

    /**
     * Rebinds the task button to a new game. The steps are: switch the download callback, set the
     * click handler, store the game, then redraw and report.
     */
    private fun bindGame(wrapBean: WrapGameBean?) {
        // Reads the old wrapGameBean, so this must run before the field is overwritten at the end.
        // Otherwise the old game's callback would stay registered.
        wrapGameBean?.gameBean?.let {
            val installKey = it.getDownloadKey()
            if (installKey != null) {
                TapDownloadManager.getInstance()
                    .removeCallback(installKey, this)
            }
        }
        // The hasCallback check keeps the same game from being registered twice when it is bound
        // again.
        wrapBean?.gameBean?.let {
            it.getDownloadKey()?.let { installKey ->
                if (TapDownloadManager.getInstance()
                        .hasCallback(installKey, this)
                        .not()
                ) {
                    TapDownloadManager.getInstance()
                        .addCallback(installKey, this)
                }
            }
        }
        binding.eeIdHotRecommendGameAction.apply {
            tag = wrapBean
            setOnClickListener {
                if (ClickThrottle.isFastClick()) return@setOnClickListener
                val data = iTapADTaskServer.findActivityData(activityType)
                // Branches on the first award's status. Any other status does nothing here, but
                // the ad is still saved and the trigger is still recorded below.
                when (data?.awardList?.firstOrNull()?.status) {
                    AwardDrawStatus.AwardDrawStatusNot.ordinal -> {  //可领取
                        // The award can be drawn, so the activity is opened for its appId, or 0
                        // when there is no data.
                        iTapADTaskServer.showActivity(data?.appId ?: 0L, this@HotRecommendV2Activity)
                    }
                    AwardDrawStatus.AwardDrawStatusCant.ordinal -> {  //不可领取
                        // Picks the first condition that counts downloads or app opens. That
                        // condition decides which action the game button performs.
                        val condition = data?.awardList?.firstOrNull()?.conditionList?.firstOrNull {
                            it.type == WelfareCondition.DownloadAPPCount.ordinal || it.type == WelfareCondition.OpenAPPCount.ordinal
                        }
                        // Without a game bean the handler returns early, which also skips saving
                        // the ad and recording the trigger.
                        val locBean = wrapBean?.gameBean ?: return@setOnClickListener
                        val state = if (condition?.type == WelfareCondition.DownloadAPPCount.ordinal) {
                            // When updateTaskButton shows the install label (an existing package),
                            // the downloaded file is kept. Any other label with a successful
                            // download removes the package before DownloadState is issued.
                            if (binding.eeIdHotRecommendTaskIntro.text.toString() != ResourceUtils.getString(R.string.alertGameDownloadButtonTextInstall)
                                && locBean.getDownloadStatus() == DownloadStatus.STATUS_SUCCESS) {
                                wrapBean?.gameBean?.removeDownload()   //下载完成时删除已有安装包，重新下载
                            }
                            GameActionState.DownloadState()
                        } else {
                            // For an open-count task, an installed or updating game gets RunState
                            // with its boost flags. Every other install state falls back to
                            // DownloadState.
                            when (locBean.getInstallState(this@HotRecommendV2Activity)) {
                                InstallState.Update, InstallState.PauseUpdate, InstallState.Running -> GameActionState.RunState(locBean.isBoostEnabled(), locBean.isCurrentlyBoosting())
                                else -> GameActionState.DownloadState()
                            }
                        }
                        // The flag (auto install) is set so that a completed download goes straight to
                        // install.
                        gameActionButton.onStatusClick(this, locBean, state, GameExtra(0, FromPage.HotRecommend, flag = true))
                    }
                }
                // The ad is stored until the task ends: its end time (seconds) is scaled by 1000 to
                // the store's milliseconds. A missing task stores 0.
                wrapBean?.let { iTapADServer.getTapAdStore().saveTapAD(it, (data?.endTime?.times(1000L)) ?: 0L) }
                // Records this game so that pressing change-game for the same game shows the
                // confirmation dialog.
                eventTracker.setTriggerTaskAction(wrapBean?.gameBean?.appId)
            }
        }
        // Stored before updateTaskButton and reportGameView because both read wrapGameBean.
        wrapGameBean = wrapBean
        updateTaskButton()
        reportGameView()
    }

    private fun loadActivityData() {
        viewModel.initTaskGame(activityType)
    }

    /**
     * A null game shows the empty state. The card is not hidden here, because showLoadingState
     * hides it before each load.
     */
    private fun bindGameInfo(bean: WrapGameBean?) {
        if (bean == null) {
            binding.eeIdHotRecommendStateView.show()
            binding.eeIdHotRecommendStateView.updateState(ExtraState.EMPTY, null) {}
            return
        }
        binding.eeIdHotRecommendGameCard.show()
        binding.eeIdHotRecommendStateView.hide()
        // Scrolls both containers back to the top so a newly bound game is not shown part-way
        // down.
        binding.eeIdHotRecommendReviewContentContainer.fullScroll(View.FOCUS_UP)
        binding.eeIdHotRecommendContentContainer.fullScroll(View.FOCUS_UP)
        val level = ChannelManager.getLevel()
        // The score row is hidden for channel levels 3 and 4.
        binding.eeIdHotRecommendGameScoreContainer.visibility = if (level.isLevel3() || level.isLevel4()) View.GONE else View.VISIBLE
        binding.eeIdHotRecommendGameTitle.text = bean.tapAD?.material?.getTitle()
        binding.eeIdHotRecommendGameBanner.setImage(Image(url = bean.tapAD?.material?.getImageInfo()?.firstOrNull()?.getImageUrl()))
        binding.eeIdHotRecommendGameTag.text = bean.gameBean?.getSubtitle()
        binding.eeIdHotRecommendGameScore.text = bean.tapAD?.score?.toString()
        binding.eeIdHotRecommendGameCover.setImage(bean.gameBean?.toImage())
        // Only the first description entry is used, converted from HTML. With no description the
        // text ends up empty, and the description group is hidden below.
        binding.eeIdHotRecommendGameIntro.text = bean.tapAppInfo?.description?.firstOrNull()?.text?.run {
            HtmlTextUtils.toHtmlText(this)
        }
        binding.eeIdHotRecommendDescGroup.visibility = if (binding.eeIdHotRecommendGameIntro.text.toString().isEmpty()) View.GONE else View.VISIBLE
        // A game without a size shows the formatted value of 0.
        binding.eeIdHotRecommendGameSize.text = ResourceUtils.getString(R.string.tap_booster_size, FileSizeFormatter.format(bean.gameBean?.getTotalSize() ?: 0L))
        bindReviewInfo(bean.reviews?.firstOrNull())
    }

    /**
     * The header view fills the title bar's height and is centered. The right icon opens the task
     * tips dialog.
     */
    private fun setupHeader() {
        val header = LayoutHotRecommendHeaderBinding.inflate(LayoutInflater.from(this))
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layoutParams.gravity = Gravity.CENTER
        header.root.layoutParams = layoutParams
        addHeaderView(header.root)
        setRightIcon(R.drawable.ic_gb_question_mark_gray_04)
    }

    /**
     * Every press is logged with the activity's weight as "order". If the task button was last
     * pressed for this same game, a confirmation dialog asks before moving on; otherwise the next
     * game loads directly.
     */
    private fun setupChangeGame() {
        binding.eeIdHotRecommendChangeGame.setOnClickListener {
            if (ClickThrottle.isFastClick()) return@setOnClickListener
            val builder = AnalyticsEventBuilder()
                .setPath(getName())
                .setAction("OtherClick")
                .setType("RefreshClick")
                .setIdentify(wrapGameBean?.gameBean?.appId?.toString())
                .putParam("boosterID", wrapGameBean?.gameBean?.gameId)
                .putParam("order", iTapADTaskServer.findActivityData(activityType)?.weight)
            builder.logClick()

            val targetGame = eventTracker.getTriggerTaskAction()
            if(targetGame == wrapGameBean?.gameBean?.appId) {
                val dialogBinding = LayoutSwitchTaskGameDialogBinding.inflate(layoutInflater)
                val dialog = DialogFactory.showCustomView(this@HotRecommendV2Activity, dialogBinding.root, cancelable = false)
                dialogBinding.eeIdSwitchGameDialogCancelBtn.setOnClickListener { dialog?.dismiss() }
                dialogBinding.eeIdSwitchGameDialogChangeBtn.setOnClickListener {
                    dialog?.dismiss()
                    viewModel.nextGame()
                }
                AnalyticsEventBuilder()
                    .setPath(getName())
                    .setAction("OtherView")
                    .setType("SwitchGamesDialog")
                    .logImpression()
                return@setOnClickListener
            }

            // viewModel.nextGame emits through currentGame, so the loading state and the rebinding
            // happen in the observer.
            viewModel.nextGame()
        }
    }

    /**
     * Colors the four progress segments from the current position. Index 0 makes all four grey.
     * For example, size 3, index 1 and an award not yet drawable give 25 as half blue and 50, 75
     * and 100 as grey. Index 2 in the same state gives 25 and 50 blue, 75 half blue and 100 grey.
     */
    private fun updateTaskColors(data: List<ActivityData>, index: Int, currentData: ActivityData) {
        val cantDrawAward = currentData.awardList.firstOrNull()?.run {
            status == AwardDrawStatus.AwardDrawStatusCant.ordinal
        } ?: false

        // The strip only counts as complete when the current award is not in the cannot-draw state
        // and the current task is the last one. Size 3, index 2 with a drawable award turns all
        // four segments blue.
        val isLastProgress = if(cantDrawAward) false else index == data.size - 1

        val checkColor25 = if(index == 0) R.color.GB_Gray_04 else if (!isLastProgress && cantDrawAward) {
            if(data.size == 2) R.color.GB_Primary_TapBlue_50 else if(index == 1) R.color.GB_Primary_TapBlue_50 else R.color.GB_Primary_TapBlue
        } else R.color.GB_Primary_TapBlue

        val checkColor50 = if(index == 0) R.color.GB_Gray_04 else if (!isLastProgress && cantDrawAward) {
            if(data.size == 2) R.color.GB_Primary_TapBlue_50 else if(index == 1) R.color.GB_Gray_04 else R.color.GB_Primary_TapBlue
        } else R.color.GB_Primary_TapBlue

        val checkColor75 = if(index == 0) R.color.GB_Gray_04 else if (isLastProgress) R.color.GB_Primary_TapBlue else if (data.size == 2 || index == 1) R.color.GB_Gray_04 else R.color.GB_Primary_TapBlue_50

        val checkColor100 = if(index == 0) R.color.GB_Gray_04 else if (isLastProgress) R.color.GB_Primary_TapBlue else R.color.GB_Gray_04

        binding.eeIdHotRecommendProgress25.setBackgroundColor(ContextCompat.getColor(this, checkColor25))
        binding.eeIdHotRecommendProgress50.setBackgroundColor(ContextCompat.getColor(this, checkColor50))
        binding.eeIdHotRecommendProgress75.setBackgroundColor(ContextCompat.getColor(this, checkColor75))
        binding.eeIdHotRecommendProgress100.setBackgroundColor(ContextCompat.getColor(this, checkColor100))
    }

    /**
     * A null review hides the whole review group; otherwise every review field is rebound.
     */
    private fun bindReviewInfo(info: TapReviewInfo?) {
        if(info == null) {
            binding.eeIdHotRecommendReviewGroup.hide()
            return
        }
        binding.eeIdHotRecommendReviewGroup.show()
        binding.eeIdHotRecommendReviewIcon.setImageWrapper(info.author)
        binding.eeIdHotRecommendReviewTitle.text = info.author?.name
        // updatedTime is multiplied by 1000 before it is formatted as relative time.
        binding.eeIdHotRecommendReviewUpdateTime.text = (info.updatedTime * 1000).formatRelativeTime()
        binding.eeIdHotRecommendReviewTip.text = info.playedTips
        // Null or empty contents give an empty string rather than HTML conversion of nothing.
        binding.eeIdHotRecommendReviewContent.text = info.contents?.text?.takeIf { it.isNotEmpty() }?.run {
             HtmlTextUtils.toHtmlText(info.contents?.text).toString()
        } ?: ""
        // Posted so the check runs after the new text is laid out. The "more" link shows only when
        // the content overflows its container in either direction.
        binding.eeIdHotRecommendReviewContentContainer.post {
            val canScroll = binding.eeIdHotRecommendReviewContentContainer.canScrollVertically(1) ||
                    binding.eeIdHotRecommendReviewContentContainer.canScrollVertically(-1)
            binding.eeIdHotRecommendReviewMoreReview.visibility = if(canScroll) View.VISIBLE else View.GONE
        }
        // 评分星数，最多 5 颗
        val num = 5.coerceAtMost(info.score)
        if(num != 0) {
            binding.eeIdHotRecommendReviewScoreContainer.show()
            // Cleared first so rebinding does not pile up stars. The loop always adds five views.
            binding.eeIdHotRecommendReviewScoreContainer.removeAllViews()
            var i = 1
            do {
                val drawable = if(i <= num) R.drawable.ic_gb_badge_rate_star else R.drawable.ic_gb_badge_rate_star_gray
                val imageView = AppCompatImageView(this)
                imageView.setImageResource(drawable)
                val layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f))
                // Only the first star has no start margin; the rest are spaced 2dp apart.
                layoutParams.marginStart = if(i != 1) SizeUtils.dp2px(2f) else 0
                binding.eeIdHotRecommendReviewScoreContainer.addView(imageView, layoutParams)
                i++
            } while (i <= 5)
        } else binding.eeIdHotRecommendReviewScoreContainer.hide()
    }

    /**
     * Hides the card and shows the loading state. It is used both before the first load and for
     * each loading emission.
     */
    private fun showLoadingState() {
        binding.eeIdHotRecommendGameCard.hide()
        binding.eeIdHotRecommendStateView.show()
        binding.eeIdHotRecommendStateView.updateState(ExtraState.LOADING, null) {}
    }

    /**
     * The strip is shown only for a series of two or three activities with a current entry. Any
     * other size, or no current entry, hides it.
     */
    private fun bindTaskProgress() {
        val data = iTapADTaskServer.getActivitiesByType(activityType)
        val currentData = iTapADTaskServer.findActivityData(activityType)
        if(data != null && data.size in 2..3 && currentData  != null) {
            // If currentData is not in the list, indexOf gives -1 and every node takes the grey
            // branch below.
            val index = data.indexOf(currentData)
            binding.eeIdHotRecommendProgressRoot.show()
            // 初始化控件列表
            val giftImageViews: MutableList<ImageView> = mutableListOf()
            val flagLayouts: MutableList<View> = mutableListOf()
            val textViews: MutableList<ImageView> = mutableListOf()
            when (data.size) {
                2 -> {
                    // 初始化 2 个任务时的控件
                    flagLayouts.addAll(listOf(binding.eeIdHotRecommendTask1Flag, binding.eeIdHotRecommendTask3Flag))
                    giftImageViews.addAll(listOf(binding.eeIdHotRecommendTask1Gift, binding.eeIdHotRecommendTask3Gift))
                    textViews.addAll(listOf(binding.eeIdHotRecommendTask1In, binding.eeIdHotRecommendTask3In))

                    // 隐藏中间节点（2 组）
                    binding.eeIdHotRecommendTask2Flag.hide()
                    binding.eeIdHotRecommendTask2In.hide()
                    binding.eeIdHotRecommendTask2Gift.hide()
                }
                3 -> {
                    // 初始化 3 个任务时的控件
                    flagLayouts.addAll(listOf(binding.eeIdHotRecommendTask1Flag, binding.eeIdHotRecommendTask2Flag, binding.eeIdHotRecommendTask3Flag))
                    giftImageViews.addAll(listOf(binding.eeIdHotRecommendTask1Gift, binding.eeIdHotRecommendTask2Gift, binding.eeIdHotRecommendTask3Gift))
                    textViews.addAll(listOf(binding.eeIdHotRecommendTask1In, binding.eeIdHotRecommendTask2In, binding.eeIdHotRecommendTask3In))

                    // 显示中间节点（3 组）
                    binding.eeIdHotRecommendTask2Flag.show()
                    // The marker is hidden here too, but its visibility is set again for every
                    // entry by the loop below.
                    binding.eeIdHotRecommendTask2In.hide()
                    binding.eeIdHotRecommendTask2Gift.show()
                }
            }
            // When the current award cannot be drawn yet, the marker steps back one node to the
            // last reached task. For example, index 2 puts it on the second node, and index 0
            // stays on the first.
            val positiveValue = currentData.awardList.firstOrNull()?.run {
                status == AwardDrawStatus.AwardDrawStatusCant.ordinal
            } ?: false
            val convertIndex = if(positiveValue) {
                if(index > 0) index - 1 else index
            } else {
                index
            }
            textViews.forEachIndexed { i, v ->
                if (i == convertIndex) v.show() else v.hide()
            }
            // 遍历任务并更新状态
            data.forEachIndexed { i, activityData ->
                when {
                    // Nodes up to the current one are colored by their own award status: drawn
                    // gives blue flag and blue gift, drawable gives blue flag and grey gift, and
                    // not drawable gives a blue flag only when the current index is 0.
                    i <= index -> { //已完成或可完成
                        when (activityData.awardList.firstOrNull()?.status) {
                            AwardDrawStatus.AwardDrawStatusYes.ordinal -> {
                                flagLayouts.getOrNull(i)?.setBackgroundResource(R.drawable.bg_corner2_color_tap_blue)
                                giftImageViews.getOrNull(i)?.setImageResource(R.drawable.ic_gift_color_tapblue)
                            }
                            AwardDrawStatus.AwardDrawStatusNot.ordinal -> {
                                flagLayouts.getOrNull(i)?.setBackgroundResource(R.drawable.bg_corner2_color_tap_blue)
                                giftImageViews.getOrNull(i)?.setImageResource(R.drawable.ic_gift_color_grey_04)
                            }
                            AwardDrawStatus.AwardDrawStatusCant.ordinal -> {
                                // index = 0 时第 1 个节点为蓝色
                                flagLayouts.getOrNull(i)?.setBackgroundResource(if(index == 0) R.drawable.bg_corner2_color_tap_blue else R.drawable.bg_corner2_color_grey_04)
                                giftImageViews.getOrNull(i)?.setImageResource(R.drawable.ic_gift_color_grey_04)
                            }
                        }
                    }
                    // Later nodes are always grey, whatever their award status.
                    i > index -> {  //未完成
                        flagLayouts.getOrNull(i)?.setBackgroundResource(R.drawable.bg_corner2_color_grey_04)
                        giftImageViews.getOrNull(i)?.setImageResource(R.drawable.ic_gift_color_grey_04)
                    }
                }
            }
            // The segment colors use the same index and current entry as the nodes.
            updateTaskColors(data, index, currentData)
        } else {
            binding.eeIdHotRecommendProgressRoot.hide()
        }
    }

    private fun observeData() {
        // A loading emission shows the loading state, success binds the button and the card, and
        // an error shows the empty state.
        viewModel.currentGame.observe(this) {
            it.onLoading { showLoadingState() }
            it.onSuccess { game ->
                bindGame(game)
                bindGameInfo(game)
            }
            it.onError { _, _ -> bindGameInfo(null) }
        }
        // Any change to the activity list can change the award status, so the progress strip, the
        // right icon and the button are all redrawn.
        iTapADTaskServer.getActivityList().observe(this) {
            bindTaskProgress()
            updateTaskVisibility()
            updateTaskButton()
        }
    }

    /**
     * Derives the button's background, label, icon and clickability from the first award's status.
     * For a task not yet done, it also uses the bound game's install state.
     */
    private fun updateTaskButton() {
        val data = iTapADTaskServer.findActivityData(activityType)
        when (data?.awardList?.firstOrNull()?.status) {
            AwardDrawStatus.AwardDrawStatusCant.ordinal -> {
                val gameBean = wrapGameBean?.gameBean
                val state = gameBean?.getInstallState(this)
                when (state) {
                    InstallState.Existed, InstallState.ExistedUpdate -> {  //安装
                        binding.eeIdHotRecommendGameAction.setBackgroundResource(R.drawable.bg_btn_gardient_tapblue_25)
                        binding.eeIdHotRecommendTaskIntro.text = ResourceUtils.getString(R.string.alertGameDownloadButtonTextInstall)
                        binding.eeIdHotRecommendTaskDivider.hide()
                        binding.eeIdHotRecommendTaskStateIcon.hide()
                        binding.eeIdHotRecommendGameAction.isClickable = true
                    }
                    InstallState.Downloading, InstallState.Pending -> { //下载中
                        // getDownloadBytes is read as current bytes at position 0 and total bytes
                        // at position 1. For example, 30 of 120 gives " 25%", and a total of 0
                        // stays at "0%".
                        val resultList = wrapGameBean?.gameBean?.getDownloadBytes()
                        var separator = "0%"
                        if (resultList != null) {
                            val current: Long = resultList[0]
                            val total: Long = resultList[1]
                            separator = if (total == 0L) {
                                "0%"
                            } else {
                                " ${((current.toFloat() / total) * 100).toInt()}%"
                            }
                        }
                        binding.eeIdHotRecommendGameAction.setBackgroundResource(R.drawable.bg_corner30_color_shadow_bg)
                        binding.eeIdHotRecommendTaskIntro.text = ResourceUtils.getString(R.string.tap_box_install_progress_tip, separator)
                        binding.eeIdHotRecommendTaskDivider.hide()
                        binding.eeIdHotRecommendTaskStateIcon.hide()
                        binding.eeIdHotRecommendGameAction.isClickable = true
                    }
                    else -> {
                        // The label is the title plus a count when the condition needs more than
                        // one step. For example, count 1 and value 3 give "title1/3"; a value of 1
                        // gives the title alone.
                        val condition = data?.awardList?.firstOrNull()?.conditionList?.firstOrNull {
                            it.type == WelfareCondition.DownloadAPPCount.ordinal || it.type == WelfareCondition.OpenAPPCount.ordinal
                        }
                        val txt = condition?.let {
                            if((it.value ?: 0) > 1) "${data?.special?.count ?: 0}/${it.value ?: 0}" else ""
                        } ?: ""
                        binding.eeIdHotRecommendGameAction.setBackgroundResource(R.drawable.bg_btn_gardient_tapblue_25)
                        binding.eeIdHotRecommendTaskIntro.text = "${data?.title}${txt}"
                        binding.eeIdHotRecommendTaskDivider.show()
                        binding.eeIdHotRecommendTaskStateIcon.show()
                        val isDownloadCount = condition?.type == WelfareCondition.DownloadAPPCount.ordinal
                        // The boost icon appears only when the game is running and the task does
                        // not count downloads. Otherwise the download icon is shown.
                        binding.eeIdHotRecommendTaskStateIcon.setImageResource(if(state == InstallState.Running && !isDownloadCount) R.drawable.ic_gb_boost else R.drawable.ic_gb_download)
                        binding.eeIdHotRecommendGameAction.isClickable = true
                    }
                }
            }
            // The award can be drawn: the button shows the receive label, and pressing it opens
            // the activity.
            AwardDrawStatus.AwardDrawStatusNot.ordinal -> {
                binding.eeIdHotRecommendGameAction.setBackgroundResource(R.drawable.bg_btn_gardient_tapblue_25)
                binding.eeIdHotRecommendTaskIntro.text = ResourceUtils.getString(R.string.tap_booster_receive_award)
                binding.eeIdHotRecommendTaskDivider.hide()
                binding.eeIdHotRecommendTaskStateIcon.hide()
                binding.eeIdHotRecommendGameAction.isClickable = true
            }
            else -> {
                binding.eeIdHotRecommendGameAction.setBackgroundResource(R.drawable.bg_corner30_color_shadow_bg)
                binding.eeIdHotRecommendTaskIntro.text = ResourceUtils.getString(R.string.tap_booster_awarded)
                binding.eeIdHotRecommendTaskDivider.hide()
                binding.eeIdHotRecommendTaskStateIcon.hide()
                binding.eeIdHotRecommendGameAction.isClickable = false
            }
        }
    }

    /**
     * The tips icon is shown only when activity data exists for this type, since the dialog shows
     * that data's description.
     */
    private fun updateTaskVisibility() {
        if(iTapADTaskServer.findActivityData(activityType) == null) {
            setRightIconVisibility(View.GONE)
        } else {
            setRightIconVisibility(View.VISIBLE)
        }
    }
}
