/*
 * Binds the rank list fragment layout, whose root view is the TapCommonListView itself. No child
 * ids are mapped, so mapBindings produces a one-slot array holding just that root. The root
 * becomes the superclass's listView. The dirty flag logic is the same as in the other
 * implementations, and executeBindings writes nothing.
 */
package com.zenlelix.rocket.model.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DiscoveryRankListFragmentBindingImpl extends DiscoveryRankListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null means no child views are looked up by id. Only the root is collected.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public DiscoveryRankListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the array length, covering only the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DiscoveryRankListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so the list view and the binding's root are the same object.
        super(bindingComponent, root, 0
            , (com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView) bindings[0]
            );
        // Clears the root's tag, which here is the list view's, before setRootTag stores this
        // binding on it.
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only dirty bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can change.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only the dirty flag is reset, and no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
