/*
 * Exposes a ConstraintLayout root to ViewBinding callers through getRoot; the class keeps no child
 * references and declares no inflate or bind factory.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DiscoverySearchGameListItemBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
