/*
 * Wraps a LinearLayout root for ViewBinding; bind is the only way to create the binding and
 * performs no child lookups.
 */
package com.zenlelix.rocket.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLogCrashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityLogCrashBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogCrashBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the view is not a LinearLayout.
        return new ActivityLogCrashBinding((LinearLayout) rootView);
    }
}
