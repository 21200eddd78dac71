/*
 * Holds a view's visible rectangle and full size, which VisibilityUtils.findTopVisible uses to
 * rank candidates.
 */
package com.callevex.taptap.media.common.focus;

import android.graphics.Rect;

class VisibilityInfo {
    public Rect bounds;
    public int width;
    public int height;

    public VisibilityInfo(Rect bounds, int[] pos, int width, int height) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /**
     * True only when the whole view is inside its visible rectangle.
     */
    public boolean isLargeEnough() {
        return hasMinimumSize(bounds, width, height);
    }

    public static boolean hasMinimumSize(Rect bounds, int width, int height) {
        // A view with a zero width or height, such as one not yet laid out, never counts as fully
        // visible.
        if (bounds == null || width == 0 || height == 0) {
            return false;
        }
        // the whole view must be visible in both directions
        return bounds.height() >= height && bounds.width() >= width;
    }
}
