/*
 * Implements the recommend game list binding with no variables or observed fields. The constructor
 * maps the root's views into three slots, passes slot 2 as the list, binds the included header in
 * slot 1 if present, and marks everything dirty. mDirtyFlags is the only state, and it is read and
 * written under the instance lock.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import com.zenlelix.rocket.model.discovery.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.databinding.LayoutCommonHeaderBinding;
import com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView;

public class DiscoveryRecommendGameListActivityBindingImpl extends DiscoveryRecommendGameListActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so hasPendingBindings reports true before the first pass; invalidateAll sets
     * it to 1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayoutCompat mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the list's ID to slot 2 of the bindings array that mapBindings fills.
        sViewsWithIds.put(R.id.discovery_recommend_game_list, 2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted without storing the value.
        return true;
    }

    public DiscoveryRecommendGameListActivityBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private DiscoveryRecommendGameListActivityBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TapCommonListView) bindings[2]);
        // The header slot can be null, so it is bound only when mapBindings found it.
        if (bindings[1] != null) {
            LayoutCommonHeaderBinding.bind((View) bindings[1]);
        }
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links this binding to the root view before invalidateAll schedules the first
        // rebind.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
