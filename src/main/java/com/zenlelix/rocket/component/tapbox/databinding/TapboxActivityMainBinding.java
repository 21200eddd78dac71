/*
 * Declares the abstract data-binding base for the main activity layout, forwarding the binding
 * component, root view and local field count to ViewDataBinding.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class TapboxActivityMainBinding extends ViewDataBinding {

    protected TapboxActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FragmentContainerView navHostFragment) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
