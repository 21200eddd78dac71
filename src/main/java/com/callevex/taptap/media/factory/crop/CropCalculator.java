/*
 * Works out the size a frame of originWidth by originHeight should take to reach a target aspect
 * ratio under a given scale type, by changing one dimension and keeping the other.
 */
package com.callevex.taptap.media.factory.crop;

import com.callevex.taptap.media.bridge.core.ScaleType;

public class CropCalculator {
    /**
     * Returns {width, height}, or null when the ratios differ by at most one percent. For scale
     * types other than the four handled, the original size comes back unchanged.
     */
    public static int[] computeCropSize(int originWidth, int originHeight, float
            targetRatio, ScaleType targetScaleType) {
        final int[] cropSize = new int[]{originWidth, originHeight};
        float srcRatio = (float) originWidth / (float) originHeight;
        // Example: a 360x720 video has srcRatio 0.5, and a 1080x1920 target has ratio 0.5625, so
        // delta is 0.125. For insideCenter the height then becomes ceil(360 / 0.5625) = 640,
        // giving {360, 640}.
        float delta = (targetRatio / srcRatio) - 1.0f;
        if (Math.abs(delta) <= 0.01f) {
            return null;
        }

        if (targetScaleType == ScaleType.cropVertical) {
            cropSize[1] = (int) Math.ceil(originWidth / targetRatio);
        } else if (targetScaleType == ScaleType.cropHorizontal) {
            cropSize[0] = (int) Math.ceil(originHeight * targetRatio);
        } else if (targetScaleType == ScaleType.cropCenter) {
            // A positive delta means the target is wider than the source.
            if (delta > 0.0f) {
                // 高度顶到两端，左右需要裁剪
                cropSize[0] = (int) Math.ceil(originHeight * targetRatio);
            } else {
                // 宽度顶到两端，上下需要裁剪
                cropSize[1] = (int) Math.ceil(originWidth / targetRatio);
            }
        } else if (targetScaleType == ScaleType.insideCenter) {
            // 图像（宽*高）：绘制矩形（宽*高）；例如视频比例是360*720，绘制矩形是1080*1920
            if (delta > 0.0f) {
                // 宽度顶到两端，上下需要拉申
                cropSize[1] = (int) Math.ceil(originWidth / targetRatio);
            } else {
                // 高度顶到两端，左右需要拉伸
                cropSize[0] = (int) Math.ceil(originHeight * targetRatio);
            }
        }
        return cropSize;
    }
}
