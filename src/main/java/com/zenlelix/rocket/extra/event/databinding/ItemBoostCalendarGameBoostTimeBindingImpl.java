/*
 * Data binding for a layout with seven mapped views: sViewsWithIds gives each id a slot from 1 to
 * 7, and mapBindings fills 8 slots with the FrameLayout root at 0. The constructor casts the slots
 * and passes them to the parent constructor. The binding has no variables, so one dirty flag,
 * guarded by this object's lock, is set at construction and cleared by executeBindings.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.extra.event.R;

public class ItemBoostCalendarGameBoostTimeBindingImpl extends ItemBoostCalendarGameBoostTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_boost_time_cover_iv, 1);
        sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_boost_time_name_tv, 2);
        sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_boost_time_tag, 3);
        sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_boost_time_tv, 4);
        sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_boost_time_unit_tv, 5);
        sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_boost_time_count, 6);
        sViewsWithIds.put(R.id.extra_event_item_boost_calendar_game_boost_time_divider_line, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout root;

    public ItemBoostCalendarGameBoostTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemBoostCalendarGameBoostTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order rather than slot order: the first view
        // passed is slot 6, registered for the _boost_time_count id, and the second is slot 1, the
        // cover TapSimpleDraweeView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * mDirtyFlags starts as all ones and is set to 1 here from the constructor; requestRebind
     * leads to executeBindings, which only sets it back to 0.
     */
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
            return true;
    }

    /**
     * The local field count is 0, so no field is observed and no change is ever reported.
     */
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
