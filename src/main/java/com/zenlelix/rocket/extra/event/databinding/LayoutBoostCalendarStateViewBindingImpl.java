/*
 * Concrete binding for the state layout. Its five-slot map holds a FrameLayout root at index 0 and
 * the four state views at 1 to 4, cast in order into the superclass constructor. No variables or
 * observed fields exist, so the only state is a dirty flag: set to 1 by invalidateAll, cleared by
 * executeBindings, and checked by hasPendingBindings.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.extra.event.R;

public class LayoutBoostCalendarStateViewBindingImpl extends LayoutBoostCalendarStateViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only plain views are mapped; there are no includes.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 4 follow the order of the super() arguments: empty_state,
        // empty_today_state, error, loading.
        sViewsWithIds.put(R.id.empty_state, 1);
        sViewsWithIds.put(R.id.empty_today_state, 2);
        sViewsWithIds.put(R.id.error, 3);
        sViewsWithIds.put(R.id.loading, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutBoostCalendarStateViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root at 0 plus four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutBoostCalendarStateViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the view found under that id has another type.
        super(bindingComponent, root, 0
            , (com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarListEmptyStateView) bindings[1]
            , (com.zenlelix.rocket.extra.event.features.boostcalendar.item.CalendarListEmptyTodayStateView) bindings[2]
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraErrorView) bindings[3]
            , (com.zenlelix.rocket.commonlibrary.net.list.extra.CommonExtraLoadingView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root tag is cleared after mapping; setRootTag then puts this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so the scheduled pass never sees a half-built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value; from here on the flag is only ever 1 or 0.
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
        // Any id is accepted and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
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
