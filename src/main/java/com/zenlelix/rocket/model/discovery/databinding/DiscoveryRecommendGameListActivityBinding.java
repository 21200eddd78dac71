/*
 * Declares the data-binding base for the recommend game list screen, holding the list view as a
 * public field that a subclass constructor sets while forwarding the binding component, root and
 * local field count to ViewDataBinding.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;

public abstract class DiscoveryRecommendGameListActivityBinding extends ViewDataBinding {
    @NonNull
    public final TapCommonListView list;

    protected DiscoveryRecommendGameListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TapCommonListView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }
}
