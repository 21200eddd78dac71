/*
 * Wires the main activity layout to data binding, for a layout with no variables and one
 * id-bearing child view. Views are found once by mapBindings in the public constructor, and slot 1
 * goes to the base class as the FragmentContainerView. The mDirtyFlags field, guarded by
 * synchronized(this), records pending work: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.zenlelix.rocket.component.tapbox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class TapboxActivityMainBindingImpl extends TapboxActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps the nav_host_fragment view id to slot 1 of the bindings array; slot 0 holds the
        // root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenlelix.rocket.component.tapbox.R.id.nav_host_fragment, 1);
    }

    public TapboxActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a two-slot array, one slot for the root and one for the mapped
        // child.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TapboxActivityMainBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                ((FragmentContainerView) bindings[1]));
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root FrameLayout's own tag before setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one dirty bit is used because the layout has no variables or observable fields.
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings to run, which resets the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variable id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views depend on variables, so binding only marks the state clean.
            mDirtyFlags = 0;
        }
    }

}
