package com.callevex.taptap.media.bridge.video;

/**
 * Size of the decoded video. The ratio is width / height scaled by the pixel aspect ratio; it is 0
 * while the size is unknown.
 */
public class VideoSize {
    public int width;
    public int height;
    public float ratio;
    public boolean hasSize;

    public VideoSize(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.hasSize = width > 0 && height > 0;
        this.ratio = hasSize ? width * (pixelWidthHeightRatio > 0 ? pixelWidthHeightRatio : 1f) / height : 0f;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean isValid() {
        return hasSize && width > 0 && height > 0;
    }
}
