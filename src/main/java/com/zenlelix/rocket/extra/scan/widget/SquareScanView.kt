/*
 * Adapts ZXingScannerView in two ways. Its overlay is a SquareFinderView styled from this module's
 * color resources with a laser, short straight corner lines and no offset. When the camera wrapper
 * is null, it shows a long toast. The library calls createViewFinderView to get the overlay and
 * setupCameraPreview with the opened camera.
 */
package com.zenlelix.rocket.extra.scan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.zenlelix.rocket.base.util.dpToPx
import com.zenlelix.rocket.base.util.getColor
import com.zenlelix.rocket.commonlibrary.booster.ToastUtils2
import com.zenlelix.rocket.extra.scan.R
import me.dm7.barcodescanner.core.CameraWrapper
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView

internal class SquareScanView : ZXingScannerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    @SuppressLint("ResourceType")
    override fun createViewFinderView(context: Context): IViewFinder {

        // The border and the laser share one color resource, and the 3 and 20 dp sizes are
        // converted to pixels with dpToPx.
        val viewFinderView = SquareFinderView(context)
        val barrierColor = R.color.GB_Primary_TapBlue
        viewFinderView.setBorderColor(getColor(context, barrierColor))
        viewFinderView.setLaserColor(getColor(context, barrierColor))
        viewFinderView.setLaserEnabled(true)
        viewFinderView.setBorderStrokeWidth(dpToPx(context, 3))
        viewFinderView.setBorderLineLength(dpToPx(context, 20))
        viewFinderView.setMaskColor(getColor(context, R.color.GB_Mask_Black_40))
        viewFinderView.setBorderCornerRounded(false)
        viewFinderView.setBorderCornerRadius(0)
        // Square mode asks the library for a square framing rect, and SquareFinderView then trims
        // every side of it equally.
        viewFinderView.setSquareViewFinder(true)
        viewFinderView.setViewFinderOffset(0)
        return viewFinderView
    }

    override fun setupCameraPreview(cameraWrapper: CameraWrapper?) {
        super.setupCameraPreview(cameraWrapper)
        // The parent is called even when the wrapper is null, and a null wrapper then gets a long
        // toast from a string resource.
        if (cameraWrapper == null) {
            ToastUtils2.showLongRes(R.string.extra_scan_title_open_camera_fail)
        }
    }
}
