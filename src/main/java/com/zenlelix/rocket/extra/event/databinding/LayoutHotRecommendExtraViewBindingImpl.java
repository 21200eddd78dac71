/*
 * Concrete binding for the hot-recommend extra layout. A four-slot map holds the FrameLayout root
 * at 0, then the error, loading and empty views at 1 to 3, which go to the superclass constructor
 * in that order. No variables or observed fields exist, so the only state is a dirty flag set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.extra.event.R;

public class LayoutHotRecommendExtraViewBindingImpl extends LayoutHotRecommendExtraViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 3 follow the super() argument order: error, loading, empty_view.
        sViewsWithIds.put(R.id.error, 1);
        sViewsWithIds.put(R.id.loading, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutHotRecommendExtraViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the root plus three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutHotRecommendExtraViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another type under any of these ids makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView) bindings[1]
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView) bindings[2]
            , (com.zenlelix.rocket.extra.event.features.hotrecommend.view.HotRecommendEmptyView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root tag once mapping is done; setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invoked last so the scheduled pass sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value, leaving a flag that is only ever 1 or 0.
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
        // Any id returns true; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag only; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
