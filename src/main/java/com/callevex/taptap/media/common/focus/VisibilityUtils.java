package com.callevex.taptap.media.common.focus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import java.util.List;

public class VisibilityUtils {
    /**
     * Both stay -1 until initScreenSize runs; FocusManager treats every item as off screen until
     * then.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    /**
     * check the given child is a child of the given parent view.
     *
     * @param parent target parent
     * @param child  target child
     * @return TRUE if the given child is a child view of the parent view.
     */
    public static boolean isChildOf(ViewGroup parent, View child) {
        if (parent == null || child == null) {
            return false;
        }
        ViewParent targetParent = child.getParent();
        // Walks up until the parent, the root (null) or the child itself is reached, so a view is
        // never its own child.
        while (targetParent != child && targetParent != null && targetParent != parent) {
            targetParent = targetParent.getParent();
        }
        return targetParent == parent;
    }

    /**
     * @param visibles {@link VisibilityInfo} array to process.
     * @return index of the view which is the most visible.
     */
    public static int findTopVisible(List<VisibilityInfo> visibles) {
        if (visibles == null || visibles.isEmpty()) {
            return -1;
        }

        // Float.MIN_VALUE is the smallest positive float, so an item with zero visible height
        // never beats it and is never picked.
        float visibilityCover = Float.MIN_VALUE;
        float visibleWidth = Float.MIN_VALUE;
        int topDifference = Integer.MAX_VALUE;
        int leftDifference = Integer.MAX_VALUE;
        int topVisibleIndex = -1;
        boolean globalVisiblePresent = false;

        for (int i = 0; i < visibles.size(); i++) {
            VisibilityInfo info = visibles.get(i);

            // if current view is visible enough
            if (info.isLargeEnough()) {
                // Once any fully visible item is seen, partially visible ones after it are
                // ignored; the first full one always replaces an earlier partial pick.
                globalVisiblePresent = true;
                // if the current view is closer to the top
                if (info.bounds.top < topDifference ||
                        // if the top coordinate is equal, check if the view is closer to left
                        (info.bounds.top == topDifference && info.bounds.left < leftDifference)) {
                    // update current visible view
                    topDifference = info.bounds.top;
                    leftDifference = info.bounds.left;
                    topVisibleIndex = i;
                }
            } else if (!globalVisiblePresent) {
                // no fully visible view yet, compare the visible ratios
                float visibilityRatio = (float) info.bounds.height() / (float) info.height;
                float visibleWidthRatio = (float) info.bounds.width() / (float) info.width;

                // find the longest visible area, if we have no fully visible views
                if (visibilityRatio > visibilityCover || (visibilityRatio == visibilityCover && visibleWidthRatio > visibleWidth)) {
                    visibilityCover = visibilityRatio;
                    topVisibleIndex = i;
                    visibleWidth = visibleWidthRatio;
                }
            }
        }

        return topVisibleIndex;
    }


    public static int[] getScreenSize(Context context) {
        Display display = getDisplay(context);
        if (display == null) {
            return null;
        }

        Point size = new Point();
        display.getSize(size);

        // getRealSize includes system decorations; on older platforms the getSize result is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        }

        return new int[]{size.x, size.y};
    }

    @SuppressWarnings("deprecation")
    private static Display getDisplay(Context context) {
        WindowManager windowManager;

        // An Activity supplies its own window manager; other contexts fall back to the system
        // service.
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        if (windowManager != null) {
            return windowManager.getDefaultDisplay();
        }
        return null;
    }

    /**
     * read the screen size into {@link #screenWidth} and {@link #screenHeight}.
     */

    public static void initScreenSize(Context context) {
        int[] screenSize = VisibilityUtils.getScreenSize(context);
        if (screenSize != null) {
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
        }

        // if the screen size is zero, fall back to the display metrics.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }
}
