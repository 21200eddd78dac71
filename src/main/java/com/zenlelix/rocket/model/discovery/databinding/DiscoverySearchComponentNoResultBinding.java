/*
 * Exposes a LinearLayout root to ViewBinding callers through getRoot, holding no child views and
 * offering no inflate or bind factory.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscoverySearchComponentNoResultBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
