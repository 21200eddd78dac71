/*
 * Implements ViewBinding by returning the held LinearLayout field from getRoot; the class declares
 * no other members.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TapboxLayoutBlankBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
