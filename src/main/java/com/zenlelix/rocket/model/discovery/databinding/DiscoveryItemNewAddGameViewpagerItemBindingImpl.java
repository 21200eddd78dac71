/*
 * Concrete binding for the pager-item layout, whose root view is itself the RecyclerView. No inner
 * view needs an id lookup, so sparseIntArray is null and mapBindings fills a one-slot array
 * holding just the root. The private constructor passes that slot to the base class as
 * recyclerView and calls invalidateAll to request the first binding pass. With no variables,
 * executeBindings only resets mDirtyFlags.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class DiscoveryItemNewAddGameViewpagerItemBindingImpl extends DiscoveryItemNewAddGameViewpagerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    public DiscoveryItemNewAddGameViewpagerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at -1 and invalidateAll sets it to 1, so this stays true until
            // executeBindings sets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
        // dirty flag
    private long mDirtyFlags = -1L;

    private  DiscoveryItemNewAddGameViewpagerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

            , (RecyclerView) bindings[0]            );
        // recyclerView is the root here, so clearing its tag and then calling setRootTag both act
        // on the same view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
