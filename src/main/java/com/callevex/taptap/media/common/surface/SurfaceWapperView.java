/*
 * Wraps a RenderView in a FrameLayout that makes the wrapped view fill the wrapper and sizes the
 * wrapper itself. Measuring uses the first available source: a size forced through setCurrentSize,
 * the fit size from VideoMeasurer once the video aspect ratio is known, the cover view's stored
 * aspect ratio cropped through CropCalculator, the measure VideoMeasurer derives from the raw
 * VideoSize, or else the default measure. onVideoSizeChanged compares against the last chosen size
 * so that relayout is requested only when the result would change.
 */
package com.callevex.taptap.media.common.surface;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.callevex.taptap.media.bridge.core.ScaleType;
import com.callevex.taptap.media.bridge.render.RenderView;
import com.callevex.taptap.media.bridge.video.VideoSize;
import com.callevex.taptap.media.common.artwork.CoverView;
import com.callevex.taptap.media.factory.crop.CropCalculator;
import com.callevex.taptap.media.factory.surface.VideoMeasurer;

public class SurfaceWapperView extends FrameLayout implements RenderView {

    private RenderView  surfaceItem;          // surface item
    private CoverView   coverView;                // cover item
    /**
     * Holds the size picked by the last onMeasure branch that produced a positive size. It becomes
     * null when the default measure is used, which forces a relayout on the next video size
     * change.
     */
    private int[]       measuredSize; // 当前确定的全部view 大小，可能和currentSize不同
    private VideoMeasurer   sizeCalculator;
    private int[]       currentSize;          // 外层可能强制设置的大小
    /**
     * Kept here as well as in the measurer because the cover-ratio branch of onMeasure and
     * getScaleType both read it.
     */
    private ScaleType   scaleType;               // 缩放模式

    public SurfaceWapperView(Context context) {
        this(context, null);
    }

    public SurfaceWapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceWapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizeCalculator();
    }

    private void initSizeCalculator() {
        sizeCalculator = new VideoMeasurer();
    }


    /**
     * VideoSize 变化后，交给 VideoMeasurer 统一判定是否影响布局。
     */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Continues only when the measurer reports that the new VideoSize matters. Without an
        // earlier measured size it always relayouts. Otherwise it relayouts only when the fit size
        // differs: for example, 1080x608 against 1080x608 requests nothing.
        if (sizeCalculator.updateVideoSize(videoSize)) {
            if (measuredSize != null) {
                // 只有尺寸变化时才重新布局
                int[]           newFitSize = sizeCalculator.computeFitSize(this);
                if(newFitSize != null)
                {
                    if (newFitSize[0] != measuredSize[0] || newFitSize[1] != measuredSize[1]) {
                        requestLayout();
                    }
                }

            } else {
                //第一帧得到时，进行布局
                requestLayout();
            }
        }
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public View getSurfaceView() {
        return this.surfaceItem.getSurfaceView();
    }

    public VideoSize getVideoSizeHolder() {
        return sizeCalculator.getVideoSize();
    }

    /**
     * 测量直接封装在容器中、
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // A forced size wins over every video-derived source, and measuredSize keeps the same
        // array reference.
        if(currentSize != null && currentSize[0] > 0 && currentSize[1] > 0)
        {
            super.onMeasure(MeasureSpec.makeMeasureSpec(currentSize[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(currentSize[1], MeasureSpec.EXACTLY));
            measuredSize = currentSize;
        }else if(sizeCalculator.getAspectRatio() > 0){
            // Measures with the incoming specs first, then again with the exact fit size. A
            // non-positive fit size keeps the first result and leaves measuredSize as it was.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int[]           newFitSize = sizeCalculator.computeFitSize(this);
            if (newFitSize != null && newFitSize[0] > 0 && newFitSize[1] > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(newFitSize[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newFitSize[1], MeasureSpec.EXACTLY));
                measuredSize = newFitSize;
            }
        } else if(coverView != null && coverView.getVideoAspectRatio() > 0 && scaleType != null)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            //  使用cover view 中保存的视频宽高比
            int[]           cropSize = CropCalculator.computeCropSize(getMeasuredWidth(), getMeasuredHeight(), coverView.getVideoAspectRatio(), scaleType);

            if (cropSize != null && cropSize[0] > 0 && cropSize[1] > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(cropSize[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cropSize[1], MeasureSpec.EXACTLY));
                measuredSize = cropSize;
            }

        } else if (sizeCalculator.getVideoSize() != null) { // 尚未获取宽高比
            // 根据VideoSize计算测量结果
            int[]           fixedSize = sizeCalculator.computeMeasure(this, widthMeasureSpec, heightMeasureSpec);
            if (fixedSize != null && fixedSize[0] > 0 && fixedSize[1] > 0) {
                setMeasuredDimension(fixedSize[0], fixedSize[1]);
                measuredSize = fixedSize;
            }
        }else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            measuredSize = null;
        }

    }


    public void setCurrentSize(int[] currentSize) {
        // A null array or a non-positive width or height clears the forced size. This method does
        // not request a layout itself.
        if(currentSize != null && currentSize[0] > 0 && currentSize[1] > 0)
        {
            this.currentSize = currentSize;
        }
        else
        {
            this.currentSize = null;
        }

    }

    @Override
    public void setAutoMeasure(boolean autoMeasure) {
        // do nothing
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The measurer also needs the scale type, because it uses it for computeFitSize.
        sizeCalculator.setScaleType(scaleType);
        this.scaleType = scaleType;
    }

    /**
     * 设置surface
     */
    public void setSurfaceItem(RenderView surfaceItem) {
        if (this.surfaceItem != null) {
            removeView((View) this.surfaceItem);
        }

        this.surfaceItem = surfaceItem;
        // Auto-measure is turned off on the new item because the wrapper decides the size and the
        // item just fills it.
        this.surfaceItem.setAutoMeasure(false);
        addView((View)this.surfaceItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置Cover uri
     */
    public void setUri(Uri uri) {
        // Does nothing while no cover view is set.
        if (coverView != null) {
            coverView.setImageURI(uri);
        }
    }

}
