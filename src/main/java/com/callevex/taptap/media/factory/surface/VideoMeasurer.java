/*
 * Holds the latest video size and a scale type, which is insideCenter until set, and turns them
 * into a measured size for a video view. updateVideoSize keeps a single VideoSize and reports when
 * layout must be redone. computeFitSize passes the view's already measured size, the ratio and the
 * scale type to CropCalculator. computeMeasure works from raw measure specs and video pixels.
 * Callers run the view's own measurement before computeFitSize, since it reads getMeasuredWidth
 * and getMeasuredHeight.
 */
package com.callevex.taptap.media.factory.surface;

import android.view.View;
import android.view.View.MeasureSpec;

import com.callevex.taptap.media.bridge.core.ScaleType;
import com.callevex.taptap.media.bridge.video.VideoSize;
import com.callevex.taptap.media.factory.crop.CropCalculator;

/**
 * description:视频尺寸测量器
 * 根据 ScaleType 进行相应的测量
 * UI 相关
 * <p>
 */
public class VideoMeasurer {
    /**
     * The first non-null size is stored by reference, and later same-ratio updates write into that
     * object, so the caller's first instance changes too.
     */
    private VideoSize videoSize;
    private ScaleType scaleType = ScaleType.insideCenter;

    /**
     * @return 比例变了之后会重新请求布局
     */
    public boolean updateVideoSize(VideoSize newVideoSize) {
        // A null argument returns false and keeps the old size.
        boolean ratioChanged = false;
        if (newVideoSize != null) {
            if (videoSize == null) {
                videoSize = newVideoSize;
                // The first size always triggers relayout, with no check of its ratio or validity.
                return true;
            }
            // ratioChanged
            if (newVideoSize.getRatio() > 0 && videoSize.getRatio() != newVideoSize.getRatio()) {
                ratioChanged = true;
            }
            if (ratioChanged) {
                videoSize = newVideoSize;
            } else {
                // With an unchanged ratio, dimensions are copied only if the new ratio is positive
                // and isValid holds. The method still returns false, so changed pixel dimensions
                // alone cause no relayout.
                if (newVideoSize.getRatio() > 0 && newVideoSize.isValid()) {
                    videoSize.width = newVideoSize.width;
                    videoSize.height = newVideoSize.height;
                    videoSize.hasSize = newVideoSize.hasSize;
                }
            }

        }
        return ratioChanged;
    }

    public float getAspectRatio() {
        // Gives 0 when no size is known, and callers treat only a value above 0 as a usable ratio.
        return videoSize != null ? videoSize.getRatio() : 0f;
    }

    public VideoSize getVideoSize() {
        return videoSize;
    }

    public int[] computeFitSize( View textureView) {
        // Gives null when there is no size, the ratio is not positive, or the scale type is null,
        // and the views then keep default measurement.
        if (videoSize != null && videoSize.getRatio() > 0 && scaleType != null) {
            return CropCalculator.computeCropSize(textureView.getMeasuredWidth(), textureView.getMeasuredHeight(), videoSize.getRatio(), scaleType);
        } else {
            return null;
        }
    }

    /**
     * {@link VideoSize#getRatio()} 不大于0时使用此测量，将测量结果生成数组
     * <p>
     * Measure the view taking into account its dimensions, aspect ratio
     * and scale type.
     */
    public int[] computeMeasure( View view, int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = videoSize != null ? videoSize.width : 0;
        int videoHeight = videoSize != null ? videoSize.height : 0;

        float curRotation = view.getRotation();
        // 定义原始测量的宽高
        int viewWidth;
        int viewHeight;
        // Only exactly 90 or 270 degrees swap the specs, so a quarter-turned view takes its width
        // limit from the parent's height limit. Other angles, such as 45 or -90, keep the specs as
        // given.
        if (curRotation == 90f || curRotation == 270f) {
            viewWidth = heightMeasureSpec;
            viewHeight = widthMeasureSpec;
        } else {
            viewWidth = widthMeasureSpec;
            viewHeight = heightMeasureSpec;
        }


        // 未指定测量模式时使用视频尺寸
        int width = View.getDefaultSize(videoWidth, viewWidth);
        int height = View.getDefaultSize(videoHeight, viewHeight);

        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(viewWidth);
            int widthSpecSize = MeasureSpec.getSize(viewWidth);
            // Width is reset to the spec size here, while height keeps its getDefaultSize value
            // until a branch below replaces it.
            width = widthSpecSize;
            int heightSpecMode = MeasureSpec.getMode(viewHeight);
            int heightSpecSize = MeasureSpec.getSize(viewHeight);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed

                switch (scaleType) {
                    case cropHorizontal:
                        // Example: a 1000x1000 box and 1920x1080 video give width 1920*1000/1080 =
                        // 1777 and height 1000, wider than the box.
                        width = videoWidth * heightSpecSize / videoHeight;
                        height = heightSpecSize;
                        break;


                    case cropVertical:
                        // Same example: height becomes 1080*1000/1920 = 562 at width 1000. Height
                        // was already the spec size, so only this line changes it.
                        height = videoHeight * width / videoWidth;
                        break;

                    case cropCenter:
                        // The ratios are compared by cross-multiplying integers. A narrower video
                        // grows the height to cover the box, and a wider one grows the width, as
                        // in 1920x1080 in 1000x1000 giving 1777x1000.
                        if (videoWidth * heightSpecSize < width * videoHeight) {
                            height = width * videoHeight / videoWidth;
                        } else {
                            if (videoWidth * heightSpecSize > width * videoHeight) {
                                width = videoWidth * heightSpecSize / videoHeight;
                            }
                            height = heightSpecSize;
                        }
                        break;
                    default:
                        // Fits inside the box by shrinking one side. For 1920x1080 in 1000x1000,
                        // 1920000 > 1080000, so height becomes 1000*1080/1920 = 562 at width 1000.
                        if (videoWidth * heightSpecSize < width * videoHeight) {
                            width = videoWidth * heightSpecSize / videoHeight;
                            height = heightSpecSize;
                        } else if (videoWidth * heightSpecSize > width * videoHeight) {
                            height = width * videoHeight / videoWidth;
                        } else {
                            height = heightSpecSize;
                        }
                        break;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // not enough space
                    width = heightSpecSize * videoWidth / videoHeight;
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                width = heightSpecSize * videoWidth / videoHeight;
                height = heightSpecSize;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // not enough space
                    width = widthSpecSize;
                    height = widthSpecSize * videoHeight / videoWidth;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = heightSpecSize * videoWidth / videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = widthSpecSize * videoHeight / videoWidth;
                }
            }
        }

        return new int[]{width, height};
    }

    public void setScaleType( ScaleType mScaleType) {
        this.scaleType = mScaleType;
    }
}
