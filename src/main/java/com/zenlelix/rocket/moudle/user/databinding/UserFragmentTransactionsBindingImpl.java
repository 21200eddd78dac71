/*
 * Binds user_fragment_transactions, whose root TapCommonListView is the only view it maps.
 * mapBindings builds a one-slot array, and the constructor passes slot 0 to the base class as
 * listView. One dirty bit shows whether the bind pass, which only clears that bit, is still
 * pending.
 */
package com.zenlelix.rocket.moudle.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class UserFragmentTransactionsBindingImpl extends UserFragmentTransactionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 means a bind is pending from creation until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Null since the root is the only bound view and always lands in slot 0 without an ID
        // entry.
        sViewsWithIds = null;
    }

    public UserFragmentTransactionsBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // One slot, holding the root.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private UserFragmentTransactionsBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (com.zenlelix.rocket.commonlibrary.net.list.TapCommonListView)bindings[0]
        );
        // The root list view's tag is cleared, and setRootTag then records this binding on it.
        this.listView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty with 0x1 and schedules its first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a bind does here.
            mDirtyFlags = 0;
        }
    }
}
