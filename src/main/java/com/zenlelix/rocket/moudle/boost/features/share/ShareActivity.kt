/*
 * Shows a bottom sheet of share channels, builds share content from the intent extras and reports
 * the outcome to the caller. The companion start method packs the extras into an Intent; initData
 * reads them back and picks a content type, and initChannels appends a copy-link item for link
 * shares. On the first onStart the sheet slides in, and only after that animation ends are its
 * click listeners wired. A channel tap either copies the download URL or checks the platform,
 * builds content in createShareContent and hands it to XDSocial.share. Each path sends a cancel,
 * failure or success code under callId and closes through dismissSheet.
 */
package com.zenlelix.rocket.moudle.boost.features.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ImageUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.action.ContentType
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.bean.share.ShareExtra
import com.zenlelix.rocket.commonlibrary.booster.BoostListener
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.startActivityWithPath
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import com.zenlelix.rocket.moudle.boost.R
import com.zenlelix.rocket.moudle.boost.app.BoostConfig
import com.zenlelix.rocket.moudle.boost.databinding.BoostActivityShareV2Binding
import com.zenlelix.rocket.social.XDSocial
import com.zenlelix.rocket.social.type.PlatType
import com.zenlelix.rocket.social.share.content.ImageBitmapContent
import com.zenlelix.rocket.social.share.content.ShareContent
import com.zenlelix.rocket.social.share.content.TextContent
import com.zenlelix.rocket.social.share.content.WebpageContent
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult

class ShareActivity : CommonBaseActivity<BoostActivityShareV2Binding>(), BoostListener {

    /**
     * These fields are filled from intent extras in initData; null means the caller did not pass
     * that extra.
     */
    private var shareTitle: String? = null
    private var shareDesc: String? = null
    private var shareImageLocalPath: String? = null
    private var shareUrl: String? = null
    private var shareImageUrl: String? = null
    private var shareExtra: ShareExtra? = null
    /**
     * Starts as Link and switches to Image in initChannels only. It is a ContentType, unlike the
     * PlatType parameter of the same name in several methods.
     */
    private var shareType = ContentType.Link
    private var callId = ""

    /**
     * onStart runs again when the user comes back from another app, so this flag keeps the
     * slide-in animation to the first start.
     */
    private var hasStarted = false

    private lateinit var channelAdapter: ShareChannelAdapter
    /**
     * These five platform items are fixed. For a Link share initChannels appends a sixth copy-link
     * item whose type is null, and the click handler treats that null as the copy-link action.
     */
    private val shareChannels = arrayListOf(
        ShareChannelItem(
            R.mipmap.ic_share_wx,
            R.string.boostingPageShareTypeTextWeChat,
            PlatType.WECHAT
        ),
        ShareChannelItem(
            R.mipmap.ic_share_moment,
            R.string.boostingPageShareTypeTextMoment,
            PlatType.WECHAT_CIRCLE
        ),
        ShareChannelItem(
            R.mipmap.ic_share_qq,
            R.string.boostingPageShareTypeTextQq,
            PlatType.QQ
        ),
        ShareChannelItem(
            R.mipmap.ic_share_qzone,
            R.string.boostingPageShareTypeTextQzone,
            PlatType.QQ_ZONE
        ),
        ShareChannelItem(
            R.mipmap.ic_share_wb,
            R.string.boostingPageShareTypeTextWeibo,
            PlatType.SINA_WEIBO
        )
    )

    override fun getContentViewId(): Int {
        return R.layout.boost_activity_share_v2
    }

    /**
     * The extra keys here must match the ones written in the companion start method.
     */
    override fun initData() {
        callId = intent.getStringExtra("call_id") ?: ""
        shareTitle = intent.getStringExtra("share_title")
        shareDesc = intent.getStringExtra("share_des")
        shareUrl = intent.getStringExtra("share_url")
        shareImageUrl = intent.getStringExtra("share_image_url")
        shareExtra = intent.getParcelableExtra("share_extra")
        shareImageLocalPath = intent.getStringExtra("share_img_local_path")

        // This must run before the adapter is built, because it can append the copy-link item to
        // shareChannels.
        initChannels()

        channelAdapter = ShareChannelAdapter(shareChannels)
        binding.channelList.adapter = channelAdapter

        // The listener is registered here and removed in onDestroy, so onBoostEnded can close the
        // sheet while the activity is alive.
        BoostServer.INSTANCE.setBoosterListener(this)
    }

    /**
     * This goes through onBackPressed, so the sheet animates out and the activity finishes instead
     * of closing at once.
     */
    override fun onBoostEnded() {
        onBackPressed()
    }

    /**
     * Image is chosen only when a local image path exists but any of title, description, image URL
     * or page URL is missing. For example, path "a.png" with a null title gives Image and five
     * channels. If the path is null the type stays Link and six channels are shown.
     */
    private fun initChannels() {
        if (shareImageLocalPath != null) {
            if (shareTitle == null || shareDesc == null || shareImageUrl == null || shareUrl == null) {
                // 缺少链接分享所需字段，改为分享图片
                shareType = ContentType.Image
            }
        }
        when (shareType) {
            ContentType.Link -> shareChannels.add(
                ShareChannelItem(
                    R.drawable.ic_share_copylink,
                    R.string.boostingPageShareTypeTextCopyLink,
                    null
                )
            )
            else -> { }
        }
    }

    /**
     * This is called only from animateSheetIn's end action, so taps made during the slide-in do
     * nothing. The background and the cancel text both report a cancel, close the sheet and log
     * the event with no target.
     */
    private fun showChannelSheet() {
        binding.shareListBgView.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            reportShareCancel()
            dismissSheet()
            logShareEvent(false, null)
        }
        binding.shareListCancelText.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            reportShareCancel()
            dismissSheet()
            logShareEvent(false, null)
        }
        // A non-null type means a real platform. A null type is the copy-link item, which copies
        // the download URL, not shareUrl, and counts as a success.
        channelAdapter.setListener {
            it.type?.let { type ->
                shareOn(type)
            } ?: run {
                logShareEvent(true, null)
                val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val cd = ClipData.newPlainText("label", UrlConfig.downloadUrl)
                clip.setPrimaryClip(cd)
                dismissSheet(true)
                ToastUtils2.showShortText(
                    ResourceUtils.getString(R.string.toastBoostingPageShareCopyLinkOk)
                )
                reportShareSucceeded()
            }
        }
    }

    private fun shareOn(shareType: PlatType) {
        logShareEvent(true, shareType)
        dismissSheet()

        // 先判断平台是否安装
        if (!XDSocial.isPlatformAvailable(this, shareType)) {
            // The international name maps each moments or zone variant to its parent app name.
            // That name fills both placeholders of the not-installed message, and the activity
            // finishes with a failure code.
            val name = getPlatformName(shareType, true)
            finish()
            ToastUtils2.showShortText(
                ResourceUtils.getString(
                    R.string.toastBoostingPageSharePlatformNotInstall,
                    name, name
                )
            )
            reportShareFailed()
            return
        }

        // The three callbacks report cancel (and finish), failure and success in that order.
        // Results from other activities arrive through onActivityResult, which forwards them to
        // XDSocial.
        val content = createShareContent(shareType)
        XDSocial.share(
            this,
            shareType,
            content,
            { reportShareCancel(); finish() },
            { _, _, _ -> reportShareFailed() },
            { reportShareSucceeded() }
        )
    }

    /**
     * The when switches on the field this.shareType, while the PlatType parameter only picks
     * between text and webpage content. Any branch that cannot build content falls through to the
     * generic download-link content at the bottom.
     */
    private fun createShareContent(shareType: PlatType): ShareContent {
        when (this.shareType) {
            ContentType.Image -> {
                // An empty path or a bitmap that fails to decode skips this return and falls
                // through to the fallback.
                shareImageLocalPath?.takeIf { it.isNotEmpty() }?.let {
                    ImageUtils.getBitmap(shareImageLocalPath)?.let { bitmap ->
                        return ImageBitmapContent(bitmap)
                    }
                }
            }
            ContentType.Link -> {
                val title = shareTitle
                val desc = shareDesc
                val url = shareUrl
                val imageUrl = shareImageUrl
                val localPath = shareImageLocalPath
                // All five values must be non-null. The local path is used as the thumbnail
                // bitmap, and shareImageUrl is passed alongside it.
                if (title != null && desc != null && url != null
                    && imageUrl != null && localPath != null) {
                    // For SINA_WEIBO a single text is built, for example title "T", description
                    // "D" and URL "u" give "T D [u]".
                    if (shareType == PlatType.SINA_WEIBO) {
                        return TextContent("$title $desc [$url]")
                    } else {
                        ImageUtils.getBitmap(localPath)?.let { bitmap ->
                            return WebpageContent(url, title, bitmap, imageUrl, desc)
                        }
                    }
                }
            }
            else -> { }
        }
        // This fallback ignores the caller's title, description and URLs and uses BoostConfig text
        // with the download URL. For SINA_WEIBO it is text only; for other platforms it is a
        // webpage card using the app icon.
        if (shareType == PlatType.SINA_WEIBO) {
            val shareTitle = BoostConfig.getShareTitle(shareExtra?.gameName ?: "", shareType)
            return TextContent("$shareTitle[${UrlConfig.downloadUrl}]")
        } else {
            // If neither decoding nor vector drawing gives an icon, an empty TextContent is
            // returned rather than a webpage without a thumbnail.
            val bitmap = loadShareIcon(this) ?: return TextContent()
            val shareImageUrl = AppStateStore.globalConfig.value?.innerUrlConfig?.appShareIconUrl
            val shareTitle = BoostConfig.getShareTitle(shareExtra?.gameName ?: "", shareType)
            val shareContent = BoostConfig.getShareContent(shareType)
            return WebpageContent(UrlConfig.downloadUrl, shareTitle, bitmap, shareImageUrl, shareContent)
        }
    }

    private fun loadShareIcon(context: Context): Bitmap? {
        // BitmapFactory.decodeResource returns null for resources it cannot decode as a bitmap,
        // such as a vector icon, and that null triggers the drawing fallback below.
        var bitmap: Bitmap? = BitmapFactory.decodeResource(resources, AppUtils.getAppIconId())
        if (bitmap == null) {
            // 图标为 vector 时无法直接解码，改为绘制
            bitmap = vectorToBitmap(context, AppUtils.getAppIconId())
        }
        return bitmap
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XDSocial.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This renders the drawable at its intrinsic size into an ARGB_8888 bitmap, and returns null
     * when VectorDrawableCompat cannot inflate the resource.
     */
    private fun vectorToBitmap(context: Context, @DrawableRes resId: Int): Bitmap? {
        val drawable = VectorDrawableCompat.create(context.resources, resId, null) ?: return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * shareOn passes true, so only the first branch is used in the shown code.
     */
    private fun getPlatformName(shareType: PlatType, international: Boolean): String {
        return if (international) {
            when (shareType) {
                PlatType.WECHAT -> getString(R.string.boostingPageShareTypeTextWeChat)
                PlatType.WECHAT_CIRCLE -> getString(R.string.boostingPageShareTypeTextWeChat)
                PlatType.QQ ->  getString(R.string.boostingPageShareTypeTextQq)
                PlatType.QQ_ZONE ->  getString(R.string.boostingPageShareTypeTextQq)
                PlatType.SINA_WEIBO ->  getString(R.string.boostingPageShareTypeTextWeibo)
            }
        } else {
            when (shareType) {
                PlatType.WECHAT -> ""
                PlatType.WECHAT_CIRCLE -> ""
                PlatType.QQ ->  ""
                PlatType.QQ_ZONE ->  ""
                PlatType.SINA_WEIBO ->  ""
            }
        }
    }

    private fun getLogShareType(): String {
        return when (shareType) {
            ContentType.Image -> ""
            ContentType.Link -> ""
            else -> ""
        }
    }

    /**
     * Disabling the background, the cancel text and the adapter stops a second tap from starting
     * another share or another close while the sheet animates out.
     */
    private fun setBusyState(busy: Boolean) {
        binding.shareListBgView.isClickable = !busy
        binding.shareListCancelText.isClickable = !busy
        channelAdapter.setClickDisabled(busy)
    }

    /**
     * The sheet fades and slides down over 300 ms. A delayed block of the same length then hides
     * the views and, by default, finishes the activity. Copy-link passes true explicitly, and
     * every other caller relies on the default.
     */
    private fun dismissSheet(shouldFinish: Boolean = true) {

        setBusyState(true)

        val bgView = binding.shareListBgView
        binding.shareListBgView.animate().alpha(0f)
            .setDuration(300)
        binding.bgLayout.animate().translationY(binding.bgLayout.height.toFloat())
            .setDuration(300)
        // View.getHandler is null when the view is detached, and then the delayed block is never
        // posted.
        bgView.handler?.postDelayed({
            if (bgView.context != null) {
                binding.bgLayout.visibility = View.INVISIBLE
                binding.shareListBgView.visibility = View.GONE
                if (shouldFinish) {
                    finish()
                }
            }
        }, 300)
    }

    /**
     * The panel is first moved down by its own height so that it can slide up to 0 while the
     * background dims to alpha 0.4. This needs a measured height, which is why onStart posts this
     * call.
     */
    private fun animateSheetIn(duration: Long) {
        binding.bgLayout.translationY = binding.bgLayout.height.toFloat()
        binding.bgLayout.visibility = View.VISIBLE
        binding.shareListBgView.animate().alpha(0.4f)
            .setDuration(duration)
        binding.bgLayout.animate().translationY(0f)
            .setDuration(duration)
            .withEndAction {
                showChannelSheet()
            }
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun hasCustomLoading(): Boolean {
        return true
    }

    override val isObserveEnabled: Boolean
        get() {
        return false
    }

    override fun getName(): String? {
        return getActivityPage()
    }

    /**
     * Back does not finish directly; it runs the animated close, which then finishes the activity.
     */
    override fun onBackPressed() {
        dismissSheet()
    }

    /**
     * The listener is removed before super.onDestroy so that BoostServer no longer calls back into
     * a destroyed activity.
     */
    override fun onDestroy() {
        BoostServer.INSTANCE.removeBoosterListener(this)
        super.onDestroy()
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        if (!hasStarted) {
            hasStarted = true
            // post defers the call until after layout, so bgLayout.height is measured and not 0
            // when it is used as the starting offset.
            binding.bgLayout.post { animateSheetIn(200) }
        }
    }

    /**
     * Each result is sent to callId under "key.share.result", with 1 for cancel, -1 for failure
     * and 0 for success.
     */
    private fun reportShareCancel() {
        CC.sendCCResult(callId, CCResult.success("key.share.result", 1))
    }

    private fun reportShareFailed() {
        CC.sendCCResult(callId, CCResult.success("key.share.result", -1))
    }

    private fun reportShareSucceeded() {
        CC.sendCCResult(callId, CCResult.success("key.share.result", 0))
    }

    /**
     * The is_cancel flag is set to the inverse of hasReturn, and share_target is sent only when
     * hasReturn is true. The copy-link path passes true with a null type.
     */
    private fun logShareEvent(hasReturn: Boolean, shareType: PlatType?) {
        val shareTypeStr = when (shareType) {
            PlatType.WECHAT -> ""
            PlatType.WECHAT_CIRCLE -> ""
            PlatType.QQ -> "QQ"
            PlatType.QQ_ZONE -> ""
            PlatType.SINA_WEIBO -> ""
            null -> ""
        }
        AnalyticsEventBuilder()
            .setPath(getActivityPage())
            .setAction("Share")
            .setType(getLogShareType())
            .setIdentify(shareExtra?.identify)
            // 设置 booster 数据
            .putParam("boosterID", shareExtra?.gameId)
            .putParam("is_cancel", !hasReturn)
            .putParam(
                "share_target",
                if (hasReturn) shareTypeStr else null
            )
            .logPerform()
    }

    companion object {
        /**
         * The extras written here are the keys that initData reads. If findActivity returns null,
         * nothing is started.
         */
        fun start(context: Context, shareTitle: String?, shareDesc: String?, shareUrl: String?,
                  shareImageUrl: String?, shareImageLocalPath: String?, shareExtra: ShareExtra?, callId: String) {
            val intent = Intent(context, ShareActivity::class.java)
            intent.putExtra("share_title", shareTitle)
            intent.putExtra("share_des", shareDesc)
            intent.putExtra("share_url", shareUrl)
            intent.putExtra("share_image_url", shareImageUrl)
            intent.putExtra("share_img_local_path", shareImageLocalPath)
            intent.putExtra("share_extra", shareExtra)
            intent.putExtra("call_id", callId)
            context.findActivity()?.startActivityWithPath(intent)
        }
    }
}
