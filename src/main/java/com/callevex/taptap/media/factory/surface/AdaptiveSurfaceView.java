/*
 * A SurfaceView that sizes itself to the video it shows. An exact size set through setCurrentSize
 * takes priority. Otherwise a VideoMeasurer reshapes the parent-offered area to the video ratio
 * and scale type. Otherwise normal SurfaceView measurement applies. Video size reports and
 * rotation changes call requestLayout so onMeasure runs again, while a new scale type or current
 * size only takes effect at the next layout pass.
 */
package com.callevex.taptap.media.factory.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.callevex.taptap.media.bridge.core.ScaleType;
import com.callevex.taptap.media.bridge.video.VideoSize;
import com.callevex.taptap.media.bridge.surface.IVideoSurface;

/**
 * description: 自定义SurfaceView 实现了按照 ScaleType 进行测量及裁切
 * <p>
 */
public class AdaptiveSurfaceView extends SurfaceView implements IVideoSurface {
    /**
     * Stored on the view as well as in the measurer, so getScaleType still answers after
     * setAutoMeasure(false) drops the measurer.
     */
    private ScaleType scaleType;
    private int[] currentSize; // 当前宽高尺寸，如果有则其优先级第一

    private VideoMeasurer measurer = null; // 视频尺寸测量器

    public AdaptiveSurfaceView(Context context) {
        this(context, null);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createMeasurer();
    }

    @Override
    public void onVideoSizeChanged( VideoSize videoSize) {
        // Once the measurer is gone, size reports are ignored. Layout is requested only when
        // updateVideoSize returns true, which happens for the first size or a changed ratio.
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
            // Both specs are forced to EXACTLY, so the parent's limits are ignored and the view
            // takes exactly the stored width and height.
            super.onMeasure(MeasureSpec.makeMeasureSpec(currentSize[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(currentSize[1], MeasureSpec.EXACTLY));
            return;
        }
        // 当前比例
        if (measurer != null) {
            // The first super.onMeasure is needed because computeFitSize reads getMeasuredWidth
            // and getMeasuredHeight, which hold the parent-offered size only after it runs.
            if (measurer.getAspectRatio() > 0) {
                // 先得到视图的测量布局尺寸
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // 按照裁切类型重新修改测量尺寸信息 尽可能适应SurfaceView显示区域
                int[] newSize = measurer.computeFitSize(this);
                // A null or non-positive result measures again with the original specs, so the
                // view keeps the parent-offered size.
                if (newSize != null && newSize[0] > 0 && newSize[1] > 0) {
                    // 修改
                    super.onMeasure(MeasureSpec.makeMeasureSpec(newSize[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newSize[1], MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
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
            // Passing false discards the measurer, so onMeasure falls back to default measurement
            // and video size reports stop changing the layout.
            measurer = null;
        }
    }

    public void setCurrentSize( int[] size) {
        if (size != null && size[0] > 0 && size[1] > 0) {
            // The array is kept by reference, not copied, and no layout is requested here.
            this.currentSize = size;
        } else {
            this.currentSize = null;
        }
    }

    @Override
    public void setRotation(float rotation) {
        // Relayout happens only on a real change, so repeated calls with the same angle cost no
        // measure pass.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    public void setScaleType( ScaleType scaleType) {
        // 设置类型
        if (measurer != null) {
            // The measurer does not request layout, so the new type is used at the next measure
            // pass.
            measurer.setScaleType(scaleType);
        }
        this.scaleType = scaleType;
    }

}
