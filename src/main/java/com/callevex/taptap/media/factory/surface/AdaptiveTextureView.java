/*
 * A TextureView that sizes itself to the video it shows, following the same priority as the
 * SurfaceView variant: an exact size from setCurrentSize, then a ratio-based crop from
 * VideoMeasurer.computeFitSize, then plain measurement. When the ratio is not positive but a video
 * size is known, it measures from the raw specs and video pixels through computeMeasure instead.
 * Video size reports and rotation changes request layout, and rotation also feeds into
 * computeMeasure, which swaps the specs at 90 and 270 degrees.
 */
package com.callevex.taptap.media.factory.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.callevex.taptap.media.bridge.core.ScaleType;
import com.callevex.taptap.media.bridge.video.VideoSize;
import com.callevex.taptap.media.bridge.surface.IVideoSurface;

/**
 * description:优化了TextureView的裁切能力
 * <p>
 */
public class AdaptiveTextureView extends TextureView implements IVideoSurface {
    /**
     * Stored on the view as well as in the measurer, so getScaleType still works after the
     * measurer is dropped.
     */
    private ScaleType scaleType;
    private int[] currentSize; // 当前宽高尺寸，如果有则其优先级第一

    private VideoMeasurer measurer = null; // 视频尺寸测量器

    public AdaptiveTextureView(Context context) {
        this(context, null);
    }

    public AdaptiveTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createMeasurer();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Sizes arriving after setAutoMeasure(false) are ignored, and relayout is requested only
        // for the first size or a changed ratio.
        if (measurer != null) {
            if (measurer.updateVideoSize(videoSize)) {
                requestLayout();
            }
        }
    }

    public VideoSize getVideoSizeHolder() {
        return null;
    }

    @Override
    public View getSurfaceView() {
        return this;
    }

    public void createMeasurer() {
        measurer = new VideoMeasurer();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 优先使用自定义测量
        if (currentSize != null && currentSize[0] > 0 && currentSize[1] > 0) {
            // Both specs become EXACTLY, so the stored size wins over whatever the parent offers.
            super.onMeasure(MeasureSpec.makeMeasureSpec(currentSize[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(currentSize[1], MeasureSpec.EXACTLY));
            return;
        }
        // 当前比例
        if (measurer != null) {
            // The first super.onMeasure fills getMeasuredWidth and getMeasuredHeight, which
            // computeFitSize reads as the area to fit into.
            if (measurer.getAspectRatio() > 0) {
                // 先得到视图的测量布局尺寸
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // 按照裁切类型重新修改测量尺寸信息 尽可能适应TextureView显示区域
                int[] newSize = measurer.computeFitSize(this);
                // A null or non-positive result leaves the size from the first super.onMeasure
                // call in place.
                if (newSize != null && newSize[0] > 0 && newSize[1] > 0) {
                    // 修改
                    super.onMeasure(MeasureSpec.makeMeasureSpec(newSize[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newSize[1], MeasureSpec.EXACTLY));
                }
            } else if (measurer.getVideoSize() != null) {
                // 比例未知时按照规则计算合适宽高信息
                int[] newSize = measurer.computeMeasure(this, widthMeasureSpec, heightMeasureSpec);
                // computeMeasure always returns two entries. setMeasuredDimension is used directly
                // because the result is already a final pixel size, not a spec.
                setMeasuredDimension(newSize[0], newSize[1]);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            // 不使用自定义测量 使用系统测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAutoMeasure(boolean autoMeasure) {
        if (!autoMeasure) {
            // With the measurer gone, every later onMeasure takes the default branch and video
            // size reports are dropped.
            measurer = null;
        }
    }

    public void setCurrentSize(int[] size) {
        if (size != null && size[0] > 0 && size[1] > 0) {
            // Kept by reference without copying and without requesting layout.
            this.currentSize = size;
        } else {
            this.currentSize = null;
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            // Relayout matters here because computeMeasure reads getRotation to decide whether to
            // swap the width and height specs.
            requestLayout();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 设置类型
        if (measurer != null) {
            // No relayout is requested, so the new type is applied at the next measure pass.
            measurer.setScaleType(scaleType);
        }
        this.scaleType = scaleType;
    }
}
