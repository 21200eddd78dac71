package com.zenlelix.rocket.extra.scan

import android.hardware.Camera
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera

/** The camera device: Robolectric's camera that keeps the one the scanner last asked a frame of, so a test can hand it one. */
@Implements(Camera::class)
class FrameCamera : ShadowCamera() {
    companion object {
        @Volatile
        var waiting: FrameCamera? = null
    }

    @Implementation
    override fun setOneShotPreviewCallback(cb: Camera.PreviewCallback?) {
        super.setOneShotPreviewCallback(cb)
        waiting = this
    }

    /** The preview size the scanner set. */
    fun previewSize(): Camera.Size = getParameters().previewSize
}
