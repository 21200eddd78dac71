/*
 * Scans a QR code either live from the camera or from an image picked in the gallery, then acts on
 * the decoded text. Camera results arrive through handleResult. A picked image comes back through
 * onActivityResult, is turned into a file URI, loaded as a bitmap by the image engine and decoded
 * on an IO coroutine, with the result handed back on the main thread. Both paths end in
 * handleScannedText, which may wrap the text as an in-app route, then opens it as a link or shows
 * it in a toast. The camera starts on resume only once permission is granted, and stops on pause.
 */
package com.zenlelix.rocket.extra.scan

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Patterns
import android.view.View
import androidx.databinding.ViewDataBinding
import com.google.zxing.Result
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.image.ImageEngine
import com.zenlelix.rocket.base.image.ImageRequest
import com.zenlelix.rocket.base.util.getColorCompat
import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.commonlibrary.constants.ProductNameHolder
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.logActivityEvent
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.network.GsonProvider
import com.zenlelix.rocket.commonlibrary.permission.PermissionHelper
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.extra.scan.beep.BeepPlayer
import com.zenlelix.rocket.extra.scan.util.QrCodeDecoder
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.kodein.di.instance

class BoosterScanActivity : CommonBaseActivity<ViewDataBinding>(), ZXingScannerView.ResultHandler {

    /**
     * Created in initData, so every playBeep call goes through a safe call and does nothing before
     * then.
     */
    private var scanHelper: BeepPlayer? = null

    private val barcode_Scanner: ZXingScannerView by lazy { findViewById(R.id.barcode_Scanner) }

    override fun getContentViewId() = R.layout.extra_scan_layout_barcode_scanner

    override fun getTitleText(): String = getString(R.string.extra_scan_title_qr_code)

    private val imageLoader: ImageEngine by BaseApplication.instance.di.instance()

    override fun getName() = "/ScanQRCode"

    override fun initData() {
        setBackIcon(R.drawable.ic_gb_close)
        setRightIconVisibility(View.VISIBLE)
        setRightIcon(R.drawable.ic_gb_scan_pic)
        barcode_Scanner.setBorderColor(getColorCompat(R.color.GB_Primary_TapBlue))
        barcode_Scanner.setLaserColor(getColorCompat(R.color.GB_Primary_TapBlue))
        barcode_Scanner.setAutoFocus(true)
        barcode_Scanner.setSquareViewFinder(true)
        scanHelper = BeepPlayer(this)
        logActivityEvent()
    }

    /**
     * Each camera result beeps, is routed and then closes the screen, so at most one code is
     * handled per visit; a null result still finishes the activity.
     */
    override fun handleResult(result: Result?) {
        scanHelper?.playBeep()
        handleScannedText(result?.text)
        finish()
    }

    override fun onPause() {
        super.onPause()
        kotlin.runCatching {
            barcode_Scanner.stopCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        // Permission is asked again on every resume: a refusal finishes the activity. A grant
        // registers this activity as the result handler before the camera starts, so frames have
        // somewhere to go.
        PermissionHelper.requestPermission("CAMERA", { finish() }) {
            kotlin.runCatching {
                barcode_Scanner.setResultHandler(this@BoosterScanActivity)
                barcode_Scanner.startCamera()
            }
        }
    }

    /**
     * Holds only the most recent gallery decode. The scope below is not tied to the activity
     * lifecycle, which is why onDestroy cancels this job itself.
     */
    private var fetchJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    private fun fetchBitmapAndDecode(uri: Uri) {
        val request = ImageRequest()
        request.uri = uri
        request.context = BaseApplication.instance
        request.successCallback = { bitmap: Bitmap ->
            bitmap?.let {
                // Cancels any earlier decode so only the latest picked image can be routed.
                fetchJob?.cancel()
                fetchJob = scope.launch {
                    // A null decode result means no code was found; nothing happens and the screen
                    // stays open.
                    QrCodeDecoder.decode(it)?.let {
                        // Routing and finish touch the UI, so they run on Main as a child of the
                        // IO job and are cancelled along with it.
                        launch(Dispatchers.Main) {
                            handleScannedText(it)
                            finish()
                        }
                    }
                }
            }
        }
        imageLoader.load(request)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a decode still running from routing or finishing after the activity is gone.
        fetchJob?.cancel()
    }

    override fun onRightIconClick(v: View) {
        super.onRightIconClick(v)
        pickImageFromGallery()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handlePickResult(requestCode, resultCode, data)
    }

    /**
     * Only request code 100 is handled. The result code is not checked, and null data, as from a
     * cancelled pick, does nothing.
     */
    private fun handlePickResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            when (requestCode) {
                REQUEST_CODE_PICK_AVATAR -> {
                    // The beep plays as soon as an image is picked, before it is known whether a
                    // code can be decoded.
                    scanHelper?.playBeep()
                    kotlin.runCatching {
                        val dataUri = data.data ?: return@runCatching
                        // File URIs load directly. Content URIs are resolved to a filesystem path
                        // through the DATA column, and any other scheme is ignored.
                        if (dataUri.scheme == "file") {
                            fetchBitmapAndDecode(dataUri)
                        } else if (dataUri.scheme == "content") {
                            val cursor = contentResolver.query(dataUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                            cursor?.let {
                                kotlin.runCatching {
                                    if (it.moveToFirst()) {
                                        val fileName: String? = it.getString(0)
                                        if (fileName != null) {
                                            fetchBitmapAndDecode(Uri.fromFile(File(fileName)))
                                        }
                                    }
                                }
                            }
                            // Closed outside the inner runCatching so the cursor is released even
                            // if reading the row fails.
                            cursor?.close()
                        }
                    }
                }
            }
        }
    }

    private fun handleScannedText(data: String?) {
        // Text made only of whitespace passes this check and becomes empty after trimming.
        if (data.isNullOrEmpty()) {
            return
        }
        var text = data.trim()
        kotlin.runCatching {
            // qrPrefix is a JSON string array. If it is missing or does not parse, runCatching
            // leaves the text unchanged.
            val config = AppStateStore.globalConfig.value?.qrPrefix
            val prefix = config?.let {
                GsonProvider.gson.fromJson(it, Array<String>::class.java)
            }
            // A prefix counts if it appears anywhere in the text. For example, with ["abc"] the
            // text "xabcx" matches and is rewritten as a "/to" route with url=xabcx.
            val hasPrefix = prefix?.firstOrNull { text.contains(it) } != null
            if (hasPrefix) {
                text = BoosterUri().apply {
                    appendPath("/to")
                    appendQueryParameter("url", text)
                    rebuild()
                }.getUriString()
            }
        }
        // Only the text is lowercased for the scheme check; productName is compared as stored.
        if (Patterns.WEB_URL.matcher(text).matches() || text.lowercase(Locale.getDefault()).contains("${ProductNameHolder.productName}://")) {
            BoosterRouter.openUrl(this, text)
            AnalyticsEventBuilder().apply {
                setPath(getName())
                setAction("ScanQRCode")
                setType("UrlCODE")
                setIdentify(text)
            }.logPerform()
        } else {
            ToastUtils2.showLongText(text)
        }
    }

    /**
     * Returns true whatever the permission outcome.
     */
    private fun pickImageFromGallery(): Boolean {
        PermissionHelper.requestPermission("STORAGE") {
            kotlin.runCatching {
                startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_PICK_AVATAR)
            }
        }
        return true
    }

    companion object {
        private const val REQUEST_CODE_PICK_AVATAR = 100

        /**
         * If no activity can be found from the context, nothing is started.
         */
        fun start(context: Context) {
            context.findActivity()?.startActivity(Intent(context, BoosterScanActivity::class.java))
        }
    }
}
