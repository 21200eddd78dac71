/*
 * Decides whether a game download starts at once or only after the user confirms it in a dialog.
 * The dialog shows the source, icon, title, version text and formatted size, and its description
 * carries a clickable report link. Reports are kept on the device as a JSON list of package names
 * in the user MMKV store; a package already in that list counts as a repeat report. Confirming
 * runs the download callback and refreshes the app info, the same as the no-dialog path. Analytics
 * events are logged for the dialog view, cancel, confirm and report clicks.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.download

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.injection.MmkvStore
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.click.GameActionButtonHelper
import com.zenlelix.rocket.download.action.getDownloadUrl
import com.zenlelix.rocket.download.action.getTotalSize
import com.zenlelix.rocket.tap.common.R
import com.zenlelix.rocket.tap.common.databinding.CommonGameDialogGameDownloadBinding
import kotlin.math.floor

object DownloadDialogHelper {

    /**
     * Divides by 1024 until the value is at most 1024, counting steps to pick the unit, then adds
     * the last remainder as a fraction. For example, 1536 bytes takes one step: remainder 512,
     * base 1. That gives 1 + 512/1024 = 1.5, shown as "1.50 KB". 1572864 takes two steps to reach
     * 1 with remainder 512, shown as "1.50 MB".
     */
    private fun formatSize(size: Long): String {
        var index = 0
        var baseSize = size
        var remainder = 0
        // The test is strictly greater than, so exactly 1024 bytes stays "1024.00 B". Four or more
        // steps all map to TB.
        while (baseSize > 1024) {
            index++
            val pow1024 = 1024
            remainder = (baseSize % pow1024).toInt()
            baseSize = floor(baseSize.toDouble() / pow1024).toLong()
        }

        val unit = when (index) {
            0 -> {
                "B"
            }
            1 -> {
                "KB"
            }
            2 -> {
                "MB"
            }
            3 -> {
                "GB"
            }
            else -> {
                "TB"
            }
        }
        val value = baseSize.toDouble() + remainder / 1024.0f
        // String.format uses the default locale, so the decimal separator can differ by device
        // language.
        return String.format("%.2f %s", value, unit)
    }

    /**
     * A null package is ignored. The new package goes first and the stored packages follow, and
     * the whole list is written back as one JSON string.
     */
    private fun saveReportedPkg(pkg: String?) {
        pkg ?: return
        val mmkv = MmkvStore.getUserStore()
        val pkgs = mmkv.getString(KEY_MMKV_REPORTED_PKGS, null)
        val reportedList: MutableList<String> = mutableListOf(pkg)
        pkgs?.let {
            val pkgList: List<String> = GsonUtils.fromJson(pkgs, object : TypeToken<List<String>>() {}.type)
            reportedList.addAll(pkgList)
        }
        mmkv.putString(KEY_MMKV_REPORTED_PKGS, GsonUtils.toJson(reportedList))
    }

    private fun isReported(app: GameBean): Boolean {
        // When no list has been stored yet, no package counts as reported.
        val pkgs = MmkvStore.getUserStore().getString(KEY_MMKV_REPORTED_PKGS, null) ?: return false
        val idList: List<String> = GsonUtils.fromJson(pkgs, object : TypeToken<List<String>>() {}.type)
        return app.getPackageName() in idList
    }

    enum class ReportResult {
        Ok, Failed, RepeatReport
    }

    /**
     * Runs synchronously. A package already in the list gives RepeatReport without writing;
     * otherwise the package is stored and Ok is passed on.
     */
    private fun reportGame(app: GameBean, callback: (ReportResult) -> Unit) {
        if (isReported(app)) {
            callback.invoke(ReportResult.RepeatReport)
        } else {
            saveReportedPkg(app.getPackageName())
            callback.invoke(ReportResult.Ok)
        }
    }

    class ReportSpan(val app: GameBean, private val activity: Activity): ClickableSpan() {
        override fun onClick(widget: View) {
            DownloadDialogHelper.reportGame(app) { reportRes ->
                when (reportRes) {
                    DownloadDialogHelper.ReportResult.Ok -> {
                        ToastUtils2.showShortRes(R.string.toastReportGameSuccess)
                    }
                    DownloadDialogHelper.ReportResult.Failed -> {
                        ToastUtils2.showShortRes(R.string.toastReportGameFailed)
                    }
                    // A repeat report shows the same success toast as a first report.
                    DownloadDialogHelper.ReportResult.RepeatReport -> {
                        ToastUtils2.showShortRes(R.string.toastReportGameSuccess)
                    }
                }
            }
            // The report click is logged whatever the report result was.
            AnalyticsEventBuilder().apply {
                setPath(activity.getActivityPage())
                setAction("OtherClick")
                setType("Report")
                setIdentify(app.appId.toString())
            }.logClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Colors the link gray and underlines it, using the application context.
            ds.color = ContextCompat.getColor(BaseApplication.instance, R.color.GB_Gray_08)
            ds.isUnderlineText = true
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun showDownloadDialog(context: Context?, app: GameBean, usePopup: Boolean, download: (() -> Unit)) {
        // A context that is not an Activity becomes null here and takes the direct-download path
        // below.
        val activity = (context as? Activity)
        if (activity == null || !usePopup) { // 非Activity或不需要显示弹窗的情况下直接下载
            download()
            GameActionButtonHelper.refreshAppInfo(app, true)
            return
        }

        val binding = CommonGameDialogGameDownloadBinding.inflate(LayoutInflater.from(activity))

        // The literal is used when the global config or its source tip is absent.
        val source = AppStateStore.globalConfig.value?.downloadSourceTip ?: "apk.tools"
        binding.sourceText.text =  BaseApplication.instance.getString(R.string.alertGameDownloadTextSource, source)
        binding.icon.setImage(app.toImage())
        binding.titleText.text = app.title
        binding.versionText.text = BaseApplication.instance.getString(R.string.alertGameDownloadTextPackageVersion, app.getDownloadUrl() ?: "")
        val total = app.getTotalSize()
        binding.sizeText.text = formatSize(total)
        // The dialog may be null, hence the safe calls. Making it non-cancelable stops the back
        // key and outside touches from closing it.
        val dialog = DialogFactory.showBareDialog(activity, binding.root)
        dialog?.setCancelable(false)
        //description
        val key = ResourceUtils.getString(R.string.report)
        val description = ResourceUtils.getString(R.string.alertGameDownloadDescription, key)
        val descriptionText = SpannableString(description)
        // The key word is searched for case-insensitively. The link is applied only when the key
        // is found after the first character; otherwise the description shows without a link.
        val keyPos = description.indexOf(key, 0, true)
        if (keyPos > 0) {
            descriptionText.setSpan(ReportSpan(app, activity), keyPos, keyPos + key.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.descriptionText.text = descriptionText
        // A ClickableSpan only gets taps when the TextView has a LinkMovementMethod. The
        // transparent highlight hides the tap flash.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        binding.descriptionText.highlightColor = Color.TRANSPARENT
        //cancel
        binding.dialogGameDownLoadCancel.setOnClickListener {
            //防止快速重复点击
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            // Cancelling only dismisses the dialog and logs the event; the download callback is
            // never run.
            dialog?.dismiss()
            AnalyticsEventBuilder().apply {
                setPath(activity.getActivityPage())
                setAction("OtherClick")
                setType("DownloadDlgCancel")
                setIdentify(app.appId.toString())
            }.logClick()
        }
        //ok
        binding.dialogGameDownLoadOk.setOnClickListener {
            //防止快速重复点击
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            dialog?.dismiss()
            //确认下载后执行下载操作
            download()
            // The refresh follows the download, in the same order as the direct path, so both
            // paths end in the same state.
            GameActionButtonHelper.refreshAppInfo(app, true)
            AnalyticsEventBuilder().apply {
                setPath(activity.getActivityPage())
                setAction("OtherClick")
                setType("DownloadDlgClick")
                setIdentify(app.appId.toString())
            }.logClick()
        }

        // The impression is logged once, when the dialog is built, not when a button is pressed.
        AnalyticsEventBuilder().apply {
            setPath(activity.getActivityPage())
            setAction("OtherView")
            setType("DownloadDialog")
            setIdentify(app.appId.toString())
        }.logImpression()
    }

    /**
     * Both the save and the lookup use this key, so changing it loses every package already
     * stored.
     */
    private const val KEY_MMKV_REPORTED_PKGS = "key_mmkv_reporte_pkgs"
}
