/*
 * Finds the boost window's views and wires them into the base fields. mapBindings fills a 5-slot
 * array, using sViewsWithIds to place views by id. The constructor casts the slots into the base
 * constructor, clears the root's tag and marks the binding dirty. A single lock-guarded flag is
 * set to 0x1 by invalidateAll, reported by hasPendingBindings and cleared by executeBindings.
 */
package com.zenlelix.rocket.moudle.boost.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.moudle.boost.R;

public class BoostActivityBoostWindowBindingImpl extends BoostActivityBoostWindowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by these ids, while slot 0, the root FrameLayout, has no entry;
        // the array size 5 passed below must exceed the largest slot.
        sViewsWithIds.put(R.id.boost_window_mask, 1);
        sViewsWithIds.put(R.id.boost_window_container, 2);
        sViewsWithIds.put(R.id.boost_window_region_area, 3);
        sViewsWithIds.put(R.id.boost_window_loading_area, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public BoostActivityBoostWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BoostActivityBoostWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the container, 4 the loading area, 1 the mask and 3 the region area. This
        // follows the base parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.zenlelix.rocket.moudle.boost.view.boostLoadingWindowView.BoostLoadingWindowView) bindings[4]
            , (android.view.View) bindings[1]
            , (com.zenlelix.rocket.moudle.boost.view.boostregionselectview.BoostRegionSelectView) bindings[3]
            );
        // The root FrameLayout is kept only in a private field and its tag is cleared; callers
        // reach it through the base getRoot rather than a public field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
