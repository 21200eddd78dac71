/*
 * Builds a vertical panel of game tips from a GameTipListBean: a horizontally scrolling row of
 * tool icons above a rounded box of information rows, and hides itself when neither list has
 * entries. updateTip fills the panel and clears whatever an earlier call added. A tool click goes
 * through confirmAndRunTool, which may first show a third-party disclaimer dialog; acceptances are
 * remembered per tapID and tool key in MMKV. After that, ToolClickAction either starts the tapbox
 * import flow or routes to the tool's uri. An information row opens its uri directly, and both
 * kinds of click are throttled and logged as analytics click events.
 */
package com.zenlelix.rocket.module.game.detail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.base.util.getColorCompat
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.download.action.installDownloaded
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.constants.PlatformType
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getGameById
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download.InstallPermissionHelper
import com.zenlelix.rocket.module.game.detail.R
import com.zenlelix.rocket.module.game.detail.bean.GameTipInfoBean
import com.zenlelix.rocket.module.game.detail.bean.GameTipListBean
import com.zenlelix.rocket.module.game.detail.bean.GameTipToolBean
import com.zenlelix.rocket.packagemanager.TapPackageManager
import org.kodein.di.instance

class InfoTipView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    LinearLayout(context, attr) {

    init {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Rebuilds the whole panel on every call, so it is safe to call again with fresh data. A null
     * bean, or null or empty lists, simply add nothing for that section.
     */
    fun updateTip(tapID: String, pkg: String?, gameId: Long, bean: GameTipListBean?) {
        // Clears the previous tool and information views; without this, repeated calls would stack
        // duplicate sections.
        removeAllViews()
        val tools = bean?.tool
        val infos = bean?.information
        if (!tools.isNullOrEmpty()) {
            // A HorizontalScrollView holds exactly one child, so all tool items go into
            // toolContainer and only that container is added here.
            val hsv = HorizontalScrollView(context).apply {
                isHorizontalScrollBarEnabled = false
            }
            val toolContainer = LinearLayout(hsv.context).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            tools.forEachIndexed { index, value ->
                var isFirst = index == 0
                var isLast = index == tools.size - 1
                // The item view only carries tapID, the tool bean and gameId; its layout and click
                // handling are set up in this apply block.
                toolContainer.addView(TipToolItemView(tapID, value, gameId, toolContainer.context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    setOnClickListener {
                        // Drops taps that ClickThrottle reports as too rapid, so the tool action
                        // and the log entry are not fired twice.
                        if (ClickThrottle.isRapidClick()) return@setOnClickListener
                        confirmAndRunTool(tapID, pkg, gameId, value)
                        AnalyticsEventBuilder()
                            .setPath(context.findActivity()?.getActivityPage())
                            .setAction("OtherClick")
                            .setType("ToolsClick")
                            .setIdentify(tapID)
                            .putParam("context", value.title)
                            .putParam("address", value.uri)
                            .putParam("boosterID", gameId)
                            .logClick()
                    }
                    addView(TapSimpleDraweeView(context).apply {
                        setImageWrapper(value)
                    }, LayoutParams(context.dpToPx(40), context.dpToPx(40)))
                    addView(AppCompatTextView(context).apply {
                        minHeight = context.dpToPx(18)
                        isSingleLine = true
                        ellipsize = TextUtils.TruncateAt.END
                        includeFontPadding = false
                        gravity = Gravity.CENTER
                        setTextColor(context.getColorCompat(R.color.GB_White))
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(10f).toFloat())
                        text = value.title
                    }, LayoutParams(context.dpToPx(56), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = context.dpToPx(6)
                    })
                }, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // The first item gets 8dp on the left and later items 16dp, while only the
                    // last gets 8dp on the right. With three tools the left gaps are 8, 16 and 16
                    // followed by 8 at the end; a single tool gets 8dp on both sides.
                    leftMargin = if (isFirst) toolContainer.context.dpToPx(8) else toolContainer.context.dpToPx(16)
                    rightMargin = if (isLast) toolContainer.context.dpToPx(8) else 0
                })
            }
            hsv.addView(toolContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(hsv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = context.dpToPx(8)
            })
        }

        if (!infos.isNullOrEmpty()) {
            val infoContainer = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                isVerticalScrollBarEnabled = false
                setBackgroundResource(R.drawable.bg_corner12_color_mask_black_12)
            }
            infos.forEachIndexed { index, value ->
                var isFirst = index == 0
                var isLast = index == infos.size - 1
                infoContainer.addView(TipInfoItemView(tapID, value, gameId, infoContainer.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setOnClickListener(InfoClickListener(this, value, tapID, gameId))
                    addView(AppCompatTextView(context).apply {
                        minHeight = context.dpToPx(18)
                        gravity = Gravity.CENTER
                        includeFontPadding = false
                        setPadding(context.dpToPx(6), context.dpToPx(1), context.dpToPx(6), context.dpToPx(1))
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(10f).toFloat())
                        // Prefixes the bean's color with "#" before parsing, so "FF0000" becomes
                        // "#FF0000". Any value parseColor rejects, including a null color that the
                        // template turns into "#null", falls back to the TapBlue resource.
                        val color = runCatching {
                            Color.parseColor("#${value.color}")
                        }.getOrNull() ?: context.getColorCompat(R.color.GB_Primary_TapBlue)
                        setTextColor(color)
                        // The same parsed color drives both the text and the 1dp outline, so the
                        // badge border always matches its label.
                        ViewCompat.setBackground(this, GradientDrawable().apply {
                            cornerRadius = context.dpToPx(4).toFloat()
                            setStroke(context.dpToPx(1), color)
                        })
                        text = value.description
                    }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                    addView(AppCompatTextView(context).apply {
                        minHeight = context.dpToPx(18)
                        gravity = Gravity.CENTER
                        setTextColor(context.getColorCompat(R.color.GB_Gray_08))
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(12f).toFloat())
                        isSingleLine = true
                        ellipsize = TextUtils.TruncateAt.END
                        this.text = value.title
                    }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = context.dpToPx(8)
                    })
                }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = infoContainer.context.dpToPx(12)
                    rightMargin = infoContainer.context.dpToPx(12)
                    // Rows are spaced 8dp apart, with 12dp of padding-like margin at the top of
                    // the first row and the bottom of the last, inside the rounded background.
                    topMargin = if (isFirst) infoContainer.context.dpToPx(12) else infoContainer.context.dpToPx(8)
                    bottomMargin = if (isLast) infoContainer.context.dpToPx(12) else 0
                })
            }
            addView(infoContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = context.dpToPx(16)
                rightMargin = context.dpToPx(16)
                // The 16dp gap above the information box is added only when a tool row sits above
                // it.
                if (!tools.isNullOrEmpty()) topMargin = context.dpToPx(16)
            })
        }

        // childCount is 0 only when both lists were null or empty, and in that case the whole view
        // is hidden.
        if (childCount == 0) {
            hide()
        } else {
            show()
        }
    }

    /**
     * Holds the data for one tool item; it has no behavior beyond LinearLayout.
     */
    private class TipToolItemView(
        val tapId: String,
        val tip: GameTipToolBean,
        val gameId: Long,
        context: Context
    ) : LinearLayout(context)

    /**
     * Holds the data for one information row; it has no behavior beyond LinearLayout.
     */
    private class TipInfoItemView(
        val tapId: String,
        val info: GameTipInfoBean,
        val gameId: Long,
        context: Context
    ) : LinearLayout(context)

    /**
     * Passed as the download callback to requestInstallPermission. When invoked, it installs the
     * game's downloaded package as a TAP_BOX-type copy, opens the /tapbox/new route and logs an
     * ImportSandBox perform event. If getGameById returns null, the install step is skipped but
     * navigation and logging still happen.
     */
    private class TapBoxImportAction(
        private val gameId: Long,
        private val view: InfoTipView,
        private val tapId: String
    ): () -> Unit {
        override fun invoke() {
            // A by-delegate on the application's Kodein container, so the provider is resolved
            // when first read on the next line.
            val gameRepositories by BaseApplication.instance.instance<GameRepositoryProvider>()
            gameRepositories.getGameById(gameId)?.let { game ->
                game.copy(gameType = PlatformType.TAP_BOX).installDownloaded()
            }
            BoosterUri().apply {
                appendPath("/tapbox/new")
                rebuild()
            }.run {
                BoosterRouter.openUrl(view.context, getUriString(), Bundle().apply {
                    // Tells the opened tapbox page to check its plugin; the direct route in
                    // openTapBox opens the same path without this extra.
                    putBoolean("key.tapBox.need.check.plugin", true)
                })
            }
            AnalyticsEventBuilder()
                .setPath(view.context?.findActivity()?.getActivityPage())
                .setAction("ImportSandBox")
                .setType("Game")
                .setIdentify(tapId)
                .logPerform()
        }
    }

    /**
     * Runs once the disclaimer step has passed. A tool type of 0 goes through openTapBox, and any
     * other type opens the tool's uri through BoosterRouter.
     */
    private class ToolClickAction constructor(
        private val tool: GameTipToolBean,
        private val view: InfoTipView,
        private val tapId: String,
        private val pkg: String?,
        private val gameId: Long
    ): () -> Unit {
        override fun invoke() {
            if (tool.type == 0L) {
                view.openTapBox(tapId, pkg, gameId, tool)
            } else {
                BoosterRouter.openUrl(view.context, tool.uri)
            }
        }
    }

    /**
     * If pkg is not installed, only a toast is shown. If the plain check passes but the check with
     * true fails, the storage permission and then the install permission are requested, with
     * TapBoxImportAction as the follow-up. Otherwise /tapbox/new is opened directly.
     */
    private fun openTapBox(tapId: String, pkg: String?, gameId: Long, tool: GameTipToolBean) {
        if (TapPackageManager.getInstance().isPackageInstalled(pkg)) {
            if (!TapPackageManager.getInstance().isPackageInstalled(pkg, true)) {
                PermissionHelper.requestPermission("STORAGE") {
                    InstallPermissionHelper.requestInstallPermission(context, true, download = TapBoxImportAction(gameId, this, tapId))
                }
            } else {
                BoosterUri().apply {
                    appendPath("/tapbox/new")
                    rebuild()
                }.run { BoosterRouter.openUrl(context, getUriString()) }
            }
        } else {
            ToastUtils2.showLongRes(R.string.tap_booster_detail_info_tip_tapbox_no_install)
        }
    }

    /**
     * Click handler for information rows. It is throttled like tool clicks, opens the row's uri,
     * and logs a NewsClick event with the title, uri and gameId.
     */
    private class InfoClickListener constructor(
        private val item: TipInfoItemView,
        private val info: GameTipInfoBean,
        private val tapId: String,
        private val gameId: Long
    ): OnClickListener {
        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            BoosterRouter.openUrl(item.context, info.uri)
            AnalyticsEventBuilder()
                .setPath(item.context.findActivity()?.getActivityPage())
                .setAction("OtherClick")
                .setType("NewsClick")
                .setIdentify(tapId)
                .putParam("context", info.title)
                .putParam("address", info.uri)
                .putParam("boosterID", gameId)
                .logClick()
        }
    }

    /**
     * The stored string is a list of segments joined by "||", each written as tapId::uniqueKey.
     * For tapId "123" and key "abc", the segment "123::abc" returns true.
     */
    private fun isThirdPartyClicked(tapId: String, tool: GameTipToolBean): Boolean {
        val cache = MmkvStore.getDefaultStore().getString("game_info_tip_third_click", null)
        cache?.split("||")?.forEach {
            val split = it.split("::")
            // Segments without "::" split into a single part and are skipped by the size check. An
            // absent cache skips the loop and returns false.
            if (split.size > 1 && split[0] == tapId && split[1] == tool.uniqueKey) {
                return true
            }
        }
        return false
    }

    /**
     * Appends a new tapId::uniqueKey segment to the stored string. The early return keeps an
     * already-recorded pair from being written twice.
     */
    private fun recordThirdPartyClick(tapId: String, tool: GameTipToolBean) {
        val cache = MmkvStore.getDefaultStore().getString("game_info_tip_third_click", null)
        if (isThirdPartyClicked(tapId, tool)) {
            return
        }
        // When nothing was stored yet, cache is null and the template writes "null" as the first
        // segment. isThirdPartyClicked ignores that segment because it has no "::".
        MmkvStore.getDefaultStore().putString("game_info_tip_third_click", "${cache}||${tapId}::${tool.uniqueKey}")
    }

    /**
     * Calls back at once when the tool has no disclaimer or this tapId and key were already
     * accepted. Otherwise it shows a confirm dialog: confirming records the acceptance and then
     * runs back, while cancelling runs nothing.
     */
    private fun showThirdPartyConfirm(tapId: String, tool: GameTipToolBean, back: () -> Unit) {
        if (!tool.disclaimer || isThirdPartyClicked(tapId, tool)) {
            return back()
        }
        // If no hosting activity can be found from the context, the method returns without showing
        // the dialog and without running back, so the tool does nothing.
        val activity = context.findActivity() ?: return
        DialogFactory.showButtonsDialog(
            activity,
            activity.getString(R.string.tap_booster_detail_info_tip_third_dialog_title),
            activity.getString(R.string.tap_booster_detail_info_tip_third_dialog_desc),
            activity.getString(R.string.alertMyGamesChangeGameButtonTextOK),
            activity.getString(R.string.alertMyGamesChangeGameButtonTextCancel),
            onConfirm = {
                recordThirdPartyClick(tapId, tool)
                back()
            }
        )
    }

    /**
     * Entry point for tool clicks: it wraps the actual action in ToolClickAction so the action
     * runs only after the disclaimer step allows it.
     */
    private fun confirmAndRunTool(tapId: String, pkg: String?, gameId: Long, tool: GameTipToolBean) {
        showThirdPartyConfirm(tapId, tool, ToolClickAction(tool, this@InfoTipView, tapId, pkg, gameId))
    }
}
