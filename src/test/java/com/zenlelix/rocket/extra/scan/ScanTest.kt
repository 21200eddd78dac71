/*
 * Runs the QR scan flow end to end. A back camera and the camera permission are set up, the
 * scanner activity is opened via `/scan`, and the FrameCamera shadow exposes the camera that asked
 * for a preview frame. The test draws a QR code of a `/to` uri into a synthetic NV21 frame, inside
 * the scanner's view-finder rectangle, and hands it to that camera's preview callback. It then
 * expects a WebPageActivity opened for the encoded page and the scanner finishing.
 */
package com.zenlelix.rocket.extra.scan

import android.Manifest
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenlelix.rocket.TestBackend
import com.zenlelix.rocket.awaitMain
import com.zenlelix.rocket.awaitStartedActivity
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.module.serverupdate.ui.ServerUnavailableActivity
import com.zenlelix.rocket.module.web.base.WebPageActivity
import me.dm7.barcodescanner.core.CameraPreview
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaPlayer

/** The QR scanner from `/scan`: the camera hands it a frame, the real zxing reads the code and its page opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameCamera::class])
class ScanTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            TestBackend.server
        }
    }

    /**
     * Depth-first: returns this view if it is of the type, otherwise the first match among its
     * children in order, otherwise null.
     */
    private fun <T> View.find(type: Class<T>): T? = type.takeIf { it.isInstance(this) }?.cast(this) ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    @Test
    fun aScannedLinkOpensItsPage() {
        // The beep is a short sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // Registers one back-facing camera, id 0, for the scanner to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // Granted before the activity starts, so the permission is already held when the scanner
        // checks for it.
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(ServerUnavailableActivity::class.java).setup().get()
        assertTrue(BaseApplication.instance.dispatchUri(host, BoosterUri().appendPath("/scan").rebuild().getDelegate(), null))
        val scan = Robolectric.buildActivity(BoosterScanActivity::class.java, awaitStartedActivity(host, BoosterScanActivity::class.java)).setup().get()

        // The camera opens; its surface is shown, and the scanner asks it for a frame.
        FrameCamera.waiting = null
        // Polls until a CameraPreview is in the view tree, then shows its preview directly.
        awaitMain("camera preview") { scan.window.decorView.find(CameraPreview::class.java) }.showCameraPreview()
        // waiting was cleared just before, so this waits for a frame request made after the
        // preview was shown, not a stale one.
        val camera = awaitMain("frame request") { FrameCamera.waiting }
        val size = camera.previewSize()
        val scanner = scan.window.decorView.find(ZXingScannerView::class.java)!!
        // Polls until the scanner can give its finder rectangle in preview coordinates, which lets
        // it index the frame's pixels directly.
        val finder = awaitMain("view finder") { scanner.getFramingRectInPreview(size.width, size.height) }

        // A frame (NV21, its grey plane first) with the code drawn inside the view finder.
        val page = TestBackend.server.baseUrl + "/scanned" // a host the backend's config trusts
        val code = BoosterUri().appendPath("/to").appendQueryParameter("url", page).rebuild().getUriString()
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, finder.width(), finder.height())
        // NV21 holds width*height luma bytes followed by half as many chroma bytes: for 640x480
        // that is 307200 + 153600 = 460800. Luma is filled with -1 (0xFF, white) and chroma with
        // -128 (0x80, no colour).
        val frame = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            // A dark module sets luma to 0 at row (finder.top + y) times the width plus column
            // (finder.left + x); with top 100, left 200 and width 640, the first module lands at
            // 64200.
            if (matrix[x, y]) frame[(finder.top + y) * size.width + finder.left + x] = 0
        }
        // Waits for the trusted config before the frame goes in, because the decoded link is
        // handled as soon as the frame is read.
        TestBackend.awaitTrustedConfig()
        camera.invokePreviewCallback(frame)

        val opened = awaitStartedActivity(scan, WebPageActivity::class.java)
        // The web page receives its url inside the "data" bundle extra.
        assertEquals(page, opened.getBundleExtra("data")!!.getString("url"))
        assertTrue(scan.isFinishing)
    }
}
