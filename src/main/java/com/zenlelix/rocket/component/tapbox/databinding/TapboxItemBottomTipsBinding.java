/*
 * Holds a view binding for the bottom-tips item layout, with getRoot returning the LinearLayout
 * stored in rootLayout.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TapboxItemBottomTipsBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
