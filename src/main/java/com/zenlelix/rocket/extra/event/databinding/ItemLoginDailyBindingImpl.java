/*
 * Fills ItemLoginDailyBinding from an inflated item_login_daily view. The static id table assigns
 * six child views to array slots 1 to 6, and the root FrameLayout takes slot 0. The views are then
 * cast and passed up in slot order. With no variables or observed fields, the dirty flag is the
 * only state: the constructor raises it and executeBindings clears it without touching a view.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlelix.rocket.extra.event.R;

public class ItemLoginDailyBindingImpl extends ItemLoginDailyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the casts in the private constructor: slot 5 is the
        // LinearLayout, slot 3 the ImageView, and the rest are TextViews.
        sViewsWithIds.put(R.id.extra_item_sign_in_boost_time_tv, 1);
        sViewsWithIds.put(R.id.extra_item_sign_in_boost_time_unit_tv, 2);
        sViewsWithIds.put(R.id.extra_item_sign_in_checked_iv, 3);
        sViewsWithIds.put(R.id.extra_item_sign_in_day_tv, 4);
        sViewsWithIds.put(R.id.extra_item_sign_in_root, 5);
        sViewsWithIds.put(R.id.extra_item_sign_in_tips_tv, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemLoginDailyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and the six ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemLoginDailyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so a freshly built binding reports
        // pending work.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire rebind; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
