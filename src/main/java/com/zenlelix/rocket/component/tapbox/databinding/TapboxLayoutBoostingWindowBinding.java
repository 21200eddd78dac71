/*
 * Implements ViewBinding for a ConstraintLayout root by returning the held field from getRoot; no
 * other members are declared.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TapboxLayoutBoostingWindowBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
